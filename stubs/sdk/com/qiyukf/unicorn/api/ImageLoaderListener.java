// Stand-in for the Qiyu customer-service SDK's com.qiyukf.unicorn.api.ImageLoaderListener (served
// by no registry). Told the outcome of UnicornImageLoader.loadImage.
package com.qiyukf.unicorn.api;

import android.graphics.Bitmap;

public interface ImageLoaderListener {

    void onLoadComplete(Bitmap bitmap);

    void onLoadFailed(Throwable e);
}
