/*
 * Dialog button handler that dismisses activity.dialog if present, ends the edit screen through
 * finishActivity and logs an "Edit"/"Exit" event.
 */
package com.nordetix.tattoomaster.activitys;

import android.content.DialogInterface;

import com.nordetix.tattoomaster.analytics.EventTracker;

class ExitConfirmListener implements DialogInterface.OnClickListener {
    final EditActivity activity;

    ExitConfirmListener(EditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (activity.dialog != null) {
            activity.dialog.dismiss();
        }
        // Unlike the cancel path, finishing and logging happen even when no dialog is set.
        activity.finishActivity();
        // 编辑界面 退出计数
        EventTracker.logEvent(activity.context, "Edit", "Exit");
    }
}
