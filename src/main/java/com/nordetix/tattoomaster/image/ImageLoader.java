package com.nordetix.tattoomaster.image;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageSize;
import com.nostra13.universalimageloader.core.imageaware.ImageViewAware;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.nordetix.tattoomaster.R;

/**
 * The app's access to Universal Image Loader (configured in MyApplication). Paths starting with
 * "/" are read as files; only remote images are kept in the disk cache.
 */
public class ImageLoader {

    private static ImageLoader instance;

    private ImageLoader() {
    }

    public static synchronized ImageLoader getInstance() {
        if (instance == null) {
            instance = new ImageLoader();
        }
        return instance;
    }

    /**
     * Shows {@code uri} with the default tattoo as placeholder and fallback. Local files are set
     * before this returns (EditActivity reads the bitmap right after); other images are set at
     * once from the memory cache, or else loaded in the background.
     */
    public void displayWithAltOptions(String uri, ImageView view) {
        uri = toUri(uri);
        DisplayImageOptions options = options(uri, R.drawable.default_tattoo, R.drawable.default_tattoo);
        if (isLocal(uri)) {
            Bitmap bitmap = uil().loadImageSync(uri, options);
            if (bitmap != null) {
                view.setImageBitmap(bitmap);
            } else {
                view.setImageResource(R.drawable.default_tattoo);
            }
        } else {
            uil().displayImage(uri, view, options);
        }
    }

    /** Shows {@code uri} decoded to about {@code size}, with the given loading and failure images. */
    public void display(String uri, ImageView view, ImageSize size, int loadingResId, int failResId) {
        displayWithListener(uri, view, size, loadingResId, failResId, null);
    }

    /** As {@link #display}, reporting the load to {@code listener}. */
    public void displayWithListener(String uri, ImageView view, ImageSize size, int loadingResId,
                                    int failResId, ImageLoadingListener listener) {
        uri = toUri(uri);
        uil().displayImage(uri, new ImageViewAware(view), options(uri, loadingResId, failResId),
                size, listener, null);
    }

    private static com.nostra13.universalimageloader.core.ImageLoader uil() {
        return com.nostra13.universalimageloader.core.ImageLoader.getInstance();
    }

    private static String toUri(String uri) {
        if (uri != null && uri.startsWith("/")) {
            return "file://" + uri;
        }
        return uri;
    }

    private static boolean isLocal(String uri) {
        return uri != null && uri.startsWith("file://");
    }

    private static DisplayImageOptions options(String uri, int loadingResId, int failResId) {
        return new DisplayImageOptions.Builder()
                .showImageOnLoading(loadingResId)
                .showImageForEmptyUri(failResId)
                .showImageOnFail(failResId)
                .cacheInMemory(true)
                .cacheOnDisk(!isLocal(uri))
                .build();
    }
}
