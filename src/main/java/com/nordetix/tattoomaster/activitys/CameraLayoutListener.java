package com.nordetix.tattoomaster.activitys;

import android.view.ViewTreeObserver;

/**
 * After the camera screen's first layout: shows the tattoo picker and turns off the sticker
 * layer's hardware acceleration, then stops listening.
 */
class CameraLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

    final CameraActivity activity;

    CameraLayoutListener(CameraActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onGlobalLayout() {
        activity.showSelectorFragment();
        activity.disableHardwareLayer();
        activity.previewContainer.getViewTreeObserver().removeGlobalOnLayoutListener(this);
    }
}
