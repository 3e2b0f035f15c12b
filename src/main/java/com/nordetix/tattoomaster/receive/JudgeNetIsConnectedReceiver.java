/*
 * On each broadcast it receives, looks up the active network and shows a short toast when there is
 * none or it is not connected; a connected state shows nothing.
 */
package com.nordetix.tattoomaster.receive;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.widget.Toast;

/**
 * Warns the user when a connectivity change leaves no connected network.
 */
public class JudgeNetIsConnectedReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null result means there is no default network at all, so it is tested before
        // isConnected is called on it.
        NetworkInfo info = cm.getActiveNetworkInfo();
        if (info == null || !info.isConnected()) {
            Toast.makeText(context, "网络不可用，请检查网络连接", Toast.LENGTH_SHORT).show();
        }
    }
}
