/*
 * Shows a bill history screen with five tabs of BillFragment and a start/end date filter shared by
 * all tabs. The date pickers write the chosen date into the two date TextViews. Their text
 * watchers copy that text into startDate and endDate, check the range with isTrueDateArea, and
 * then broadcast the pair under the "dateSelectFilter" action. The fragments are meant to receive
 * that broadcast; this activity never calls them directly.
 */
package com.ellanor.supply.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.zenmevik.mytablayout.CustomeTablayout;
import com.ellanor.supply.R;
import com.ellanor.supply.ui.fragment.BillFragment;
import com.ellanor.supply.ui.widget.dialog.DateTimePickDialog;
import com.ellanor.supply.util.BBCUtil;
import com.ellanor.supply.util.DateUtil;
import com.ellanor.supply.util.MyActivityManager;
import com.ellanor.supply.util.ToastUtil;

import java.util.Date;

public class MineMoneydetailActivity extends BaseFragmentActivity {

   @BindView(R.id.tv_title)
   TextView tvTitle;
   @BindView(R.id.tv_start_date)
   TextView tv_start_date;

   @BindView(R.id.tv_end_date)
   TextView tv_end_date;


    /**
     * Current lower bound, in the same form as the text in tv_start_date. It is null while the
     * label still shows its placeholder. It is read by isTrueDateArea and sent in every filter
     * broadcast, even when null.
     */
    private String startDate;
    private String endDate;

    /**
     * One fragment per tab. The index passed to BillFragment.newInstance matches the position of
     * the tab title it is shown under.
     */
    private BillFragment[] fragments;
    @BindView(R.id.ct_layout)
    CustomeTablayout customeTablayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        MyActivityManager.getInstance().pushOneActivity(this);
        setContentView(R.layout.activity_mine_moneydetail);
        setStatusBar(1);
        // initView runs after setContentView because it reads views from that layout.
        initView();
        initData();
    }

    public void initView() {
        tvTitle.setText("明细");


        // Creates five fragments with indexes 0 to 4, in the same order as the five titles passed
        // to init below. Adding a tab means growing both the array and the title list.
        fragments=new BillFragment[5];
        for (int i = 0; i < fragments.length; i++) {
            fragments[i]=BillFragment.newInstance(i);
        }

        customeTablayout.init(1,fragments,new String[]{"全部","消费","充值","退款","退差价"},getSupportFragmentManager());

        customeTablayout.reflex(this);
        // The first tab, whose fragment was built with index 0, is selected at start.
        customeTablayout.select(0);

        tv_start_date.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The label's placeholder literal counts as no date, so clearing back to it
                // removes the bound from the filter instead of sending the placeholder text.
                if("起始日期".equals(s.toString())){
                    startDate=null;
                }else{
                    startDate=s.toString();
                }
                // A rejected range only shows a toast. startDate keeps the new value and no
                // broadcast is sent, so the tabs keep their previous filter.
                if(!isTrueDateArea()){
                    ToastUtil.show(MineMoneydetailActivity.this,"请选择正确的时间区间");
                }else{
                    // Both extras are always attached. Either may be null when only one bound has
                    // been chosen.
                    Intent info=new Intent("dateSelectFilter");
                    info.putExtra("startDate",startDate);
                    info.putExtra("endDate",endDate);
                    sendBroadcast(info);

                }
            }
        });

        tv_end_date.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Same handling as the start label, but for endDate and its own placeholder
                // literal.
                if("结束日期".equals(s.toString())){
                    endDate=null;
                }else{
                    endDate=s.toString();
                }
                if(!isTrueDateArea()){
                    ToastUtil.show(MineMoneydetailActivity.this,"请选择正确的起始结束日期");
                }else{
                    Intent info=new Intent("dateSelectFilter");
                    info.putExtra("startDate",startDate);
                    info.putExtra("endDate",endDate);
                    sendBroadcast(info);

                }
            }
        });

    }

    public void initData() {

    }
    /**
     * Accepts the range whenever either bound is missing, so picking only one date still
     * broadcasts. With both set, the result depends on DateUtil.getQuot over "yyyy-MM-dd" being at
     * least zero. For example, start "2020-01-01" with end null returns true without calling
     * getQuot.
     */
    private boolean isTrueDateArea() {
        boolean isB2 ;
        if(BBCUtil.isEmpty(startDate) ||
                BBCUtil.isEmpty(endDate)||
                DateUtil.getQuot(startDate,  endDate,  "yyyy-MM-dd")>=0){
            isB2=true;
        }else{
            isB2=false;
        }
        return isB2;
    }

    @OnClick(R.id.ll_start_date)
    public void startDate(){

        // The dialog is handed tv_start_date and writes the picked value into it, which fires the
        // start watcher above. The picker opens at the current time. The mode argument is "1" here
        // and "2" for the end picker.
        DateTimePickDialog dateTimePicKDialog = new DateTimePickDialog(MineMoneydetailActivity.this,
                DateUtil.getDateTime(new Date(), "yyyy-MM-dd HH:mm:ss"),"1");
        dateTimePicKDialog.dateTimePicKDialog(tv_start_date).show();
    }

    @OnClick(R.id.ll_end_date)
    public void endDate(){

        DateTimePickDialog dateTimePicKDialog = new DateTimePickDialog(MineMoneydetailActivity.this,
                DateUtil.getDateTime(new Date(), "yyyy-MM-dd HH:mm:ss"),"2");
        dateTimePicKDialog.dateTimePicKDialog(tv_end_date).show();
    }


    @OnClick(R.id.ll_back)
    public void goBack(){
        exitActivity();
    }

}
