/*
 * Writes a MoreAppInfo's url and version into the private "more_app_cache" preferences under the
 * keys "url" and "version". apply() writes in the background, so the call does not block.
 */
package com.nordetix.apps;

import android.content.Context;

import com.nordetix.apps.bean.MoreAppInfo;

/**
 * Keeps the last more-apps page address and version in SharedPreferences.
 */
public class MoreAppCache {
    private static final String PREFS = "more_app_cache";

    public static void saveMoreAppInfo(Context context, MoreAppInfo info) {
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit()
                .putString("url", info.getUrl())
                .putLong("version", info.getVersion())
                .apply();
    }
}
