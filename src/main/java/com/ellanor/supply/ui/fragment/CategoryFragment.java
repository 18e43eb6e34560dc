/*
 * Shows the second-level category list for one top-level category, with an optional banner header.
 * onCreate reads the category id, banner URL and title from the arguments and builds a CategoryP
 * presenter on this fragment. initAllMembersView adds the banner when a URL exists, then asks the
 * presenter for the list, which arrives through setCategory. getCategoryId and getContext expose
 * the id and context through the CategoryFragmentView interface.
 */
package com.ellanor.supply.ui.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;

import androidx.annotation.Nullable;

import butterknife.BindView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.ellanor.supply.FarmApplication;
import com.ellanor.supply.R;
import com.ellanor.supply.model.dao.Category;
import com.ellanor.supply.presenter.CategoryP;
import com.ellanor.supply.ui.activity.ClassBannerActivity;
import com.ellanor.supply.ui.adapter.CategoryItemAdapter;
import com.ellanor.supply.ui.view.CategoryFragmentView;
import com.ellanor.supply.ui.widget.RoundedImageView;
import com.ellanor.supply.util.BBCUtil;

import java.util.List;

public class CategoryFragment extends BaseFragment implements CategoryFragmentView {
    @BindView(R.id.lv_class)
    ListView lvClass;

    private CategoryP categoryP;
    private String categoryId, hotSaleImgUrl, title;//当前列表categoryId,当前大类banner图地址
    private CategoryItemAdapter adapter;
    private View headView;//大类banner

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle bundle = getArguments();
        if (bundle != null) {
            // The int argument is turned into a string, so a missing key gives "0".
            categoryId = bundle.getInt("categoryId", 0) + "";
            hotSaleImgUrl = bundle.getString("hotSaleImgUrl");
            title = bundle.getString("title");
        }
        categoryP = new CategoryP(this);
    }

    @Override
    protected void initAllMembersView(Bundle savedInstanceState) {
        // The header is added before getCategoryTwoList runs, so it always precedes any adapter
        // that setCategory installs.
        if (!BBCUtil.isEmpty(hotSaleImgUrl)) {
            // Inflated with no parent so the ListView supplies the header's layout params.
            headView = LayoutInflater.from(context).inflate(R.layout.head_classify_topimg, null, false);
            RoundedImageView imageView = (RoundedImageView) headView.findViewById(R.id.iv_category);
            ImageLoader.getInstance().displayImage(hotSaleImgUrl, imageView, FarmApplication.BOUTIQUE_OPTIPON);
            lvClass.addHeaderView(headView);
            headView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(getActivity(), ClassBannerActivity.class);
                    // The id is passed on as a string even though it arrived as an int argument.
                    intent.putExtra("categoryId", categoryId);
                    intent.putExtra("title", title);
                    intent.putExtra("hotSaleImgUrl", hotSaleImgUrl);
                    BBCUtil.start(getActivity(), intent);
                }
            });
        }

        categoryP.getCategoryTwoList();
    }

    @Override
    public int getContentViewId() {
        return R.layout.fragment_category;
    }

    @Override
    public String getCategoryId() {
        return categoryId;
    }

    @Override
    public void setCategory(List<Category> categoryList) {
        // A null list is ignored and the current adapter stays; any other list replaces the
        // adapter.
        if (categoryList == null) {
            return;
        }
        adapter = new CategoryItemAdapter(context, categoryList, R.layout.child_category_item);
        lvClass.setAdapter(adapter);
    }

    @Override
    public void onFailure(String errorMsg) {

    }

    /**
     * Returns the activity captured in onCreateView, so it is null before the view is created.
     */
    @Override
    public Context getContext() {
        return context;
    }
}
