// Stand-in for the WAPS ad SDK's AppConnect: no ad is ever available.
package cn.waps;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class AppConnect {

    private static AppConnect instance;
    private AppListener noDataListener;

    public static synchronized AppConnect getInstance(Context context) {
        if (instance == null) {
            instance = new AppConnect();
        }
        return instance;
    }

    public void setPopAdNoDataListener(AppListener listener) {
        noDataListener = listener;
    }

    /** There is no ad, so the no-data callback fires on the main thread. */
    public void showPopAd(Context context) {
        final AppListener listener = noDataListener;
        if (listener != null) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    listener.onPopNoData();
                }
            });
        }
    }
}
