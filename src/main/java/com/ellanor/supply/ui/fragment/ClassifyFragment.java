/*
 * Shows product categories as a list beside a container that holds one child fragment per
 * category. The category request runs when the view is first set up and again from
 * showWebviewLoading. Its reply builds a CategoryFragment for each category, hands the list and
 * the shared handler to ClassifyAdapter, and shows the first fragment. Later switches arrive as
 * handler messages carrying an index, so fragments, fManager and currIndex are shared between the
 * reply and the handler, and fManager must be set in onCreateView before either runs.
 */
package com.ellanor.supply.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import androidx.fragment.app.FragmentManager;

import butterknife.BindView;
import butterknife.OnClick;

import com.ellanor.supply.R;
import com.ellanor.supply.model.dao.Category;
import com.ellanor.supply.ui.activity.SearchActivity;
import com.ellanor.supply.ui.adapter.classify.ClassifyAdapter;
import com.ellanor.supply.util.BBCUtil;
import com.ellanor.supply.util.Constants;
import com.ellanor.supply.util.JsonParseUtil;
import com.ellanor.supply.util.ToastUtil;
import com.ellanor.supply.util.http.HttpCallback;
import com.ellanor.supply.util.http.HttpU;

import java.util.List;

public class ClassifyFragment extends BaseFragment {

    @BindView(R.id.listview)
    ListView listview;

    private List<Category> categoryList;
    private ClassifyAdapter classifyAdapter;
    /**
     * Index of the category whose fragment is shown; set to 0 on load and to arg2 on each switch.
     */
    private int currIndex;
    /**
     * One fragment per category in the same order as categoryList, rebuilt from scratch on every
     * successful reply.
     */
    private CategoryFragment[] fragments;

    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // A what 1 message switches the shown category using arg2 as the index into fragments,
            // e.g. arg2 2 shows the third category; commitAllowingStateLoss lets the replace run
            // even after state is saved, where a plain commit throws.
            switch (msg.what) {
                case 1:
                    fManager.beginTransaction().replace(R.id.mContainer, fragments[msg.arg2]).commitAllowingStateLoss();
                    currIndex = msg.arg2;
                    break;
            }
            super.handleMessage(msg);
        }
    };

    private FragmentManager fManager;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Child manager, so category fragments live in this fragment's container and follow its
        // lifecycle.
        fManager = getChildFragmentManager();
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Drops the saved fragment state under this key so child fragments are not restored from
        // this bundle; the category request builds them again.
        if (outState != null)
            outState.remove("android:support:fragments");
    }

    @Override
    public int getContentViewId() {
        return R.layout.fragment_class;
    }

    @Override
    protected void initAllMembersView(Bundle savedInstanceState) {
        showWaitDialog();
        getCateoryList();
    }

    @Override
    public void showWebviewLoading() {
        super.showWebviewLoading();
        // Re-runs the category request, which rebuilds fragments and the adapter.
        getCateoryList();
    }

    @OnClick({R.id.et_search})
    public void onClick(View view) {
            if (view.getId() == R.id.et_search) {
                Intent intent = new Intent(getContext(), SearchActivity.class);
                BBCUtil.start(getActivity(),intent);
            }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        HttpU.getInstance().cancelTag(this);
    }

    private void getCateoryList() {
        HttpU.getInstance().post(context, Constants.HOST+"/advertise/findGoodsClassSeven.shtml", null, context,
                new HttpCallback() {
                    @Override
                    public void onAfter() {
                        super.onAfter();
                    }

                    @Override
                    public void onResponse(String s) {
                        try {
                            // Parsing and view updates share one try block, so a malformed reply
                            // is only printed and the dialog below is still dismissed.
                            if (JsonParseUtil.isSuccessResponse(s)) {
                                categoryList = JsonParseUtil.getCategoryList(JsonParseUtil.getResultJson(s));

                                // A null or empty list leaves the screen as it was, with no
                                // adapter and no fragment.
                                if (categoryList != null && categoryList.size() > 0) {
                                    fragments = new CategoryFragment[categoryList.size()];
                                    String[] list = new String[categoryList.size()];
                                    for (int i = 0; i < fragments.length; i++) {
                                        // Each fragment receives its category's id, hot-sale image
                                        // URL and name as arguments.
                                        fragments[i] = new CategoryFragment();
                                        Bundle data = new Bundle();
                                        data.putInt("categoryId",categoryList.get(i).getCategoryId());
                                        data.putString("hotSaleImgUrl",categoryList.get(i).getHotSaleImgUrl());
                                        data.putString("title",categoryList.get(i).getCategoryName());
                                        fragments[i].setArguments(data);
                                        list[i] = categoryList.get(i).getCategoryName();
                                    }
                                    classifyAdapter = new ClassifyAdapter(context, categoryList,handler);
                                    listview.setAdapter(classifyAdapter);

                                    if (categoryList != null && categoryList.size() > 0) {
                                        // Shows the first category by default; later taps go
                                        // through the handler.
                                        fManager.beginTransaction().replace(R.id.mContainer, fragments[0]).commit();
                                        currIndex = 0;
                                    }
                                }

                            } else {
                                ToastUtil.show(getContext(), JsonParseUtil.getMsgValue(s));
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // Runs after success, server error or a caught exception, so the wait
                        // dialog from initAllMembersView closes once a reply arrives.
                        dismissWaitDialog();
                    }
                });
    }
}
