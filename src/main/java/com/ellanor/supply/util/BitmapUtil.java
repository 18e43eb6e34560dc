/*
 * Shrinks a picture file for upload in two decodes. A bounds-only pass reads the size, a
 * power-of-two sample size is chosen from the longer edge, and a second pass decodes the reduced
 * bitmap, which is written as JPEG and then recycled. Any failure falls back to the source path,
 * so the caller still has a file to send.
 */
package com.ellanor.supply.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 图片压缩 before upload.
 */
public class BitmapUtil {

    /** Longest edge, in pixels, of a compressed picture. */
    private static final int MAX_SIZE = 1280;

    /**
     * Decodes the picture at srcPath at most MAX_SIZE pixels on its longest edge and writes it as
     * a JPEG of the given quality (0-100) to destPath, which may be srcPath itself. Returns
     * destPath, or srcPath when the picture cannot be decoded or written, so the caller uploads
     * the original.
     */
    public static String compressImage(String srcPath, String destPath, int quality) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(srcPath, options);
        int longest = Math.max(options.outWidth, options.outHeight);
        int sampleSize = 1;
        // Powers of two, e.g. a 4000 px photo is read at 1/4 (1000 px).
        while (longest / sampleSize > MAX_SIZE) {
            sampleSize *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sampleSize;
        Bitmap bitmap = BitmapFactory.decodeFile(srcPath, options);
        if (bitmap == null) {
            return srcPath;
        }
        File destFile = new File(destPath);
        File dir = destFile.getParentFile();
        // The result of mkdirs is not checked. A folder that cannot be made surfaces as
        // FileNotFoundException, an IOException, when the stream opens below.
        if (dir != null && !dir.exists()) {
            dir.mkdirs();
        }
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(destFile);
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
            out.flush();
            return destPath;
        } catch (IOException e) {
            e.printStackTrace();
            return srcPath;
        } finally {
            // Recycling in finally frees the pixel memory on both the success and the error path.
            // The bitmap is not used after this.
            bitmap.recycle();
            if (out != null) {
                try {
                    out.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
