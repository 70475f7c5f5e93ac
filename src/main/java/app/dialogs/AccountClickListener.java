package app.dialogs;

import android.view.View;

import billing.BillingService;

/**
 * Clicks of AccountFragment: kind 0 closes the dialog, kind 1 starts the payment of the device's
 * price; the billing service answers unpaid, so the state stays as shown.
 */
public final class AccountClickListener implements View.OnClickListener {

    public final AccountFragment fragment;

    public final int kind;

    public AccountClickListener(AccountFragment fragment, int kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 0:
                fragment.dismiss();
                break;
            default:
                BillingService.startPayment(fragment.requireActivity(), fragment.appInfo.getPrice());
                break;
        }
    }
}
