/*
 * Moves image files between the app and other apps. file2Uri turns a File into a Uri another app
 * may open, getFileFromUri turns a returned Uri back into a readable File, and copyFile duplicates
 * a file. Copies land in the temporary image folder named by Constants.tmpImageDir, named with the
 * current time in milliseconds. All byte copying goes through copy, which closes both streams.
 */
package com.ellanor.supply.util;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;

import androidx.core.content.FileProvider;

import com.ellanor.supply.FarmApplication;
import com.nostra13.universalimageloader.utils.StorageUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * 文件工具: copies picked images into the app's own folder and converts between File and Uri for
 * the camera and crop intents.
 */
public class FileUtil {

    /**
     * 复制文件 into the app's temporary image folder under a new name, so a crop can write over
     * the copy without touching the original. Returns null if the copy fails.
     */
    public static File copyFile(File srcFile) {
        // The folder is found through the application instance, so no Activity is needed. The time
        // prefix keeps repeated copies of the same file apart: photo.jpg becomes a name like
        // "<millis>_photo.jpg".
        File dir = StorageUtils.getOwnCacheDirectory(FarmApplication.getInstance(), Constants.tmpImageDir);
        File dstFile = new File(dir, System.currentTimeMillis() + "_" + srcFile.getName());
        try {
            // A source that cannot be opened throws FileNotFoundException, an IOException, so the
            // catch below returns null.
            copy(new FileInputStream(srcFile), dstFile);
            return dstFile;
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * File 转 Uri for other apps (camera, crop): from Android 7 a content Uri of the app's
     * FileProvider (authority package name + ".fileprovider", the one FarmApplication gives the
     * share SDKs), before that a file Uri.
     */
    public static Uri file2Uri(Context context, File file) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // getUriForFile throws IllegalArgumentException for a file outside the folders covered
            // by the FileProvider's paths configuration.
            return FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", file);
        }
        return Uri.fromFile(file);
    }

    /**
     * Uri 转 File: a file Uri gives its path; a content Uri gives the media file it stands for,
     * or else a copy of its content in the temporary image folder. Returns null if neither works.
     */
    public static File getFileFromUri(Context context, Uri uri) {
        if (uri == null) {
            return null;
        }
        if ("file".equals(uri.getScheme())) {
            // The path of a file Uri is returned without checking that the file exists.
            return new File(uri.getPath());
        }
        if (!"content".equals(uri.getScheme())) {
            return null;
        }
        Cursor cursor = null;
        try {
            // Only the media DATA column is requested. No row, a null path or a path that does not
            // exist all fall through to copying the stream.
            cursor = context.getContentResolver().query(uri, new String[]{MediaStore.Images.Media.DATA}, null, null, null);
            if (cursor != null && cursor.moveToFirst()) {
                int index = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
                if (index >= 0) {
                    String path = cursor.getString(index);
                    if (path != null && new File(path).exists()) {
                        return new File(path);
                    }
                }
            }
        } catch (Exception e) {
            // A provider without a _data column (a FileProvider, for one) is read as a stream below.
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        File dir = StorageUtils.getOwnCacheDirectory(context, Constants.tmpImageDir);
        // The copy is always named .jpg, whatever the content is.
        File file = new File(dir, System.currentTimeMillis() + ".jpg");
        try {
            InputStream in = context.getContentResolver().openInputStream(uri);
            // openInputStream may return null; a missing source throws FileNotFoundException,
            // which the catch turns into null.
            if (in == null) {
                return null;
            }
            copy(in, file);
            return file;
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Closes the input stream even though the caller opened it, so callers hand over a stream they
     * no longer need. A read or write error reaches the caller after both streams are closed.
     */
    private static void copy(InputStream in, File dstFile) throws IOException {
        OutputStream out = null;
        try {
            out = new FileOutputStream(dstFile);
            byte[] buffer = new byte[8192];
            int len;
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
        } finally {
            in.close();
            if (out != null) {
                out.close();
            }
        }
    }
}
