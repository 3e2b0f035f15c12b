// Stand-in for Fresco's entry point: the real Fresco cannot show images under Robolectric, so
// SimpleDraweeView loads through Universal Image Loader and there is nothing to initialise.
package com.facebook.drawee.backends.pipeline;

import android.content.Context;

public class Fresco {

    public static void initialize(Context context) {
    }
}
