/*
 * Grid adapter for home-page theme blocks. Each ActivityNewBean fills a horizontal row of images
 * whose widths are scaled so that together they span the display width. Heights are derived from
 * each image's own aspect ratio. Every image is clickable and opens BannerDetailActivity with a
 * Subject built from that image's theme data. The row background takes the bean's colour when the
 * colour string passes BBCUtil.isColorStr.
 */
package com.ellanor.supply.ui.adapter;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;
import com.ellanor.supply.R;
import com.ellanor.supply.model.dao.ActivityNewBean;
import com.ellanor.supply.model.dao.ActivityitemitemBean;
import com.ellanor.supply.model.dao.Subject;
import com.ellanor.supply.ui.activity.BannerDetailActivity;
import com.ellanor.supply.util.BBCUtil;
import com.ellanor.supply.util.CommonAdapter;
import com.ellanor.supply.util.CommonViewHolder;

import java.util.List;

public class HomeAThemeAdapter extends CommonAdapter<ActivityNewBean> {
    private Activity context;
    public HomeAThemeAdapter(Activity context, List<ActivityNewBean> mDatas) {
        super(context, mDatas, R.layout.gridview_atheme_item);
        this.context = context;
    }

    @Override
    public void convert(CommonViewHolder holder, int position, final ActivityNewBean item) {
        LinearLayout ll = (LinearLayout) holder.getView(R.id.ll_atheme_content);
        // The layout may still hold image views from an earlier bind, so it is emptied before new
        // ones are added.
        ll.removeAllViews();
        context.getResources().getDimension(R.dimen.view_toview_two);
        context.getResources().getDimension(R.dimen.view_toview_two);
        if(position==0&&position==getCount()-1){
            ll.setPadding(0, 0, 0, 0);
        }else if(position==0){
            ll.setPadding(0, 0, 0, 0);
        }else if(position==getCount()-1){
            ll.setPadding(0, 0, 0, 0);
        }else{
            ll.setPadding(0, 0, 0, 0);
        }
        // An invalid colour string leaves the background as it was instead of letting
        // Color.parseColor throw.
        if(BBCUtil.isColorStr(item.getBgColor())){
            ll.setBackgroundColor(Color.parseColor(item.getBgColor()));
        }
        final List<ActivityitemitemBean>  themeDetailList = item.getThemeDetailList();
        if(themeDetailList!=null && themeDetailList.size()>0){
            // Sums the nominal widths of all images. For example, widths of 300 and 450 give 750;
            // on a 1080-pixel display the factor becomes 1.44.
            float all = 0;
            for (int i=0;i<themeDetailList.size();i++){
                all += themeDetailList.get(i).getWidth();
            }
            // scale factor so that the images together fill the screen width
            float bli = ((float)(BBCUtil.getDisplayWidth(context)-0))/all;
            for (int i=0;i<themeDetailList.size();i++){
                final ActivityitemitemBean itemBean = themeDetailList.get(i);
                int maxWidth = (int) (itemBean.getWidth() * bli);
                // Keeps each image's aspect ratio. In the example above, a 300 by 200 image
                // becomes 432 wide and 432*200/300 = 288 high.
                int maxHeight = (int) (maxWidth * itemBean.getHeight() / itemBean.getWidth());
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(maxWidth, maxHeight);
                ImageView iv = new ImageView(context);
                iv.setLayoutParams(lp);
                iv.setScaleType(ImageView.ScaleType.FIT_XY);
                // The placeholder shows until Glide finishes loading the URL into the view.
                Glide.with(context).load(itemBean.getImgUrl()).placeholder(R.mipmap.image_def).into(iv);
                iv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // When no address is set but a positive theme id exists, an app link is
                        // built and stored on the bean. For example, id 12 with title Fruit gives
                        // "app?gotype=4&id=12&title=Fruit". Because the link is stored, later taps
                        // skip this step.
                        if (BBCUtil.isEmpty(itemBean.getAdrUrl()) && itemBean.getThemeId() > 0) {
                            String link = "app?gotype=4&id="+itemBean.getThemeId();
                            if (!BBCUtil.isEmpty(itemBean.getTitle()))
                                link +="&title="+itemBean.getTitle();
                            itemBean.setAdrUrl(link);
                        }
                        // The detail screen receives the title, the theme image and the theme id
                        // under the "banner" extra.
                        Subject subject = new Subject();
                        subject.setTitle(itemBean.getTitle());
                        subject.setImgUrl(itemBean.getThemeImgUrl());
                        subject.setThemeId(itemBean.getThemeId());
                        Intent intent = new Intent(context, BannerDetailActivity.class);
                        intent.putExtra("banner",subject);
                        BBCUtil.start(context,intent);
                    }
                });
                ll.addView(iv);
            }
        }
    }

}
