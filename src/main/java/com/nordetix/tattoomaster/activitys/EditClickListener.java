/*
 * Click handler that only sets EditActivity.skipCheckCallback to true. What the flag changes is
 * decided inside EditActivity.
 */
package com.nordetix.tattoomaster.activitys;

import android.view.View;

class EditClickListener implements View.OnClickListener {

    final EditActivity activity;

    EditClickListener(EditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.skipCheckCallback = true;
    }
}
