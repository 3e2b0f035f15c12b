/*
 * Runs on the handler's thread and hands each download result to every registered listener: code
 * 1000 calls onImageLoaded with URL and local path, code 1001 calls onImageLoadFailed with the
 * URL, and other codes are ignored.
 */
package com.nordetix.apps.html;

import android.os.Handler;
import android.os.Message;

class LoadHandler extends Handler{
    final MoreAppImageLoader loader;
    LoadHandler(MoreAppImageLoader loader) {
        this.loader = loader;
    }
    @Override
    public void handleMessage(Message msg){
        // With no listeners the message is dropped without its result being read.
        if(loader.mListeners.size()>0){
            switch (msg.what) {
                // image loaded
                case 1000: {
                    ImageLoadResult result=(ImageLoadResult) msg.obj;
                    for(MoreAppImageLoader.ImageLoadingListener listener:loader.mListeners){
                        listener.onImageLoaded(result.url, result.localPath);
                    }
                    break;
                }
                // image load failed
                case 1001: {
                    ImageLoadResult result=(ImageLoadResult) msg.obj;
                    for(MoreAppImageLoader.ImageLoadingListener listener:loader.mListeners){
                        listener.onImageLoadFailed(result.url);
                    }
                    break;
                }
            }
        }
    }
}
