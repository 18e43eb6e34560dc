/*
 * Binds PostDetailActivity's title text and logistics ListView from a source view, by default the
 * window's decor view, after the base binding has run. Clicks on the back area go to the
 * activity's no-argument onClick through a debouncing listener. unbind clears both fields and the
 * listener before the base unbind, and throws if it is called a second time.
 */
package com.ellanor.supply.ui.activity;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ellanor.supply.R;

public class PostDetailActivity_ViewBinding extends BaseActivity_ViewBinding {
  private PostDetailActivity target;

  private View backClick;

  public PostDetailActivity_ViewBinding(PostDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public PostDetailActivity_ViewBinding(final PostDetailActivity target, View source) {
    super(target, source);

    this.target = target;

    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.lvLogistics = Utils.findRequiredViewAsType(source, R.id.lv_logistics, "field 'lvLogistics'", ListView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.ll_back, "method 'onClick'");
    backClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
  }

  @Override
  public void unbind() {
    PostDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first marks this binding as spent, which is what the null check above relies
    // on.
    this.target = null;

    target.tvTitle = null;
    target.lvLogistics = null;

    backClick.setOnClickListener(null);
    backClick = null;

    super.unbind();
  }
}
