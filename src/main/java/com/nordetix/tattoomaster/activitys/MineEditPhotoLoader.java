package com.nordetix.tattoomaster.activitys;

import android.graphics.Bitmap;

import com.nordetix.tattoomaster.util.ImageUtils;

/**
 * Decodes localPath sampled to the photo view's measured size. It must run after measurement,
 * since both sizes are 0 before that.
 */
class MineEditPhotoLoader implements Runnable {
    final MineEditActivity activity;

    MineEditPhotoLoader(MineEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        Bitmap bitmap = ImageUtils.decodeSampledBitmap(activity.localPath,
                activity.mPhotoView.getMeasuredWidth(),
                activity.mPhotoView.getMeasuredHeight());
        activity.mPhotoView.setImageBitmap(bitmap);
    }
}
