/*
 * Holds the app's storage paths, computed once when the class loads.
 */
package com.nordetix.tattoomaster;

import android.os.Environment;

public class AppDirs {
    public static final String baseDir = Environment.getExternalStorageDirectory() + "/Tattoo Master/";

    public static final String imageCacheDir = baseDir + ".imageloadercache/";

    /**
     * Needs MyApplication.getInstance to be set, which happens in its onCreate.
     */
    public static final String externalFilesDir = MyApplication.getInstance().getApplicationContext().getExternalFilesDir("TattooMaster").toString();
}
