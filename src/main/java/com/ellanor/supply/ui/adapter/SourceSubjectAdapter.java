/*
 * Binds subject banners as images sized to half the screen width and opens a detail screen for the
 * tapped one. setAdapter swaps in a new list and refreshes it. The context must be an Activity,
 * since it is cast both to read the screen width and to start the detail screen.
 */
package com.ellanor.supply.ui.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.ellanor.supply.FarmApplication;
import com.ellanor.supply.R;
import com.ellanor.supply.model.dao.Subject;
import com.ellanor.supply.ui.activity.BannerDetailActivity;
import com.ellanor.supply.util.BBCUtil;
import com.ellanor.supply.util.CommonAdapter;
import com.ellanor.supply.util.CommonViewHolder;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

public class SourceSubjectAdapter extends CommonAdapter<Subject> {
    public SourceSubjectAdapter(Context context, List<Subject> mDatas, int layoutId) {
        super(context, mDatas, R.layout.child_subject_adapter);
    }

    @Override
    public void setAdapter(List<Subject> mSubjects) {
        // A null list is ignored and the current data stays.
        if (mSubjects != null) {
            this.mDatas = mSubjects;
            notifyDataSetChanged();
        }
    }
    @Override
    public void convert(CommonViewHolder helper, final int postion, final Subject item) {
        ImageView iv_subject = helper.getView(R.id.iv_subject);

        LinearLayout.LayoutParams linearParams = (LinearLayout.LayoutParams) iv_subject.getLayoutParams();
        // One dip in pixels, subtracted before halving so that two images plus 1dp fit the display
        // width.
        int px = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1, mContext.getResources().getDisplayMetrics());

        linearParams.width = (BBCUtil.getDisplayWidth((Activity) mContext) - px)/2;
        // Height keeps a 375:186 ratio. On a 1080px display at density 3, px is 3, width is (1080
        // - 3) / 2 = 538, and height is 538 * 186 / 375 = 266.85, cut to 266.
        double mH = linearParams.width * 186.0 / 375.0;
        linearParams.height = (int) mH;
        iv_subject.setLayoutParams(linearParams);

        ImageLoader.getInstance().displayImage(item.getImgUrl(), iv_subject, FarmApplication.BOUTIQUE_OPTIPON);


        helper.getConvertView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The analytics event id uses the 1-based position, so the first row logs
                // selected1_click.
                MobclickAgent.onEvent(mContext,"selected"+(postion+1)+"_click");
                Intent intent = new Intent(mContext, BannerDetailActivity.class);
                intent.putExtra("theme", item);
                BBCUtil.start((Activity) mContext, intent);
            }
        });
    }
}
