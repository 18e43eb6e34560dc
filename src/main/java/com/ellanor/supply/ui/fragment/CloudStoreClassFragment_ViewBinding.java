/*
 * Connects CloudStoreClassFragment to its layout: it fills the list, button row and save fields,
 * and sends debounced clicks from save, create and edit to the fragment's single onClick, which
 * tells them apart by view id. unbind undoes this, clearing fields and listeners.
 */
package com.ellanor.supply.ui.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ellanor.supply.R;

public class CloudStoreClassFragment_ViewBinding extends BaseFragment_ViewBinding {
  private CloudStoreClassFragment target;

  private View tvSaveView;

  private View tvCreateClassView;

  private View tvEditClassView;

  public CloudStoreClassFragment_ViewBinding(final CloudStoreClassFragment target, View source) {
    super(target, source);

    this.target = target;

    target.lvProduct = Utils.findRequiredViewAsType(source, R.id.lv_product, "field 'lvProduct'", RecyclerView.class);
    target.llButton = Utils.findRequiredViewAsType(source, R.id.ll_button, "field 'llButton'", LinearLayout.class);
    View view;
    // Save is both a field and a click source, so it is looked up once and cast for the field.
    view = Utils.findRequiredView(source, R.id.tv_save, "field 'tvSave' and method 'onClick'");
    target.tvSave = Utils.castView(view, R.id.tv_save, "field 'tvSave'", TextView.class);
    tvSaveView = view;
    // The debouncing listener makes a quick double tap run onClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_create_class, "method 'onClick'");
    tvCreateClassView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_edit_class, "method 'onClick'");
    tvEditClassView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    CloudStoreClassFragment target = this.target;
    // A second unbind throws, since target is cleared on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lvProduct = null;
    target.llButton = null;
    target.tvSave = null;

    // Listeners are removed so the views stop referring to the fragment after unbind.
    tvSaveView.setOnClickListener(null);
    tvSaveView = null;
    tvCreateClassView.setOnClickListener(null);
    tvCreateClassView = null;
    tvEditClassView.setOnClickListener(null);
    tvEditClassView = null;

    super.unbind();
  }
}
