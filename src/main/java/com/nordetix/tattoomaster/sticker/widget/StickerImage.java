package com.nordetix.tattoomaster.sticker.widget;

import android.graphics.Matrix;
import android.view.View;

/**
 * One sticker in a StickerView: its view and the user's transform, applied to the view's
 * translation, scale and rotation so that drawing the StickerView renders it.
 */
public class StickerImage {
    private final StickerView owner;
    private final View view;
    private final StickerTransform transform = new StickerTransform();
    /** Scale that brings the view (laid out at its bitmap's size) to the size it was added at. */
    float baseScale = 1f;

    StickerImage(StickerView owner, View view) {
        this.owner = owner;
        this.view = view;
    }

    public View getView() {
        return view;
    }

    public StickerTransform getTransform() {
        return transform;
    }

    /** Turns the sticker by the given degrees. */
    public void setRotation(float degrees) {
        transform.rotation += degrees;
        apply();
    }

    /** Multiplies the sticker's scale by the given factor. */
    public void setScale(float factor) {
        if (factor > 0) {
            transform.scale *= factor;
            apply();
        }
    }

    /** Moves the sticker by screen pixels, turned into layer pixels by the view's custom scale. */
    public void translate(float dx, float dy) {
        transform.translateX += dx * owner.customScale;
        transform.translateY += dy * owner.customScale;
        apply();
    }

    void apply() {
        view.setTranslationX(transform.translateX);
        view.setTranslationY(transform.translateY);
        view.setScaleX(baseScale * transform.scale);
        view.setScaleY(baseScale * transform.scale);
        view.setRotation(transform.rotation);
        owner.invalidate();
    }

    /** Maps the view's own coordinates to the StickerView's, as the view's transform does. */
    Matrix matrix() {
        float px = view.getWidth() / 2f;
        float py = view.getHeight() / 2f;
        float s = baseScale * transform.scale;
        Matrix m = new Matrix();
        m.postScale(s, s, px, py);
        m.postRotate(transform.rotation, px, py);
        m.postTranslate(view.getLeft() + transform.translateX, view.getTop() + transform.translateY);
        return m;
    }
}
