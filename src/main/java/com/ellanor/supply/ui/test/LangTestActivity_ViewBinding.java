/*
 * Binds the LangTestActivity layout's views into the activity's fields and sends list item clicks
 * to clickItem with the clicked position. The constructor looks up each view under the given root
 * and fails through Utils when a required view is absent. unbind clears those fields and detaches
 * the click listener. It can succeed only once, because a second call finds target null and
 * throws.
 */
package com.ellanor.supply.ui.test;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ellanor.supply.R;

public class LangTestActivity_ViewBinding implements Unbinder {
  private LangTestActivity target;

  private View view7f0902aa;

  public LangTestActivity_ViewBinding(LangTestActivity target) {
    // Uses the window's decor view as the root, so every id is searched across the whole activity
    // window.
    this(target, target.getWindow().getDecorView());
  }

  public LangTestActivity_ViewBinding(final LangTestActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.lv_lang_test, "field 'lv_lang_test' and method 'clickItem'");
    target.lv_lang_test = Utils.castView(view, R.id.lv_lang_test, "field 'lv_lang_test'", ListView.class);
    // Kept so that unbind can later remove the listener from this same list view.
    view7f0902aa = view;
    ((AdapterView<?>) view).setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override
      public void onItemClick(AdapterView<?> parent, View itemView, int position, long id) {
        // Only the position is passed on; the parent, item view and row id are dropped.
        target.clickItem(position);
      }
    });
    target.tv_text_host = Utils.findRequiredViewAsType(source, R.id.tv_text_host, "field 'tv_text_host'", TextView.class);
    target.rl_top = Utils.findRequiredViewAsType(source, R.id.rl_title, "field 'rl_top'", RelativeLayout.class);
    target.lang_tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'lang_tv_title'", TextView.class);
    target.m_statusBar = Utils.findRequiredView(source, R.id.m_statusBar, "field 'm_statusBar'");
  }

  @Override
  public void unbind() {
    LangTestActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so that any later call trips the check above.
    this.target = null;

    target.lv_lang_test = null;
    target.tv_text_host = null;
    target.rl_top = null;
    target.lang_tv_title = null;
    target.m_statusBar = null;

    ((AdapterView<?>) view7f0902aa).setOnItemClickListener(null);
    view7f0902aa = null;
  }
}
