/*
 * Menu dialog button that starts the QQ login through activity.loginQq, logs a "Menu"/"LogByQQ"
 * event, closes the drawer and dismisses the dialog.
 */
package com.nordetix.tattoomaster.activitys;

import android.app.Dialog;
import android.view.View;

import com.nordetix.tattoomaster.analytics.EventTracker;

class QqLoginListener implements View.OnClickListener {

    final TattooMainActivity activity;
    final Dialog dialog;

    QqLoginListener(TattooMainActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        activity.loginQq();
        EventTracker.logEvent(activity, "Menu", "LogByQQ");
        activity.drawerLayout.closeDrawers();
        // No null check guards the dialog here, so it must be non-null.
        dialog.dismiss();
    }

}
