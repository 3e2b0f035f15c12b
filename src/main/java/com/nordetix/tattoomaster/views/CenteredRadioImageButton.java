/*
 * Reads the android:button drawable from the XML attributes and removes it as the radio's own
 * button, so no indicator is drawn at the side. onDraw then draws that drawable centred in the
 * view. drawableStateChanged keeps the drawable's checked and pressed state in step with the view.
 * verifyDrawable accepts the drawable, so its own invalidations and animations redraw this view.
 */
package com.nordetix.tattoomaster.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.RadioButton;

/**
 * RadioButton that draws its button drawable (android:button) in its centre, like an image tab.
 */
public class CenteredRadioImageButton extends RadioButton {
    private Drawable image;

    public CenteredRadioImageButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, new int[] { android.R.attr.button });
        image = a.getDrawable(0);
        a.recycle();
        // Clearing the button drawable removes the side indicator, leaving image as the only copy
        // of the drawable that gets drawn.
        setButtonDrawable(null);
        if (image != null) {
            image.setCallback(this);
            // The initial state is set at once so that a checked-in-XML button shows its checked
            // image on the first draw.
            image.setState(getDrawableState());
        }
    }

    @Override
    protected void drawableStateChanged() {
        super.drawableStateChanged();
        if (image != null) {
            image.setState(getDrawableState());
            invalidate();
        }
    }

    @Override
    protected boolean verifyDrawable(Drawable who) {
        return who == image || super.verifyDrawable(who);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (image != null) {
            // The intrinsic size is capped at the view's size, and a drawable without one fills
            // the view. Example: a 48 px wide image in a 120 px wide view gets left = (120-48)/2 =
            // 36.
            int w = image.getIntrinsicWidth() > 0 ? Math.min(image.getIntrinsicWidth(), getWidth()) : getWidth();
            int h = image.getIntrinsicHeight() > 0 ? Math.min(image.getIntrinsicHeight(), getHeight()) : getHeight();
            int left = (getWidth() - w) / 2;
            int top = (getHeight() - h) / 2;
            image.setBounds(left, top, left + w, top + h);
            image.draw(canvas);
        }
    }
}
