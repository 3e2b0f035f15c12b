/*
 * Holds only the activity and reads its dialog field when clicked, so whichever dialog the field
 * holds at that moment is the one dismissed.
 */
package com.nordetix.tattoomaster.activitys;

import android.view.View;

/**
 * Starts login first, then closes activity.dialog.
 */
class ShareLoginListener implements View.OnClickListener {

    final ShareActivity activity;

    ShareLoginListener(ShareActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // 分享自动登录
        activity.login();
        activity.dialog.dismiss();

    }

}
