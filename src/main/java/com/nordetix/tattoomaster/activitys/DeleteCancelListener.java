/*
 * Dismisses the activity's confirmDialog field rather than the dialog passed to onClick, so
 * confirmDialog has to be the dialog that is showing.
 */
package com.nordetix.tattoomaster.activitys;

import android.content.DialogInterface;

/**
 * Closes MineEditActivity's delete confirmation.
 */
class DeleteCancelListener implements DialogInterface.OnClickListener {

    final MineEditActivity activity;

    DeleteCancelListener(MineEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.confirmDialog.dismiss();
    }
}
