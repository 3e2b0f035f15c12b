package com.nordetix.apps.html;

import android.os.Environment;
import android.os.Handler;

import java.io.File;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Downloads more-apps icons into a folder on external storage and tells the listeners on the main
 * thread. Create it on the main thread: its handler uses the creating thread's looper.
 */
public class MoreAppImageLoader {
    private static final ExecutorService EXECUTOR = Executors.newFixedThreadPool(2);

    final String mCacheDir;
    final NameCover mNameCover = new NameCover();
    final Handler mHandler;
    final List<ImageLoadingListener> mListeners = new ArrayList<ImageLoadingListener>();

    public MoreAppImageLoader(String cacheDir) {
        mCacheDir = cacheDir;
        mHandler = new LoadHandler(this);
    }

    public void loadImage(String url) {
        EXECUTOR.execute(new ImageDownloadTask(this, url));
    }

    public void addListener(ImageLoadingListener listener) {
        mListeners.add(listener);
    }

    boolean createDir() {
        File dir = new File(Environment.getExternalStorageDirectory(), mCacheDir);
        dir.mkdirs();
        return dir.exists();
    }

    public interface ImageLoadingListener {
        void onImageLoaded(String url, String localPath);

        void onImageLoadFailed(String url);
    }

    /**
     * Names a cached file by the MD5 hex of its URL.
     */
    static class NameCover {
        String getCoveredName(String url) {
            try {
                byte[] digest = MessageDigest.getInstance("MD5").digest(url.getBytes("UTF-8"));
                StringBuilder name = new StringBuilder();
                for (byte b : digest) {
                    name.append(String.format("%02x", b & 0xff));
                }
                return name.toString();
            } catch (Exception e) {
                return String.valueOf(url.hashCode());
            }
        }
    }
}
