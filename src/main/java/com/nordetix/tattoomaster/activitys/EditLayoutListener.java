/*
 * One-shot layout listener for the edit screen. After the first global layout it selects the
 * default tool, unregisters itself, then turns hardware acceleration off.
 */
package com.nordetix.tattoomaster.activitys;

import android.view.ViewTreeObserver;

class EditLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

    final EditActivity activity;

    EditLayoutListener(EditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onGlobalLayout() {
        activity.selectDefaultTool();
        // Removing itself keeps later layout passes from reselecting the default tool.
        activity.rootLayout.getViewTreeObserver()
                .removeGlobalOnLayoutListener(this);
        activity.disableHardwareAcceleration();
    }
}
