/*
 * Reads identity values from the package manager and the default locale. If the package lookup
 * fails, it falls back to fixed defaults instead of throwing.
 */
package com.nordetix.common.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

import java.util.Locale;

/**
 * App id, language and version code sent to the maker's servers.
 */
public class DeviceUtils {
    private static final int DEFAULT_APP_ID = 16051;

    /**
     * The manifest meta-data "APP_ID", or the app's id 16051 when it is absent.
     */
    public static int getAppId(Context context) {
        try {
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(
                    context.getPackageName(), PackageManager.GET_META_DATA);
            Bundle metaData = info.metaData;
            // metaData is null when the manifest declares no meta-data at all; getInt also returns
            // the default when APP_ID is missing.
            return metaData == null ? DEFAULT_APP_ID : metaData.getInt("APP_ID", DEFAULT_APP_ID);
        } catch (PackageManager.NameNotFoundException e) {
            return DEFAULT_APP_ID;
        }
    }

    public static String getLanguage() {
        // Returns only the language code, such as "en" or "zh", without the country.
        return Locale.getDefault().getLanguage();
    }

    public static int getVersionCode(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            // Returns 0 when the app's own package is not found; MoreAppRequest treats 0 the same
            // as an unset field.
            return 0;
        }
    }
}
