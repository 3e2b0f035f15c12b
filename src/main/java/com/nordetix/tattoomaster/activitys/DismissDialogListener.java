/*
 * Click handler that closes the dialog it was built with. A null dialog makes the click do
 * nothing.
 */
package com.nordetix.tattoomaster.activitys;

import android.app.Dialog;
import android.view.View;

class DismissDialogListener implements View.OnClickListener {

    final TattooMainActivity activity;
    final Dialog dialog;

    DismissDialogListener(TattooMainActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        if (dialog != null) {
            dialog.dismiss();
        }
    }
}
