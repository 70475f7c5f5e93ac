// Stand-in for the payment (billing) service behind AccountFragment's pay button, which is not
// served here. No purchase is ever made: every request answers unpaid.
package billing;

import android.app.Activity;

public final class BillingService {

    /** Starts the payment of price for this device; answers whether it was paid (never). */
    public static boolean startPayment(Activity activity, String price) {
        return false;
    }
}
