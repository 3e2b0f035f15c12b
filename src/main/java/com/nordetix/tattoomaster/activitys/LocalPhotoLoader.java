/*
 * Scans the device for photo folders on the thread that runs it, then posts the result to the UI
 * thread, where LocalPhotoUpdateTask hands it to the folder adapter.
 */
package com.nordetix.tattoomaster.activitys;

import com.nordetix.album.util.LocalPhotoScanner;
import com.nordetix.apps.bean.LocalPhoto;

import java.io.File;
import java.util.List;
import java.util.Map;

class LocalPhotoLoader implements Runnable {
    final LocalPhotoActivity activity;

    LocalPhotoLoader(LocalPhotoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        Map<File, List<LocalPhoto>> folders = LocalPhotoScanner.scanFolders(activity.activity);
        // The adapter is updated only on the UI thread because updating it refreshes views.
        activity.runOnUiThread(new LocalPhotoUpdateTask(this, folders));
    }

}
