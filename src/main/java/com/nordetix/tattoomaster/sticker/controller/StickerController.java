package com.nordetix.tattoomaster.sticker.controller;

import com.nordetix.tattoomaster.sticker.widget.StickerView;

/**
 * Selection control over a StickerView.
 */
public class StickerController {
    private final StickerView stickerView;

    public StickerController(StickerView stickerView) {
        this.stickerView = stickerView;
    }

    /** Drops every selection so the next draw shows no border or handle. */
    public void deselectAll() {
        stickerView.clearSelection();
    }
}
