/*
 * Lists goods from the goodsNewsRegList endpoint under an optional picture header, 20 per request,
 * and appends further pages as the user scrolls to the bottom. onCreate builds the list and asks
 * for page 1. The callback of getProductList replaces the data on page 1 or appends it on later
 * pages, pads an odd count with an empty item, and toggles the empty text. The scroll listener and
 * the callback share page, hasMore and loading: loading blocks overlapping requests, and hasMore
 * stops paging after a short page.
 */
package com.ellanor.supply.ui.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.ellanor.supply.FarmApplication;
import com.ellanor.supply.R;
import com.ellanor.supply.model.dao.GoodsStandard;
import com.ellanor.supply.model.dao.Subject;
import com.ellanor.supply.ui.adapter.NewUserProductAdapter;
import com.ellanor.supply.util.BBCUtil;
import com.ellanor.supply.util.Constants;
import com.ellanor.supply.util.JsonParseUtil;
import com.ellanor.supply.util.MyActivityManager;
import com.ellanor.supply.util.ToastUtil;
import com.ellanor.supply.util.http.HttpCallback;
import com.ellanor.supply.util.http.HttpU;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Request;

/**
 * "更多" of the new-store block on the home page: all goods with the new-store discount, two per
 * row under the block's picture, 20 per page; the next page is asked for when the last row shows.
 */
public class NewUserProductListActivity extends BaseActivity {

    private ListView lvProduct;
    private TextView tvNoData;

    private Subject subject;
    private NewUserProductAdapter adapter;
    /**
     * The adapter reads this list, two goods per row.
     */
    private List<GoodsStandard> goodsList = new ArrayList<>();
    /**
     * Page sent with the next request. The scroll listener raises it before asking, and a reload
     * resets it to 1.
     */
    private int page = 1;
    /**
     * True only after a reply brought a full page of 20. It starts false, so no paging runs before
     * the first reply.
     */
    private boolean hasMore;
    /**
     * Set when a request goes out and cleared in onAfter, so repeated onScroll calls while a
     * request is pending do not ask for the same page again.
     */
    private boolean loading;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        MyActivityManager.getInstance().pushOneActivity(this);
        setContentView(R.layout.activity_new_user_product_list);
        lvProduct = (ListView) findViewById(R.id.lv_product);
        tvNoData = (TextView) findViewById(R.id.tv_no_data);
        TextView tvTitle = (TextView) findViewById(R.id.tv_title);
        findViewById(R.id.ll_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                exitActivity();
            }
        });

        // Without this extra the title keeps the layout text and no header is added.
        subject = (Subject) getIntent().getSerializableExtra("subject");
        if (subject != null) {
            tvTitle.setText(subject.getTitle());
            if (!BBCUtil.isEmpty(subject.getImgUrl())) {
                View headView = LayoutInflater.from(this).inflate(R.layout.headview_subimg_top, null, false);
                ImageView ivTop = (ImageView) headView.findViewById(R.id.iv_subimg_top);
                ImageLoader.getInstance().displayImage(subject.getImgUrl(), ivTop, FarmApplication.BOUTIQUE_OPTIPON);
                // Added before setAdapter below, because older ListView versions reject a header
                // added after an adapter is set.
                lvProduct.addHeaderView(headView);
            }
        }
        // No type titles on this list.
        adapter = new NewUserProductAdapter(goodsList, new int[0], new ArrayList<String>(), this, false, null);
        lvProduct.setAdapter(adapter);
        lvProduct.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // totalItemCount counts the header row too, so with a header and no goods it is 1.
                // hasMore stays false until a full page arrives, which keeps that case from
                // paging.
                if (hasMore && !loading && totalItemCount > 0 && firstVisibleItem + visibleItemCount >= totalItemCount) {
                    page++;
                    getProductList();
                }
            }
        });
        getProductList();
    }

    /**
     * Reload from the no-network panel starts again at page 1.
     */
    @Override
    public void showWebviewLoading() {
        page = 1;
        getProductList();
    }

    private void getProductList() {
        loading = true;
        Map<String, Object> params = new HashMap<>();
        params.put("page", page);
        // Must agree with the 20 that hasMore is tested against below.
        params.put("pageSize", "20");
        HttpU.getInstance().post(this, Constants.HOST + "/member/goodsStandard/goodsNewsRegList.shtml", params, this, new HttpCallback() {
            @Override
            public void onBefore(Request request) {
                super.onBefore(request);
                showWaitDialog();
            }

            @Override
            public void onAfter() {
                super.onAfter();
                loading = false;
                dismissWaitDialog();
            }

            @Override
            public void onResponse(String response) {
                try {
                    if (JsonParseUtil.isSuccessResponse(response)) {
                        Map<String, Object> map = JsonParseUtil.parseMapValue(response, "result");
                        List<GoodsStandard> list = null;
                        if (map.get("list") != null) {
                            list = JsonParseUtil.parseProductList3(map.get("list").toString());
                        }
                        if (list == null) {
                            list = new ArrayList<>();
                        }
                        // A full page may mean more. With 45 goods, the replies of 20, 20 and 5
                        // set hasMore to true, true and false. With exactly 40 goods, one extra
                        // empty request is made.
                        hasMore = list.size() == 20;
                        // Page 1 replaces the list, so a reload does not duplicate rows. Clearing
                        // only after parsing keeps the old rows if parsing throws.
                        if (page == 1) {
                            goodsList.clear();
                        }
                        goodsList.addAll(list);
                        // Rows hold two goods: an odd last page gets an empty right cell.
                        if (list.size() % 2 != 0) {
                            // The pad is only ever last: only a short page can be odd, because
                            // full pages hold 20, and a short page sets hasMore false. With 5
                            // goods the list gets 6 entries, which make three rows.
                            goodsList.add(new GoodsStandard());
                        }
                        adapter.notifyDataSetChanged();
                        // The count includes the pad, so the empty text shows only when no goods
                        // came back at all.
                        tvNoData.setVisibility(goodsList.isEmpty() ? View.VISIBLE : View.GONE);
                    } else {
                        // A failed reply keeps the rows already shown.
                        ToastUtil.show(NewUserProductListActivity.this, JsonParseUtil.getMsgValue(response));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels the requests tagged with this activity once it is destroyed.
        HttpU.getInstance().cancelTag(this);
    }
}
