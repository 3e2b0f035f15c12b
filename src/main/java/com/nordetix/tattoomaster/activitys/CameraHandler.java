/*
 * Turns a message carrying a captured image Uri into the hand-off to EditActivity. The current
 * sticker's translation, scale and rotation travel as float extras "Tx", "Ty", "Sx", "Sy" and
 * "Rt", along with the preview and photo ids, and then the camera screen finishes.
 */
package com.nordetix.tattoomaster.activitys;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.nordetix.tattoomaster.sticker.widget.StickerTransform;

class CameraHandler extends Handler {

    final CameraActivity activity;

    CameraHandler(CameraActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        // msg.obj is cast without a check, so senders must put a Uri (or null) there.
        Uri uri = (Uri) msg.obj;
        Intent intent = new Intent(activity, EditActivity.class);
        intent.putExtra(Intent.EXTRA_STREAM, uri);
        StickerTransform transform = activity.currentSticker.getTransform();
        Bundle bundle = new Bundle();
        bundle.putFloat("Tx", transform.getTranslateX());
        bundle.putFloat("Ty", transform.getTranslateY());
        bundle.putFloat("Sx", transform.getScaleX());
        bundle.putFloat("Sy", transform.getScaleY());
        bundle.putFloat("Rt", transform.getRotation());
        intent.putExtras(bundle);
        intent.putExtra("preview_id", activity.previewId);
        intent.putExtra("tattoo_photo_id", activity.photoId);
        activity.startActivity(intent);
        // Finishing after the start takes the camera screen off the back stack, so Back from the
        // editor does not lead back to it.
        activity.finish();
    }
}
