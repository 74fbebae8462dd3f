// Stand-in for the ad library (ads are not rebuilt here): shows no ad and consumes no back press.
package unnamed;

import android.app.Activity;

public class AdManager {
    public static void onUserAction() {
    }

    public static boolean onBackPressed(Activity activity, boolean force) {
        return false;
    }
}
