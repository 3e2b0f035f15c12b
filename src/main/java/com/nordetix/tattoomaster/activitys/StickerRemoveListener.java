/*
 * Confirm dialog handler that removes the sticker it was built with from the edit screen's sticker
 * view, but only for the positive button.
 */
package com.nordetix.tattoomaster.activitys;

import android.content.DialogInterface;

import com.nordetix.tattoomaster.sticker.widget.StickerImage;

class StickerRemoveListener implements DialogInterface.OnClickListener {

    final EditActivity activity;
    final StickerImage sticker;

    StickerRemoveListener(EditActivity activity, StickerImage sticker) {
        this.activity = activity;
        this.sticker = sticker;
    }

    public void onClick(DialogInterface dialog, int id) {
        // Negative and neutral buttons leave the sticker in place.
        if (id == DialogInterface.BUTTON_POSITIVE) {
            activity.stickerView.removeSticker(sticker);
        }
    }

}
