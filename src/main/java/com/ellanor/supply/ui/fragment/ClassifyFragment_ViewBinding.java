/*
 * Wires ClassifyFragment to its layout: the constructor looks up the list view and routes
 * debounced clicks on the search field to onClick, and unbind clears both again.
 */
package com.ellanor.supply.ui.fragment;

import android.view.View;
import android.widget.ListView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ellanor.supply.R;

public class ClassifyFragment_ViewBinding extends BaseFragment_ViewBinding {
  private ClassifyFragment target;

  private View etSearchView;

  public ClassifyFragment_ViewBinding(final ClassifyFragment target, View source) {
    super(target, source);

    this.target = target;

    target.listview = Utils.findRequiredViewAsType(source, R.id.listview, "field 'listview'", ListView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.et_search, "method 'onClick'");
    etSearchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ClassifyFragment target = this.target;
    // unbind may run once; a second call throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.listview = null;

    // Removing the listener stops the search view from referring to the fragment after unbind.
    etSearchView.setOnClickListener(null);
    etSearchView = null;

    super.unbind();
  }
}
