/*
 * Collects the paths of the device's images from the media store into a map keyed by folder name,
 * on a background thread that init starts. Readers take copies through getFolders while the thread
 * may still be adding. The thread's insert block and getFolders both lock on the helper. The copy
 * covers only the map: the lists inside it are the same ones the thread keeps appending to.
 */
package com.ellanor.supply.util;

import android.content.Context;
import android.database.Cursor;
import android.provider.MediaStore;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 本地图片: the device's pictures from the media store, grouped by folder name (newest first),
 * read once on a background thread after the storage permission is granted.
 */
public class LocalImageHelper {

    /**
     * Set by init. getInstance returns null until init has run once.
     */
    private static LocalImageHelper instance;

    private final Context context;
    /**
     * A LinkedHashMap keeps folders in the order their first picture was met. Rows come newest
     * first, so the folder with the newest picture leads.
     */
    private final Map<String, List<String>> folders = new LinkedHashMap<>();

    private LocalImageHelper(Context context) {
        this.context = context;
    }

    /**
     * Creates the helper and starts reading the pictures.
     */
    public static synchronized void init(Context context) {
        // The application context is kept so that the helper, held in a static field, does not
        // hold a screen.
        instance = new LocalImageHelper(context.getApplicationContext());
        // Each init call replaces the helper and starts a new read into its empty map.
        new Thread(new Runnable() {
            @Override
            public void run() {
                instance.initImage();
            }
        }).start();
    }

    public static LocalImageHelper getInstance() {
        return instance;
    }

    /**
     * Folder name to picture paths, as far as they have been read.
     */
    public synchronized Map<String, List<String>> getFolders() {
        return new LinkedHashMap<>(folders);
    }

    private void initImage() {
        // Only the DATA path column is read, ordered by DATE_ADDED descending, so each folder's
        // list is also newest first.
        Cursor cursor = context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.Media.DATA}, null, null,
                MediaStore.Images.Media.DATE_ADDED + " DESC");
        if (cursor == null) {
            return;
        }
        try {
            int index = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
            while (cursor.moveToNext()) {
                String path = cursor.getString(index);
                File file = new File(path);
                // Rows whose file no longer exists on disk are skipped.
                if (!file.exists()) {
                    continue;
                }
                File parent = file.getParentFile();
                // A file with no parent goes under the empty folder name. Folders with the same
                // name in different places share one list.
                String folder = parent == null ? "" : parent.getName();
                // Same lock as the synchronized getFolders, so a copy is never taken in the middle
                // of an insert.
                synchronized (this) {
                    List<String> paths = folders.get(folder);
                    if (paths == null) {
                        paths = new ArrayList<>();
                        folders.put(folder, paths);
                    }
                    paths.add(path);
                }
            }
        } finally {
            cursor.close();
        }
    }
}
