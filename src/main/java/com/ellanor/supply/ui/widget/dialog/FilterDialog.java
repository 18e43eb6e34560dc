/*
 * Right-side filter panel for search results that turns the user's choices into a condition map
 * for the caller. The first onCreateDialog reads the groups from the arguments, builds six grid
 * adapters and keeps the inflated view; later calls reuse that view, so earlier choices remain.
 * Tapping a price or stock range goes from its adapter through rangeHandler into the two text
 * boxes. 确定 collects the chosen items and non-empty boxes in getCondition, posts them to the
 * handler given to setHandler, then dismisses.
 */
package com.ellanor.supply.ui.widget.dialog;

import android.app.Dialog;
import android.app.DialogFragment;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ellanor.supply.R;
import com.ellanor.supply.model.dao.Brand;
import com.ellanor.supply.model.dao.Category;
import com.ellanor.supply.model.dao.GoodsCountry;
import com.ellanor.supply.model.dao.PostSortModel;
import com.ellanor.supply.model.dao.PriceSortModel;
import com.ellanor.supply.model.dao.StockSortModel;
import com.ellanor.supply.ui.adapter.FilterBrandAdapter;
import com.ellanor.supply.ui.adapter.FilterCategoryAdapter;
import com.ellanor.supply.ui.adapter.FilterCountoryAdapter;
import com.ellanor.supply.ui.adapter.FilterPostAdapter;
import com.ellanor.supply.ui.adapter.FilterPriceAdapter;
import com.ellanor.supply.ui.adapter.FilterStockAdapter;
import com.ellanor.supply.util.BBCUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 搜索结果筛选框. The arguments carry brandList, categoryList, countryList (the groups of
 * /member/solr/getGroup.shtml), priceSortModels and stockSortModels. 确定 sends message 1 to the
 * caller's handler with the chosen conditions as a Map (brandName, categoryName, countryName,
 * startPrice, endPrice, stockStart, stockEnd, deliveryType); only chosen keys are in it, so an
 * empty map means no filter.
 */
public class FilterDialog extends DialogFragment {

    /**
     * Brand, category and country show this many choices until 更多 is tapped.
     */
    private static final int SHOW_COUNT = 6;

    /**
     * Must be set through setHandler before 确定 is tapped, because the click handler uses it
     * without a null check.
     */
    private Handler handler;
    /**
     * Built once and kept, so choices survive when the caller shows the same dialog again.
     */
    private View view;

    private List<Brand> brandList;
    private List<Category> categoryList;
    private List<GoodsCountry> countryList;
    private List<PriceSortModel> priceSortModels;
    private List<StockSortModel> stockSortModels;
    /**
     * initView fills this with the four fixed delivery types; initView runs only while view is
     * null, so they are added once per instance.
     */
    private List<PostSortModel> postSortModels = new ArrayList<>();

    private FilterBrandAdapter brandAdapter;
    private FilterCategoryAdapter categoryAdapter;
    private FilterCountoryAdapter countryAdapter;
    private FilterPriceAdapter priceAdapter;
    private FilterStockAdapter stockAdapter;
    private FilterPostAdapter postAdapter;

    private TextView tvBrandMore;
    private TextView tvCategoryMore;
    private TextView tvCountryMore;
    private EditText etStartPrice;
    private EditText etEndPrice;
    private EditText etStockStart;
    private EditText etStockEnd;

    /**
     * false means collapsed to SHOW_COUNT entries, and each 更多 tap flips one flag; reset leaves
     * them unchanged.
     */
    private boolean brandOpen, categoryOpen, countryOpen;

    public void setHandler(Handler handler) {
        this.handler = handler;
    }

    /**
     * A price or stock range tapped in its grid fills the two boxes below it; what 1 comes from
     * the price adapter, what 2 from the stock adapter.
     */
    private Handler rangeHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    PriceSortModel price = (PriceSortModel) msg.obj;
                    // The int cast drops any fractional part of the price before it is shown.
                    etStartPrice.setText(String.valueOf((int) price.getStartPrice()));
                    etEndPrice.setText(String.valueOf((int) price.getEndPrice()));
                    break;
                case 2:
                    StockSortModel stock = (StockSortModel) msg.obj;
                    etStockStart.setText(String.valueOf(stock.getStockStart()));
                    // An open-ended range leaves the upper box empty.
                    etStockEnd.setText(stock.getStockEnd() == null ? "" : String.valueOf(stock.getStockEnd()));
                    break;
            }
        }
    };

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // A view can have only one parent, so the kept view is removed from the previous dialog's
        // content before the new dialog takes it; otherwise setContentView would fail.
        if (view == null) {
            initView();
        } else if (view.getParent() != null) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        Dialog dialog = new Dialog(getActivity(), R.style.dialog_lhp);
        dialog.setContentView(view);
        return dialog;
    }

    /**
     * The dialog slides in on the right, full height and 85% of the screen wide.
     */
    @Override
    public void onStart() {
        super.onStart();
        // Runs each time the dialog starts, once its window exists; on a screen 1080 px wide,
        // lp.width is 918.
        Window window = getDialog().getWindow();
        // Clearing the decor padding lets the content reach the right edge and the full height.
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = (int) (BBCUtil.getDisplayWidth(getActivity()) * 0.85);
        lp.height = WindowManager.LayoutParams.MATCH_PARENT;
        window.setGravity(Gravity.RIGHT);
        window.setAttributes(lp);
    }

    @SuppressWarnings("unchecked")
    private void initView() {
        // The arguments Bundle must be set before the dialog is shown, because it is read here
        // without a null check.
        Bundle bundle = getArguments();
        brandList = (List<Brand>) bundle.getSerializable("brandList");
        categoryList = (List<Category>) bundle.getSerializable("categoryList");
        countryList = (List<GoodsCountry>) bundle.getSerializable("countryList");
        priceSortModels = (List<PriceSortModel>) bundle.getSerializable("priceSortModels");
        stockSortModels = (List<StockSortModel>) bundle.getSerializable("stockSortModels");
        // The groups stay null when their request failed; the section is then hidden.
        if (brandList == null) brandList = new ArrayList<>();
        if (categoryList == null) categoryList = new ArrayList<>();
        if (countryList == null) countryList = new ArrayList<>();

        //1保税区邮  2香港直邮  4海外直邮  5国内发货
        postSortModels.add(new PostSortModel("保税区邮", 1));
        postSortModels.add(new PostSortModel("香港直邮", 2));
        postSortModels.add(new PostSortModel("海外直邮", 4));
        postSortModels.add(new PostSortModel("国内发货", 5));

        // Inflated with no parent; onCreateDialog attaches it as the dialog's content.
        view = View.inflate(getActivity(), R.layout.dialog_filter, null);
        LinearLayout llBrand = (LinearLayout) view.findViewById(R.id.ll_filter_brand);
        LinearLayout llCategory = (LinearLayout) view.findViewById(R.id.ll_filter_category);
        LinearLayout llCountry = (LinearLayout) view.findViewById(R.id.ll_filter_country);
        GridView gvBrand = (GridView) view.findViewById(R.id.gv_filter_brand);
        GridView gvCategory = (GridView) view.findViewById(R.id.gv_filter_category);
        GridView gvCountry = (GridView) view.findViewById(R.id.gv_filter_country);
        GridView gvPrice = (GridView) view.findViewById(R.id.gv_filter_price);
        GridView gvStock = (GridView) view.findViewById(R.id.gv_filter_stock);
        GridView gvPost = (GridView) view.findViewById(R.id.gv_filter_post);
        tvBrandMore = (TextView) view.findViewById(R.id.tv_filter_brand_more);
        tvCategoryMore = (TextView) view.findViewById(R.id.tv_filter_category_more);
        tvCountryMore = (TextView) view.findViewById(R.id.tv_filter_country_more);
        etStartPrice = (EditText) view.findViewById(R.id.et_filter_start_price);
        etEndPrice = (EditText) view.findViewById(R.id.et_filter_end_price);
        etStockStart = (EditText) view.findViewById(R.id.et_filter_stock_start);
        etStockEnd = (EditText) view.findViewById(R.id.et_filter_stock_end);

        // Each adapter gets the same list object that getCondition later indexes, so the positions
        // from getSelectPostion match these lists.
        brandAdapter = new FilterBrandAdapter(getActivity(), brandList, R.layout.child_filter_item);
        categoryAdapter = new FilterCategoryAdapter(getActivity(), categoryList, R.layout.child_filter_item);
        countryAdapter = new FilterCountoryAdapter(getActivity(), countryList, R.layout.child_filter_item);
        // Only the price and stock adapters receive rangeHandler; their what 1 and what 2 messages
        // fill the boxes.
        priceAdapter = new FilterPriceAdapter(getActivity(), priceSortModels, R.layout.child_filter_item, rangeHandler);
        stockAdapter = new FilterStockAdapter(getActivity(), stockSortModels, R.layout.child_filter_item, rangeHandler);
        postAdapter = new FilterPostAdapter(getActivity(), postSortModels, R.layout.child_filter_item);
        gvBrand.setAdapter(brandAdapter);
        gvCategory.setAdapter(categoryAdapter);
        gvCountry.setAdapter(countryAdapter);
        gvPrice.setAdapter(priceAdapter);
        gvStock.setAdapter(stockAdapter);
        gvPost.setAdapter(postAdapter);

        // A group with no entries, including one that was null in the arguments, hides its whole
        // section.
        llBrand.setVisibility(brandList.size() > 0 ? View.VISIBLE : View.GONE);
        llCategory.setVisibility(categoryList.size() > 0 ? View.VISIBLE : View.GONE);
        llCountry.setVisibility(countryList.size() > 0 ? View.VISIBLE : View.GONE);
        // 更多 is only offered where the adapter cut the list to six.
        tvBrandMore.setVisibility(brandList.size() > SHOW_COUNT ? View.VISIBLE : View.GONE);
        tvCategoryMore.setVisibility(categoryList.size() > SHOW_COUNT ? View.VISIBLE : View.GONE);
        tvCountryMore.setVisibility(countryList.size() > SHOW_COUNT ? View.VISIBLE : View.GONE);

        tvBrandMore.setOnClickListener(clickListener);
        tvCategoryMore.setOnClickListener(clickListener);
        tvCountryMore.setOnClickListener(clickListener);
        view.findViewById(R.id.tv_filter_reset).setOnClickListener(clickListener);
        view.findViewById(R.id.tv_filter_ok).setOnClickListener(clickListener);
    }

    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // One listener handles the three 更多 toggles, reset and 确定, branching on the view id.
            switch (v.getId()) {
                case R.id.tv_filter_brand_more:
                    brandOpen = !brandOpen;
                    // A count of 0 makes the adapter show every entry.
                    brandAdapter.setCount(brandOpen ? 0 : SHOW_COUNT);
                    tvBrandMore.setText(brandOpen ? "收起" : "更多");
                    break;
                case R.id.tv_filter_category_more:
                    categoryOpen = !categoryOpen;
                    categoryAdapter.setCount(categoryOpen ? 0 : SHOW_COUNT);
                    tvCategoryMore.setText(categoryOpen ? "收起" : "更多");
                    break;
                case R.id.tv_filter_country_more:
                    countryOpen = !countryOpen;
                    countryAdapter.setCount(countryOpen ? 0 : SHOW_COUNT);
                    tvCountryMore.setText(countryOpen ? "收起" : "更多");
                    break;
                case R.id.tv_filter_reset:
                    reset();
                    break;
                case R.id.tv_filter_ok:
                    // The message carries what 1 and the condition map in obj; the dialog then
                    // dismisses but keeps its view and choices for the next showing.
                    Message msg = handler.obtainMessage();
                    msg.what = 1;
                    msg.obj = getCondition();
                    handler.sendMessage(msg);
                    dismiss();
                    break;
            }
        }
    };

    /**
     * 重置: clears every choice; the caller's list changes only when 确定 is tapped.
     */
    private void reset() {
        // Each adapter's rest() clears its choice, while the open state of 更多 is left as it is.
        brandAdapter.rest();
        categoryAdapter.rest();
        countryAdapter.rest();
        priceAdapter.rest();
        stockAdapter.rest();
        postAdapter.rest();
        etStartPrice.setText("");
        etEndPrice.setText("");
        etStockStart.setText("");
        etStockEnd.setText("");
    }

    /**
     * The chosen conditions under the keys of /member/solr/getData.shtml; empty boxes are left
     * out.
     */
    private Map<String, Object> getCondition() {
        // A negative getSelectPostion means nothing is chosen in that grid, so its key is left
        // out. The box values stay the trimmed strings as typed, not numbers. For example, with
        // brand index 2 chosen, start price "100" and the other boxes empty, the map holds only
        // brandName from brandList.get(2) and startPrice "100".
        Map<String, Object> condition = new HashMap<>();
        if (brandAdapter.getSelectPostion() >= 0) {
            condition.put("brandName", brandList.get(brandAdapter.getSelectPostion()).getName());
        }
        if (categoryAdapter.getSelectPostion() >= 0) {
            condition.put("categoryName", categoryList.get(categoryAdapter.getSelectPostion()).getName());
        }
        if (countryAdapter.getSelectPostion() >= 0) {
            condition.put("countryName", countryList.get(countryAdapter.getSelectPostion()).getName());
        }
        putText(condition, "startPrice", etStartPrice);
        putText(condition, "endPrice", etEndPrice);
        putText(condition, "stockStart", etStockStart);
        putText(condition, "stockEnd", etStockEnd);
        if (postAdapter.getSelectPostion() >= 0) {
            // deliveryType is one of the codes 1, 2, 4 or 5 added in initView.
            condition.put("deliveryType", postSortModels.get(postAdapter.getSelectPostion()).getDeliveryCode());
        }
        return condition;
    }

    private void putText(Map<String, Object> condition, String key, EditText editText) {
        // Trimming means a box holding only spaces counts as empty, so its key is omitted.
        String text = editText.getText().toString().trim();
        if (!BBCUtil.isEmpty(text)) {
            condition.put(key, text);
        }
    }
}
