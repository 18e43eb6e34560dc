/*
 * Turns a picker's result into a Uri that callers can query, and scales a bitmap to a target
 * width. Both methods are stateless and independent; PhotoUtil calls getUri for gallery picks.
 */
package com.ellanor.supply.util;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.net.Uri;
import android.provider.MediaStore;

/**
 * 图片工具: the Uri of a picked picture and scaling a bitmap to a width.
 */
public class ImageUtil {

    /**
     * Uri of the picture a picker returned. A file Uri is turned into the media store's content
     * Uri of the same file when the media store knows it, so callers can query it.
     */
    public static Uri getUri(Intent data, ContentResolver cr) {
        Uri uri = data.getData();
        // Only file Uris need mapping. A content Uri, or no data at all, is returned as it is, so
        // a null result means the intent carried no data.
        if (uri == null || !"file".equals(uri.getScheme())) {
            return uri;
        }
        String path = uri.getPath();
        // Looks the path up in the DATA column of external images. Only the _ID column is needed
        // to build the content Uri.
        Cursor cursor = cr.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.Media._ID},
                MediaStore.Images.Media.DATA + "=?", new String[]{path}, null);
        // A failed query falls back to the file Uri.
        if (cursor == null) {
            return uri;
        }
        try {
            // If several rows match, the first row's id is used. With no row, the store does not
            // know the file and the file Uri is returned.
            if (cursor.moveToFirst()) {
                long id = cursor.getLong(cursor.getColumnIndex(MediaStore.Images.Media._ID));
                return ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, id);
            }
        } finally {
            cursor.close();
        }
        return uri;
    }

    /**
     * 缩放图片 to newWidth, the height following the same scale so the picture keeps its shape
     * (a long picture stays long); newHeight (the caller passes the screen height) does not
     * enter the scale. Always returns a new bitmap, which the caller may recycle.
     */
    public static Bitmap zoomImg(Bitmap bm, int newWidth, int newHeight) {
        int width = bm.getWidth();
        int height = bm.getHeight();
        // Example: a 1080x1920 bitmap with newWidth 540 gives scale 0.5 and a 540x960 result. A
        // newWidth above the width enlarges instead of shrinking.
        float scale = ((float) newWidth) / width;
        Matrix matrix = new Matrix();
        matrix.postScale(scale, scale);
        // The filter flag set to true smooths the pixels while scaling.
        Bitmap result = Bitmap.createBitmap(bm, 0, 0, width, height, matrix, true);
        if (result == bm) {
            // Same size: createBitmap hands back the source, which belongs to the image loader.
            result = bm.copy(bm.getConfig() != null ? bm.getConfig() : Bitmap.Config.ARGB_8888, false);
        }
        return result;
    }
}
