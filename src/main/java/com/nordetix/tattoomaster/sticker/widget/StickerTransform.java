package com.nordetix.tattoomaster.sticker.widget;

/**
 * A sticker's placement chosen by the user: offset from the centre of the sticker layer, scale
 * relative to the size it was added at, and rotation in degrees.
 */
public class StickerTransform {
    float translateX;
    float translateY;
    float scale = 1f;
    float rotation;

    public float getTranslateX() {
        return translateX;
    }

    public float getTranslateY() {
        return translateY;
    }

    public float getScaleX() {
        return scale;
    }

    public float getScaleY() {
        return scale;
    }

    public float getRotation() {
        return rotation;
    }
}
