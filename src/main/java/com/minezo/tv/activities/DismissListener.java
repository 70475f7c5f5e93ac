package com.minezo.tv.activities;

import android.content.DialogInterface;

/**
 * Cancel of the "install external player?" dialogs (kinds as ExternalPlayerListener): closes it.
 */
public final class DismissListener implements DialogInterface.OnClickListener {
    public DismissListener(int kind) {
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
