/*
 * Reacts to main ViewPager page changes. Each of pages 0 to 4 logs its own "Home" event. The
 * upload button is visible only on pages 0 and 4, and on those two pages uploadType is set to the
 * page index.
 */
package com.nordetix.tattoomaster.activitys;

import android.support.v4.view.ViewPager;
import android.view.View;

import com.nordetix.tattoomaster.analytics.EventTracker;

class MainPageChangeListener implements ViewPager.OnPageChangeListener {

    final TattooMainActivity activity;

    MainPageChangeListener(TattooMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int pos) {
        switch (pos) {
            case 0:
                // Pages 1 to 3 leave uploadType unchanged, so it keeps the last value set by page
                // 0 or 4. Example: moving from page 4 to page 2 leaves uploadType at 4 while the
                // button is hidden.
                activity.uploadType = 0;
                EventTracker.logEvent(activity, "Home", "Explore");
                activity.uploadButton.setVisibility(View.VISIBLE);
                break;
            case 1:
                EventTracker.logEvent(activity, "Home", "Slide");
                activity.uploadButton.setVisibility(View.GONE);
                break;
            case 2:
                EventTracker.logEvent(activity, "Home", "FEATURED");
                activity.uploadButton.setVisibility(View.GONE);
                break;
            case 3:
                EventTracker.logEvent(activity, "Home", "CATEGORIES");
                activity.uploadButton.setVisibility(View.GONE);
                break;
            case 4:
                activity.uploadType = 4;
                EventTracker.logEvent(activity, "Home", "MINE");
                activity.uploadButton.setVisibility(View.VISIBLE);
                break;
            default:
                break;
        }
    }
}
