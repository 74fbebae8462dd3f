// Stand-in for the ad library (ads are not rebuilt here): shows no ad and consumes no back press.
package unnamed;

import android.app.Activity;

public class aft {
    public static void a() {
    }

    public static boolean a(Activity activity, boolean force) {
        return false;
    }
}
