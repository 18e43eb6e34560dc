/*
 * Shows a bottom-anchored dialog where the user picks one store category, or creates one when the
 * list is empty. initView builds the layout once in the constructor and switches between the list
 * state (list, submit button, new-class link) and the empty state (tip and new-class button).
 * Creating a category opens CreateEditClassDialog with handler2. Its what 1 message triggers a
 * POST that saves the name, and on success the list is reloaded from the server. Submitting sends
 * the checked category to the caller's handler as what 99 and closes the dialog.
 */
package com.ellanor.supply.ui.widget.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.os.Handler;
import android.os.Message;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ellanor.supply.R;
import com.ellanor.supply.model.dao.CloudStoreClass;
import com.ellanor.supply.ui.adapter.CloudStoreModifyProductToClassAdapter;
import com.ellanor.supply.util.Constants;
import com.ellanor.supply.util.JsonParseUtil;
import com.ellanor.supply.util.ToastUtil;
import com.ellanor.supply.util.http.HttpCallback;
import com.ellanor.supply.util.http.HttpU;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 功能：云店分类管理弹框
 */

public class StoreClassManageDialog {

    /**
     * Must be an Activity because showDialog reads the screen width through its WindowManager.
     */
    private Activity context;
    private Dialog overdialog;
    /**
     * getClassList replaces this list after a category is created, and ok reads it to choose
     * between submitting and opening the create dialog.
     */
    private List<CloudStoreClass> classList;
    private CloudStoreModifyProductToClassAdapter adapter;

    @BindView(R.id.lv_class)
    ListView lvClass;
    @BindView(R.id.tv_new_class_tip)
    TextView tvNewClassTip;
    @BindView(R.id.tv_new_class)
    TextView tvNewClass;
    @BindView(R.id.btn_submit)
    Button btnSubmit;
    @BindView(R.id.btn_new_class)
    Button btnNewClass;

    /**
     * Caller's handler, which receives the chosen category in obj with what 99.
     */
    private Handler handler;

    public StoreClassManageDialog(Activity context, List<CloudStoreClass> dataList, Handler handler) {
        this.context = context;
        this.classList = dataList;
        this.handler = handler;
        initView();
    }

    private void initView() {
        View view = View.inflate(context, R.layout.dialog_store_class_manage, null);
        ButterKnife.bind(this, view);
        List<CloudStoreClass> tempList = new ArrayList<>();
        // The adapter is attached with an empty list and filled later through setAdapter, so the
        // ListView has an adapter even when no categories are passed in.
        adapter = new CloudStoreModifyProductToClassAdapter(context, tempList, 0);
        lvClass.setAdapter(adapter);

        if (classList != null && classList.size() > 0) {
            adapter.setAdapter(classList);
            btnSubmit.setVisibility(View.VISIBLE);
            btnNewClass.setVisibility(View.GONE);
            tvNewClassTip.setVisibility(View.GONE);
            lvClass.setVisibility(View.VISIBLE);
            tvNewClass.setVisibility(View.VISIBLE);

            // Limits the list height when there are more than three rows, so the bottom dialog
            // does not grow with the category count.
            setHeight();

            adapter.notifyDataSetChanged();
        } else {
            btnSubmit.setVisibility(View.GONE);
            btnNewClass.setVisibility(View.VISIBLE);
            tvNewClass.setVisibility(View.GONE);
            lvClass.setVisibility(View.GONE);
            tvNewClassTip.setVisibility(View.VISIBLE);
        }

        // The dialog is only built here. Nothing appears until showDialog is called.
        overdialog = new Dialog(context, R.style.dialog_lhp);
        overdialog.setContentView(view);
        Window window = overdialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
    }

    /**
     * Sets the fixed store_class_h height only when the adapter has more than three rows. For
     * example, five categories get the fixed height, while three keep the layout's own height.
     */
    private void setHeight() {
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) lvClass.getLayoutParams();
        if (adapter.getCount() > 3) {
            params.height = (int) context.getResources().getDimension(R.dimen.store_class_h);
        }
    }

    /**
     * Receives the result of CreateEditClassDialog. what 1 carries the new name in obj, which goes
     * into a fresh CloudStoreClass and is posted. The buttons switch to the submit state before
     * the server replies, and other what values are ignored.
     */
    private Handler handler2 = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1) {
                btnSubmit.setVisibility(View.VISIBLE);
                btnNewClass.setVisibility(View.GONE);
                CloudStoreClass csc = new CloudStoreClass();
                csc.setCategoryName(msg.obj.toString());
                createClass(csc);
            }
        }
    };

    /**
     * This method and create both open the same create dialog with no existing category. They
     * differ only in which view triggers them.
     */
    @OnClick(R.id.tv_new_class)
    public void createClass(){
        new CreateEditClassDialog(context, null, handler2);
    }

    @OnClick(R.id.btn_submit)
    public void ok() {
        // With no categories loaded, submit acts as a create action instead of sending a
        // selection.
        if (classList != null && classList.size() > 0) {
            // Nothing is sent until a row is checked. Otherwise a toast prompts for a choice and
            // the dialog stays open.
            if (adapter.getCheck() != null) {
                Message message = handler.obtainMessage();
                message.what = 99;
                message.obj = adapter.getCheck();
                handler.sendMessage(message);
                cancelDialog();
            } else {
                ToastUtil.show(context, "请选择分类");
            }
        }else {
            new CreateEditClassDialog(context, null, handler2);
        }
    }

    @OnClick(R.id.btn_new_class)
    public void create(){
        new CreateEditClassDialog(context, null, handler2);
    }

    /**
     * Only the name is set on the new object, so id and isDelete are sent as whatever a fresh
     * CloudStoreClass holds. The server message is shown as a toast whether or not the save
     * worked, and only success switches to the list state and reloads.
     */
    private void createClass(CloudStoreClass csc) {
        Map params = new HashMap<>();
        params.put("categoryName", csc.getCategoryName());
        params.put("id", csc.getId());
        params.put("isDelete", csc.getIsDelete());
        HttpU.getInstance().post(context, Constants.HOST + "/advertise/updateStoreGoodsClassSeven.shtml", params, this, new HttpCallback() {
            @Override
            public void onResponse(String data) {
                try {
                    ToastUtil.show(context, JsonParseUtil.getMsgValue(data));
                    if (JsonParseUtil.isSuccessResponse(data)) {
                        btnSubmit.setVisibility(View.VISIBLE);
                        btnNewClass.setVisibility(View.GONE);
                        tvNewClassTip.setVisibility(View.GONE);
                        lvClass.setVisibility(View.VISIBLE);
                        tvNewClass.setVisibility(View.VISIBLE);
                        getClassList();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @OnClick(R.id.iv_close)
    public void cancel() {
        cancelDialog();
    }

    public void showDialog() {
        if (overdialog != null) {
            overdialog.show();
            Window window = overdialog.getWindow();
            Display d = context.getWindowManager().getDefaultDisplay(); // 获取屏幕宽、高用
            WindowManager.LayoutParams lp = window.getAttributes(); // 获取对话框当前的参数值
            // Clearing the decor padding and setting the width to the screen width lets the dialog
            // span edge to edge. These attributes are applied after show().
            window.getDecorView().setPadding(0, 0, 0, 0);
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT; // 高度自适应内容
            lp.width = d.getWidth();// 宽度设置为屏幕宽度
            window.setAttributes(lp);
        }
    }

    /**
     * Does nothing if the dialog was never built.
     */
    public void cancelDialog() {
        if (overdialog != null) {
            overdialog.dismiss();
        }
    }

    private void getClassList() {
        HttpU.getInstance().post(context, Constants.HOST + "/member/goodsStandard/store/queryStoreCategorySeven.shtml", null, this, new HttpCallback() {
            @Override
            public void onResponse(String data) {
                try {
                    if (JsonParseUtil.isSuccessResponse(data)) {
                        // The parsed list replaces classList, so a later ok checks the server's
                        // current categories.
                        classList = JsonParseUtil.parseCloudStoreClassList(data);
                        // Drops the final entry of the parsed list before it reaches the adapter.
                        // For example, four parsed entries show as three rows.
                        if (classList != null && classList.size() > 0)
                            classList.remove(classList.size() - 1);
                        adapter.setAdapter(classList);
                        setHeight();
                        adapter.notifyDataSetChanged();
                    } else {
                        ToastUtil.show(context, JsonParseUtil.getMsgValue(data));
                    }
                } catch (Exception e) {
                    // Parse errors are printed and swallowed, which leaves the current list on
                    // screen.
                    e.printStackTrace();
                }
            }
        });
    }
}
