/*
 * Builds an ACTION_SEND intent for one image URI, with optional text, and starts it through a
 * chooser whose title is read from a string resource.
 */
package com.nordetix.tattoomaster.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

/**
 * Shares one picture through the system chooser.
 */
public class SystemShare {

    public static void share(Context context, Uri image, String text, int chooserTitleRes) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("image/*");
        intent.putExtra(Intent.EXTRA_STREAM, image);
        // A null text leaves EXTRA_TEXT out rather than adding an empty extra.
        if (text != null) {
            intent.putExtra(Intent.EXTRA_TEXT, text);
        }
        context.startActivity(Intent.createChooser(intent, context.getString(chooserTitleRes)));
    }
}
