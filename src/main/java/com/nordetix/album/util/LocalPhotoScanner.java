/*
 * Queries the media store's external images sorted by DATE_ADDED descending and files each row
 * under its file's parent folder. A folder is first met through its newest image, and the
 * LinkedHashMap keeps that first-met order.
 */
package com.nordetix.album.util;

import android.content.Context;
import android.database.Cursor;
import android.provider.MediaStore;

import com.nordetix.apps.bean.LocalPhoto;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Reads the media store's images, newest first, grouped by their folder.
 */
public class LocalPhotoScanner {

    /**
     * Folders in the order of their newest image; each list holds at least one photo. Runs a
     * query: call it off the main thread.
     */
    public static Map<File, List<LocalPhoto>> scanFolders(Context context) {
        Map<File, List<LocalPhoto>> folders = new LinkedHashMap<File, List<LocalPhoto>>();
        // The order of this projection fixes the column indexes read below: 0 id, 1 path, 2 name,
        // 3 date added, 4 size. Reordering it breaks those reads.
        Cursor cursor = context.getContentResolver().query(
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{
                        MediaStore.Images.Media._ID,
                        MediaStore.Images.Media.DATA,
                        MediaStore.Images.Media.DISPLAY_NAME,
                        MediaStore.Images.Media.DATE_ADDED,
                        MediaStore.Images.Media.SIZE
                },
                null, null, MediaStore.Images.Media.DATE_ADDED + " DESC");
        // A null cursor yields the empty map instead of an exception.
        if (cursor == null) {
            return folders;
        }
        try {
            while (cursor.moveToNext()) {
                String path = cursor.getString(1);
                // Rows without a path are skipped, since the folder key is derived from it.
                if (path == null) {
                    continue;
                }
                File folder = new File(path).getParentFile();
                List<LocalPhoto> photos = folders.get(folder);
                if (photos == null) {
                    photos = new ArrayList<LocalPhoto>();
                    folders.put(folder, photos);
                }
                // DATE_ADDED is stored in seconds, so times 1000 gives milliseconds; for example
                // 1700 becomes 1700000.
                photos.add(new LocalPhoto(cursor.getInt(0), path, cursor.getString(2),
                        cursor.getLong(3) * 1000, cursor.getLong(4)));
            }
        } finally {
            cursor.close();
        }
        return folders;
    }
}
