/*
 * Holds the permission arrays that PhotoUtil and the screens request, and resolves the fixed cache
 * files that pictures are written to. The files sit in the image folder given by
 * Universal-Image-Loader's StorageUtils.
 */
package com.ellanor.supply.util;

import android.Manifest;
import android.content.Context;
import android.net.Uri;

import com.nostra13.universalimageloader.utils.StorageUtils;

import java.io.File;

/**
 * 选图 / 拍照 shared constants: the permissions each way of getting a picture needs, and the cache
 * files the camera writes into.
 */
public class PicSelUtil {

    /**
     * Cache file names in the image folder: [0] the screens' own camera + crop picture, [1] the
     * camera picture of PhotoUtil.
     */
    public static final String[] CACHE_FILE_NAME = {"image_cache.jpg", "photo_cache.jpg"};

    /**
     * 拍照权限: camera first, storage second; the screens read grantResults[0] and [1] in this
     * order.
     */
    public static final String[] TAKE_PHOTO_PERMISSIONS = {
            Manifest.permission.CAMERA,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    };

    /**
     * 相册读写权限: write first; the screens read grantResults[0].
     */
    public static final String[] WRITE_EXTERNAL_STORAGE_PERMISSIONS = {
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE
    };

    /**
     * The cache file with this name in the app's image folder (the folder is created if needed).
     */
    public static File getImageCacheFile(Context context, String fileName) {
        // The same name always gives the same file, so two captures using one name overwrite each
        // other.
        File dir = StorageUtils.getOwnCacheDirectory(context, Constants.imageDir);
        return new File(dir, fileName);
    }

    /**
     * Uri of the cache file with this name, to hand the camera as its output.
     */
    public static Uri getImageCacheUri(Context context, String fileName) {
        // The same file that getImageCacheFile gives for this name, turned into a Uri through
        // FileUtil.file2Uri, as PhotoUtil does for its own photo.
        return FileUtil.file2Uri(context, getImageCacheFile(context, fileName));
    }
}
