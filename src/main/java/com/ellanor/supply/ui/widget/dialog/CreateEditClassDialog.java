/*
 * Shows a dialog for entering a class name, in create mode when no name is passed and in edit mode
 * with the name prefilled. On ok a non-empty entry is sent to the caller's Handler as a Message,
 * with what 1 for create and 2 for edit and the text as obj, and the dialog closes; an empty entry
 * only shows a toast and leaves it open. Cancel just dismisses without sending anything.
 */
package com.ellanor.supply.ui.widget.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ellanor.supply.R;
import com.ellanor.supply.ui.widget.CleanableEditText;
import com.ellanor.supply.util.BBCUtil;
import com.ellanor.supply.util.ToastUtil;

public class CreateEditClassDialog {
    private Activity context;
    private Dialog overdialog;
    @BindView(R.id.et_input_change_price)
    CleanableEditText etInputChangePrice;
    @BindView(R.id.TextTitle)
    TextView TextTitle;

    private Handler handler;

    private String className;
    public CreateEditClassDialog(Activity context, String className, Handler handler) {
        this.context = context;
        this.className = className;
        this.handler = handler;
        initView();
    }

    private void initView() {
        View view = View.inflate(context, R.layout.dialog_create_edit_class, null);
        ButterKnife.bind(this, view);
        etInputChangePrice.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Keeps the cursor at the end after every change, including the prefill below;
                // setSelection doesn't alter the text, so the watcher isn't called again.
                etInputChangePrice.setSelection(s.length());
            }
        });
        if (!BBCUtil.isEmpty(className)) {
            etInputChangePrice.setText(className);
            // In create mode the title stays as the layout sets it.
            TextTitle.setText("编辑分类名称");
        }
        overdialog = new Dialog(context, R.style.dialog_lhp);
        overdialog.setContentView(view);
        overdialog.show();
        Window window = overdialog.getWindow();
        window.getDecorView().setPadding(0, 0, 0, 0);
    }

    public void cancelDialog() {
        if (overdialog != null) {
            overdialog.dismiss();
        }
    }

    @OnClick({R.id.dialog_cancel_btn, R.id.dialog_ok_btn})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.dialog_cancel_btn:
                cancelDialog();
                break;
            case R.id.dialog_ok_btn:
                if (etInputChangePrice != null && !BBCUtil.isEmpty(etInputChangePrice.getText().toString())) {
                    Message message = handler.obtainMessage();
                    // Mode comes from the name given at construction, not from the text typed:
                    // passing "Fruit" and then saving "Veg" sends what 2 with obj "Veg".
                    if (BBCUtil.isEmpty(className)) {
                        message.what = 1;
                    } else {
                        message.what = 2;
                    }
                    message.obj = etInputChangePrice.getText().toString();
                    handler.sendMessage(message);
                    // The handler processes the message later on its own looper, after this call
                    // has queued it.
                    cancelDialog();
                } else {
                    ToastUtil.show(context, "请输入分类名称！");
                }
                break;
        }
    }

}
