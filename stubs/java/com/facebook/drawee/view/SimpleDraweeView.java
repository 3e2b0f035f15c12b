// Stand-in for Fresco's SimpleDraweeView: an ImageView that shows res://<package>/<id> resources,
// hands http(s) URLs to Universal Image Loader and shows other (file://, content://) URIs itself.
package com.facebook.drawee.view;

import android.content.Context;
import android.net.Uri;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;

public class SimpleDraweeView extends ImageView {

    public SimpleDraweeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setImageURI(Uri uri) {
        String scheme = uri == null ? null : uri.getScheme();
        if ("http".equals(scheme) || "https".equals(scheme)) {
            ImageLoader.getInstance().displayImage(uri.toString(), this);
            return;
        }
        if (ImageLoader.getInstance().isInited()) {
            ImageLoader.getInstance().cancelDisplayTask(this);
        }
        if ("res".equals(scheme)) {
            setImageResource(Integer.parseInt(uri.getLastPathSegment()));
        } else {
            super.setImageURI(uri);
        }
    }
}
