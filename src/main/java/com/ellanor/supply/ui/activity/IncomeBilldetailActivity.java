/*
 * Shows the details of one income record passed in through the launching intent. onCreate sets the
 * layout, sets the title and then fills the fields from a serialized UserIncome. The record's type
 * picks the label and whether a status row is shown, and its stat code picks the status text.
 * Amounts and balance are formatted by BBCUtil, and the creation time is turned into a date string
 * by DateUtil.
 */
package com.ellanor.supply.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.ellanor.supply.R;
import com.ellanor.supply.model.dao.UserIncome;
import com.ellanor.supply.util.BBCUtil;
import com.ellanor.supply.util.DateUtil;
import com.ellanor.supply.util.MyActivityManager;

/***
 * 账户收支明细详情
 */
public class IncomeBilldetailActivity extends BaseActivity {

    @BindView(R.id.tv_title)
    TextView tv_title;

    @BindView(R.id.tv_incomebilldetail_name)
    TextView tv_incomebilldetail_name;
    @BindView(R.id.tv_incomebilldetail_value)
    TextView tv_incomebilldetail_value;
    @BindView(R.id.tv_incomebilldetail_datevalue)
    TextView tv_incomebilldetail_datevalue;
    @BindView(R.id.tv_incomebilldetail_yuevalue)
    TextView tv_incomebilldetail_yuevalue;
    @BindView(R.id.tv_incomebilldetail_remakevalue)
    TextView tv_incomebilldetail_remakevalue;
    @BindView(R.id.tv_incomebilldetail_statevalue)
    TextView tvIncomebilldetailStatevalue;
    @BindView(R.id.rl_state)
    RelativeLayout rlState;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        MyActivityManager.getInstance().pushOneActivity(this);
        setContentView(R.layout.activity_income_billdetail);
        setStatusBar(1);
        initView();
        initData();
    }

    public void initView(){
        tv_title.setText("收支详情");
    }

    /**
     * Missing intents or records are skipped silently, leaving only the title filled.
     */
    public void initData(){
        Intent intent = getIntent();
        if(intent != null){
            // The extra key must be "UserIncome" and hold a serialized UserIncome, or the cast
            // fails.
            UserIncome userIncome = (UserIncome) intent.getSerializableExtra("UserIncome");
            if(userIncome != null){
                int type = userIncome.getType();
                // The status row is visible by default and is hidden below only for types 3 and 4.
                rlState.setVisibility(View.VISIBLE);

                // Cleared first so that a stat other than 1, 2 or 3 shows blank instead of
                // leftover text.
                tvIncomebilldetailStatevalue.setText("");
                int stat=userIncome.getStat();
                switch (stat) {
                    case 1:
                        tvIncomebilldetailStatevalue.setText("成功");
                        break;
                    case 2:
                        tvIncomebilldetailStatevalue.setText("处理中");
                        break;
                    case 3:
                        tvIncomebilldetailStatevalue.setText("失败");
                        break;
                }
                // A type outside 1 to 4 keeps the layout's default label and the visible status
                // row. For example, type 3 with stat 1 sets the status text, but its row is
                // hidden.
                switch (type) {
                    case 1:
                        tv_incomebilldetail_name.setText("收入");
                        break;
                    case 2:
                        tv_incomebilldetail_name.setText("提现");
                        break;
                    case 3:
                        tv_incomebilldetail_name.setText("冻结");
                        rlState.setVisibility(View.GONE);
                        break;
                    case 4:
                        tv_incomebilldetail_name.setText("解冻");
                        rlState.setVisibility(View.GONE);
                        break;
                }

                // The amount and the balance after the entry use the same formatter, so they are
                // shown the same way.
                tv_incomebilldetail_value.setText(BBCUtil.getTaxFormat(userIncome.getAmount()));
                tv_incomebilldetail_yuevalue.setText(BBCUtil.getTaxFormat(userIncome.getCurrentBalance()));
                // A null second argument leaves the date pattern to DateUtil.
                tv_incomebilldetail_datevalue.setText(DateUtil.timeStamp2Date(userIncome.getCreateTime(),null));
                tv_incomebilldetail_remakevalue.setText(userIncome.getRemark());
            }
        }
    }

    @OnClick({R.id.ll_back})
    public void goBack(){
        exitActivity();
    }

}
