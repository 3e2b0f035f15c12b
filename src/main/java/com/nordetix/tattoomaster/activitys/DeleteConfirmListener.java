package com.nordetix.tattoomaster.activitys;

import android.content.DialogInterface;

import com.nordetix.tattoomaster.util.GalleryUtils;
import com.nordetix.tattoomaster.util.TattooApi;

/**
 * Deletes the shown photo: an uploaded one on the server (reply 10010 closes the screen), a local
 * one from the media store.
 */
class DeleteConfirmListener implements DialogInterface.OnClickListener {

    final MineEditActivity activity;

    DeleteConfirmListener(MineEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.confirmDialog.dismiss();
        if (activity.mode == 0) {
            TattooApi.getInstance().deleteImage(activity, activity, activity.prefs.getInt("id", 0),
                    activity.prefs.getString("token", ""), activity.uploadMessage.getId(), 10010);
        } else {
            GalleryUtils.deleteImage(activity, activity.localPath, activity.localId);
            activity.finish();
        }
    }
}
