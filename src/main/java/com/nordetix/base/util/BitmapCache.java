package com.nordetix.base.util;

import android.content.Context;
import android.os.Handler;

/**
 * Holds the editor's context, handler and two size values; nothing else reads it.
 */
public class BitmapCache {
    private final Context context;
    private final Handler handler;
    private final int width;
    private final int height;

    public BitmapCache(Context context, Handler handler, int width, int height) {
        this.context = context;
        this.handler = handler;
        this.width = width;
        this.height = height;
    }
}
