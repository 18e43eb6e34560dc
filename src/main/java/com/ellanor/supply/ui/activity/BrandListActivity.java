/*
 * Shows a brand list screen with a header of authorized and hot brand grids above a list grouped
 * under pinned letter sections, plus a side bar that jumps to a letter. onCreate builds the
 * header, shows the loading overlay and asks BrandP for data. The result reaches setBrandList,
 * which parses the JSON into the two grid adapters and a flat sortModels list ordered by keys,
 * then hands the side bar only the letters that have brands. The no-network reload path calls
 * showWebviewLoading, which repeats the request.
 */
package com.ellanor.supply.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.ellanor.supply.R;
import com.ellanor.supply.model.dao.Brand;
import com.ellanor.supply.model.dao.SortModel;
import com.ellanor.supply.presenter.BrandP;
import com.ellanor.supply.ui.adapter.AHBrandAdapter;
import com.ellanor.supply.ui.adapter.BrandSortSelectionAdapter;
import com.ellanor.supply.ui.view.BrandListView;
import com.ellanor.supply.ui.widget.CustomGridView;
import com.ellanor.supply.ui.widget.PinnedSectionListView;
import com.ellanor.supply.ui.widget.pysortlist.SideBar;
import com.ellanor.supply.util.BBCUtil;
import com.ellanor.supply.util.JsonParseUtil;
import com.ellanor.supply.util.MyActivityManager;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

public class BrandListActivity extends BaseActivity implements BrandListView {

    @BindView(R.id.fl_content)
    FrameLayout frameLayout;

    @BindView(R.id.ll_back)
    LinearLayout llBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;


    @BindView(R.id.tv_search)
    TextView tvSearch;

    @BindView(R.id.lv_brand_list)
    PinnedSectionListView pinnedSectionListView;

    /**
     * 字母库
     */
    public static final String[] keys = {
            "A", "B", "C", "D", "E", "F", "G", "H",
            "I", "J", "K", "L", "M", "N", "O", "P",
            "Q", "R", "S", "T", "U", "V", "W", "X",
            "Y", "Z", "#"};


    private BrandP brandP;
    /**
     * Filled by setBrandList and handed to the list adapter, so it is cleared before each refill.
     */
    private List<SortModel> sortModels = new ArrayList<>();
    private BrandSortSelectionAdapter brandSortAdapter;


    @BindView(R.id.sidrbar)
    SideBar sidrbar;


    private View headView;
    private ImageView ivArrow;
    private TextView tv_zkqb;
    private CustomGridView gvAuth;

    private AHBrandAdapter authAdapter;
    private CustomGridView gvHot;
    private AHBrandAdapter hotAdapter;
    /**
     * State of the authorized-grid toggle, false at start; each click flips it together with the
     * label and arrow.
     */
    private boolean isMore;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        MyActivityManager.getInstance().pushOneActivity(this);
        setContentView(R.layout.activity_brand_list);
        tvTitle.setText(getIntent().getStringExtra("title"));
        // Dismissed at the end of setBrandList, whether or not data arrived.
        showWaitDialog();
        headView = LayoutInflater.from(this).inflate(R.layout.head_brand_list, null);
        gvAuth = (CustomGridView) headView.findViewById(R.id.gv_auth_brand);
        gvHot = (CustomGridView) headView.findViewById(R.id.gv_hot_brand);
        ivArrow = (ImageView) headView.findViewById(R.id.iv_arrow);
        tv_zkqb = (TextView) headView.findViewById(R.id.tv_zkqb);

        headView.findViewById(R.id.ll_auth_more).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Clicks that arrive before setBrandList has built the adapter are ignored.
                if (authAdapter == null) {
                    return;
                }
                if (!isMore) {
                    authAdapter.setCount(0);
                    isMore = true;
                    tv_zkqb.setText("收起全部");
                    ivArrow.setImageResource(R.mipmap.arrow_up2);
                } else {
                    authAdapter.setCount(12);
                    isMore = false;
                    tv_zkqb.setText("展开全部");
                    ivArrow.setImageResource(R.mipmap.arrow_down2);
                }
            }
        });

        // Adding the header before setAdapter is required on older platform versions. It also
        // makes getHeaderViewsCount return 1, which the letter jump relies on.
        pinnedSectionListView.addHeaderView(headView);
        brandP = new BrandP(this);
        brandP.getBrandList();
        sidrbar.setOnTouchingLetterChangedListener(new SideBar.OnTouchingLetterChangedListener() {

            @Override
            public void onTouchingLetterChanged(String s) {
                // 该字母首次出现的位置 in the adapter, whose rows sit below the list's header; -1
                // when no brand has the letter.
                if (brandSortAdapter == null) {
                    return;
                }
                // With the header counted, a letter whose first brand sits at adapter position 5
                // selects list row 6; a -1 result leaves the list where it is.
                int position = brandSortAdapter.getPositionForSection(s.charAt(0));
                if (position >= 0) {
                    pinnedSectionListView.setSelection(position + pinnedSectionListView.getHeaderViewsCount());
                }
            }
        });
    }


    /**
     * Returns szie new empty Brand objects; zero or a negative size gives an empty list.
     */
    private List<Brand> getData(int szie) {
        List<Brand> list = new ArrayList<>();
        for (int i = 0; i < szie; i++) {
            list.add(new Brand());
        }
        return list;
    }


    @OnClick({R.id.ll_back, R.id.tv_search})
    public void onClick(View v) {
        Intent intent = new Intent();
        switch (v.getId()) {
            case R.id.ll_back:
                exitActivity();
                break;
            case R.id.tv_search:
                intent.setClass(this, BrandSearchActivity.class);
                // The search screen gets the same title this screen was opened with.
                intent.putExtra("title", getIntent().getStringExtra("title"));
                BBCUtil.start(this, intent);
                break;
        }
    }


    @Override
    public void showWebviewLoading() {
        super.showWebviewLoading();
        // Repeats the request from onCreate, and the answer refills the screen through
        // setBrandList.
        brandP.getBrandList();
    }


    @Override
    public void setBrandList(String data) {
        // On empty data nothing is rebuilt and only the loading overlay is dismissed.
        if (!BBCUtil.isEmpty(data)) {
            String hotBrandList = null;
            try {
                hotBrandList = JsonParseUtil.getStringValue(data, "hotBrandList");

                List<Brand> brands = JsonParseUtil.parseBrandList(hotBrandList);
                // The variable is reused: the first parse feeds the hot grid and this one feeds
                // the authorized grid.
                hotBrandList = JsonParseUtil.getStringValue(data, "authBrandList");
                List<Brand> right = JsonParseUtil.parseBrandList(hotBrandList);

                authAdapter = new AHBrandAdapter(this, right, 0);
                gvAuth.setAdapter(authAdapter);

                hotAdapter = new AHBrandAdapter(this, brands, 0);
                gvHot.setAdapter(hotAdapter);
                hotAdapter.setCount(0);

                String stringValue = JsonParseUtil.getStringValue(data, "brandMap");
                LinkedHashMap<String, List<Brand>> map = JsonParseUtil.parseGsonMap(stringValue);
                List<String> letters = new ArrayList<>();
                // A reload (retry after a network failure) lists the brands afresh.
                sortModels.clear();

                // Walking keys instead of the map fixes the order as A to Z then "#", and drops
                // any map key not in keys. For example, brands only under "B" and "#" give the
                // side-bar letters B and # and list B's brands before #'s.
                for (String letter : BrandListActivity.keys) {
                    List<Brand> letterBrands = map.get(letter);
                    if (letterBrands != null && letterBrands.size() > 0) {
                        letters.add(letter);
                        for (Brand brand : letterBrands) {
                            SortModel sortModel = new SortModel();
                            sortModel.setBrandBean(brand);
                            sortModel.setSortLetters(letter);
                            sortModels.add(sortModel);
                        }
                    }
                }

                sidrbar.setWords(letters);
            } catch (Exception e) {
                e.printStackTrace();
            }

            // Built even after a failure, from the sortModels collected so far.
            brandSortAdapter = new BrandSortSelectionAdapter(this, sortModels);
            brandSortAdapter.setListView(pinnedSectionListView);

            pinnedSectionListView.setAdapter(brandSortAdapter);

            sidrbar.invalidate();
        }
        dismissWaitDialog();
    }

}
