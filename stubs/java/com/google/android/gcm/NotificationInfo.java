// Stand-in for the in-house push module's notification value holder.
package com.google.android.gcm;

import android.app.PendingIntent;
import android.graphics.Bitmap;

public class NotificationInfo {

    public final PendingIntent intent;
    public final String title;
    public final String text;
    public final Bitmap icon;

    public NotificationInfo(PendingIntent intent, String title, String text, Bitmap icon) {
        this.intent = intent;
        this.title = title;
        this.text = text;
        this.icon = icon;
    }
}
