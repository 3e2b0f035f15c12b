/*
 * Shows a bitmap under a movable crop frame and returns the pixels inside it. The frame is kept in
 * bitmap pixels, while the matrix maps bitmap pixels to view pixels for drawing and hit testing.
 * Touch deltas are divided by scale to turn view pixels into bitmap pixels. Any change of bitmap,
 * ratio mode or ratio rebuilds the frame through resetCrop. A drag then changes it in one of two
 * ways: a move that stays inside the bitmap, or a resize by dragCorner about the opposite corner.
 */
package com.nordetix.tattoomaster.cropper;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.nordetix.tattoomaster.util.ImageUtils;

/**
 * Shows a bitmap, fitted and centred, under a crop frame the user moves (drag inside) and resizes
 * (drag a corner). The frame is kept in bitmap pixels, inside the bitmap, and keeps the chosen
 * aspect ratio when that is fixed. With edge keep the frame starts as large as the bitmap allows;
 * otherwise it starts at 80% of that.
 */
public class CropImageView extends View {
    private Bitmap bitmap;
    /**
     * Crop frame in bitmap pixel coordinates; it is empty while there is no bitmap.
     */
    private final RectF crop = new RectF();
    private final Matrix matrix = new Matrix();
    /**
     * View pixels per bitmap pixel, as returned by ImageUtils.fitCenter.
     */
    private float scale = 1f;
    private boolean edgeKeep;
    private boolean fixedAspectRatio;
    private int aspectX = 1, aspectY = 1;
    private final Paint dimPaint = new Paint();
    private final Paint framePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float density;
    /** -1 none, 0..3 the corner dragged (top left, top right, bottom right, bottom left), 4 moving. */
    private int dragMode = -1;
    private float lastX, lastY;

    public CropImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        density = getResources().getDisplayMetrics().density;
        dimPaint.setColor(0x99000000);
        framePaint.setColor(Color.WHITE);
        framePaint.setStyle(Paint.Style.STROKE);
        framePaint.setStrokeWidth(2 * density);
    }

    public void setEdgeKeep(boolean edgeKeep) {
        // This does not rebuild the frame, so it only affects the next resetCrop; call it before
        // setImageBitmap.
        this.edgeKeep = edgeKeep;
    }

    public void setImageBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
        resetCrop();
    }

    public void setFixedAspectRatio(boolean fixed) {
        fixedAspectRatio = fixed;
        resetCrop();
    }

    public void setAspectRatio(int aspectX, int aspectY) {
        if (aspectX > 0 && aspectY > 0) {
            this.aspectX = aspectX;
            this.aspectY = aspectY;
            resetCrop();
        }
    }

    /** The bitmap's pixels under the crop frame. */
    public Bitmap getCroppedImage() {
        // Rounding can push an edge past the bitmap by a fraction, so each edge is clamped to the
        // bitmap bounds. This needs a bitmap to be set.
        int left = Math.max(0, Math.round(crop.left));
        int top = Math.max(0, Math.round(crop.top));
        int right = Math.min(bitmap.getWidth(), Math.round(crop.right));
        int bottom = Math.min(bitmap.getHeight(), Math.round(crop.bottom));
        return Bitmap.createBitmap(bitmap, left, top, right - left, bottom - top);
    }

    /** Centres the largest frame of the current ratio (or the whole bitmap when free). */
    private void resetCrop() {
        if (bitmap == null) {
            crop.setEmpty();
        } else {
            // For example, a 1000x500 bitmap at 1:1 has bw/bh = 2 > 1, so w = 500 and h = 500.
            // Without edge keep this becomes 400x400, giving the frame (300, 50, 700, 450).
            float bw = bitmap.getWidth(), bh = bitmap.getHeight();
            float w = bw, h = bh;
            if (fixedAspectRatio) {
                float ratio = (float) aspectX / aspectY;
                if (bw / bh > ratio) {
                    w = bh * ratio;
                } else {
                    h = bw / ratio;
                }
            }
            if (!edgeKeep) {
                w *= 0.8f;
                h *= 0.8f;
            }
            crop.set((bw - w) / 2, (bh - h) / 2, (bw + w) / 2, (bh + h) / 2);
        }
        invalidate();
    }

    private void updateMatrix() {
        // Before layout the view has zero size, so the old matrix and scale are kept.
        if (bitmap != null && getWidth() > 0 && getHeight() > 0) {
            scale = ImageUtils.fitCenter(matrix, bitmap, getWidth(), getHeight());
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (bitmap == null || bitmap.isRecycled()) {
            return;
        }
        updateMatrix();
        canvas.drawBitmap(bitmap, matrix, null);
        RectF image = new RectF(0, 0, bitmap.getWidth(), bitmap.getHeight());
        RectF frame = new RectF();
        matrix.mapRect(image);
        matrix.mapRect(frame, crop);
        // Dims the image outside the frame with four strips: full-width strips above and below it,
        // and side strips only between its top and bottom, so no area is dimmed twice.
        canvas.drawRect(image.left, image.top, image.right, frame.top, dimPaint);
        canvas.drawRect(image.left, frame.bottom, image.right, image.bottom, dimPaint);
        canvas.drawRect(image.left, frame.top, frame.left, frame.bottom, dimPaint);
        canvas.drawRect(frame.right, frame.top, image.right, frame.bottom, dimPaint);
        canvas.drawRect(frame, framePaint);
        float r = 5 * density;
        float[] c = { frame.left, frame.top, frame.right, frame.top, frame.right, frame.bottom, frame.left, frame.bottom };
        for (int i = 0; i < 8; i += 2) {
            canvas.drawRect(c[i] - r, c[i + 1] - r, c[i] + r, c[i + 1] + r, framePaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (bitmap == null) {
            return false;
        }
        updateMatrix();
        float x = event.getX(), y = event.getY();
        switch (event.getActionMasked()) {
        case MotionEvent.ACTION_DOWN:
            RectF frame = new RectF();
            matrix.mapRect(frame, crop);
            float[] c = { frame.left, frame.top, frame.right, frame.top, frame.right, frame.bottom, frame.left, frame.bottom };
            dragMode = -1;
            // The loop does not break, so when the frame is small and several corners are within
            // 24dp, the last of them wins.
            for (int i = 0; i < 4; i++) {
                if (Math.hypot(x - c[2 * i], y - c[2 * i + 1]) <= 24 * density) {
                    dragMode = i;
                }
            }
            if (dragMode < 0 && frame.contains(x, y)) {
                dragMode = 4;
            }
            lastX = x;
            lastY = y;
            // The method returns false when nothing is grabbed, so the view gets no further events
            // for that gesture.
            return dragMode >= 0;
        case MotionEvent.ACTION_MOVE:
            float dx = (x - lastX) / scale, dy = (y - lastY) / scale;
            lastX = x;
            lastY = y;
            if (dragMode == 4) {
                // Limits the move so the frame stays inside the bitmap; with crop.left = 10 and dx
                // = -30, dx becomes -10.
                dx = Math.max(-crop.left, Math.min(bitmap.getWidth() - crop.right, dx));
                dy = Math.max(-crop.top, Math.min(bitmap.getHeight() - crop.bottom, dy));
                crop.offset(dx, dy);
            } else if (dragMode >= 0) {
                dragCorner(dx, dy);
            }
            invalidate();
            return true;
        case MotionEvent.ACTION_UP:
        case MotionEvent.ACTION_CANCEL:
            dragMode = -1;
            return true;
        }
        return false;
    }

    /** Moves the dragged corner while the opposite one stays, keeping the ratio if fixed. */
    private void dragCorner(float dx, float dy) {
        // Corner 0 is the top left; right is true for corners 1 and 2, bottom for corners 2 and 3,
        // and the other corner (ox, oy) stays fixed.
        boolean right = dragMode == 1 || dragMode == 2;
        boolean bottom = dragMode == 2 || dragMode == 3;
        float ox = right ? crop.left : crop.right;
        float oy = bottom ? crop.top : crop.bottom;
        float w = crop.width() + (right ? dx : -dx);
        float h = crop.height() + (bottom ? dy : -dy);
        float maxW = right ? bitmap.getWidth() - ox : ox;
        float maxH = bottom ? bitmap.getHeight() - oy : oy;
        // The minimum side is 40dp expressed in bitmap pixels, but never more than the room left,
        // so the clamp below cannot invert.
        float min = Math.min(40 * density / scale, Math.min(maxW, maxH));
        w = Math.max(min, Math.min(maxW, w));
        h = Math.max(min, Math.min(maxH, h));
        // The ratio is restored by shrinking the longer side, so the frame stays inside its
        // limits. Example: the bottom-right corner of (100,100,300,300) moved by (50, 10) gives a
        // 250x210 frame; at 1:1 this becomes 210x210, i.e. (100,100,310,310).
        if (fixedAspectRatio) {
            float ratio = (float) aspectX / aspectY;
            if (w / h > ratio) {
                w = h * ratio;
            } else {
                h = w / ratio;
            }
        }
        crop.set(right ? ox : ox - w, bottom ? oy : oy - h, right ? ox + w : ox, bottom ? oy + h : oy);
    }
}
