// Stand-in for the WAPS ad SDK's AppConnect (cn.waps.AppConnect): no ad is ever available.
package cn.waps;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class b_2 {

    private static b_2 instance;
    private c_2 noDataListener;

    /** getInstance */
    public static synchronized b_2 a(Context context) {
        if (instance == null) {
            instance = new b_2();
        }
        return instance;
    }

    /** setPopAdNoDataListener */
    public void a(c_2 listener) {
        noDataListener = listener;
    }

    /** showPopAd: there is no ad, so the no-data callback fires on the main thread. */
    public void l(Context context) {
        final c_2 listener = noDataListener;
        if (listener != null) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    listener.c();
                }
            });
        }
    }
}
