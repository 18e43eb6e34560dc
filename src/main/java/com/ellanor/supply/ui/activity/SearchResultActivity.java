/*
 * Shows a product search for a keyword passed in by the caller, with sort headers, a filter dialog
 * and a paged list. On start, and again when the global refresh stamp changes or
 * showWebviewLoading runs, getBrandTypeList fetches the brand, category and country lists. It then
 * calls setCheckItem(1), which resets paging and asks the SearchP presenter to run the search.
 * Results come back through setScreenResult or onFailure, which replace or extend the list and
 * advance page. Two shared maps hold the request: orderByCondition for keyword, sort, order and
 * paging, and condition for filters, which arrive as handler message 1.
 */
package com.ellanor.supply.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.ellanor.supply.FarmApplication;
import com.ellanor.supply.R;
import com.ellanor.supply.model.dao.Brand;
import com.ellanor.supply.model.dao.Category;
import com.ellanor.supply.model.dao.GoodsCountry;
import com.ellanor.supply.model.dao.GoodsStandard;
import com.ellanor.supply.model.dao.PriceSortModel;
import com.ellanor.supply.model.dao.StockSortModel;
import com.ellanor.supply.presenter.SearchP;
import com.ellanor.supply.ui.adapter.CommonProductAdapter;
import com.ellanor.supply.ui.view.SearchResultView;
import com.ellanor.supply.ui.widget.dialog.FilterDialog;
import com.ellanor.supply.util.BBCUtil;
import com.ellanor.supply.util.Constants;
import com.ellanor.supply.util.JsonParseUtil;
import com.ellanor.supply.util.MyActivityManager;
import com.ellanor.supply.util.ToastUtil;
import com.ellanor.supply.util.http.HttpCallback;
import com.ellanor.supply.util.http.HttpU;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SearchResultActivity extends BaseActivity implements SearchResultView {
    @BindView(R.id.ll_back)
    LinearLayout llBack;
    @BindView(R.id.et_search)
    TextView etSearch;
    @BindView(R.id.tv_sale_volume)
    TextView tvSaleVolume;
    @BindView(R.id.tv_price)
    TextView tvPrice;
    @BindView(R.id.tv_stock_count)
    TextView tvStockCount;
    @BindView(R.id.tv_upload_date)
    TextView tvUploadDate;
    @BindView(R.id.tv_select)
    TextView tvSelect;
    @BindView(R.id.iv_price_sort)
    ImageView ivPriceSort;
    @BindView(R.id.iv_stock_sort)
    ImageView ivStockSort;
    @BindView(R.id.iv_upload_date_sort)
    ImageView ivUploadDateSort;
    @BindView(R.id.ll_select)
    LinearLayout llSelect;
    @BindView(R.id.iv_select)
    ImageView ivSelect;
    @BindView(R.id.ll_price)
    LinearLayout llPrice;
    @BindView(R.id.ll_stock_count)
    LinearLayout llStockCount;
    @BindView(R.id.ll_upload_date)
    LinearLayout llUploadDate;
    @BindView(R.id.lv_result)
    ListView lvResult;
    @BindView(R.id.iv_no_data)
    ImageView ivNoData;
    @BindView(R.id.tv_no_data)
    TextView tvNoData;
    @BindView(R.id.tv_no_data2)
    TextView tvNoData2;
    @BindView(R.id.no_result)
    LinearLayout llNoResult;
    @BindView(R.id.iv_back_to_top)
    ImageView ivBackToTop;
    @BindView(R.id.topview)
    View topview;

    private SearchP searchP;
    private List<Brand> brandList;
    private List<Category> categoryList;
    private List<GoodsCountry> countryList;
    private List<PriceSortModel> priceSortModels = new ArrayList<>();
    private List<StockSortModel> stockSortModels = new ArrayList<>();
    /**
     * Keyword from the launching intent's searchKey extra; it is sent as name to getGroup and by
     * setCheckItem, and as search by loadData.
     */
    private String key = "";
    /**
     * order is "2" when a header shows its desc icon and "1" with its asc icon; sort holds the
     * code of the active header.
     */
    private String order = "";
    private String sort = "";

    /**
     * 请求参数
     */
    private Map<String, Object> orderByCondition = new HashMap<>();
    /**
     * Filter selections, replaced as a whole by each handler message 1; a non-empty map highlights
     * the filter button.
     */
    private Map<String, Object> condition = new HashMap<>();
    private FilterDialog filterDialog;
    private CommonProductAdapter resultAdapter;
    /**
     * Next page to request: reset to 1 by every new search or filter change and incremented by
     * setScreenResult after each page.
     */
    private Integer page;
    /**
     * True until the first result arrives; it decides where the no-result panel is anchored.
     */
    private boolean first = true;

    /**
     * 排序
     */
    private boolean item2, item3, item4;

    /**
     * Copy of FarmApplication.NeedRefreshTime; onResume compares it with the current value to
     * decide whether to reload.
     */
    private long needRefreshTime;

    /**
     * Both FilterDialog and the list adapter are given this handler, so messages from either are
     * handled here.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // Message 1 carries the new filter map in obj. Paging restarts at 1 while the sort
                // entries already in orderByCondition are kept, so the filter applies on top of
                // the current sort.
                case 1:
                    showWaitDialog();
                    condition = (Map<String, Object>) msg.obj;
                    if (condition.size() > 0) {
                        ivSelect.setImageResource(R.mipmap.search_result_screen_check);
                        tvSelect.setTextColor(getResources().getColor(R.color.colorOrg));
                    } else {
                        ivSelect.setImageResource(R.mipmap.search_result_screen_uncheck);
                        tvSelect.setTextColor(getResources().getColor(R.color.light_black));
                    }
                    page = 1;
                    orderByCondition.put("page", page);
                    searchP.screen();
                    break;
                case 2:
                    // Message 2 asks for the page number that setScreenResult already advanced, so
                    // the list grows by the next page.
                    loadData();
                    break;
            }
        }
    };
    /**
     * Footer row shown under the list after a page that did not return exactly 20 items.
     */
    private View foot;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        needRefreshTime = FarmApplication.NeedRefreshTime;
        MyActivityManager.getInstance().pushOneActivity(this);
        setContentView(R.layout.activity_search_result);
        searchP = new SearchP(this);
        llNoResult.setOnTouchListener(this);
        // The wait dialog stays up until a search result or error arrives, or until getGroup
        // reports failure.
        showWaitDialog();
        // Inflated once with no parent, so the same view can be removed and re-added on every
        // result.
        foot = LayoutInflater.from(getContext()).inflate(R.layout.child_common_foot, null);
        initView();
    }

    @Override
    public void showWebviewLoading() {
        // After the base behaviour, reloads the filter lists and restarts the search from the
        // sales-volume sort.
        super.showWebviewLoading();
        getBrandTypeList();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    private void initView() {
        // If the extra is absent, key becomes null instead of the empty default.
        key = getIntent().getStringExtra("searchKey");
        etSearch.setText(key);

        // Fixed price buckets for the filter dialog: 0–99, 100–199 and 200–299.
        priceSortModels.add(new PriceSortModel(0D, 99D));
        priceSortModels.add(new PriceSortModel(100D, 199D));
        priceSortModels.add(new PriceSortModel(200D, 299D));

        // Stock buckets: 0–99, 100–499, and 500 with a null upper bound.
        stockSortModels.add(new StockSortModel(0, 99));
        stockSortModels.add(new StockSortModel(100, 499));
        stockSortModels.add(new StockSortModel(500, null));

        lvResult.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView absListView, int i) {

            }

            @Override
            public void onScroll(AbsListView absListView, int i, int i1, int i2) {
                // i is the first visible position, so the back-to-top button shows once index 6 or
                // later is at the top, and hides again above that.
                if(i > 5){
                    ivBackToTop.setVisibility(View.VISIBLE);
                }else{
                    ivBackToTop.setVisibility(View.GONE);
                }
            }
        });

        getBrandTypeList();
    }

    /**
     * Fetches the brand, category and country lists for the keyword, then starts the search sorted
     * by sales volume. If the response is not a success the wait dialog is closed, a toast is shown
     * and no search runs.
     */
    private void getBrandTypeList() {
        Map<String, Object> map = new HashMap<>();
        map.put("name", key);
        HttpU.getInstance().post(this, Constants.HOST + "/member/solr/getGroup.shtml", map, this, new HttpCallback() {
            @Override
            public void onResponse(String response) {
                try {
                    if (JsonParseUtil.isSuccessResponse(response)) {
                        // Each list is read from its own key of the result object; all three are
                        // later passed to FilterDialog.
                        brandList = JsonParseUtil.parseBrandList(JsonParseUtil.getStringValue(JsonParseUtil.getResultJson(response), "brandList"));
                        categoryList = JsonParseUtil.getCategoryList(JsonParseUtil.getStringValue(JsonParseUtil.getResultJson(response), "typeList"));
                        countryList = JsonParseUtil.getGoodsCountryList(JsonParseUtil.getStringValue(JsonParseUtil.getResultJson(response), "countryList"));
                        // Success always restarts at the sales-volume sort, which also clears the
                        // price, stock and date toggles.
                        setCheckItem(1);
                    } else {
                        dismissWaitDialog();
                        ToastUtil.show(SearchResultActivity.this, JsonParseUtil.getMsgValue(response));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Rewrites keyword (under search), sort, order and paging into orderByCondition before asking
     * the presenter for results.
     */
    private void loadData() {
        orderByCondition.put("search", key);
        orderByCondition.put("order", order);
        orderByCondition.put("sort", sort);
        orderByCondition.put("page", page);
        orderByCondition.put("pageSize", 20);
        searchP.screen();
    }

    /**
     * Applies one of four sort headers (1 sales, 2 price, 3 stock, 4 upload date) and restarts the
     * search at page 1. Every header is first reset to the default colour and icon, so only the
     * chosen one ends up highlighted.
     */
    private void setCheckItem(int i) {
        showWaitDialog();
        tvSaleVolume.setTextColor(getResources().getColor(R.color.light_black));
        tvPrice.setTextColor(getResources().getColor(R.color.light_black));
        tvStockCount.setTextColor(getResources().getColor(R.color.light_black));
        tvUploadDate.setTextColor(getResources().getColor(R.color.light_black));
        ivPriceSort.setImageResource(R.mipmap.search_result_def);
        ivStockSort.setImageResource(R.mipmap.search_result_def);
        ivUploadDateSort.setImageResource(R.mipmap.search_result_def);
        switch (i) {
            case 1:
                sort = "xl";
                order = "2";
                tvSaleVolume.setTextColor(getResources().getColor(R.color.colorOrg));
                // Sales volume has no direction toggle: it always sends order "2" and clears all
                // three flags, so the next price, stock or date click starts from desc.
                item2 = item3 = item4 = false;
                break;
            case 2:
                sort = "sj";
                // Each flag flips on every click of its header: the first click sends "2" with the
                // desc icon, the next sends "1" with asc. Example: price, price, stock gives
                // orders 2, 1, 2, because choosing stock clears item2 and item4.
                if (item2) {
                    ivPriceSort.setImageResource(R.mipmap.search_result_asc);
                    order = "1";
                } else {
                    ivPriceSort.setImageResource(R.mipmap.search_result_desc);
                    order = "2";
                }
                item2 = !item2;
                tvPrice.setTextColor(getResources().getColor(R.color.colorOrg));
                item3 = item4 = false;
                break;
            case 3:
                sort = "kcl";
                if (item3) {
                    ivStockSort.setImageResource(R.mipmap.search_result_asc);
                    order = "1";
                } else {
                    ivStockSort.setImageResource(R.mipmap.search_result_desc);
                    order = "2";
                }
                item3 = !item3;
                tvStockCount.setTextColor(getResources().getColor(R.color.colorOrg));
                item2 = item4 = false;
                break;
            case 4:
                sort = "sjsj";
                if (item4){
                    ivUploadDateSort.setImageResource(R.mipmap.search_result_asc);
                    order = "1";
                } else {
                    ivUploadDateSort.setImageResource(R.mipmap.search_result_desc);
                    order = "2";
                }
                item4 = !item4;
                tvUploadDate.setTextColor(getResources().getColor(R.color.colorOrg));
                item2 = item3 = false;
                break;
        }
        // Paging restarts on every header change; pageSize 20 matches the size check in
        // setScreenResult.
        page = 1;
        orderByCondition.put("name", key);
        orderByCondition.put("order", order);
        orderByCondition.put("sort", sort);
        orderByCondition.put("page", page);
        orderByCondition.put("pageSize", 20);
        searchP.screen();
    }

    @OnClick({R.id.ll_back, R.id.et_search, R.id.tv_sale_volume, R.id.ll_price, R.id.ll_stock_count, R.id.ll_upload_date, R.id.ll_select, R.id.iv_back_to_top})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_back:
                exitActivity();
                break;
            case R.id.et_search:
                Intent intent = new Intent(SearchResultActivity.this, SearchActivity.class);
                intent.putExtra("key",key);
                BBCUtil.start(SearchResultActivity.this,intent);
                break;
            case R.id.tv_sale_volume:
                setCheckItem(1);
                break;
            case R.id.ll_price:
                setCheckItem(2);
                break;
            case R.id.ll_stock_count:
                setCheckItem(3);
                break;
            case R.id.ll_upload_date:
                setCheckItem(4);
                break;
            case R.id.ll_select:
                // The dialog is built once, so its arguments hold the lists present at the first
                // click; later reloads reassign the fields but do not reach an existing dialog.
                if (filterDialog == null) {
                    filterDialog = new FilterDialog();
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("categoryList", (Serializable) categoryList);
                    bundle.putSerializable("brandList", (Serializable) brandList);
                    bundle.putSerializable("countryList", (Serializable) countryList);
                    bundle.putSerializable("priceSortModels", (Serializable) priceSortModels);
                    bundle.putSerializable("stockSortModels", (Serializable) stockSortModels);
                    filterDialog.setArguments(bundle);
                    // Handler message 1 is where a filter map from the dialog is expected.
                    filterDialog.setHandler(handler);
                }
                filterDialog.show(getFragmentManager(), "filterDialog");
                break;
            case R.id.iv_back_to_top:
                // Smooth-scrolls over 300 ms, then setSelection(0) after the same delay jumps
                // straight to the first row, so the list ends exactly at the top.
                lvResult.smoothScrollToPositionFromTop(0, 0, 300);
                lvResult.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        lvResult.setSelection(0);
                    }
                }, 300);
                break;
        }
    }

    @Override
    public Map<String, Object> getCondition() {
        // Returns the field itself rather than a copy, so callers see later changes made by the
        // handler.
        return condition;
    }

    @Override
    public Map<String, Object> getOrderByCondition() {
        // Also the live map, rewritten by setCheckItem, loadData and the handler before each
        // screen call.
        return orderByCondition;
    }

    @Override
    public void setScreenResult(List<GoodsStandard> list) {
        // The footer is removed first and re-added only after a short page, so it never appears
        // twice.
        lvResult.removeFooterView(foot);
        // Page 1 replaces the adapter; an empty or null first page installs an empty adapter and
        // shows the no-result panel. Later pages are appended to the existing adapter.
        if (page == 1) {
            if (list == null || list.size() <= 0) {
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) llNoResult.getLayoutParams();
                // On the very first load the panel is anchored below top; after any earlier result
                // it goes below screen and the second no-data text is shown.
                if (first) {
                    layoutParams.addRule(RelativeLayout.BELOW, R.id.top);
                } else {
                    layoutParams.addRule(RelativeLayout.BELOW, R.id.screen);
                    tvNoData2.setVisibility(View.VISIBLE);
                }
                resultAdapter = new CommonProductAdapter(new ArrayList<GoodsStandard>(), this, handler);
                lvResult.setAdapter(resultAdapter);
                llNoResult.setVisibility(View.VISIBLE);
            } else {
                llNoResult.setVisibility(View.GONE);
                resultAdapter = new CommonProductAdapter(list, this, handler);
                lvResult.setAdapter(resultAdapter);
            }
        } else {
            resultAdapter.addProductList(list);
        }
        // Example: a 20-item page leaves no footer and page goes from 1 to 2; a 7-item page adds
        // the footer.
        if (list == null || list.size() != 20) {
            lvResult.addFooterView(foot);
        }
        // Advanced even when the page is empty, so message 2 always asks for the page after the
        // last one received.
        page++;
        dismissWaitDialog();
        first = false;
    }

    @Override
    public void onFailure(String msg) {
        dismissWaitDialog();
        // Only a failed first page shows the no-result panel; a failed later page keeps the
        // current list and leaves page unchanged.
        if (page == 1) {
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) llNoResult.getLayoutParams();
            if (first) {
                layoutParams.addRule(RelativeLayout.BELOW, R.id.top);
            } else {
                layoutParams.addRule(RelativeLayout.BELOW, R.id.screen);
                tvNoData2.setVisibility(View.VISIBLE);
            }
            llNoResult.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // A differing global stamp triggers a full reload; the copy is updated first, so each
        // change reloads only once.
        if(needRefreshTime != FarmApplication.NeedRefreshTime){
            needRefreshTime = FarmApplication.NeedRefreshTime;

            getBrandTypeList();
        }

    }
}
