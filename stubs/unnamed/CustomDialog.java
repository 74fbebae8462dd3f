// Stand-in for the rate-me library (not served): the rating dialog, which opens the app's store
// page or a mail to the support address.
package unnamed;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import androidx.fragment.app.DialogFragment;

/**
 * Builds a rating dialog from a Bundle: the Builder stores package, app name, email and icon,
 * build() hands them over with the cancelable flag, and onCreateDialog reads them back into an
 * AlertDialog.
 */
public class CustomDialog extends DialogFragment {

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Bundle args = requireArguments();
        String packageName = args.getString("package");
        String appName = args.getString("app");
        return new AlertDialog.Builder(requireActivity())
                .setIcon(args.getInt("icon"))
                .setTitle(appName)
                .setMessage("Do you like " + appName + "? Please rate it.")
                .setPositiveButton("Rate", (d, w) -> startActivity(new Intent(Intent.ACTION_VIEW,
                        Uri.parse("market://details?id=" + packageName))))
                .setNeutralButton("Feedback", (d, w) -> startActivity(new Intent(Intent.ACTION_SENDTO,
                        Uri.parse("mailto:" + args.getString("email")))))
                .setNegativeButton("Later", null)
                .create();
    }

    public static class Builder {
        private final Bundle args = new Bundle();
        private boolean cancelable;

        public Builder(String packageName, String appName) {
            args.putString("package", packageName);
            args.putString("app", appName);
        }

        public Builder setEmail(String email) {
            args.putString("email", email);
            return this;
        }

        public Builder setIcon(int icon) {
            args.putInt("icon", icon);
            return this;
        }

        public Builder setCancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        public CustomDialog build() {
            CustomDialog dialog = new CustomDialog();
            dialog.setArguments(args);
            dialog.setCancelable(cancelable);
            return dialog;
        }
    }
}
