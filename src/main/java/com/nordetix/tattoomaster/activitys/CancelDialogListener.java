/*
 * Dialog button handler for EditActivity that dismisses activity.dialog and logs an
 * "Edit"/"Cancel" event, leaving the edit screen open.
 */
package com.nordetix.tattoomaster.activitys;

import android.content.DialogInterface;

import com.nordetix.tattoomaster.analytics.EventTracker;

/**
 * 按键监听器
 */
class CancelDialogListener implements DialogInterface.OnClickListener {
    final EditActivity activity;

    CancelDialogListener(EditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // With no dialog set, the click neither dismisses nor logs anything.
        if (activity.dialog != null) {
            activity.dialog.dismiss();
            // 点击cancel计数
            EventTracker.logEvent(activity.context, "Edit", "Cancel");
        }
    }
}
