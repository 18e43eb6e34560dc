/*
 * Fills a ListView of home-screen theme rows, one row per HomeThemeBean, and lays each row out
 * according to its type. Type 2 shows a horizontal weekly-picks list, type 1 shows a timed-sale
 * header over a product strip, and any other type shows a banner image over a product strip. Each
 * row view keeps a ThemeNewVH in its tag, and getView first resets visibility before turning on
 * the parts the current type needs. Pulling past the end of a product strip opens the sale screen
 * or the banner detail screen. The adapter-wide specialSale field is shared by the click handlers
 * and by setTime, which the caller invokes to refresh the sale countdown.
 */
package com.ellanor.supply.ui.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.extras.recyclerview.PullToRefreshRecyclerView;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.ellanor.supply.FarmApplication;
import com.ellanor.supply.R;
import com.ellanor.supply.model.dao.HomeThemeBean;
import com.ellanor.supply.model.dao.SpecialSale;
import com.ellanor.supply.ui.activity.BannerDetailActivity;
import com.ellanor.supply.ui.activity.SpecialSaleActivity;
import com.ellanor.supply.ui.widget.LoadingMoreFootLayout;
import com.ellanor.supply.ui.widget.RoundedImageView;
import com.ellanor.supply.util.BBCUtil;
import com.ellanor.supply.util.DateUtil;
import com.ellanor.supply.util.TimeCalculate;
import com.umeng.analytics.MobclickAgent;

import java.util.List;
import java.util.Map;

public class HomeThemeNewAdapter extends BaseAdapter {
    private Activity context;
    private List<HomeThemeBean> data;
    private LayoutInflater inflater;
    /**
     * Sale of the type-1 row bound most recently; each such bind overwrites it. clickSpecialSale
     * and setTime both read it, so with several type-1 rows both act on whichever row was bound
     * last.
     */
    private SpecialSale specialSale;

    public HomeThemeNewAdapter(Activity context, List<HomeThemeBean> data) {
        this.context = context;
        this.data = data;
        inflater = LayoutInflater.from(context);
    }

    /**
     * Stores the list reference as given. getCount and getView read this same list, so a null list
     * makes getCount throw.
     */
    public void setData(List<HomeThemeBean> data) {
        this.data = data;
        this.notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public HomeThemeBean getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0, so ids cannot tell rows apart.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Inflating with a null parent means the root's layout_ attributes are not applied as
            // layout params.
            convertView = inflater.inflate(R.layout.listview_themenew_item, null);
            // A holder is created only for a new view. Recycled views reuse the holder from their
            // tag, together with any listeners and adapters a previous bind left on it.
            convertView.setTag(new ThemeNewVH(convertView));
        }
        final ThemeNewVH themeNewVH = (ThemeNewVH) convertView.getTag();
        final HomeThemeBean item = data.get(position);

        // A recycled view may still carry the visibility from a row of another type. Every part is
        // reset first, and each branch then shows only what it needs. llTitle is reset to visible
        // because the banner branch hides it.
        themeNewVH.llTime.setVisibility(View.GONE);
        themeNewVH.llTitle.setVisibility(View.VISIBLE);
        themeNewVH.ivGoodBanner.setVisibility(View.GONE);
        themeNewVH.rv_bannergood_list.setVisibility(View.GONE);
        themeNewVH.rv_week_goods.setVisibility(View.GONE);

        if (item.getType() == 2) {
            //设置周推荐
            LinearLayoutManager manager = new LinearLayoutManager(context);
            manager.setOrientation(LinearLayoutManager.HORIZONTAL);
            themeNewVH.rv_week_goods.setLayoutManager(manager);
            themeNewVH.tvTitle.setText("每周推品");
            themeNewVH.tvSubTitle.setText("为你选购优质产品");
            // A new weekly adapter is built on every bind, including binds of recycled rows.
            themeNewVH.horizontalWeekProductAdapter = new HorizontalWeekProductAdapter(context, item.getGoodsList());
            themeNewVH.rv_week_goods.setAdapter(themeNewVH.horizontalWeekProductAdapter);
            themeNewVH.rv_week_goods.setVisibility(View.VISIBLE);//设置周推荐一直显示
            //隐藏列表数据
            themeNewVH.rv_bannergood_list.setVisibility(View.GONE);
            // Drops click listeners left by an earlier sale or banner bind, so a weekly row does
            // not open those screens.
            themeNewVH.ivGoodBanner.setOnClickListener(null);
            themeNewVH.llTitle.setOnClickListener(null);
        } else {
            themeNewVH.rv_bannergood_list.setVisibility(View.VISIBLE);
            // Stored before the one-time setup so that the pull listener always finds the current
            // item.
            themeNewVH.bannerItem = item;
            // The pull setup runs once per holder, the first time it binds a non-week row. The
            // pull listener reads the item last bound to the holder, so a recycled row uses the
            // type and subject of its current item when pulled up.
            if (themeNewVH.rv_bannergood == null) {
                themeNewVH.rv_bannergood = themeNewVH.rv_bannergood_list.getRefreshableView();
                LinearLayoutManager manager = new LinearLayoutManager(context);
                manager.setOrientation(LinearLayoutManager.HORIZONTAL);
                themeNewVH.rv_bannergood_list.setHasPullDownFriction(true);
                // Starts false; onPullUpStart later sets it from the touch flag it receives.
                themeNewVH.rv_bannergood_list.userTouchEvent = false;
                LoadingMoreFootLayout footLayout = new LoadingMoreFootLayout(context);
                themeNewVH.rv_bannergood_list.setFooterLayout(footLayout);
                themeNewVH.rv_bannergood.setLayoutManager(manager);
                // Pull-down does nothing. Pull-up opens a screen only for types 1 and 3.
                themeNewVH.rv_bannergood_list.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<RecyclerView>() {
                    @Override
                    public void onPullDownToRefresh(PullToRefreshBase<RecyclerView> refreshView) {

                    }

                    @Override
                    public void onPullUpToRefresh(PullToRefreshBase<RecyclerView> refreshView) {
                        HomeThemeBean current = themeNewVH.bannerItem;
                        if (current.getType() == 1) {
                            clickSpecialSale();
                        } else if (current.getType() == 3) {
                            Intent i = new Intent(context, BannerDetailActivity.class);
                            i.putExtra("banner", current.getSubject());
                            BBCUtil.start(context, i);
                        }
                        // Ends the refreshing state in every case, including types with no screen
                        // to open, so the footer does not stay in its loading state.
                        themeNewVH.rv_bannergood_list.onRefreshComplete();
                    }

                    @Override
                    public void onPullUpStart(boolean userTouch) {
                        if (userTouch) {
                            themeNewVH.rv_bannergood_list.userTouchEvent = true;
                        } else {
                            themeNewVH.rv_bannergood_list.userTouchEvent = false;
                        }
                    }
                });
                // Allows pull-from-end only when the strip's last item is fully visible. For
                // example, with 5 goods, a last completely visible position of 4 equals 5 − 1 and
                // sets PULL_FROM_END, while position 3 sets MANUAL_REFRESH_ONLY. The count is read
                // through the holder, so it follows the adapter from the latest bind.
                themeNewVH.rv_bannergood.addOnScrollListener(new RecyclerView.OnScrollListener() {
                    @Override
                    public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                        super.onScrollStateChanged(recyclerView, newState);
                        if (recyclerView.getLayoutManager() != null) {
                            //获取最后一个完全显示的ItemPosition
                            int lastVisibleItem = ((LinearLayoutManager) recyclerView.getLayoutManager()).findLastCompletelyVisibleItemPosition();
                            if (themeNewVH.horizontalProductAdapter != null && lastVisibleItem == themeNewVH.horizontalProductAdapter.getItemCount() - 1) {
                                themeNewVH.rv_bannergood_list.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
                            } else {
                                themeNewVH.rv_bannergood_list.setMode(PullToRefreshBase.Mode.MANUAL_REFRESH_ONLY);
                            }
                        }
                    }
                });
            }


            if (item.getType() == 1) {
                themeNewVH.llTime.setVisibility(View.VISIBLE);
                themeNewVH.tvTitle.setText("限时抢购");
                themeNewVH.tvSubTitle.setText("买到即赚");
                // Overwrites the adapter-wide sale that clickSpecialSale and setTime read.
                specialSale = item.getSpecialSale();


                // The title click set here is cleared when the row is rebound as a weekly pick; the
                // list click is not cleared when the row is rebound to another type.
                themeNewVH.rv_bannergood.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        clickSpecialSale();
                    }
                });
                themeNewVH.llTitle.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        clickSpecialSale();
                    }
                });
            } else {
                // Any type other than 1 or 2 is shown as a banner, with its title bar hidden.
                themeNewVH.llTitle.setVisibility(View.GONE);
                themeNewVH.ivGoodBanner.setVisibility(View.VISIBLE);
                // The width is the display width minus a dimension, and the height is 40% of that
                // width. For example, a 1080 px display and a 40 px dimension give 1040 × 416.
                int imageWidth = (int) (BBCUtil.getDisplayWidth(context)
                        - context.getResources().getDimension(R.dimen.view_toview_four));
                int bannerHeight = (int) (imageWidth * 0.4);
                FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(imageWidth,
                        bannerHeight);
                themeNewVH.ivGoodBanner.setLayoutParams(params);
                ImageLoader.getInstance().displayImage(item.getSubject().getImgUrl2
                        (), themeNewVH.ivGoodBanner, FarmApplication.BOUTIQUE_OPTIPON);

                // The listener captures this bind's item, and a later banner bind replaces it.
                themeNewVH.ivGoodBanner.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent i = new Intent(context, BannerDetailActivity.class);
                        i.putExtra("banner", item.getSubject());
                        BBCUtil.start(context, i);
                    }
                });
            }
            // With no goods the strip is hidden again, even though the non-weekly branch made it
            // visible above.
            if (item.getGoodsList() != null && item.getGoodsList().size() > 0) {
                themeNewVH.rv_bannergood_list.setVisibility(View.VISIBLE);
                // Fewer than three goods turn pull-from-end on at once, without waiting for a
                // scroll. Three or more start as MANUAL_REFRESH_ONLY until the scroll listener
                // sees the last item fully shown.
                if (item.getGoodsList().size() < 3) {
                    themeNewVH.rv_bannergood_list.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
                } else {
                    themeNewVH.rv_bannergood_list.setMode(PullToRefreshBase.Mode.MANUAL_REFRESH_ONLY);
                }
                // A new adapter is built on each bind. The scroll listener reads it through the
                // holder, so it sees the replacement.
                themeNewVH.horizontalProductAdapter = new HorizontalProductAdapter(context, item.getGoodsList());
                // Sale rows receive the shared sale, and any other row receives its subject.
                if (item.getType() == 1) {
                    themeNewVH.horizontalProductAdapter.setType(1);
                    themeNewVH.horizontalProductAdapter.setSpecialSale(specialSale);
                } else {
                    themeNewVH.horizontalProductAdapter.setType(0);
                    themeNewVH.horizontalProductAdapter.setSubject(item.getSubject());
                }
                themeNewVH.rv_bannergood.setAdapter(themeNewVH.horizontalProductAdapter);
            } else {

                themeNewVH.rv_bannergood_list.setVisibility(View.GONE);
            }
        }
        return convertView;
    }


    /**
     * Records an analytics event, then opens SpecialSaleActivity with the shared specialSale. That
     * sale comes from the type-1 row bound last, not necessarily the row that was tapped.
     */
    private void clickSpecialSale() {
        MobclickAgent.onEvent(context, "flashsaleout_click");
        Intent i = new Intent(context, SpecialSaleActivity.class);
        i.putExtra("specialSale", specialSale);
        BBCUtil.start(context, i);
    }

    static class ThemeNewVH {
        @BindView(R.id.rv_week_goods)
        RecyclerView rv_week_goods;

        @BindView(R.id.iv_good_banner)
        RoundedImageView ivGoodBanner;
        @BindView(R.id.tv_title)
        TextView tvTitle;
        @BindView(R.id.tv_sub_title)
        TextView tvSubTitle;
        /**
         * Not bound by annotation. It stays null until the first non-weekly bind, and that null
         * check gates the one-time pull setup.
         */
        RecyclerView rv_bannergood;
        @BindView(R.id.rv_bannergood_list)
        PullToRefreshRecyclerView rv_bannergood_list;
        @BindView(R.id.tv_time_hour)
        TextView tvTimeHour;
        @BindView(R.id.tv_time_min)
        TextView tvTimeMin;
        @BindView(R.id.tv_time_sec)
        TextView tvTimeSec;
        @BindView(R.id.ll_time)
        LinearLayout llTime;
        @BindView(R.id.ll_title)
        LinearLayout llTitle;

        /**
         * Replaced on each bind of its row type. The listeners always read these through the
         * holder.
         */
        HorizontalProductAdapter horizontalProductAdapter;
        HorizontalWeekProductAdapter horizontalWeekProductAdapter;
        /**
         * The item last bound in the non-weekly branch, read by the pull-up listener.
         */
        HomeThemeBean bannerItem;

        ThemeNewVH(View view) {
            ButterKnife.bind(this, view);
        }
    }


    /**
     * Only the first visible child is updated, and its row type is not checked. For a row that is
     * not a sale row, the text goes into its hidden llTime views.
     */
    public void setTime(ListView listView) {
        if (specialSale != null) {
            View mFirstView = listView.getChildAt(0);  //获取到第一个可见的item
            if (mFirstView != null) {  //listView中没有item项时，返回null！
                Object obj = mFirstView.getTag();
                if (obj instanceof ThemeNewVH) {
                    ThemeNewVH holder = (ThemeNewVH) obj;
                    long endTime = DateUtil.getDateDetailTime(specialSale.getEndTime()).getTime();
                    // endTime is in milliseconds, so NOW_TIME is scaled by 1000 before comparing.
                    if(endTime  > FarmApplication.NOW_TIME*1000L){
                        // The countdown text is taken from the map's hour, min and sec entries,
                        // and only when the map has at least three entries.
                        Map<String,String> timeMap = TimeCalculate.getTimeMap(FarmApplication.NOW_TIME*1000L, endTime);
                        if(timeMap!= null && timeMap.size()>=3 && holder.tvTimeHour != null && holder.tvTimeMin != null && holder.tvTimeSec != null){
                            holder.tvTimeHour.setText(timeMap.get("hour"));
                            holder.tvTimeMin.setText(timeMap.get("min"));
                            holder.tvTimeSec.setText(timeMap.get("sec"));
                        }
                    } else {
                        // Once the end time has passed, all three fields show 0.
                        if( holder.tvTimeHour != null && holder.tvTimeMin != null && holder.tvTimeSec != null){
                            holder.tvTimeHour.setText("0");
                            holder.tvTimeMin.setText("0");
                            holder.tvTimeSec.setText("0");
                        }
                    }
                }
            }
        }
    }
}
