/*
 * Shows the store's products in four tabs of a custom tab layout: a recommended list, an on-sale
 * list, a delisted list and a category list. The recommended and on-sale tabs use the same
 * fragment class, told apart by an "isRecommend" argument. Switching to either of these tabs makes
 * that fragment refresh its data. A guide dialog is registered on open. Permission results for
 * request codes 400 and 500 become a broadcast when the permission is granted, or a toast asking
 * for storage permission when it is not.
 */
package com.ellanor.supply.ui.activity;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.zenmevik.mytablayout.CustomeTablayout;
import com.ellanor.supply.R;
import com.ellanor.supply.ui.fragment.CloudStoreClassFragment;
import com.ellanor.supply.ui.fragment.CloudStoreDownProductFragment;
import com.ellanor.supply.ui.fragment.CloudStoreSalingProductFragment;
import com.ellanor.supply.ui.widget.dialog.GuideDialog;
import com.ellanor.supply.util.BBCUtil;
import com.ellanor.supply.util.MyActivityManager;
import com.ellanor.supply.util.ToastUtil;

public class CloudStoreProductListActivity extends BaseFragmentActivity {
    @BindView(R.id.iv_guide)
    ImageView iv_guide;
    @BindView(R.id.ct_layout)
    CustomeTablayout customeTablayout;

    /**
     * The array index is the tab position, which the casts in onPageSelected depend on.
     */
    private Fragment[] fragments;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        MyActivityManager.getInstance().pushOneActivity(this);
        setContentView(R.layout.activity_cloud_store_product_list2);
        // The order must match the title array passed to init: recommended, on sale, delisted,
        // category.
        fragments = new Fragment[4];
        fragments[0] = new CloudStoreSalingProductFragment();
        // Only the first instance gets "isRecommend" set to "1", which separates it from the
        // on-sale tab at index 1.
        Bundle bundle = new Bundle();
        bundle.putString("isRecommend", "1");
        fragments[0].setArguments(bundle);
        fragments[1] = new CloudStoreSalingProductFragment();
        fragments[2] = new CloudStoreDownProductFragment();
        fragments[3] = new CloudStoreClassFragment();
        customeTablayout.init(1, fragments, new String[]{"推荐", "出售中", "已下架", "分类"}, getSupportFragmentManager(), R.mipmap.back2, new View.OnClickListener() {
            // Tapping the layout's back icon closes the activity.
            public void onClick(View view) {
                CloudStoreProductListActivity.this.exitActivity();
            }
        });
        customeTablayout.reflex(this);
        // Opens on the recommended tab.
        customeTablayout.select(0);

        customeTablayout.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Only tabs 0 and 1 refresh; selecting the delisted or category tab does nothing
                // here.
                if (null == fragments)
                    return;
                if (position == 0) {
                    if (null != fragments[0]) {
                        ((CloudStoreSalingProductFragment) fragments[0]).refreshData();
                    }
                }

                if (position == 1) {
                    if (null != fragments[1]) {
                        ((CloudStoreSalingProductFragment) fragments[1]).refreshData();
                    }
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        // Uses iv_guide and two guide images from the mipmap resources.
        GuideDialog dialog = new GuideDialog(this, iv_guide, R.mipmap.guide5, R.mipmap.guide52);
        BBCUtil.addDialog(getContext(), dialog, 4);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Runs after the base handling, so the results are still passed up to the framework.
        doNext(requestCode, grantResults);
    }

    /**
     * Request codes other than 400 and 500 are ignored.
     */
    private void doNext(int requestCode, int[] grantResults) {
        if (requestCode == 400) {
            // An empty result, such as a cancelled request, is treated as a denial.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                //发送广播，保存图片到本地
                Intent intent = new Intent("saveToPicture");
                getContext().sendBroadcast(intent);
            } else {
                ToastUtil.show(getContext(), "请开启SD卡读写权限");
            }
        }
        // Handled like 400, but a grant sends the "getNysoFirst" broadcast instead.
        if (requestCode == 500) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                Intent intent = new Intent("getNysoFirst");
                sendBroadcast(intent);
            } else {
                ToastUtil.show(this, "请开启SD卡读写权限");
            }
        }

    }
}
