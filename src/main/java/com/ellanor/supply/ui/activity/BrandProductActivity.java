/*
 * Shows a paged product list that can be sorted and filtered, scoped by the intent's "type" extra
 * to a brand, new items, a second- or third-level category, or a theme. Startup first posts to the
 * getGroup endpoint for the brand, category and country lists the filter dialog offers. Its
 * success selects the sales sort, which resets to page 1 and calls the BrandP presenter.
 * getCondition and getOrderByCondition expose the two request maps through the BrandProductView
 * interface, and answers come back through setBrandProductList or onFailure. Further pages and
 * filter choices arrive as messages on handler.
 */
package com.ellanor.supply.ui.activity;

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
import com.ellanor.supply.model.dao.Subject;
import com.ellanor.supply.presenter.BrandP;
import com.ellanor.supply.ui.adapter.CommonProductAdapter;
import com.ellanor.supply.ui.view.BrandProductView;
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

public class BrandProductActivity extends BaseActivity implements BrandProductView {

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.ll_back)
    LinearLayout llBack;
    @BindView(R.id.tv_sale_volume)
    TextView tvSaleVolume;
    @BindView(R.id.tv_price)
    TextView tvPrice;
    @BindView(R.id.iv_price_sort)
    ImageView ivPriceSort;
    @BindView(R.id.ll_price)
    LinearLayout llPrice;
    @BindView(R.id.tv_stock_count)
    TextView tvStockCount;
    @BindView(R.id.iv_stock_sort)
    ImageView ivStockSort;
    @BindView(R.id.ll_stock_count)
    LinearLayout llStockCount;
    @BindView(R.id.tv_upload_date)
    TextView tvUploadDate;
    @BindView(R.id.iv_upload_date_sort)
    ImageView ivUploadDateSort;
    @BindView(R.id.ll_upload_date)
    LinearLayout llUploadDate;
    @BindView(R.id.tv_select)
    TextView tvSelect;
    @BindView(R.id.iv_select)
    ImageView ivSelect;
    @BindView(R.id.ll_select)
    LinearLayout llSelect;
    @BindView(R.id.ll_sort)
    LinearLayout llSort;
    @BindView(R.id.no_result)
    LinearLayout llNoResult;
    @BindView(R.id.lv_result)
    ListView lvResult;
    @BindView(R.id.topview)
    View topview;
    @BindView(R.id.screen)
    LinearLayout llScreen;
    @BindView(R.id.tv_no_data2)
    TextView tvNoData2;
    @BindView(R.id.iv_back_to_top)
    ImageView ivBackToTop;

    /**
     * Scope selector from the intent: "1" brand, "3" new items, "4" second-level category, "5"
     * third-level category, "6" theme. Any other value adds no scope key.
     */
    private String type;
    private Brand brand;
    private Subject them;
    /**
     * A 0 here comes from the intent default and means no category, so no category key is sent.
     */
    private Integer categoryId;
    private Integer twoCategory;
    private String categoryName;
    /**
     * Next page to request. It is null until the first load sets it to 1, and setBrandProductList
     * increments it after each response.
     */
    private Integer page;
    private BrandP brandP;
    /**
     * Fixed filter buckets built in initView and handed to the filter dialog.
     */
    private List<PriceSortModel> priceSortModels = new ArrayList<PriceSortModel>();
    private List<StockSortModel> stockSortModels = new ArrayList<StockSortModel>();
    /**
     * Sort field code, and the order ("1" ascending, "2" descending). setCheckItem sets them and
     * they are copied into orderByCondition on every request.
     */
    private String sort;
    private String order;
    /**
     * Toggle state for the price, stock and upload-date columns. False means the next tap sorts
     * descending; true means it sorts ascending.
     */
    private boolean item2;
    private boolean item3;
    private boolean item4;
    /**
     * Filter choices. Handler message 1 replaces the whole map, and an empty map means no filter.
     */
    private Map<String, Object> condition = new HashMap<String, Object>();
    /**
     * Scope, sort and paging parameters for the product request. The map is reused and never
     * cleared, so a key put for one request stays for later ones.
     */
    private Map<String, Object> orderByCondition = new HashMap<String, Object>();
    /**
     * Filter options parsed from the getGroup response; they stay null until that request
     * succeeds.
     */
    private List<Category> categoryList;
    private List<Brand> brandList;
    private List<GoodsCountry> countryList;
    /**
     * Stays true until the first setBrandProductList call. It decides where the empty-state view
     * is anchored.
     */
    private boolean first = true;
    private CommonProductAdapter sourceAdapter;
    private ImageView imageView;
    /**
     * Footer inflated once in onCreate and added only after a page that is not exactly 20 items
     * long.
     */
    private View foot;

    FilterDialog filterDialog;

    /**
     * Snapshot of FarmApplication.NeedRefreshTime. onResume reloads when the global value differs
     * from this copy.
     */
    private long needRefreshTime;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Taking the snapshot here keeps the first onResume from starting a second load.
        needRefreshTime = FarmApplication.NeedRefreshTime;

        MyActivityManager.getInstance().pushOneActivity(this);
        setContentView(R.layout.activity_brand_product);
        llNoResult.setOnTouchListener(this);
        foot = LayoutInflater.from(getContext()).inflate(R.layout.child_common_foot,null);
        initView();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels HTTP requests tagged with this activity; getBrandTypeList passes itself as that
        // tag when it posts.
        HttpU.getInstance().cancelTag(this);
    }

    private void initView() {
        showWaitDialog();
        brandP = new BrandP(this);
        // Extras are read without checks. Type "1" needs a brand extra and type "6" a theme extra,
        // because initData and getBrandTypeList dereference them.
        brand = (Brand) getIntent().getExtras().get("brand");
        type = getIntent().getStringExtra("type");
        them = (Subject) getIntent().getExtras().get("theme");
        categoryId = getIntent().getIntExtra("categoryId", 0);
        twoCategory = getIntent().getIntExtra("twoCategory", 0);
        categoryName = getIntent().getStringExtra("categoryName");
        // Price buckets are 0–99, 100–199 and 200–299.
        PriceSortModel pricesortModel = new PriceSortModel(0.00, 99.00);
        priceSortModels.add(pricesortModel);
        pricesortModel = new PriceSortModel(100.00, 199.00);
        priceSortModels.add(pricesortModel);
        pricesortModel = new PriceSortModel(200.00, 299.00);
        priceSortModels.add(pricesortModel);
        // Stock buckets are 0–99, 100–499, and 500 with a null upper value.
        StockSortModel stockSortModel = new StockSortModel(0, 99);
        stockSortModels.add(stockSortModel);
        stockSortModel = new StockSortModel(100, 499);
        stockSortModels.add(stockSortModel);
        stockSortModel = new StockSortModel(500, null);
        stockSortModels.add(stockSortModel);

        imageView = new ImageView(this);
        int picwidth = BBCUtil.getDisplayWidth(this);
        // Header height is width × 250 / 640 in integer math. For example, a 1080-pixel screen
        // gives 270000 / 640 = 421 pixels.
        AbsListView.LayoutParams layoutParams = new AbsListView.LayoutParams(picwidth, (int) (picwidth * 250 / 640));
        imageView.setLayoutParams(layoutParams);

        lvResult.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {

            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // The back-to-top button appears once the first visible row index passes 5, that
                // is, from the seventh row down.
                if (firstVisibleItem > 5) {
                    ivBackToTop.setVisibility(View.VISIBLE);
                } else {
                    ivBackToTop.setVisibility(View.GONE);
                }
            }
        });

        // Product loading waits for this request, since its success calls setCheckItem(1).
        getBrandTypeList();
    }

    @Override
    public void showWebviewLoading() {
        super.showWebviewLoading();
        getBrandTypeList();
    }

    /**
     * Resets every sort header to black with the neutral icon, then highlights the tapped column,
     * sets sort and order, and reloads from page 1 through initData. Sales (1) is always order
     * "2". Price (2), stock (3) and upload date (4) toggle: the first tap gives "2" with the
     * descending icon and sets the column's flag, and the next tap gives "1" and clears it. So
     * price, price, price yields 2, 1, 2. Clearing the other two flags makes a newly chosen column
     * start at "2" again.
     */
    private void setCheckItem(int checkItem){
        showWaitDialog();
        tvSaleVolume.setTextColor(getResources().getColor(R.color.colorBlack));
        tvPrice.setTextColor(getResources().getColor(R.color.colorBlack));
        tvStockCount.setTextColor(getResources().getColor(R.color.colorBlack));
        tvUploadDate.setTextColor(getResources().getColor(R.color.colorBlack));
        ivPriceSort.setImageResource(R.mipmap.search_result_def);
        ivStockSort.setImageResource(R.mipmap.search_result_def);
        ivUploadDateSort.setImageResource(R.mipmap.search_result_def);
        switch (checkItem) {
            case 1:
                sort = "xl";
                order = "2";
                tvSaleVolume.setTextColor(getResources().getColor(R.color.color_yellow_main));
                item2 = false;
                item3 = false;
                item4 = false;
                break;
            case 2:
                sort = "sj";
                if (item2) {
                    ivPriceSort.setImageResource(R.mipmap.search_result_asc);
                    order = "1";
                } else {
                    ivPriceSort.setImageResource(R.mipmap.search_result_desc);
                    order = "2";
                }
                item2 = !item2;
                tvPrice.setTextColor(getResources().getColor(R.color.color_yellow_main));
                item3 = false;
                item4 = false;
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
                tvStockCount.setTextColor(getResources().getColor(R.color.color_yellow_main));
                item2 = false;
                item4 = false;
                break;
            case 4:
                sort = "sjsj";
                if (item4) {
                    ivUploadDateSort.setImageResource(R.mipmap.search_result_asc);
                    order = "1";
                } else {
                    ivUploadDateSort.setImageResource(R.mipmap.search_result_desc);
                    order = "2";
                }
                item4 = !item4;
                tvUploadDate.setTextColor(getResources().getColor(R.color.color_yellow_main));
                item2 = false;
                item3 = false;
                break;
        }
        initData();
    }

    /**
     * Starts a fresh query: page 1, the filter bar shown, the title set per type, the scope key
     * added, then the presenter call. For types "4" and "5", a zero id leaves out the category
     * key.
     */
    private void initData() {
        showWaitDialog();
        page = 1;
        llScreen.setVisibility(View.VISIBLE);
        lvResult.removeHeaderView(imageView);
        if ("1".equals(type)) {
            tvTitle.setText(brand.getBrandName());
            orderByCondition.put("brandId", brand.getBrandId());
        } else if ("3".equals(type)) {
            tvTitle.setText(getIntent().getStringExtra("title"));
            orderByCondition.put("ifNew", "1");
        } else if ("4".equals(type)) {
            tvTitle.setText(categoryName);
            if (twoCategory != 0) {
                orderByCondition.put("twoCategory", twoCategory);
            }
        } else if ("5".equals(type)) {
            tvTitle.setText(categoryName);
            if (categoryId != 0) {
                orderByCondition.put("threeCategory", categoryId);
            }
        } else if ("6".equals(type)) {
            tvTitle.setText(them.getTitle());
            orderByCondition.put("countryId", them.getExtendId());
        }
        orderByCondition.put("sort", sort);
        orderByCondition.put("order", order);
        orderByCondition.put("page", page);
        // Page size 20 matches the full-page test in setBrandProductList.
        orderByCondition.put("pageSize", 20);
        brandP.getBrandProductList();
    }

    /**
     * ButterKnife's binding routes taps on all seven listed views here.
     */
    @OnClick({R.id.ll_back, R.id.tv_sale_volume, R.id.ll_price, R.id.ll_stock_count, R.id.ll_upload_date, R.id.ll_select,R.id.iv_back_to_top})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_back://返回键
                exitActivity();
                break;
            case R.id.tv_sale_volume://按销量排序
                setCheckItem(1);
                break;
            case R.id.ll_price://按价格排序，再次点击变更结果升序降序排列
                setCheckItem(2);
                break;
            case R.id.ll_stock_count://按库存排序
                setCheckItem(3);
                break;
            case R.id.ll_upload_date://按上新日期排序
                setCheckItem(4);
                break;
            case R.id.ll_select://显示筛选框
                // The dialog is built once, so its arguments hold the option lists as they were on
                // the first tap. A later getBrandTypeList refresh does not reach an existing
                // dialog. The dialog also gets handler, whose message 1 takes a filter map.
                if (filterDialog == null) {
                    filterDialog = new FilterDialog();
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("categoryList",(Serializable) categoryList);
                    bundle.putSerializable("brandList",(Serializable) brandList);
                    bundle.putSerializable("countryList",(Serializable) countryList);
                    bundle.putSerializable("priceSortModels",(Serializable)priceSortModels);
                    bundle.putSerializable("stockSortModels",(Serializable)stockSortModels);
                    filterDialog.setArguments(bundle);
                    filterDialog.setHandler(handler);
                }
                filterDialog.show(getFragmentManager(),"filterDialog");
                break;
            case R.id.iv_back_to_top:
                // The smooth scroll runs for 300 ms. The setSelection(0) posted after the same
                // delay then pins the list exactly at the top.
                lvResult.smoothScrollToPositionFromTop(0,0,300);
                lvResult.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        lvResult.setSelection(0);
                    }
                },300);
                break;
        }
    }

    /**
     * Fetches the next page without resetting page. Only the brand, new and theme keys are put
     * again; category keys for types "4" and "5" remain from initData because orderByCondition is
     * never cleared.
     */
    private void loadData() {
        if ("1".equals(type)) {
            orderByCondition.put("brandId", brand.getBrandId());
        } else if ("3".equals(type)) {
            orderByCondition.put("ifNew", "1");
        } else if ("6".equals(type)) {
            orderByCondition.put("countryId", them.getExtendId());
        }
        orderByCondition.put("sort", sort);
        orderByCondition.put("order", order);
        orderByCondition.put("page", page);
        orderByCondition.put("pageSize", 20);
        brandP.getBrandProductList();
    }

    @Override
    public Map<String, Object> getCondition() {
        return condition;
    }

    @Override
    public Map<String, Object> getOrderByCondition() {
        return orderByCondition;
    }

    @Override
    public void setBrandProductList(List<GoodsStandard> goodsStandardList) {
        // Removing the footer first keeps it from being added twice across pages.
        lvResult.removeFooterView(foot);
        // Page 1 replaces the adapter, using an empty adapter plus the no-result view when nothing
        // came back. Later pages append to the current adapter.
        if (page == 1) {
            if (goodsStandardList != null && goodsStandardList.size() > 0) {
                llNoResult.setVisibility(View.GONE);
                this.sourceAdapter = new CommonProductAdapter(goodsStandardList, BrandProductActivity.this, handler);
                lvResult.setAdapter(sourceAdapter);
            } else {
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) llNoResult.getLayoutParams();
                // The first empty load anchors the no-result view below R.id.top. Later ones place
                // it below the filter bar and also show tvNoData2.
                if (first) {
                    layoutParams.addRule(RelativeLayout.BELOW, R.id.top);
                } else {
                    layoutParams.addRule(RelativeLayout.BELOW, R.id.screen);
                    tvNoData2.setVisibility(View.VISIBLE);
                }
                this.sourceAdapter = new CommonProductAdapter(new ArrayList<GoodsStandard>(), BrandProductActivity.this, handler);
                lvResult.setAdapter(sourceAdapter);
                llNoResult.setVisibility(View.VISIBLE);
            }
        } else {
            sourceAdapter.addProductList(goodsStandardList);
        }
        // A null list, or any size other than 20, adds the footer. Exactly 20 items leaves it off.
        if (goodsStandardList==null||goodsStandardList.size()!=20) {
            lvResult.addFooterView(foot);
        }
        // page advances even after an empty or short page.
        page++;
        first = false;
        dismissWaitDialog();
    }

    /**
     * Sends the same scope keys as initData to getGroup. Here only types "4" and "6" set the
     * title.
     */
    private void getBrandTypeList() {
        String url = Constants.HOST + "/member/solr/getGroup.shtml";
        Map<String, Object> paramMap = new HashMap<>();
        if ("1".equals(type)) {
            paramMap.put("brandId", brand.getBrandId());
        } else if ("3".equals(type)) {
            paramMap.put("ifNew", "1");
        } else if ("4".equals(type)) {
            tvTitle.setText(categoryName);
            if (twoCategory != 0) {
                paramMap.put("twoCategory", twoCategory);
            }
        } else if ("5".equals(type)) {
            if (categoryId != 0) {
                paramMap.put("threeCategory", categoryId);
            }
        } else if ("6".equals(type)) {
            tvTitle.setText(them.getTitle());
            paramMap.put("countryId", them.getExtendId());
        }
        HttpU.getInstance().post(this, url, paramMap, this, new HttpCallback() {
            @Override
            public void onResponse(String response) {
                try {
                    if (JsonParseUtil.isSuccessResponse(response)) {
                        brandList = JsonParseUtil.parseBrandList(JsonParseUtil.getStringValue(JsonParseUtil.getResultJson(response), "brandList"));
                        categoryList = JsonParseUtil.getCategoryList(JsonParseUtil.getStringValue(JsonParseUtil.getResultJson(response), "typeList"));
                        countryList = JsonParseUtil.getGoodsCountryList(JsonParseUtil.getStringValue(JsonParseUtil.getResultJson(response), "countryList"));
                        setCheckItem(1);
                    } else {
                        ToastUtil.show(BrandProductActivity.this, JsonParseUtil.getMsgValue(response));
                        // onFailure unboxes page in page == 1, so a null page would throw. Setting
                        // it to 1 also sends onFailure down its empty-state branch.
                        if (page == null) {
                            page = 1;
                        }
                        onFailure(JsonParseUtil.getMsgValue(response));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }
    /**
     * Main-thread handler shared with the adapter and the filter dialog. Message 1 carries a new
     * filter map and message 2 asks for the next page.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1://筛选
                    condition = (Map<String, Object>) msg.obj;
                    // A non-empty filter shows the select control in the checked state with yellow
                    // text; an empty one resets it to black.
                    if (condition.size() > 0) {
                        ivSelect.setImageResource(R.mipmap.search_result_screen_check);
                        tvSelect.setTextColor(getResources().getColor(R.color.color_yellow_main));
                    } else {
                        ivSelect.setImageResource(R.mipmap.search_result_screen_uncheck);
                        tvSelect.setTextColor(getResources().getColor(R.color.colorBlack));
                    }
                    // Reloads from page 1 while keeping the current sort and order.
                    initData();
                    break;
                case 2://加载数据
                    loadData();
                    break;
            }
        }
    };

    @Override
    public void onFailure(String errorMsg) {
        dismissWaitDialog();
        // Only a failed first page shows the empty state. A failure on a later page leaves the
        // list as it is.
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
        // When the global NeedRefreshTime has changed, refetching the groups reloads everything
        // and resets the sort to sales.
        if (needRefreshTime != FarmApplication.NeedRefreshTime) {
            needRefreshTime = FarmApplication.NeedRefreshTime;
            getBrandTypeList();
        }
    }
}
