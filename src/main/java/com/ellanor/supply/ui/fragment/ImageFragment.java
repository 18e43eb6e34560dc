/*
 * Displays every image of one product as a vertical stack of ImageViews inside llParamImg. It
 * reads the GoodsStandard stored under the "product" argument and creates one ImageView per
 * GoodsImg. It adds each view to the container at once, and the image loader fills the views in
 * later. Each completed bitmap is scaled to the screen width minus 20 pixels, and that scaled copy
 * is recorded in bitmapList. onDestroyView sets isDestory and recycles everything in bitmapList,
 * and load callbacks that arrive after that do nothing.
 */
package com.ellanor.supply.ui.fragment;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.ellanor.supply.R;
import com.ellanor.supply.model.dao.GoodsImg;
import com.ellanor.supply.model.dao.GoodsStandard;
import com.ellanor.supply.util.ImageUtil;

import java.util.ArrayList;
import java.util.List;

public class ImageFragment  extends BaseFragment {




    @BindView(R.id.ll_param_img)
    LinearLayout llParamImg;
    /**
     * Set to true in onDestroyView so that image loads finishing after the view is gone skip their
     * work; it is reset to false at each initAllMembersView.
     */
    private boolean isDestory;
    List<GoodsImg> images;

    @Override
    public int getContentViewId() {
        return R.layout.fragment_image;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The flag is set before the bitmaps are recycled, so a later onLoadingComplete returns
        // early and does not show or record a new bitmap.
        isDestory = true;
        if (bitmapList.size() > 0) {
            for (Bitmap bitmap : bitmapList) {
                // Holds only the scaled copies made in onLoadingComplete, so the bitmaps handed
                // back by the image loader are never recycled here.
                if (bitmap != null && !bitmap.isRecycled()) {
                    bitmap.recycle();
                }
            }
        }
    }

    /**
     * Recreated for each initAllMembersView and filled by the load callbacks, so it only holds
     * bitmaps made for the current view.
     */
    private List<Bitmap> bitmapList;

    @Override
    protected void initAllMembersView(Bundle savedInstanceState) {

      GoodsStandard product =  (GoodsStandard)getArguments().getSerializable("product");
        images =product.getGoodsImgList();
        bitmapList = new ArrayList<>();
        isDestory = false;

        if(images!=null&&images.size()>0) {
            // Only the first entry is checked, so a later entry with an empty URL still gets a
            // view, and that view keeps the default image.
            if (images.get(0) != null && images.get(0).getImgUrl().length() > 0) {
                // An empty container is required, so a second call on the same view does not add
                // the images twice.
                if (llParamImg.getChildCount() == 0) {
                    final WindowManager wm = (WindowManager) getActivity().getSystemService(Context.WINDOW_SERVICE);
                    // The screen size is read once, outside the loop, and captured by every
                    // listener; for example, a width of 1080 passes 1060 to zoomImg.
                    final int width = wm.getDefaultDisplay().getWidth();
                    final int height = wm.getDefaultDisplay().getHeight();
                    try {
                        // The loop index only selects the URL; each view is appended in list
                        // order, so the display order follows getGoodsImgList.
                        for (int i = 0; i < images.size(); i++) {
                            final ImageView imageView = new ImageView(getActivity());
                            ImageLoader.getInstance().displayImage(images.get(i).getImgUrl(), imageView, new ImageLoadingListener() {
                                @Override
                                public void onLoadingStarted(String arg0, View arg1) {
                                    // The default image is set as the background, so it stays
                                    // behind the real bitmap, which is set later with
                                    // setImageBitmap.
                                    imageView.setBackgroundResource(R.mipmap.image_def);
                                }

                                @Override
                                public void onLoadingFailed(String arg0, View arg1,
                                                            FailReason arg2) {
                                    imageView.setBackgroundResource(R.mipmap.image_def);
                                }

                                @Override
                                public void onLoadingComplete(String arg0, View arg1,
                                                              Bitmap arg2) {
                                    //页面已销毁时不再处理加载结果
                                    if (isDestory) {
                                        return;
                                    }

                                    imageView.setPadding(0, 0, 0, 0);
                                    imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                                    //轮播大图适应屏幕宽度,调用封装入口->
                                    Bitmap newbmp = null;
                                    //去掉imageView横向左右边距的总宽度 保证可视范围能看得到全部
                                    newbmp = ImageUtil.zoomImg(arg2, width - 20, height);
                                    if (newbmp != null) {
                                        imageView.setImageBitmap(newbmp);
                                        // The width is 20 less again than the scaled bitmap; for
                                        // example, a 1060-pixel-wide result is laid out 1040 wide
                                        // and its full height tall, and FIT_XY stretches it to
                                        // fit.
                                        LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(
                                                newbmp.getWidth() - 20,
                                                newbmp.getHeight());
                                        imageView.setLayoutParams(param);
                                        // Recorded so that onDestroyView can recycle the scaled
                                        // bitmap; the unscaled arg2 is not added.
                                        bitmapList.add(newbmp);
                                        Log.i("lhp_mihui:","onLoadingComplete");
                                    } else {
                                        imageView.setImageResource(R.mipmap.image_def);
                                    }
                                }

                                @Override
                                public void onLoadingCancelled(String arg0, View arg1) {
                                    imageView.setImageResource(R.mipmap.image_def);
                                }
                            }); //imageLoader设置URI，ImageView对象用前面定义好的。

                            // The view is added before its image loads, so it shows the default
                            // background until onLoadingComplete replaces it.
                            llParamImg.addView(imageView);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }
}
