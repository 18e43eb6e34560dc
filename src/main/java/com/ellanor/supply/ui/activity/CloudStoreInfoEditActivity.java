/*
 * Edits either the store description or the store name, chosen by the "flag" extra: "2" selects
 * the description, and any other value, null included, selects the name. The field starts with the
 * "text" extra. Tapping the right-hand title text checks that the matching field is not empty and
 * posts it to the store update endpoint. On success the value is written to the "preferences_bbc"
 * preferences, an "updateStoreInfo" broadcast is sent and the screen closes. A text watcher caps
 * the description at 30 characters and keeps the remaining-count label current.
 */
package com.ellanor.supply.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.Selection;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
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

public class CloudStoreInfoEditActivity extends BaseActivity {
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_common_right)
    TextView tvCommonRight;
    @BindView(R.id.ce_mine_nick)
    CleanableEditText ceMineNick;
    @BindView(R.id.post_content)
    EditText postContent;
    @BindView(R.id.post_text_remain)
    TextView postTextRemain;
    @BindView(R.id.ll_desc_edit)
    LinearLayout llDescEdit;

    /**
     * Copied from the launching intent in onCreate, and read again on each save to decide which
     * field is posted.
     */
    private String flag;
    private String text;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        MyActivityManager.getInstance().pushOneActivity(this);
        setContentView(R.layout.activity_cloud_store_info_edit);
        setStatusBar(1);
        tvCommonRight.setText("完成");
        tvCommonRight.setVisibility(View.VISIBLE);
        tvCommonRight.setTextColor(getResources().getColor(R.color.colorOrg));

        flag = getIntent().getStringExtra("flag");
        text = getIntent().getStringExtra("text");

        postContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence sequence, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence sequence, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Keeps the cursor at the end after every change, including the programmatic
                // setText calls below.
                postContent.setSelection(editable.length());
                // Limit the description to 30 characters and show how many remain
                int curr = 30 - editable.length();
                if(curr >= 0){
                    postTextRemain.setText("" + curr);
                }else{
                    postTextRemain.setText("0");
                    // Truncating calls afterTextChanged again with exactly 30 characters, so curr
                    // is 0 on that pass; typing or pasting 32 characters ends with 30 kept and "0"
                    // shown.
                    postContent.setText(editable.toString().substring(0,30));
                    Selection.setSelection(postContent.getText(), postContent.getText().length());
                }
            }
        });
        if("2".equals(flag)){
            tvTitle.setText("店铺介绍");
            llDescEdit.setVisibility(View.VISIBLE);
            ceMineNick.setVisibility(View.GONE);
            // This setText runs the watcher, so the counter is filled in on open, and a preset
            // longer than 30 characters is cut to 30.
            postContent.setText(text);
        }else{
            tvTitle.setText("店铺名称");
            ceMineNick.setText(text);
            // Places the cursor after the preset name.
            ceMineNick.setSelection(text.length());
            llDescEdit.setVisibility(View.GONE);
            ceMineNick.setVisibility(View.VISIBLE);
        }
    }

    @OnClick({R.id.ll_back, R.id.tv_common_right})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_back:
                exitActivity();
                break;
            case R.id.tv_common_right:
                // Uses the same flag test as onCreate, so the save method always matches the
                // visible field.
                if ("2".equals(flag))
                    saveShopDesc();
                else
                    saveShopName();
                break;
        }
    }

    private void saveShopName() {
        Map<String, String> map = new HashMap<String, String>();
        final String shopName = ceMineNick.getText().toString();
        // An empty name shows a toast and sends nothing.
        if (TextUtils.isEmpty(shopName)) {
            ToastUtil.show(this, "店铺名称不能为空");
            return;
        }
        map.put("storeName", shopName);
        HttpU.getInstance().post(this, Constants.HOST + ("/member/goods/store/updateUserStore.shtml"), map, this, new HttpCallback() {
            @Override
            public void onResponse(String response) {
                try {
                    // On failure the server's message is shown and the screen stays open for
                    // another try.
                    if (JsonParseUtil.isSuccessResponse(response)) {
                        FarmApplication.getInstance().getSpUtil();
                        // CloudStoreSettingActivity reads this key in onResume, so the new name
                        // appears there on return.
                        PreferencesUtil.putString(CloudStoreInfoEditActivity.this, "preferences_bbc", "shopName", shopName);
                        Intent intent = new Intent("updateStoreInfo");
                        sendBroadcast(intent);
                        exitActivity();
                    } else {
                        ToastUtil.show(CloudStoreInfoEditActivity.this, JsonParseUtil.getMsgValue(response));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });


    }

    private void saveShopDesc() {
        Map<String, String> map = new HashMap<String, String>();
        final String shopDesc = postContent.getText().toString();
        if (TextUtils.isEmpty(shopDesc)) {
            ToastUtil.show(this, "店铺简介不能为空");
            return;
        }
        // The description goes to the same endpoint as the name, under the key "storeExplan"
        // instead of "storeName".
        map.put("storeExplan", shopDesc);

        HttpU.getInstance().post(this, Constants.HOST + ("/member/goods/store/updateUserStore.shtml"), map, this, new HttpCallback() {
            @Override
            public void onResponse(String response) {
                try {
                    if (JsonParseUtil.isSuccessResponse(response)) {
                        FarmApplication.getInstance().getSpUtil();
                        // Stored under "shopDesc", which CloudStoreSettingActivity reads in
                        // onResume.
                        PreferencesUtil.putString(CloudStoreInfoEditActivity.this, "preferences_bbc", "shopDesc", shopDesc);
                        Intent intent = new Intent("updateStoreInfo");
                        sendBroadcast(intent);
                        exitActivity();
                    } else {
                        ToastUtil.show(CloudStoreInfoEditActivity.this, JsonParseUtil.getMsgValue(response));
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
        // Uses the same activity tag that was passed to both posts.
        HttpU.getInstance().cancelTag(this);
    }

}
