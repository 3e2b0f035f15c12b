package com.nordetix.base.util;

import android.content.Context;
import android.os.Handler;

/**
 * Stands in for the maker's bitmap cache: the editor creates it and calls nothing on it.
 */
public class BitmapCache {

    public BitmapCache(Context context, Handler handler, int width, int height) {
    }
}
