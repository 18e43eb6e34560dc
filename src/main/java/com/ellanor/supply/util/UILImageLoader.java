/*
 * Lets the customer service SDK load images through Universal-Image-Loader's singleton, using one
 * set of options with memory and disk caching and RGB_565 bitmaps. The singleton must be set up
 * before either method is called.
 */
package com.ellanor.supply.util;

import android.graphics.Bitmap;
import android.view.View;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageSize;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.qiyukf.unicorn.api.ImageLoaderListener;
import com.qiyukf.unicorn.api.UnicornImageLoader;

/**
 * 七鱼客服的图片加载, done by Universal-Image-Loader (set up in FarmApplication).
 */
public class UILImageLoader implements UnicornImageLoader {

    /**
     * RGB_565 uses two bytes per pixel instead of four, but keeps no transparency.
     */
    private static final DisplayImageOptions OPTIONS = new DisplayImageOptions.Builder()
            .cacheInMemory(true)
            .cacheOnDisk(true)
            .bitmapConfig(Bitmap.Config.RGB_565)
            .build();

    /**
     * Loads the picture on the calling thread; width or height 0 or less means full size.
     * Returns null if it cannot be loaded.
     */
    @Override
    public Bitmap loadImageSync(String uri, int width, int height) {
        return ImageLoader.getInstance().loadImageSync(uri, targetSize(width, height), OPTIONS);
    }

    /**
     * Loads the picture in the background and tells the listener on the main thread.
     */
    @Override
    public void loadImage(String uri, int width, int height, final ImageLoaderListener listener) {
        ImageLoader.getInstance().loadImage(uri, targetSize(width, height), OPTIONS, new SimpleImageLoadingListener() {
            @Override
            public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                if (listener != null) {
                    // Called once for each completed load; the bitmap may come from the memory
                    // cache.
                    listener.onLoadComplete(loadedImage);
                }
            }

            @Override
            public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                if (listener != null) {
                    // The listener gets only the underlying cause, not the failure type.
                    listener.onLoadFailed(failReason.getCause());
                }
            }
        });
    }

    private static ImageSize targetSize(int width, int height) {
        // Both sizes must be positive. For example, 200x0 gives a null target size.
        return width > 0 && height > 0 ? new ImageSize(width, height) : null;
    }
}
