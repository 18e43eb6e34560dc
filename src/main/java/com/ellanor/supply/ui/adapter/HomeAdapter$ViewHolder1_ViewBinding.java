/*
 * Connects the guide-row holder, HomeAdapter.ViewHolder1, to the views inside its inflated layout.
 * The constructor looks up each id under source, casts it to the field's declared type and writes
 * it into the holder's package-private fields, which is why this class has to live in the same
 * package. unbind reverses this: it nulls every field it set and drops the holder, so the holder
 * no longer keeps those views reachable. It may run only once per instance.
 */
package com.ellanor.supply.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.handmark.pulltorefresh.library.extras.recyclerview.PullToRefreshRecyclerView;
import com.ellanor.supply.R;
import com.ellanor.supply.ui.widget.ScrollTextView;

/**
 * Acts as ButterKnife's Unbinder for one holder instance; the holder itself keeps no reference
 * back to this object.
 */
public class HomeAdapter$ViewHolder1_ViewBinding implements Unbinder {
  /**
   * The holder being filled; it is null after unbind, which is how a repeated unbind is detected.
   */
  private HomeAdapter.ViewHolder1 target;

  /**
   * Every lookup is required: a missing id, or a view of another class, stops construction with an
   * IllegalStateException whose message names the field, so the layout and these types must stay
   * in step.
   */
  public HomeAdapter$ViewHolder1_ViewBinding(HomeAdapter.ViewHolder1 target, View source) {
    this.target = target;

    target.ivHomeBtn1 = Utils.findRequiredViewAsType(source, R.id.iv_home_btn1, "field 'ivHomeBtn1'", ImageView.class);
    target.llHomeBtn1 = Utils.findRequiredViewAsType(source, R.id.ll_home_btn1, "field 'llHomeBtn1'", LinearLayout.class);
    target.ivHomeBtn2 = Utils.findRequiredViewAsType(source, R.id.iv_home_btn2, "field 'ivHomeBtn2'", ImageView.class);
    target.llHomeBtn2 = Utils.findRequiredViewAsType(source, R.id.ll_home_btn2, "field 'llHomeBtn2'", LinearLayout.class);
    target.ivHomeBtn3 = Utils.findRequiredViewAsType(source, R.id.iv_home_btn3, "field 'ivHomeBtn3'", ImageView.class);
    target.llHomeBtn3 = Utils.findRequiredViewAsType(source, R.id.ll_home_btn3, "field 'llHomeBtn3'", LinearLayout.class);
    target.ivHomeBtn4 = Utils.findRequiredViewAsType(source, R.id.iv_home_btn4, "field 'ivHomeBtn4'", ImageView.class);
    target.llHomeBtn4 = Utils.findRequiredViewAsType(source, R.id.ll_home_btn4, "field 'llHomeBtn4'", LinearLayout.class);
    target.ivHomeBtn5 = Utils.findRequiredViewAsType(source, R.id.iv_home_btn5, "field 'ivHomeBtn5'", ImageView.class);
    target.llHomeBtn5 = Utils.findRequiredViewAsType(source, R.id.ll_home_btn5, "field 'llHomeBtn5'", LinearLayout.class);
    // The guide container is bound along with its five buttons; HomeAdapter hides it as a whole
    // when fewer than five link entries exist.
    target.llHomeGuide = Utils.findRequiredViewAsType(source, R.id.ll_home_guide, "field 'llHomeGuide'", LinearLayout.class);
    target.tvHomeBtn1 = Utils.findRequiredViewAsType(source, R.id.tv_home_btn1, "field 'tvHomeBtn1'", TextView.class);
    target.tvHomeBtn2 = Utils.findRequiredViewAsType(source, R.id.tv_home_btn2, "field 'tvHomeBtn2'", TextView.class);
    target.tvHomeBtn3 = Utils.findRequiredViewAsType(source, R.id.tv_home_btn3, "field 'tvHomeBtn3'", TextView.class);
    target.tvHomeBtn4 = Utils.findRequiredViewAsType(source, R.id.tv_home_btn4, "field 'tvHomeBtn4'", TextView.class);
    target.tvHomeBtn5 = Utils.findRequiredViewAsType(source, R.id.tv_home_btn5, "field 'tvHomeBtn5'", TextView.class);
    // tv_home_news must be the custom ScrollTextView, since the adapter calls its scrolling
    // methods on this field.
    target.tvHomeNews = Utils.findRequiredViewAsType(source, R.id.tv_home_news, "field 'tvHomeNews'", ScrollTextView.class);
    target.tvMoreGg = Utils.findRequiredViewAsType(source, R.id.tv_more_gg, "field 'tvMoreGg'", TextView.class);
    target.ivNewuser = Utils.findRequiredViewAsType(source, R.id.iv_newuser, "field 'ivNewuser'", ImageView.class);
    target.llNewuserItem = Utils.findRequiredViewAsType(source, R.id.ll_newuser_item, "field 'llNewuserItem'", LinearLayout.class);
    target.ivActivity = Utils.findRequiredViewAsType(source, R.id.iv_activity, "field 'ivActivity'", ImageView.class);
    target.llActivityItem = Utils.findRequiredViewAsType(source, R.id.ll_activity_item, "field 'llActivityItem'", LinearLayout.class);
    // These three countdown text views are the ones HomeAdapter caches and rewrites from setTime.
    target.tvTimeHour = Utils.findRequiredViewAsType(source, R.id.tv_time_hour, "field 'tvTimeHour'", TextView.class);
    target.tvTimeMin = Utils.findRequiredViewAsType(source, R.id.tv_time_min, "field 'tvTimeMin'", TextView.class);
    target.tvTimeSec = Utils.findRequiredViewAsType(source, R.id.tv_time_sec, "field 'tvTimeSec'", TextView.class);
    target.llSpecialSaleTitle = Utils.findRequiredViewAsType(source, R.id.ll_special_sale_title, "field 'llSpecialSaleTitle'", LinearLayout.class);
    // Bound as the pull-to-refresh wrapper; the inner RecyclerView and its adapter are holder
    // fields this class does not touch.
    target.idRecyclerview = Utils.findRequiredViewAsType(source, R.id.id_recyclerview, "field 'idRecyclerview'", PullToRefreshRecyclerView.class);
  }

  @Override
  public void unbind() {
    // Copies the field into a local before clearing it, so the rest of the method still has the
    // holder after this.target is nulled.
    HomeAdapter.ViewHolder1 target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls the fields in the same order the constructor set them; horizontalProductAdapter and
    // recyclerView keep their values.
    target.ivHomeBtn1 = null;
    target.llHomeBtn1 = null;
    target.ivHomeBtn2 = null;
    target.llHomeBtn2 = null;
    target.ivHomeBtn3 = null;
    target.llHomeBtn3 = null;
    target.ivHomeBtn4 = null;
    target.llHomeBtn4 = null;
    target.ivHomeBtn5 = null;
    target.llHomeBtn5 = null;
    target.llHomeGuide = null;
    target.tvHomeBtn1 = null;
    target.tvHomeBtn2 = null;
    target.tvHomeBtn3 = null;
    target.tvHomeBtn4 = null;
    target.tvHomeBtn5 = null;
    target.tvHomeNews = null;
    target.tvMoreGg = null;
    target.ivNewuser = null;
    target.llNewuserItem = null;
    target.ivActivity = null;
    target.llActivityItem = null;
    target.tvTimeHour = null;
    target.tvTimeMin = null;
    target.tvTimeSec = null;
    target.llSpecialSaleTitle = null;
    target.idRecyclerview = null;
  }
}
