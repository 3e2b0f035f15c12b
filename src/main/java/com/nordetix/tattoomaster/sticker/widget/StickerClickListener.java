package com.nordetix.tattoomaster.sticker.widget;

import android.widget.TextView;

/**
 * Told by StickerView when a sticker is selected, let go, removed, or its delete handle tapped.
 */
public interface StickerClickListener {
    void onStickerSelected(StickerImage stickerImage);

    void onStickerReleased(StickerImage stickerImage);

    void onStickerRemoved(StickerImage stickerImage);

    void onStickerDeleteRequested(StickerImage stickerImage);

    void onTextSelected(TextView text);
}
