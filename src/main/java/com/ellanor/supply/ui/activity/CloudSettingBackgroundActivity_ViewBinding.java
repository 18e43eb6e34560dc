/*
 * Binds CloudSettingBackgroundActivity's views for Butter Knife: it looks up the title, grid and
 * list views, assigns them to the activity's fields, routes list row taps to onItemClick and back
 * taps to onClick, and unbind clears them all.
 */
package com.ellanor.supply.ui.activity;

import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ellanor.supply.R;

public class CloudSettingBackgroundActivity_ViewBinding extends BaseActivity_ViewBinding {
    private CloudSettingBackgroundActivity target;

    private View lvSettingView;
    private View llBackView;

    /**
     * Uses the window's decor view as the root for the view lookups.
     */
    public CloudSettingBackgroundActivity_ViewBinding(CloudSettingBackgroundActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public CloudSettingBackgroundActivity_ViewBinding(final CloudSettingBackgroundActivity target, View source) {
        super(target, source);

        this.target = target;

        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.gvList = Utils.findRequiredViewAsType(source, R.id.gv_list, "field 'gvList'", GridView.class);
        // A single lookup serves both the field and the item listener; the description string is
        // used in the error if the view is missing.
        View view = Utils.findRequiredView(source, R.id.lv_setting, "field 'lvSetting' and method 'onItemClick'");
        target.lvSetting = Utils.castView(view, R.id.lv_setting, "field 'lvSetting'", ListView.class);
        lvSettingView = view;
        ((AdapterView<?>) view).setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> p0, View p1, int p2, long p3) {
                target.onItemClick(p2);
            }
        });
        // The back layout gets no field, only a click handler; DebouncingOnClickListener ignores
        // rapid repeated taps.
        view = Utils.findRequiredView(source, R.id.ll_back, "method 'onClick'");
        llBackView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick();
            }
        });
    }

    @Override
    public void unbind() {
        CloudSettingBackgroundActivity target = this.target;
        // Unbinding is allowed once; a second call throws because target has already been cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvTitle = null;
        target.gvList = null;
        target.lvSetting = null;

        ((AdapterView<?>) lvSettingView).setOnItemClickListener(null);
        lvSettingView = null;
        llBackView.setOnClickListener(null);
        llBackView = null;

        super.unbind();
    }
}
