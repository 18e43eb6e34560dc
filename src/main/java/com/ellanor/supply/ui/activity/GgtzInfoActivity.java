/*
 * Shows a single GgtzFragment, built from the "type" intent extra, in the fl_content container.
 * The title also depends on the type: "1" gives the first title, and any other value, including a
 * missing extra, gives the second. The back area closes the screen.
 */
package com.ellanor.supply.ui.activity;

import android.os.Bundle;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;

import butterknife.BindView;
import butterknife.OnClick;

import com.ellanor.supply.R;
import com.ellanor.supply.ui.fragment.GgtzFragment;
import com.ellanor.supply.util.MyActivityManager;

public class GgtzInfoActivity extends BaseFragmentActivity {

    @BindView(R.id.tv_title)
    TextView tvTitle;

    private String type;
    private FragmentManager fManager;
    private GgtzFragment ggtzFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        MyActivityManager.getInstance().pushOneActivity(this);
        setContentView(R.layout.activity_ggtz_info);

        initView();
    }

    @OnClick(R.id.ll_back)
    public void goBack() {
        exitActivity();
    }

    private void initView() {
        type = getIntent().getStringExtra("type");
        ggtzFragment = GgtzFragment.newInstance(type, "");
        if ("1".equals(type)) {
            tvTitle.setText("唯妮公告");
        } else {
            tvTitle.setText("唯妮通知");
        }
        fManager = getSupportFragmentManager();
        // commitAllowingStateLoss avoids the exception a plain commit throws once the activity's
        // state is saved, but this change is lost if that saved state is restored.
        fManager.beginTransaction().replace(R.id.fl_content, ggtzFragment, "ggtzFragment").commitAllowingStateLoss();

    }
}
