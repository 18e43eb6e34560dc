/*
 * Shows a paged list of subjects fetched by POST from the country-list endpoint, twenty per page.
 * The first load, and any reload through showWebviewLoading, builds a new CountryListAdapter from
 * the page held in `page`. Later pages are added when the adapter sends message 2 to this
 * activity's handler, which increments `page` and appends the results to the same adapter. The
 * shared `page` and `adapter` fields tie the two request paths together, so a load-more depends on
 * an earlier successful first load.
 */
package com.ellanor.supply.ui.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.ellanor.supply.R;
import com.ellanor.supply.model.dao.GoodsStandard;
import com.ellanor.supply.model.dao.Subject;
import com.ellanor.supply.ui.adapter.CountryListAdapter;
import com.ellanor.supply.util.Constants;
import com.ellanor.supply.util.JsonParseUtil;
import com.ellanor.supply.util.MyActivityManager;
import com.ellanor.supply.util.ToastUtil;
import com.ellanor.supply.util.http.HttpCallback;
import com.ellanor.supply.util.http.HttpU;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Request;

public class CountryShopActivity extends BaseActivity {
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.lv_result)
    ListView lvResult;
    @BindView(R.id.no_result)
    LinearLayout llNoResult;
    @BindView(R.id.tv_no_data)
    TextView tvNodata;

    /**
     * This field is replaced on each successful first-page load, and load-more appends to
     * whichever instance is current.
     */
    private CountryListAdapter adapter;
    /**
     * This is the page for the next request. It stays 1 until loadCountryShopList increments it,
     * and a reload resets it to 1.
     */
    private int page = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        MyActivityManager.getInstance().pushOneActivity(this);
        setContentView(R.layout.activity_country_shop);
        setStatusBar(1);
        tvTitle.setText(getIntent().getStringExtra("title"));
        initCountryShopList();
    }

    @Override
    public void showWebviewLoading() {
        // A reload builds the list again from page 1.
        page = 1;
        initCountryShopList();
    }

    private void initCountryShopList(){
        Map<String, Object> params = new HashMap<>();
        // page goes out as an int, but pageSize goes out as the string "20".
        params.put("page", page);
        params.put("pageSize", "20");
        HttpU.getInstance().post(this, Constants.HOST + "/advertise/queryCountryListSeven.shtml", params, this, new HttpCallback() {
            @Override
            public void onBefore(Request request) {
                super.onBefore(request);
                showWaitDialog();
            }

            @Override
            public void onAfter() {
                super.onAfter();
                dismissWaitDialog();
            }

            @Override
            public void onResponse(String response) {
                try {
                    if (JsonParseUtil.isSuccessResponse(response)) {
                        List<Subject> subjects = JsonParseUtil.getSubjectList(JsonParseUtil.getResultJson(response));
                        // Building a new adapter drops rows from earlier pages on a reload. The
                        // handler passed here is the channel through which more rows are
                        // requested.
                        adapter = new CountryListAdapter(subjects, CountryShopActivity.this, handler);
                        lvResult.setAdapter(adapter);
                    } else {
                        // If the reply is not a success, only the server's message is shown, and
                        // the list keeps its current adapter.
                        ToastUtil.show(CountryShopActivity.this, JsonParseUtil.getMsgValue(response));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    // Any exception while parsing shows the no-data panel with its text. Nothing
                    // here hides that panel again.
                    tvNodata.setText("暂无数据");
                    llNoResult.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    /**
     * The handler is created in a field initializer, so it binds to the looper of the thread that
     * constructs the activity. Only what == 2 is acted on; any other message is ignored.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if(msg.what == 2) {
                loadCountryShopList();
            }
        }
    };

    private void loadCountryShopList(){
        // The page is incremented before the request and is not rolled back if the request fails;
        // the adapter asks only once for its last row, so no later load-more follows a failure.
        page++;
        // For example, once pages 1 and 2 are shown, the next message 2 requests page 3.
        Map<String, Object> params = new HashMap<>();
        params.put("page", page);
        params.put("pageSize", "20");
        HttpU.getInstance().post(this, Constants.HOST + "/advertise/queryCountryListSeven.shtml", params, this, new HttpCallback() {
            @Override
            public void onAfter() {
                super.onAfter();
            }

            @Override
            public void onResponse(String response) {
                try {
                    if (JsonParseUtil.isSuccessResponse(response)) {
                        List<Subject> subjects = JsonParseUtil.getSubjectList(JsonParseUtil.getResultJson(response));
                        // Each subject on a later page gets one empty GoodsStandard added to its
                        // goods list before it reaches the adapter. Subjects on the first page do
                        // not get one.
                        for(Subject subject : subjects) {
                            subject.getGoodsStandList().add(new GoodsStandard());
                        }
                        // This relies on the adapter from the first load, which is the only place
                        // the handler is handed out.
                        adapter.addSubjectList(subjects);
                    } else {
                        ToastUtil.show(CountryShopActivity.this, JsonParseUtil.getMsgValue(response));
                    }
                } catch (Exception e) {
                    // Failures while loading more are only logged; no toast or no-data panel is
                    // shown.
                    e.printStackTrace();
                }
            }
        });
    }

    @OnClick(R.id.ll_back)
    public void onClick() {
        exitActivity();
    }
}
