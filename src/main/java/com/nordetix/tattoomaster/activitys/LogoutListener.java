/*
 * Logout button handler for the main menu dialog. It closes the dialog, calls releaseTencent,
 * resets the stored login fields, restores the drawer header to its logged-out look and closes the
 * drawer. It then broadcasts a type-0 state change and logs a "Menu"/"LogOut" event.
 */
package com.nordetix.tattoomaster.activitys;

import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;

import com.nordetix.tattoomaster.R;
import com.nordetix.tattoomaster.analytics.EventTracker;

class LogoutListener implements View.OnClickListener {

    final TattooMainActivity activity;
    final Dialog dialog;

    LogoutListener(TattooMainActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        if (dialog != null) {
            dialog.dismiss();
        }
        activity.releaseTencent();
        SharedPreferences.Editor editor = activity.prefs.edit();
        // MainDrawerToggle shows the saved nickname and avatar only for logintype 6, so writing 0
        // makes later drawer openings show the logged-out header.
        editor.putInt("logintype", 0);
        editor.putString("token", "");
        editor.putInt("id", 0);
        // commit writes synchronously, so the reset values are stored before the broadcast goes
        // out.
        editor.commit();
        activity.nameView
                .setText(activity.getResources().getString(R.string.no_login));
        activity.avatarView.setImageResource(R.drawable.defalt_protrait);
        activity.drawerLayout.closeDrawers();

        //状态改变 发送广播
        Intent intent = new Intent("com.nordetix.tattoomastero.MESSAGE_RECEIVED_ACTION");
        intent.putExtra("type", 0);
        activity.sendBroadcast(intent);

        EventTracker.logEvent(activity, "Menu", "LogOut");
    }

}
