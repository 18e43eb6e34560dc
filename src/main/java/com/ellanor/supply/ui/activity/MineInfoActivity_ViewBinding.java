/*
 * Connects MineInfoActivity to its layout: it fills the tv_title and lv_setting_info fields from
 * the source view, sends list item clicks to onItemClick(position) and back-button clicks to
 * goBack. unbind clears those fields and listeners and may be called once.
 */
package com.ellanor.supply.ui.activity;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ellanor.supply.R;

public class MineInfoActivity_ViewBinding extends BaseActivity_ViewBinding {
  private MineInfoActivity target;

  private View view2131296950;

  private View view2131296771;

  public MineInfoActivity_ViewBinding(MineInfoActivity target) {
    // The window's decor view is the root searched for each view ID.
    this(target, target.getWindow().getDecorView());
  }

  public MineInfoActivity_ViewBinding(final MineInfoActivity target, View source) {
    super(target, source);

    this.target = target;

    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    View view;
    // One lookup serves both the field and the item listener; view2131296950 keeps it so unbind
    // can remove the listener.
    view = Utils.findRequiredView(source, R.id.lv_setting_info, "field 'lv_setting_info' and method 'onItemClick'");
    target.lv_setting_info = Utils.castView(view, R.id.lv_setting_info, "field 'lv_setting_info'", ListView.class);
    view2131296950 = view;
    ((AdapterView<?>) view).setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override
      public void onItemClick(AdapterView<?> parent, View itemView, int position, long id) {
        target.onItemClick(position);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_back, "method 'goBack'");
    view2131296771 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.goBack();
      }
    });
  }

  @Override
  public void unbind() {
    MineInfoActivity target = this.target;
    // A second unbind throws instead of failing on the already-cleared fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_title = null;
    target.lv_setting_info = null;

    ((AdapterView<?>) view2131296950).setOnItemClickListener(null);
    view2131296950 = null;
    view2131296771.setOnClickListener(null);
    view2131296771 = null;

    super.unbind();
  }
}
