// Stand-in for the promotion library (ads are not rebuilt here): promotes nothing.
package unnamed;

import android.app.Activity;
import android.content.Context;

public class Promotion {
    public static Promotion with(Context context) {
        return new Promotion();
    }

    public static void show(Activity activity) {
    }

    public Promotion promote(String promotedPackage) {
        return this;
    }

    public void start() {
    }
}
