// Stand-in for the rate-me library (not served): counts launches and says when to ask for a
// rating.
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;

public class RatePrompt {
    private static final String PREFS = "rate_prompt";
    private static final String LAUNCHES = "launches";

    /** Counts one launch. */
    public static void countLaunch(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        prefs.edit().putInt(LAUNCHES, prefs.getInt(LAUNCHES, 0) + 1).apply();
    }

    /** True once the app was installed at least the given days ago and launched that often. */
    public static boolean isDue(Context context, int days, int launches) {
        long installed;
        try {
            installed = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).firstInstallTime;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
        return System.currentTimeMillis() - installed >= days * 86400000L
                && context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getInt(LAUNCHES, 0) >= launches;
    }
}
