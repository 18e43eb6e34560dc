package com.ellanor.supply.ui.fragment;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.internal.Utils;

import com.ellanor.supply.R;

public class ImageFragment_ViewBinding extends BaseFragment_ViewBinding {
  private ImageFragment target;

  /**
   * Looks up llParamImg in the inflated layout and assigns it to the fragment;
   * findRequiredViewAsType throws if the id is missing or the view is not a LinearLayout.
   */
  public ImageFragment_ViewBinding(ImageFragment target, View source) {
    super(target, source);

    this.target = target;

    target.llParamImg = Utils.findRequiredViewAsType(source, R.id.ll_param_img, "field 'llParamImg'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    ImageFragment target = this.target;
    // A second unbind throws, so the bindings can be cleared only once per binding object.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llParamImg = null;

    super.unbind();
  }
}
