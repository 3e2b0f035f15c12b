package com.nordetix.base.util;

import android.content.Context;
import android.os.Handler;

/**
 * The maker's bitmap cache, empty: the editor creates one and calls nothing on it.
 */
public class BitmapCache {

    public BitmapCache(Context context, Handler handler, int width, int height) {
    }
}
