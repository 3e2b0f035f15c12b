package com.nordetix.tattoomaster.util;

import android.content.Context;
import android.graphics.Bitmap;

/**
 * Blurs a bitmap into a new one, leaving the source untouched: three box blur passes (close to a
 * Gaussian) over premultiplied pixels, so transparent edges do not darken.
 */
public class ImageBlur {

    public static Bitmap blur(Context context, Bitmap src, int radius) {
        int w = src.getWidth(), h = src.getHeight();
        int[] pixels = new int[w * h];
        src.getPixels(pixels, 0, w, 0, 0, w, h);
        int[][] ch = new int[4][w * h];
        for (int i = 0; i < pixels.length; i++) {
            int p = pixels[i], a = p >>> 24;
            ch[0][i] = a;
            ch[1][i] = ((p >> 16) & 0xFF) * a / 255;
            ch[2][i] = ((p >> 8) & 0xFF) * a / 255;
            ch[3][i] = (p & 0xFF) * a / 255;
        }
        int r = Math.max(1, radius / 2);
        int[] tmp = new int[w * h];
        for (int[] c : ch) {
            for (int pass = 0; pass < 3; pass++) {
                boxBlur(c, tmp, w, h, r, 1, w);
                boxBlur(tmp, c, h, w, r, w, 1);
            }
        }
        for (int i = 0; i < pixels.length; i++) {
            int a = ch[0][i];
            pixels[i] = a == 0 ? 0 : (a << 24) | (Math.min(255, ch[1][i] * 255 / a) << 16)
                    | (Math.min(255, ch[2][i] * 255 / a) << 8) | Math.min(255, ch[3][i] * 255 / a);
        }
        Bitmap out = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        out.setPixels(pixels, 0, w, 0, 0, w, h);
        return out;
    }

    /**
     * Averages each run of len values (step apart) over a window of 2r+1, edges repeated; runs
     * start lineStep apart, count of them = lines.
     */
    private static void boxBlur(int[] in, int[] out, int len, int lines, int r, int step, int lineStep) {
        int div = 2 * r + 1;
        for (int line = 0; line < lines; line++) {
            int base = line * lineStep;
            int sum = 0;
            for (int k = -r; k <= r; k++) {
                sum += in[base + clamp(k, len) * step];
            }
            for (int i = 0; i < len; i++) {
                out[base + i * step] = sum / div;
                sum += in[base + clamp(i + r + 1, len) * step] - in[base + clamp(i - r, len) * step];
            }
        }
    }

    private static int clamp(int i, int len) {
        return i < 0 ? 0 : (i >= len ? len - 1 : i);
    }
}
