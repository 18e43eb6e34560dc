/*
 * Shows a shipment's tracking entries in a list. onCreate reads the postId and tradeNo extras,
 * writes the tracking number into both a list header and the list's empty view, shows a wait
 * dialog and asks LogisticsP for the list. getPostId and getTradeNo expose those extras through
 * the LogisticsView interface the presenter is built with. setLogisticsList and onFailure each end
 * the wait by dismissing the dialog.
 */
package com.ellanor.supply.ui.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.ellanor.supply.R;
import com.ellanor.supply.model.dao.Logistics;
import com.ellanor.supply.presenter.LogisticsP;
import com.ellanor.supply.ui.adapter.LogisticsAdapter;
import com.ellanor.supply.ui.view.LogisticsView;
import com.ellanor.supply.util.MyActivityManager;
import com.ellanor.supply.util.ToastUtil;

import java.util.List;

//查看物流
@Deprecated
public class PostDetailActivity extends BaseActivity implements LogisticsView {
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.lv_logistics)
    ListView lvLogistics;
    private LogisticsAdapter logisticsAdapter;
    private LogisticsP logisticsP;
    private View headView;
    private View emptyView;
    private TextView postNo;
    private TextView postNo2;
    private TextView postCompany;
    private TextView postCompany2;
    private String tradeNo;
    private String postId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        MyActivityManager.getInstance().pushOneActivity(this);
        setContentView(R.layout.activity_post_detail);
        logisticsP = new LogisticsP(this);
        tvTitle.setText("查看物流");
        postId = getIntent().getStringExtra("postId");
        tradeNo = getIntent().getStringExtra("tradeNo");
        showWaitDialog();
        // The empty layout and the header each hold their own logistics_no and logistics_company
        // views, so every label is filled twice. The ListView shows the empty view while it has no
        // adapter or an empty one, and shows the header once entries load.
        emptyView = findViewById(R.id.empty);
        headView = LayoutInflater.from(this).inflate(R.layout.head_logistics_list, null);
        postNo = (TextView) emptyView.findViewById(R.id.logistics_no);
        postNo2 = (TextView) headView.findViewById(R.id.logistics_no);
        postNo.setText(postId);
        postNo2.setText(postId);
        postCompany = (TextView) emptyView.findViewById(R.id.logistics_company);
        postCompany2 = (TextView) headView.findViewById(R.id.logistics_company);
        // The header goes in here, before setLogisticsList calls setAdapter, because older
        // ListView versions accept headers only before an adapter is set.
        lvLogistics.addHeaderView(headView);
        lvLogistics.setEmptyView(emptyView);
        logisticsP.getLogisticsList();
    }

    @Override
    public void showWebviewLoading() {
        super.showWebviewLoading();
        logisticsP.getLogisticsList();
    }

    @OnClick(R.id.ll_back)
    public void onClick() {
        exitActivity();
    }

    @Override
    public String getPostId() {
        return postId;
    }

    @Override
    public String getTradeNo() {
        return tradeNo;
    }

    @Override
    public void setLogisticsList(List<Logistics> list) {
        // Needs at least one entry: the carrier name comes from the first element. An empty list
        // throws IndexOutOfBoundsException before the adapter is set or the dialog is dismissed.
        postCompany.setText(list.get(0).getLogisticsName());
        postCompany2.setText(list.get(0).getLogisticsName());
        // A new adapter replaces any earlier one, so after a reload the list shows only the latest
        // entries.
        logisticsAdapter = new LogisticsAdapter(this, list, 0);
        lvLogistics.setAdapter(logisticsAdapter);
        dismissWaitDialog();
    }

    @Override
    public void onFailure(String msg) {
        dismissWaitDialog();
        ToastUtil.show(this, msg);
    }
}
