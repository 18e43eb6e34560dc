/*
 * Pages through full-screen images in a ViewPager whose adapter is built right here. Each page is
 * a fresh ImageView added in instantiateItem and removed in destroyItem. The enter button's
 * visibility is switched from onPageSelected, and only that button leads on to goHome.
 */
package com.ellanor.supply.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.ellanor.supply.R;
import com.ellanor.supply.util.BBCUtil;
import com.ellanor.supply.util.MyActivityManager;
import com.ellanor.supply.util.PreferencesUtil;

/**
 * Guide pages shown on the first start and after an update. Entering the app stores the installed
 * version name in pref "version", which SplashActivity compares on the next start, then opens
 * the home screen with the "version" extra handed on.
 */
public class GuideActivity extends BaseActivity {

    /**
     * The page count and order come from this array. The enter-button check uses its length, so
     * adding an image moves the button to the new last page.
     */
    private static final int[] GUIDES = {R.mipmap.guide_page1, R.mipmap.guide_page2, R.mipmap.guide_page3};

    private ViewPager vpGuide;
    private TextView tvEnter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        MyActivityManager.getInstance().pushOneActivity(this);
        setContentView(R.layout.activity_guide);
        vpGuide = (ViewPager) findViewById(R.id.vp_guide);
        tvEnter = (TextView) findViewById(R.id.tv_guide_enter);

        vpGuide.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return GUIDES.length;
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                // instantiateItem returns the ImageView itself as the page key, so comparing
                // identity is enough.
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                ImageView imageView = new ImageView(GuideActivity.this);
                // FIT_XY stretches the image to fill the page without keeping its aspect ratio.
                imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                imageView.setImageResource(GUIDES[position]);
                // The page must be added to the container here; destroyItem removes the same view.
                container.addView(imageView);
                return imageView;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        vpGuide.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // The enter button belongs to the last page only.
                tvEnter.setVisibility(position == GUIDES.length - 1 ? View.VISIBLE : View.GONE);
            }
        });
        tvEnter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goHome();
            }
        });
    }

    private void goHome() {
        // The preference file name and key must match those read at start-up; change them
        // together.
        PreferencesUtil.putString(this, "preferences_bbc", "version", BBCUtil.getVersionName(this));
        Intent intent = new Intent(this, HomeActivity.class);
        // The extra is passed on as it came in, and null is put when it was absent.
        intent.putExtra("version", getIntent().getSerializableExtra("version"));
        BBCUtil.start2(this, intent);
        // Finishing removes the guide, so pressing back on the home screen does not return here.
        finish();
    }
}
