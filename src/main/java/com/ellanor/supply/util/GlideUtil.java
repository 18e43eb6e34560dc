/*
 * Holds one lazily created instance. Glide fetches a URL as a Bitmap into a caller's target and
 * caches the downloaded source data on disk.
 */
package com.ellanor.supply.util;

import android.content.Context;
import android.graphics.Bitmap;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.target.SimpleTarget;

/**
 * Glide 加载图片 as a Bitmap (for saving shared pictures).
 */
public class GlideUtil {

    private static GlideUtil instance;

    public static synchronized GlideUtil getInstance() {
        if (instance == null) {
            instance = new GlideUtil();
        }
        return instance;
    }

    /**
     * Loads the picture at url and hands the bitmap to target on the main thread; a failed load
     * never reaches onResourceReady.
     */
    public void loadImageToBitmap(Context context, String url, SimpleTarget<Bitmap> target) {
        // Glide ties the request to the lifecycle of the given context, so a stopped or destroyed
        // Activity can pause or drop the load.
        Glide.with(context)
                .load(url)
                .asBitmap()
                .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                .into(target);
    }
}
