/*
 * Runs on the UI thread to give a scanned folder map to the activity's folder adapter, replacing
 * the adapter's contents.
 */
package com.nordetix.tattoomaster.activitys;

import java.util.Map;

class LocalPhotoUpdateTask implements Runnable {
    final LocalPhotoLoader loader;
    final Map folders;
    LocalPhotoUpdateTask(LocalPhotoLoader loader, Map folders) {
        this.loader=loader;
        this.folders=folders;
    }
    @Override
    public void run() {
        loader.activity.adapter.updateFolders(folders);
    }
}
