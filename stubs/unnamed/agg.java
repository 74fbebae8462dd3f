// Stand-in for the promotion library (ads are not rebuilt here): promotes nothing.
package unnamed;

import android.app.Activity;
import android.content.Context;

public class agg {
    public static agg a(Context context) {
        return new agg();
    }

    public static void a(Activity activity) {
    }

    public agg a(String promotedPackage) {
        return this;
    }

    public void a() {
    }
}
