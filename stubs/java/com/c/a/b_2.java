// Stand-in for Umeng analytics (com.umeng.analytics.MobclickAgent), under the callers' obfuscated name.
package com.c.a;

import android.content.Context;
import android.util.Log;

public class b_2 {

    /** onPause */
    public static void a(Context context) {
    }

    /** onResume */
    public static void b(Context context) {
    }

    public static void onEvent(Context context, String category, String action) {
        Log.i("Analytics", category + "/" + action);
    }
}
