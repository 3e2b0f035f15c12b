/*
 * Dispatches EditActivity messages by their what code: 1000 opens ShareActivity for the saved
 * image Uri, 2 checks tattooButton, and other codes are ignored.
 */
package com.nordetix.tattoomaster.activitys;

import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;

import com.nordetix.tattoomaster.R;

class EditHandler extends Handler {

    final EditActivity activity;

    EditHandler(EditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == 1000) {
            Uri uri = (Uri) msg.obj;
            Intent shareIntent = new Intent(activity.context,
                    ShareActivity.class);
            shareIntent.putExtra("saveUri", uri);
            // Request code 300 identifies this launch when its result comes back to EditActivity.
            activity.startActivityForResult(shareIntent, 300);
            activity.overridePendingTransition(R.anim.from_middle,
                    R.anim.to_middle);

        } else if (msg.what == 2) {
            activity.tattooButton.setChecked(true);
        }
    }
}
