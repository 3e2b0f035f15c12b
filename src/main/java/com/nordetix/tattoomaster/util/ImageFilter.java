/*
 * Produces a recolored ARGB_8888 copy of a bitmap by chaining brightness, saturation and hue color
 * matrices and drawing the source through the product. Each applyFilter call rebuilds only the
 * matrix chosen by adjustMode from the current field value and keeps the other two from earlier
 * calls, so adjustments accumulate on one instance. setBrightness must run before a mode-2 call
 * for a new level to show.
 */
package com.nordetix.tattoomaster.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.widget.SeekBar;

import java.util.ArrayList;

public class ImageFilter {
    private ColorMatrix hueMatrix;
    private ColorMatrix saturationMatrix;
    private ColorMatrix brightnessMatrix;
    private ColorMatrix combinedMatrix;

    private float density;
    private float hue = 1.0f;
    /**
     * No setter here changes this, so a mode-0 call passes 0, which ColorMatrix.setSaturation maps
     * to grayscale.
     */
    private float saturation = 0;
    private float brightness = 0;

    private ArrayList<SeekBar> seekBars = new ArrayList<>();

    public ImageFilter(Context context) {
        initDensity(context);
    }

    private void initDensity(Context context) {
        density = context.getResources().getDisplayMetrics().density;
    }

    public void setBrightness(int progress) {
        // Maps progress linearly so 127 gives 1.0 (unchanged), 0 gives 0.0 (black) and 254 gives
        // 2.0 (double each channel).
        brightness = 1.0f * progress / 127f;
    }

    public Bitmap applyFilter(Bitmap bitmap, int adjustMode) {
        // Draws into a new bitmap of the same size, leaving the source untouched.
        Bitmap bmp = Bitmap.createBitmap(bitmap.getWidth(),
                bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bmp);
        Paint paint = new Paint();
        paint.setAntiAlias(true);

        // A new ColorMatrix is the identity, so a stage whose mode was never applied passes colors
        // through unchanged.
        if (combinedMatrix == null) {
            combinedMatrix = new ColorMatrix();
        }

        if (hueMatrix == null) {
            hueMatrix = new ColorMatrix();
        }
        if (saturationMatrix == null) {
            saturationMatrix = new ColorMatrix();
        }
        if (brightnessMatrix == null) {
            brightnessMatrix = new ColorMatrix();
        }

        switch (adjustMode) {
            case 1:
                hueMatrix.reset();
                hueMatrix.setRotate(0, hue);
                hueMatrix.setRotate(1, hue);
                hueMatrix.setRotate(2, hue);
                break;
            case 0:
                saturationMatrix.reset();
                saturationMatrix.setSaturation(saturation);
                break;
            case 2:
                brightnessMatrix.reset();
                brightnessMatrix.setScale(brightness, brightness, brightness, 1);
                break;

            default:
                break;
        }

        // The reset drops the previous call's product. postConcat pre-multiplies, giving hue ×
        // saturation × brightness, so brightness acts on a color first and hue last.
        combinedMatrix.reset();
        combinedMatrix.postConcat(brightnessMatrix);
        combinedMatrix.postConcat(saturationMatrix);
        combinedMatrix.postConcat(hueMatrix);

        paint.setColorFilter(new ColorMatrixColorFilter(combinedMatrix));
        canvas.drawBitmap(bitmap, 0, 0, paint);

        return bmp;
    }
}
