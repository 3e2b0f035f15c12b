// Stand-in for the in-house push module's callback interface (com.google.android.gcm, not Google's gcm.jar).
package com.google.android.gcm;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;

import org.json.JSONObject;

public interface RCGcmInappOperation {

    Intent getJumpIntentActivity(Context context);

    Intent getJumpIntentNewMatrial(Context context);

    int getIconDrawableId();

    PendingIntent getIntentActive(Context context);

    PendingIntent getIntentNewMaterial(Context context);

    String getCustomJson(String key);

    NotificationInfo getLocalActiveNotificationInfo(Context context);

    void receiveBigNotify(Context context, Bitmap banner, Bitmap icon, JSONObject json);

    void receiveSmallNotify(Context context, Bitmap icon, JSONObject json);
}
