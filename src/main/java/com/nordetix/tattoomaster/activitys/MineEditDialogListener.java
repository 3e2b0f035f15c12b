package com.nordetix.tattoomaster.activitys;

import android.app.AlertDialog;
import android.view.View;

/**
 * Starts QQ login from MineEditActivity's share dialog, then closes the dialog.
 */
class MineEditDialogListener implements View.OnClickListener {

    final MineEditActivity activity;
    final AlertDialog dialog;

    MineEditDialogListener(MineEditActivity activity, AlertDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        activity.loginTencent();
        dialog.dismiss();
    }
}
