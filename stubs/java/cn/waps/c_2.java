// Stand-in for the WAPS ad SDK's AppListener (cn.waps.AppListener), under the callers' obfuscated name.
package cn.waps;

public class c_2 {

    /** onPopNoData: no interstitial ad is available. */
    public void c() {
    }
}
