/*
 * Answers a utilcode permission rationale with a modal dialog: OK lets the pending request go on
 * and Cancel ends it.
 */
package unnamed;

import com.blankj.utilcode.util.PermissionUtils;
import com.blankj.utilcode.util.UtilsTransActivity;
import com.solvelix.findcar.R;

/**
 * Permission rationale: asks the user again before the request goes on.
 */
public class PermissionRationale {

    public static void ask(UtilsTransActivity activity, PermissionUtils.OnRationaleListener.ShouldRequest shouldRequest) {
        // Not cancelable, so neither back nor an outside tap can close it without an answer.
        new MaterialDialog.Builder(activity)
                .content(R.string.permission_location_text)
                .positiveText(R.string.ok)
                .negativeText(R.string.cancel)
                .onPositive((dialog, which) -> shouldRequest.again(true))
                .onNegative((dialog, which) -> shouldRequest.again(false))
                .cancelable(false)
                .show();
    }
}
