/*
 * Holds stickers as child ImageViews, each wrapped in a StickerImage whose transform drives the
 * child's translation, scale and rotation. addSticker lays the child out at its bitmap size and
 * picks a base scale. Touch events find the topmost sticker under the finger through the inverse
 * of StickerImage.matrix() and change that sticker's transform. dispatchDraw uses the same matrix
 * to draw the selection frame and handle over the children. The listener hears of selection,
 * release, removal and taps on the handle, and the handle only asks the listener to delete.
 */
package com.nordetix.tattoomaster.sticker.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.widget.FrameLayout;
import android.widget.ImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * Layer of ImageView stickers. One finger drags the touched sticker, two fingers scale and rotate
 * it; a tap selects it, and the selected sticker shows a border and a delete handle in its top
 * right corner. Tapping the handle asks the listener to delete it.
 */
public class StickerView extends FrameLayout {
    /**
     * In NONE, moves are ignored. In DRAG, the touched sticker follows finger deltas. In PINCH,
     * scale and rotation come from the two-finger span and angle.
     */
    private static final int NONE = 0, DRAG = 1, PINCH = 2;
    private final List<StickerImage> stickers = new ArrayList<StickerImage>();
    /**
     * selected is the sticker the frame is drawn around; touched is the sticker under the current
     * gesture and is null between gestures.
     */
    private StickerImage selected;
    private StickerImage touched;
    private StickerClickListener listener;
    /** Layer pixels per screen pixel: handles and moves keep their size on screen. */
    float customScale = 1f;
    private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint handlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int mode = NONE;
    /**
     * lastX and lastY hold the previous drag point. The start values are captured when the second
     * finger goes down, so each pinch move is computed from them rather than accumulated.
     */
    private float lastX, lastY, startDistance, startAngle, startScale, startRotation;

    public StickerView(Context context) {
        this(context, null);
    }

    public StickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setColor(Color.WHITE);
        handlePaint.setColor(0xFFE53935);
    }

    public void setOnStickerClickListener(StickerClickListener listener) {
        this.listener = listener;
    }

    public void setCustomScale(float scale) {
        customScale = scale;
        invalidate();
    }

    /**
     * Adds the image as a new selected sticker, centred, fitted into half of the smaller side of
     * w x h screen pixels.
     */
    public void addSticker(ImageView imageView, int w, int h) {
        Drawable d = imageView.getDrawable();
        int bw = -1, bh = -1;
        if (d instanceof BitmapDrawable && ((BitmapDrawable) d).getBitmap() != null) {
            Bitmap b = ((BitmapDrawable) d).getBitmap();
            bw = b.getWidth();
            bh = b.getHeight();
        } else if (d != null) {
            bw = d.getIntrinsicWidth();
            bh = d.getIntrinsicHeight();
        }
        // A drawable with no usable size falls back to a square of half of w, at least 1 pixel, so
        // the base scale below never divides by zero.
        if (bw <= 0 || bh <= 0) {
            bw = bh = Math.max(1, w / 2);
        }
        // Laid out at the bitmap's size, so touch coordinates on the view are bitmap pixels.
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        // Gravity.CENTER places the child in the middle of the layer, so a zero translation means
        // the sticker is centred.
        addView(imageView, new LayoutParams(bw, bh, Gravity.CENTER));
        StickerImage sticker = new StickerImage(this, imageView);
        // Example: w=1080, h=1920 and customScale 1 give a box of 540; a 200x100 bitmap then gets
        // baseScale 540/200=2.7, so its longer side shows at 540 px. When h is 0 or less, only w
        // is used.
        float box = (h > 0 ? Math.min(w, h) : w) / 2f * customScale;
        sticker.baseScale = box / Math.max(bw, bh);
        sticker.apply();
        stickers.add(sticker);
        select(sticker);
    }

    /** The stickers in the order they were added. */
    public List<StickerImage> getAllViewImage() {
        // This is the live list rather than a copy, so removing from it skips removeView and the
        // listener.
        return stickers;
    }

    /** A copy of the sticker list, safe to remove from while iterating; null when empty. */
    public List<StickerImage> getStickerViewImage() {
        return stickers.isEmpty() ? null : new ArrayList<StickerImage>(stickers);
    }

    public void removeSticker(StickerImage sticker) {
        removeSticker(sticker, true);
    }

    /** Removes the sticker; notify tells the listener. */
    public void removeSticker(StickerImage sticker, boolean notify) {
        // A sticker that is not in the list returns here with nothing changed or notified, so a
        // second removal does nothing.
        if (!stickers.remove(sticker)) {
            return;
        }
        removeView(sticker.getView());
        // Clearing both references stops later draws and touch moves from acting on a detached
        // view.
        if (selected == sticker) {
            selected = null;
        }
        if (touched == sticker) {
            touched = null;
        }
        if (notify && listener != null) {
            listener.onStickerRemoved(sticker);
        }
        invalidate();
    }

    /** Puts every sticker back to the place, size and angle it was added with. */
    public void reset() {
        for (StickerImage sticker : stickers) {
            StickerTransform t = sticker.getTransform();
            // baseScale is left as it is, so each sticker returns to its added size, centred and
            // unrotated.
            t.translateX = t.translateY = t.rotation = 0;
            t.scale = 1f;
            sticker.apply();
        }
        clearSelection();
    }

    public void clearSelection() {
        selected = null;
        invalidate();
    }

    /**
     * Drops all children, stickers and the listener without sending any callback.
     */
    public void release() {
        removeAllViews();
        stickers.clear();
        selected = touched = null;
        listener = null;
    }

    private void select(StickerImage sticker) {
        selected = sticker;
        invalidate();
        if (listener != null) {
            listener.onStickerSelected(sticker);
        }
    }

    /** Corners of the sticker in this view's coordinates: top left, top right, bottom right, bottom left. */
    private float[] corners(StickerImage sticker) {
        float w = sticker.getView().getWidth(), h = sticker.getView().getHeight();
        // The corners are given in the child's own pixels and are mapped in place by its matrix.
        float[] pts = {0, 0, w, 0, w, h, 0, h};
        sticker.matrix().mapPoints(pts);
        return pts;
    }

    private float handleRadius() {
        // Example: density 3 and customScale 1 give a 36 px radius, and onHandle accepts taps up
        // to 1.5 times that, 54 px from the corner.
        return 12 * getResources().getDisplayMetrics().density * customScale;
    }

    private boolean onHandle(StickerImage sticker, float x, float y) {
        float[] c = corners(sticker);
        // Measures from the top-right corner (c[2], c[3]), the same point where dispatchDraw
        // centres the handle.
        return Math.hypot(x - c[2], y - c[3]) <= handleRadius() * 1.5f;
    }

    private StickerImage stickerAt(float x, float y) {
        // The search runs from the last added sticker back to the first, because later children
        // draw above earlier ones, so the topmost sticker wins.
        for (int i = stickers.size() - 1; i >= 0; i--) {
            StickerImage sticker = stickers.get(i);
            Matrix inverse = new Matrix();
            // A matrix that cannot be inverted, for example one with a zero scale, leaves that
            // sticker untouchable.
            if (sticker.matrix().invert(inverse)) {
                float[] p = {x, y};
                inverse.mapPoints(p);
                if (p[0] >= 0 && p[1] >= 0 && p[0] <= sticker.getView().getWidth()
                        && p[1] <= sticker.getView().getHeight()) {
                    return sticker;
                }
            }
        }
        return null;
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // Children are drawn first so that the frame and handle sit over every sticker.
        super.dispatchDraw(canvas);
        if (selected == null) {
            return;
        }
        float[] c = corners(selected);
        float r = handleRadius();
        // The stroke is a sixth of the radius, for example 6 px for a 36 px handle.
        borderPaint.setStrokeWidth(r / 6);
        Path border = new Path();
        border.moveTo(c[0], c[1]);
        border.lineTo(c[2], c[3]);
        border.lineTo(c[4], c[5]);
        border.lineTo(c[6], c[7]);
        border.close();
        canvas.drawPath(border, borderPaint);
        canvas.drawCircle(c[2], c[3], r, handlePaint);
        // Each arm of the cross reaches 0.45 of the radius from the centre, so the cross stays
        // inside the circle.
        float k = r * 0.45f;
        canvas.drawLine(c[2] - k, c[3] - k, c[2] + k, c[3] + k, borderPaint);
        canvas.drawLine(c[2] - k, c[3] + k, c[2] + k, c[3] - k, borderPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX(), y = event.getY();
        switch (event.getActionMasked()) {
        case MotionEvent.ACTION_DOWN:
            // The handle is tested before hit testing, so a tap on it counts even where it sticks
            // out past the sticker. The gesture is consumed with touched cleared, so later moves
            // do nothing.
            if (selected != null && onHandle(selected, x, y)) {
                touched = null;
                mode = NONE;
                if (listener != null) {
                    listener.onStickerDeleteRequested(selected);
                }
                return true;
            }
            touched = stickerAt(x, y);
            if (touched == null) {
                clearSelection();
                // Returning false on an empty spot lets the touch go to views below, and this view
                // receives no more events of that gesture.
                return false;
            }
            select(touched);
            lastX = x;
            lastY = y;
            mode = DRAG;
            return true;
        case MotionEvent.ACTION_POINTER_DOWN:
            // Only the second finger starts a pinch, and only over a touched sticker; a third
            // finger changes nothing.
            if (touched != null && event.getPointerCount() == 2) {
                startDistance = distance(event);
                startAngle = angle(event);
                startScale = touched.getTransform().scale;
                startRotation = touched.getTransform().rotation;
                mode = PINCH;
            }
            return true;
        case MotionEvent.ACTION_MOVE:
            if (touched == null) {
                return false;
            }
            StickerTransform t = touched.getTransform();
            if (mode == PINCH && event.getPointerCount() >= 2) {
                float d = distance(event);
                if (startDistance > 0 && d > 0) {
                    // Example: fingers 200 px apart at the start and 300 px apart now, with
                    // startScale 1, give a scale of 1.5. Zero distances leave the scale unchanged.
                    t.scale = startScale * d / startDistance;
                }
                t.rotation = startRotation + angle(event) - startAngle;
                touched.apply();
            } else if (mode == DRAG) {
                // Drag deltas are this view's pixels, and they are added to the translation as
                // they are.
                t.translateX += x - lastX;
                t.translateY += y - lastY;
                lastX = x;
                lastY = y;
                touched.apply();
            }
            return true;
        case MotionEvent.ACTION_POINTER_UP:
            // The remaining finger does not drag, so the sticker does not jump.
            mode = NONE;
            return true;
        // Up and cancel both end the gesture, and the listener hears of a release only when a
        // sticker was being touched.
        case MotionEvent.ACTION_UP:
        case MotionEvent.ACTION_CANCEL:
            if (touched != null && listener != null) {
                listener.onStickerReleased(touched);
            }
            touched = null;
            mode = NONE;
            return true;
        }
        return super.onTouchEvent(event);
    }

    private static float distance(MotionEvent e) {
        // The distance is measured between pointer indexes 0 and 1, which is why the callers first
        // check that two pointers are down.
        return (float) Math.hypot(e.getX(0) - e.getX(1), e.getY(0) - e.getY(1));
    }

    private static float angle(MotionEvent e) {
        // The angle of the line from pointer 0 to pointer 1 is given in degrees, in the range -180
        // to 180.
        return (float) Math.toDegrees(Math.atan2(e.getY(1) - e.getY(0), e.getX(1) - e.getX(0)));
    }
}
