/*
 * Sends every edit, the keyboard's search key and the search button to search(). search() either
 * clears the list at once for an empty box or asks BrandP to search. BrandP reads the key back
 * through getSearchKey and answers through setBrandList, because the activity serves as its
 * BrandSearchView. The key is therefore read from the box when the request is made, not passed
 * along with it. setBrandList checks the box again, since a reply can arrive after the user has
 * emptied it.
 */
package com.ellanor.supply.ui.activity;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.ListView;
import android.widget.TextView;

import com.ellanor.supply.R;
import com.ellanor.supply.model.dao.Brand;
import com.ellanor.supply.presenter.BrandP;
import com.ellanor.supply.ui.adapter.BrandAdapter;
import com.ellanor.supply.ui.view.BrandSearchView;
import com.ellanor.supply.ui.widget.CleanableEditText;
import com.ellanor.supply.util.BBCUtil;
import com.ellanor.supply.util.MyActivityManager;

import java.util.ArrayList;
import java.util.List;

/**
 * Brand search from the brand hall: the brands whose name matches the text, searched as it is
 * typed, in A–Z order; a row opens the brand's goods.
 */
public class BrandSearchActivity extends BaseActivity implements BrandSearchView {

    private CleanableEditText etSearch;
    private ListView lvBrand;
    private TextView tvNoData;

    private BrandP brandP;
    private BrandAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        MyActivityManager.getInstance().pushOneActivity(this);
        setContentView(R.layout.activity_brand_search);
        etSearch = (CleanableEditText) findViewById(R.id.et_search);
        lvBrand = (ListView) findViewById(R.id.lv_brand);
        tvNoData = (TextView) findViewById(R.id.tv_no_data);

        findViewById(R.id.ll_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                exitActivity();
            }
        });
        findViewById(R.id.tv_search).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                search();
            }
        });
        etSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Returning true consumes the search action; any other editor action gets the
                // default handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    search();
                    return true;
                }
                return false;
            }
        });
        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Because this runs on every edit, typing several letters can start several
                // searches. Each reply replaces the list, so whichever arrives last is what shows.
                search();
            }
        });

        adapter = new BrandAdapter(this, new ArrayList<Brand>(), R.layout.child_brand_search);
        lvBrand.setAdapter(adapter);
        brandP = new BrandP(this);
    }

    /**
     * An empty box clears the list instead of asking for every brand.
     */
    private void search() {
        if (BBCUtil.isEmpty(getSearchKey())) {
            adapter.setAdapter(new ArrayList<Brand>());
            // The no-data text stays hidden for an empty box: an empty key is not a search that
            // found nothing.
            tvNoData.setVisibility(View.GONE);
            return;
        }
        brandP.searchBrand();
    }

    @Override
    public String getSearchKey() {
        return etSearch.getText().toString().trim();
    }

    /**
     * The model hands null when the reply could not be read.
     */
    @Override
    public void setBrandList(List<Brand> result) {
        // A reply that arrives after the box was emptied is dropped, so it cannot refill the list
        // search() just cleared.
        if (BBCUtil.isEmpty(getSearchKey())) {
            return;
        }
        adapter.setAdapter(result == null ? new ArrayList<Brand>() : result);
        // The no-data text follows the adapter's count. A null reply, turned into an empty list
        // above, therefore shows it too.
        tvNoData.setVisibility(adapter.getCount() == 0 ? View.VISIBLE : View.GONE);
    }
}
