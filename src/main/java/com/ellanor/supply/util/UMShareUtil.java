/*
 * Sends share requests through the share SDK for a web page, goods or store info, a string map, or
 * a bitmap, to a chosen platform or to SINA. A lazily created singleton holds the state. Each
 * share method first stores the calling activity in a field and then builds and sends a
 * ShareAction. A single listener answers success, error and cancel callbacks with toasts on that
 * field. The callbacks therefore use whichever activity made the most recent share call.
 */
package com.ellanor.supply.util;

import android.app.Activity;
import android.graphics.Bitmap;
import android.widget.Toast;

import com.ellanor.supply.model.dao.CloudStoreInfo;
import com.ellanor.supply.model.dao.GoodsStandard;
import com.umeng.commonsdk.UMConfigure;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.umeng.socialize.shareboard.SnsPlatform;
import com.umeng.socialize.utils.ShareBoardlistener;

import java.util.Map;

public class UMShareUtil {

    /**
     * Overwritten by every share call. A callback arriving after a newer share toasts on the newer
     * activity.
     */
    private Activity activity;

    private Map<String, Object> params;

    private UMShareUtil() {
    }

    private static UMShareUtil mInstance;

    /**
     * The first call enables SDK logging and creates the instance. Later calls return that same
     * instance.
     */
    public static UMShareUtil getInstance() {
        if (mInstance == null) {
            UMConfigure.setLogEnabled(true);
            mInstance = new UMShareUtil() ;
        }
        return mInstance;
    }


    public interface UMSocialFinishListener {
        void work();
    }

    /**
     * 分享网页到指定平台
     *
     * @param activity
     * @param des
     * @param umSocialFinishListener
     * @param share_media
     */
    public void umengSharePlatform(Activity activity, UMWeb des, final UMSocialFinishListener umSocialFinishListener, SHARE_MEDIA share_media) {
        this.activity = activity;
        // The page title becomes the share text, and the web object is attached as the media.
        new ShareAction(activity).withText(des.getTitle())
                .withMedia(des)
                .setPlatform(share_media)
                .setCallback(umShareListener)
                .share();
    }

    /**
     * 新浪微博
     *
     * @param activity
     * @param b
     */
    public void umengShareSina(Activity activity, GoodsStandard b) {
        this.activity = activity;
        // Stays empty if neither the direct URL nor the image list yields one.
        String imgUrl = "";
        if (!BBCUtil.isEmpty(b.getImgUrl()) && b.getImgUrl().startsWith("http://")) {
            imgUrl = b.getImgUrl();
        } else {
            if (b.getGoodsImgList() != null) {
                for (int i = 0; i < b.getGoodsImgList().size(); i++) {
                    // The first entry of type 1 wins, and the loop stops there.
                    if (b.getGoodsImgList().get(i).getType() == 1) {
                        imgUrl = b.getGoodsImgList().get(i).getImgUrl();
                        break;
                    }
                }
            }
        }
        UMImage image = new UMImage(activity, imgUrl);
        // Name and link are joined with no separator. For example, name Tea and link L give the
        // text TeaL.
        new ShareAction(activity).withText(b.getGoodsName()+b.getShareLink())//分享内容
                .withMedia(image)//图片
                .setPlatform(SHARE_MEDIA.SINA)//微博
                .setCallback(umShareListener)//回调监听器
                .share();
    }
    /**
     * 新浪微博
     *
     * @param activity
     * @param b
     */
    public void umengShareSina2(Activity activity, CloudStoreInfo b) {
        this.activity = activity;
        // The store head image URL is used as given, with no fallback.
        UMImage image = new UMImage(activity, b.getStoreHeadUrl());
        new ShareAction(activity).withText(b.getStoreName()+b.getShareLink())//分享内容
                .withMedia(image)//图片
                .setPlatform(SHARE_MEDIA.SINA)//微博
                .setCallback(umShareListener)//回调监听器
                .share();
    }

    /**
     * 新浪微博
     *
     * @param activity
     * @param map
     */
    public void umengShareSina3(Activity activity, Map<String, String> map) {
        this.activity = activity;
        // Reads the keys imgurl, title and linkurl. A missing title or linkurl is concatenated as
        // the text null.
        UMImage image = new UMImage(activity, map.get("imgurl"));
        new ShareAction(activity).withText(map.get("title")+map.get("linkurl"))//分享内容
                .withMedia(image)//图片
                .setPlatform(SHARE_MEDIA.SINA)//微博
                .setCallback(umShareListener)//回调监听器
                .share();
    }
    /**
     * 分享图片
     *
     * @param activity
     * @param media
     * @param bitmap
     */
    public void umengShareImage(Activity activity, SHARE_MEDIA media,Bitmap bitmap) {
        this.activity = activity;
        // The bitmap is sent as a local image with no accompanying text.
        UMImage imagelocal = new UMImage(activity, bitmap);//bitmap文件
        new ShareAction(activity)
                .setPlatform(media)//传入平台
                .setCallback(umShareListener)//回调监听器
                .withMedia(imagelocal)
                .share();
    }

    /**
     * Shared by all share methods. onStart does nothing, and the other three callbacks each show a
     * short toast on the activity field.
     */
    private UMShareListener umShareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA platform) {
        }

        @Override
        public void onResult(SHARE_MEDIA platform) {
            Toast.makeText(activity, "分享成功", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            Toast.makeText(activity, "分享失败", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
            Toast.makeText(activity, "分享取消", Toast.LENGTH_SHORT).show();
        }
    };



    private ShareBoardlistener shareBoardlistener = new ShareBoardlistener() {
        @Override
        public void onclick(SnsPlatform snsPlatform, SHARE_MEDIA share_media) {

        }
    };
}
