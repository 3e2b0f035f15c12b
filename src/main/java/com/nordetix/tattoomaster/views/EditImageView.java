package com.nordetix.tattoomaster.views;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.nordetix.tattoomaster.util.ImageUtils;

/**
 * Shows the photo being edited, fitted and centred, and keeps its bitmap at full resolution
 * (files are sampled down only to about 2048 px).
 */
public class EditImageView extends ImageView {
    private Bitmap currentBitmap;

    public EditImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Reads the file before returning, so the caller may delete it right after. */
    public void loadImagePath(String path) {
        setCurrentBitmap(ImageUtils.decodeSampledBitmap(path, 1024, 1024));
    }

    public void setCurrentBitmap(Bitmap bitmap) {
        currentBitmap = bitmap;
        setImageBitmap(bitmap);
        fit();
    }

    public Bitmap getCurrentBitmap() {
        return currentBitmap;
    }

    public int getBitmapWidth() {
        return currentBitmap == null ? 0 : currentBitmap.getWidth();
    }

    public int getBitmapHeight() {
        return currentBitmap == null ? 0 : currentBitmap.getHeight();
    }

    public void recycle() {
        setImageDrawable(null);
        if (currentBitmap != null && !currentBitmap.isRecycled()) {
            currentBitmap.recycle();
        }
        currentBitmap = null;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        fit();
    }

    private void fit() {
        if (currentBitmap != null && getWidth() > 0 && getHeight() > 0) {
            Matrix matrix = new Matrix();
            ImageUtils.fitCenter(matrix, currentBitmap, getWidth(), getHeight());
            setScaleType(ScaleType.MATRIX);
            setImageMatrix(matrix);
        }
    }
}
