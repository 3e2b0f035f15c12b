package com.nordetix.tattoomaster.activitys;

import android.app.AlertDialog;
import android.view.View;

/**
 * Starts QQ login from MineEditActivity's login dialog, then closes the dialog.
 */
class MineEditLoginListener implements View.OnClickListener {

    final MineEditActivity activity;
    final AlertDialog dialog;

    MineEditLoginListener(MineEditActivity activity, AlertDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        activity.loginTencent();
        dialog.dismiss();
    }
}
