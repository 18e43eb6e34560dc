/*
 * Lets the user edit the nickname. The current name is read from the "preferences_bbc" store under
 * "userName" and shown in an editable field, and the right-hand title button acts as save. Saving
 * posts the new name to the server. Only on a success response is the same preference updated and
 * the screen closed, so the local value changes only after the server accepts it.
 */
package com.ellanor.supply.ui.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.ellanor.supply.FarmApplication;
import com.ellanor.supply.R;
import com.ellanor.supply.ui.widget.CleanableEditText;
import com.ellanor.supply.util.Constants;
import com.ellanor.supply.util.JsonParseUtil;
import com.ellanor.supply.util.MyActivityManager;
import com.ellanor.supply.util.PreferencesUtil;
import com.ellanor.supply.util.ToastUtil;
import com.ellanor.supply.util.http.HttpCallback;
import com.ellanor.supply.util.http.HttpU;

import java.util.HashMap;
import java.util.Map;

public class MineNickActivity extends BaseActivity {

    @BindView(R.id.tv_title)
    TextView tv_title;

    @BindView(R.id.ce_mine_nick)
    CleanableEditText ce_mine_nick;

    @BindView(R.id.tv_common_right)
    TextView tv_common_right;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        MyActivityManager.getInstance().pushOneActivity(this);
        setContentView(R.layout.activity_mine_nick);
        setStatusBar(1);
        initView();
        initData();
    }

    public void initView() {

        tv_title.setText("昵称");

    }

    /**
     * Prefills the field from preferences and makes the right-hand title button visible, since it
     * is the only way to submit.
     */
    public void initData() {

        FarmApplication.getInstance().getSpUtil();
        String userNick = PreferencesUtil.getString(this, "preferences_bbc", "userName");

        ce_mine_nick.setText(userNick);
        tv_common_right.setVisibility(View.VISIBLE);
    }

    @OnClick(R.id.ll_back)
    public void goBack(){
        exitActivity();
    }

    @OnClick(R.id.tv_common_right)
    public void editNickReq(){
        // Captured as final so the callback stores exactly the text that was sent, even if the
        // field changes while the request is pending.
        final String nickName=ce_mine_nick.getText().toString();
        // An empty field is rejected locally and no request is made.
        if(TextUtils.isEmpty(nickName)){
            ToastUtil.show(this,"昵称不能为空");
            return;
        }
        Map<String,String> params=new HashMap<String, String>();
        params.put("nickName",nickName);
        HttpU.getInstance().post(this, Constants.HOST + "/member/user/updateNickName.shtml", params, this, new HttpCallback() {
            @Override
            public void onResponse(String response) {
                try {

                    // On success the preference is written before exitActivity. On failure the
                    // server message is shown and the screen stays open for another attempt.
                    if (JsonParseUtil.isSuccessResponse(response)) {
                        FarmApplication.getInstance().getSpUtil();
                        PreferencesUtil.putString(MineNickActivity.this, "preferences_bbc", "userName",nickName);
                        exitActivity();
                    } else {
                        ToastUtil.show(MineNickActivity.this, JsonParseUtil.getMsgValue(response));
                        return;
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
        // Cancels requests registered under this activity, which was passed to post, so callbacks
        // do not run against a destroyed screen.
        HttpU.getInstance().cancelTag(this);
    }

}
