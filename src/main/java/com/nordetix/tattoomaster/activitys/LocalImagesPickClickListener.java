package com.nordetix.tattoomaster.activitys;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

/**
 * Forwards the picked image path to the next screen and closes the picker.
 */
class LocalImagesPickClickListener implements AdapterView.OnItemClickListener {
    final LocalImagesPickActivity activity;

    LocalImagesPickClickListener(LocalImagesPickActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // A positive previewId goes to EditActivity along with the tattoo photo id. Zero or below
        // goes to UploadingActivity without it.
        if (activity.previewId > 0) {
            String path = activity.adapter.getPath(position);
            Intent genderIntent = new Intent(activity, EditActivity.class);
            genderIntent.putExtra("preview_id", activity.previewId);
            genderIntent.putExtra("tattoo_photo_id", activity.tattooPhotoId);
            genderIntent.putExtra("imagePath", path);
            activity.startActivity(genderIntent);
        } else {
            String path = activity.adapter.getPath(position);

            Intent genderIntent = new Intent(activity, UploadingActivity.class);

            genderIntent.putExtra("preview_id", activity.previewId);
            genderIntent.putExtra("imagePath", path);
            activity.startActivity(genderIntent);


        }

        // Runs after both branches, so the picker is finished after every pick.
        activity.finish();
    }
}
