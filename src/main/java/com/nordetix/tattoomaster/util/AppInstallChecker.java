/*
 * Static helpers: the display width in pixels from the context's resources, and whether a package
 * is installed, judged by whether the package manager can return its info.
 */
package com.nordetix.tattoomaster.util;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * Screen width and installed-app checks.
 */
public class AppInstallChecker {

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static boolean isAppInstalled(Context context, String packageName) {
        try {
            // Flag 0 asks for no extra details, because only whether the lookup throws matters.
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
