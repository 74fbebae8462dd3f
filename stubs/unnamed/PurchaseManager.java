// Stand-in for the billing service (not rebuilt here): nothing is ever bought.
package unnamed;

import android.app.Activity;
import android.content.Context;

public class PurchaseManager {
    private static PurchaseManager instance;

    public static PurchaseManager getInstance(Context context) {
        if (instance == null) instance = new PurchaseManager();
        return instance;
    }

    /** Answers unpaid: the purchase does not happen. */
    public boolean startPurchase(Activity activity) {
        return false;
    }
}
