/*
 * Connects SpecialSaleActivity's bound fields and click methods to views found under a source
 * view, by default the window's decor view. The base class binding runs first, then each required
 * view is looked up by id and cast, with the quoted description used in the error if it is
 * missing. ll_tab1, ll_tab2 and ll_back call onClick, and iv_setting calls clickShare, through
 * debouncing listeners. unbind reverses all of this: it clears the fields, detaches the listeners
 * and then unbinds the base class.
 */
package com.ellanor.supply.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ellanor.supply.R;
import com.ellanor.supply.ui.widget.Indicator;
import com.ellanor.supply.ui.widget.MyViewPager;

public class SpecialSaleActivity_ViewBinding extends BaseFragmentActivity_ViewBinding {
  private SpecialSaleActivity target;

  /**
   * Clicked views are kept so unbind can detach their listeners; ll_back has no activity field and
   * is held only here.
   */
  private View viewLlTab1;
  private View viewLlTab2;
  private View viewIvSetting;
  private View viewLlBack;

  public SpecialSaleActivity_ViewBinding(SpecialSaleActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public SpecialSaleActivity_ViewBinding(final SpecialSaleActivity target, View source) {
    // The base class binds its own views before this class's fields are set.
    super(target, source);

    this.target = target;

    View view;
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.mIndicator = Utils.findRequiredViewAsType(source, R.id.indicator, "field 'mIndicator'", Indicator.class);
    target.mContainer = Utils.findRequiredViewAsType(source, R.id.container, "field 'mContainer'", MyViewPager.class);
    target.tvTab1 = Utils.findRequiredViewAsType(source, R.id.tv_tab1, "field 'tvTab1'", TextView.class);
    target.tvTab21 = Utils.findRequiredViewAsType(source, R.id.tv_tab2_1, "field 'tvTab21'", TextView.class);
    target.tvTab22 = Utils.findRequiredViewAsType(source, R.id.tv_tab2_2, "field 'tvTab22'", TextView.class);
    // Found once and then cast, because the same view both fills a field and receives a listener.
    view = Utils.findRequiredView(source, R.id.ll_tab1, "field 'llTab1' and method 'onClick'");
    target.llTab1 = Utils.castView(view, R.id.ll_tab1, "field 'llTab1'", LinearLayout.class);
    viewLlTab1 = view;
    // ButterKnife's debouncing listener drops a click that arrives right after another one.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_tab2, "field 'llTab2' and method 'onClick'");
    target.llTab2 = Utils.castView(view, R.id.ll_tab2, "field 'llTab2'", LinearLayout.class);
    viewLlTab2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_setting, "field 'iv_setting' and method 'clickShare'");
    target.iv_setting = Utils.castView(view, R.id.iv_setting, "field 'iv_setting'", ImageView.class);
    viewIvSetting = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickShare();
      }
    });
    // Only a listener is attached here; the activity keeps no field for the back view.
    view = Utils.findRequiredView(source, R.id.ll_back, "method 'onClick'");
    viewLlBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    SpecialSaleActivity target = this.target;
    // A second unbind call throws because target was cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.mIndicator = null;
    target.mContainer = null;
    target.tvTab1 = null;
    target.tvTab21 = null;
    target.tvTab22 = null;
    target.llTab1 = null;
    target.llTab2 = null;
    target.iv_setting = null;

    viewLlTab1.setOnClickListener(null);
    viewLlTab1 = null;
    viewLlTab2.setOnClickListener(null);
    viewLlTab2 = null;
    viewIvSetting.setOnClickListener(null);
    viewIvSetting = null;
    viewLlBack.setOnClickListener(null);
    viewLlBack = null;

    // The base class is unbound last, after this class's fields and listeners.
    super.unbind();
  }
}
