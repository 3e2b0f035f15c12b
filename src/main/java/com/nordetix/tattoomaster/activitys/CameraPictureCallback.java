/*
 * Decodes the captured picture bytes to a Bitmap and mirrors it when the camera was switched. It
 * then turns the image upright and hands a mutable ARGB_8888 copy to the activity's savePicture.
 * Work happens only when CameraActivity.createPhotoFile() returns non-null. A failure shows a
 * toast and restarts the preview, while success stops it.
 */
package com.nordetix.tattoomaster.activitys;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.hardware.Camera;
import android.util.Log;

import com.nordetix.tattoomaster.R;
import com.nordetix.tattoomaster.util.ToastHelper;

class CameraPictureCallback implements Camera.PictureCallback {

    final CameraActivity activity;

    CameraPictureCallback(CameraActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPictureTaken(byte[] data, Camera camera) {
        activity.stickerView.clearSelection();
        // When createPhotoFile returns null, nothing is decoded and the preview is neither
        // restarted nor stopped.
        if (CameraActivity.createPhotoFile() != null) {
            //单击图片保存
            try {
                Bitmap bitmap = BitmapFactory.decodeByteArray(data, 0, data.length);
                if (activity.cameraSwitched) {
                    bitmap = activity.mirrorBitmap(bitmap);
                }
                String model = CameraActivity.getDeviceModel();
                // A model name containing "SM" always gets +90 first. Then, if the preview needs
                // the right offset, only other models get -90; otherwise any landscape image gets
                // +90. Example: a 4000x3000 frame on an "SM" model without offset is already
                // 3000x4000 after the first turn, so the width check adds no second turn.
                if (model.indexOf("SM") != -1) {
                    bitmap = CameraActivity.rotateBitmap(bitmap, 90);
                }
                if (activity.cameraPreview.getNeedRightOffset()) {
                    if (model.indexOf("SM") == -1) {
                        bitmap = CameraActivity.rotateBitmap(bitmap, -90);
                    }
                } else if (bitmap.getWidth() > bitmap.getHeight()) {
                    bitmap = CameraActivity.rotateBitmap(bitmap, 90);
                }
                activity.currentSticker = activity.getCurrentSticker();
                // Both bitmaps are recycled as soon as savePicture returns, so savePicture must be
                // done with the copy by then.
                Bitmap sticker = bitmap.copy(Bitmap.Config.ARGB_8888, true);
                activity.savePicture(sticker);
                bitmap.recycle();
                sticker.recycle();
            } catch (Exception e) {
                e.printStackTrace();
                Log.d("CameraCapture", "Error accessing file: " + e.getMessage());
                // A picture that can't be decoded is reported, and the preview starts again for
                // another shot.
                ToastHelper.showToast(activity, R.string.wrong_picture);
                camera.startPreview();
                return;
            }
            // The preview stops once the picture was handed to savePicture.
            camera.stopPreview();
        }
    }
}
