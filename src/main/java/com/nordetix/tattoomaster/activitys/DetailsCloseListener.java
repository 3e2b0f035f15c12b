/*
 * Click handler that finishes DetailsActivity, so the screen that started it shows again.
 */
package com.nordetix.tattoomaster.activitys;

import android.view.View;

class DetailsCloseListener implements View.OnClickListener {

    final DetailsActivity activity;

    DetailsCloseListener(DetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
