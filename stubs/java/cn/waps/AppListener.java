// Stand-in for the WAPS ad SDK's AppListener.
package cn.waps;

public class AppListener {

    /** No interstitial ad is available. */
    public void onPopNoData() {
    }
}
