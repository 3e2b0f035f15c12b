package com.nordetix.ad.util;

import android.util.Log;

/**
 * Debug logging of the maker's shared library.
 */
public class LogUtil {

    public static void log(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }
}
