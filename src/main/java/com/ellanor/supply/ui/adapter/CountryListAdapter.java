/*
 * Adapts a list of Subject entries to a ListView, one row per subject with a banner image and a
 * strip of goods cards. The constructor fixes the pixel sizes once from the screen width. getView
 * reuses rows through ViewHolder, groups each subject's goods into threes for GoodCardView, and
 * wires both the banner and the cards to open BrandProductActivity for that subject. Drawing the
 * last row of a list whose size is a multiple of 20 sends the handler a message asking for the
 * next page, which arrives through addSubjectList.
 */
package com.ellanor.supply.ui.adapter;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.ellanor.supply.FarmApplication;
import com.ellanor.supply.R;
import com.ellanor.supply.model.dao.GoodCardModel;
import com.ellanor.supply.model.dao.GoodsStandard;
import com.ellanor.supply.model.dao.Subject;
import com.ellanor.supply.ui.activity.BrandProductActivity;
import com.ellanor.supply.ui.widget.GoodCardView;
import com.ellanor.supply.ui.widget.RoundedImageView;
import com.ellanor.supply.util.BBCUtil;

import java.util.ArrayList;
import java.util.List;

public class CountryListAdapter extends BaseAdapter {
    private LayoutInflater inflater;
    private int width;
    private int goodWidth;
    private Activity activity;
    private List<Subject> subjectList;
    private Handler handler;
    /**
     * Last position that triggered a page request; getView compares against it so that drawing the
     * same last row again does not ask twice.
     */
    private int currP;
    private LinearLayout.LayoutParams goodCardParams;

    public CountryListAdapter(List<Subject> subjectList, Activity activity, Handler handler) {
        // A null list is replaced by an empty one, so getCount and addSubjectList never meet null.
        if (null != subjectList) {
            this.subjectList = subjectList;
        } else {
            this.subjectList = new ArrayList<>();
        }

        this.activity = activity;
        this.handler = handler;
        inflater = LayoutInflater.from(activity);
        // Row width is the display width less one fab_margin on each side. Each goods card gets a
        // third of what is left after two view_padding margins and one view_toview_three gap:
        // width 1000 with padding 20 and gap 30 gives (1000 - 40 - 30) / 3 = 310.
        width = (int) (BBCUtil.getDisplayWidth(activity) - activity.getResources().getDimension(R.dimen.fab_margin) * 2);
        goodWidth = (int) (width - activity.getResources().getDimension(R.dimen.view_padding) * 2 - activity.getResources().getDimension(R.dimen.view_toview_three)) / 3;
        // Card height adds goodWidth to the fixed good_cardview_height, so cards grow taller on
        // wider screens.
        int cardHeight = (int) activity.getResources().getDimension(R.dimen.good_cardview_height) + goodWidth;
        goodCardParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, cardHeight);

    }

    public void addSubjectList(List<Subject> subjectList) {
        if (null != subjectList) {
            this.subjectList.addAll(subjectList);
            notifyDataSetChanged();
        }
    }

    @Override
    public int getCount() {
        return subjectList.size();
    }

    @Override
    public Subject getItem(int position) {
        return subjectList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int currP, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            // Rows are inflated without a parent; the layout params that matter are set explicitly
            // just below.
            convertView = inflater.inflate(R.layout.child_country_list, null);
            holder = new ViewHolder(convertView);
            // The banner keeps a 750:350 ratio, so a width of 750 px gives a height of 350 px.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(width, (int) (width * 350.0 / 750.0));
            holder.ivCountryImage.setLayoutParams(params);
            holder.goodCardView.setLayoutParams(goodCardParams);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Only the first row shows the top view; both branches set visibility because rows are
        // recycled.
        if (currP == 0) {
            holder.view_top_country.setVisibility(View.VISIBLE);
        } else {
            holder.view_top_country.setVisibility(View.GONE);
        }
        final Subject subject = getItem(currP);
        ImageLoader.getInstance().displayImage(subject.getImgUrl2(), holder.ivCountryImage, FarmApplication.BOUTIQUE_OPTIPON);
        List<GoodCardModel> cardDatas = new ArrayList<>();
        if (subject.getGoodsStandList() != null) {
            // Goods are packed three per GoodCardModel, starting a model at every index divisible
            // by 3. Seven goods give models at indexes 0, 3 and 6, and the last model holds only
            // its first slot.
            for (int i = 0; i < subject.getGoodsStandList().size(); i++) {
                if (i % 3 == 0) {
                    GoodCardModel model = new GoodCardModel();
                    if (i < subject.getGoodsStandList().size()) {
                        model.setGoodBean1(subject.getGoodsStandList().get(i));
                    }
                    if (i + 1 < subject.getGoodsStandList().size()) {
                        model.setGoodBean2(subject.getGoodsStandList().get(i + 1));
                    }
                    if (i + 2 < subject.getGoodsStandList().size()) {
                        model.setGoodBean3(subject.getGoodsStandList().get(i + 2));
                    }
                    cardDatas.add(model);
                }
            }
        }
        holder.goodCardView.setTag(subject.getExtendId());
        holder.goodCardView.setCardData(cardDatas, goodWidth);
        holder.goodCardView.setOnItemClickL(new GoodCardView.OnItemClickL() {
            @Override
            public void onItemClick(Object data) {
                Intent intent = new Intent(activity, BrandProductActivity.class);
                intent.putExtra("type", "6");
                intent.putExtra("theme", subject);
                BBCUtil.start(activity, intent);
            }
        });

        //加载分页数据
        if (getCount() % 20 == 0 && currP == getCount() - 1 && currP != this.currP) {
            handler.sendEmptyMessage(2);
            this.currP = currP;
        }
        holder.ivCountryImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(activity, BrandProductActivity.class);
                intent.putExtra("type", "6");
                intent.putExtra("theme", subject);
                BBCUtil.start(activity, intent);
            }
        });
        return convertView;
    }

    /**
     * Fields are filled by ButterKnife.bind through CountryListAdapter$ViewHolder_ViewBinding,
     * which assigns them directly, so they cannot be private.
     */
    class ViewHolder {
        @BindView(R.id.view_top_country)
        View view_top_country;
        @BindView(R.id.iv_country_image)
        RoundedImageView ivCountryImage;
        @BindView(R.id.cardview_good)
        GoodCardView goodCardView;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

}
