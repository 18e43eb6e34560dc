/*
 * Connects CloudStoreFragment to its inflated layout: the constructor finds each required view by
 * id, stores it in the fragment's fields, and wires seven clickable views to the fragment's single
 * onClick through debouncing listeners. Each clickable view is also kept in a field here so that
 * unbind can remove its listener. unbind clears the stored target first, nulls every bound field
 * and stored view, then calls the superclass; a second call throws IllegalStateException.
 */
package com.ellanor.supply.ui.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ellanor.supply.R;
import com.ellanor.supply.ui.widget.CircleImageView;
import com.ellanor.supply.ui.widget.flycobanner.HomeSimpleImageBanner;

public class CloudStoreFragment_ViewBinding extends BaseFragment_ViewBinding {

    /**
     * The fragment being bound; unbind sets it to null, which is how a repeated unbind is
     * detected.
     */
    private CloudStoreFragment target;
    /**
     * Each view… field holds one clickable view only so that unbind can detach its listener.
     */
    private View view2131297124;
    private View view2131296893;
    private View view2131296892;
    private View view2131296891;
    private View view2131296894;
    private View view2131296735;
    private View view2131296715;

    public CloudStoreFragment_ViewBinding(final CloudStoreFragment target, View source) {
        // The superclass binds the views that BaseFragment declares before this class binds its
        // own.
        super(target, source);

        this.target = target;

        View view;
        // Each lookup fails with an exception whose message contains the quoted description when
        // the id is missing from the layout or the view has another type.
        target.rv_cnxh = Utils.findRequiredViewAsType(source, R.id.rv_cnxh, "field 'rv_cnxh'", RecyclerView.class);
        target.ivHeadImg = Utils.findRequiredViewAsType(source, R.id.iv_head_img, "field 'ivHeadImg'", CircleImageView.class);
        target.ivBG = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBG'", ImageView.class);
        target.tvShopName = Utils.findRequiredViewAsType(source, R.id.tv_shop_name, "field 'tvShopName'", TextView.class);
        target.tvDesc = Utils.findRequiredViewAsType(source, R.id.tv_desc, "field 'tvDesc'", TextView.class);
        // rl_head is both a field and a click source, so it is looked up once, cast for the field,
        // and given a listener.
        view = Utils.findRequiredView(source, R.id.rl_head, "field 'rlHead' and method 'onClick'");
        target.rlHead = Utils.castView(view, R.id.rl_head, "field 'rlHead'", RelativeLayout.class);
        view2131297124 = view;
        // A debouncing listener ignores rapid repeated taps, so one tap runs onClick only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                // Every clickable view routes to the same onClick, which chooses its action by
                // view id.
                target.onClick(clicked);
            }
        });
        target.sibSimpleUsage = Utils.findRequiredViewAsType(source, R.id.sib_simple_usage, "field 'sibSimpleUsage'", HomeSimpleImageBanner.class);
        target.ll_title = Utils.findRequiredViewAsType(source, R.id.ll_title, "field 'll_title'", LinearLayout.class);
        target.view_empty = Utils.findRequiredView(source, R.id.view_empty, "field 'view_empty'");
        // Views bound only for the click method get no fragment field; the local field here is
        // their only reference.
        view = Utils.findRequiredView(source, R.id.ll_store_product, "method 'onClick'");
        view2131296893 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_store_order, "method 'onClick'");
        view2131296892 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_store_income, "method 'onClick'");
        view2131296891 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_store_statistics, "method 'onClick'");
        view2131296894 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_view_html_home, "method 'onClick'");
        view2131296735 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_share, "method 'onClick'");
        view2131296715 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
    }

    @Override
    public void unbind() {
        CloudStoreFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // target is cleared before any other work, so a second call fails the guard above.
        this.target = null;

        target.rv_cnxh = null;
        target.ivHeadImg = null;
        target.ivBG = null;
        target.tvShopName = null;
        target.tvDesc = null;
        target.rlHead = null;
        target.sibSimpleUsage = null;
        target.ll_title = null;
        target.view_empty = null;

        // Removing each listener drops the view's reference to the fragment through the listener's
        // captured target.
        view2131297124.setOnClickListener(null);
        view2131297124 = null;
        view2131296893.setOnClickListener(null);
        view2131296893 = null;
        view2131296892.setOnClickListener(null);
        view2131296892 = null;
        view2131296891.setOnClickListener(null);
        view2131296891 = null;
        view2131296894.setOnClickListener(null);
        view2131296894 = null;
        view2131296735.setOnClickListener(null);
        view2131296735 = null;
        view2131296715.setOnClickListener(null);
        view2131296715 = null;

        // The superclass is unbound last, after this class has released its own fields.
        super.unbind();
    }
}
