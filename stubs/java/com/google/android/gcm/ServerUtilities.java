// Stand-in for the in-house push module's entry point: no push server; deliver() hands a push JSON
// received on this machine to the registered operation.
package com.google.android.gcm;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

public class ServerUtilities {

    private static RCGcmInappOperation operation;

    public static void register(Context context) {
    }

    public static void setRCGcmOperation(RCGcmInappOperation op) {
        operation = op;
    }

    /** A push with "packageName" is a small notification, any other a big one. Pictures are not fetched. */
    public static void deliver(Context context, String json) throws JSONException {
        JSONObject push = new JSONObject(json);
        if (operation == null) {
            return;
        }
        if (push.has("packageName")) {
            operation.receiveSmallNotify(context, null, push);
        } else {
            operation.receiveBigNotify(context, null, null, push);
        }
    }
}
