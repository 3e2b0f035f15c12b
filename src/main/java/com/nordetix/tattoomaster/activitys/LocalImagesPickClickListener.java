/*
 * Opens the next screen for the tapped local image and closes the picker.
 */
package com.nordetix.tattoomaster.activitys;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

class LocalImagesPickClickListener implements AdapterView.OnItemClickListener {
    final LocalImagesPickActivity activity;

    LocalImagesPickClickListener(LocalImagesPickActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // A positive previewId sends the path, previewId and tattooPhotoId to EditActivity.
        // Otherwise the path goes to UploadingActivity, with previewId passed along unchanged.
        if (activity.previewId > 0) {
            String path = activity.adapter.getPath(position);
            Intent intent = new Intent(activity, EditActivity.class);
            intent.putExtra("preview_id", activity.previewId);
            intent.putExtra("tattoo_photo_id", activity.tattooPhotoId);
            intent.putExtra("imagePath", path);
            activity.startActivity(intent);
        } else {
            String path = activity.adapter.getPath(position);

            Intent intent = new Intent(activity, UploadingActivity.class);

            intent.putExtra("preview_id", activity.previewId);
            intent.putExtra("imagePath", path);
            activity.startActivity(intent);


        }

        // The picker finishes in both branches, so pressing back on the next screen does not
        // return here.
        activity.finish();
    }
}
