/*
 * Runs the search entry screen. While the box is empty it shows hot words from SearchP and the
 * stored history; once text is typed it asks SearchP for suggestions and shows them instead.
 * SearchP answers through setRelationProductList, initHotKey and onFailure. Every way to search
 * ends in search: the button, the keyboard action, a hot word, a suggestion, or a history row
 * relayed through handler. search updates the stored history, closes any open result screen, opens
 * a new one and finishes this screen.
 */
package com.ellanor.supply.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.ellanor.supply.R;
import com.ellanor.supply.presenter.SearchP;
import com.ellanor.supply.ui.adapter.HistoryAdapter;
import com.ellanor.supply.ui.view.SearchView;
import com.ellanor.supply.ui.widget.CleanableEditText;
import com.ellanor.supply.ui.widget.PredicateLayout;
import com.ellanor.supply.util.BBCUtil;
import com.ellanor.supply.util.Constants;
import com.ellanor.supply.util.JsonParseUtil;
import com.ellanor.supply.util.MyActivityManager;
import com.ellanor.supply.util.PreferencesUtil;
import com.ellanor.supply.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Goods search: hot words and the local history while the box is empty, suggestions while typing.
 * A search is added to the history (preferences_bbc, Constants.SEARCH_HISTORY, a JSON array of
 * strings, newest first) and opens SearchResultActivity with "searchKey". Opened from a result
 * screen (extra "key"), the new search replaces that result screen.
 */
public class SearchActivity extends BaseActivity implements SearchView {

    /**
     * Oldest keys beyond this many drop out of the history.
     */
    private static final int HISTORY_MAX = 10;

    private CleanableEditText etSearch;
    private PredicateLayout plHotKey;
    private LinearLayout llSearchDefault;
    private LinearLayout llHistory;
    private ListView lvHistory;
    private ListView lvRelation;
    private TextView tvHotTitle;

    private SearchP searchP;
    private HistoryAdapter historyAdapter;
    /**
     * The list shown by HistoryAdapter, read once in onCreate; search works on a fresh read
     * instead.
     */
    private List<String> history;

    /**
     * Messages of HistoryAdapter: 1 a history key was tapped (obj), 3 a key was deleted.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    // A tapped history key runs a full search, which also moves it to the front of
                    // the history.
                    search((String) msg.obj);
                    break;
                case 3:
                    // Hides the history block once the adapter reports no rows.
                    showHistory();
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        MyActivityManager.getInstance().pushOneActivity(this);
        setContentView(R.layout.activity_search);
        etSearch = (CleanableEditText) findViewById(R.id.et_search);
        plHotKey = (PredicateLayout) findViewById(R.id.pl_hot_key);
        llSearchDefault = (LinearLayout) findViewById(R.id.ll_search_default);
        llHistory = (LinearLayout) findViewById(R.id.ll_history);
        lvHistory = (ListView) findViewById(R.id.lv_history);
        lvRelation = (ListView) findViewById(R.id.lv_relation);
        tvHotTitle = (TextView) findViewById(R.id.tv_hot_title);

        findViewById(R.id.ll_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                exitActivity();
            }
        });
        findViewById(R.id.tv_search).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                search(getKey());
            }
        });
        findViewById(R.id.tv_clear_history).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty string is stored, which readHistory treats as no history.
                PreferencesUtil.putString(SearchActivity.this, "preferences_bbc", Constants.SEARCH_HISTORY, "");
                historyAdapter.clearHistory();
                showHistory();
            }
        });
        etSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    search(getKey());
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
                // An empty box hides the suggestions and brings back hot words and history. Any
                // text asks for suggestions again, one request per edit.
                if (BBCUtil.isEmpty(getKey())) {
                    lvRelation.setVisibility(View.GONE);
                    llSearchDefault.setVisibility(View.VISIBLE);
                } else {
                    searchP.getRelationProductList();
                }
            }
        });
        lvRelation.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                search((String) parent.getItemAtPosition(position));
            }
        });

        // Must exist before the text is set below, since the watcher calls searchP.
        searchP = new SearchP(this);
        history = readHistory();
        historyAdapter = new HistoryAdapter(this, history, R.layout.child_history, handler);
        lvHistory.setAdapter(historyAdapter);
        showHistory();
        // The hot words arrive later, through initHotKey or onFailure.
        searchP.initHotKey();

        // The key of the result screen this was opened from; set after the watcher, so its
        // suggestions show.
        String key = getIntent().getStringExtra("key");
        if (!BBCUtil.isEmpty(key)) {
            // setText fires the watcher, so this must stay after searchP is created.
            etSearch.setText(key);
            etSearch.setSelection(key.length());
        }
    }

    private List<String> readHistory() {
        List<String> list = null;
        String json = PreferencesUtil.getString(this, "preferences_bbc", Constants.SEARCH_HISTORY);
        if (!BBCUtil.isEmpty(json)) {
            try {
                list = JsonParseUtil.getStringList(json);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // A missing value, an empty value or JSON that fails to parse gives a new empty list, so
        // callers never get null.
        return list == null ? new ArrayList<String>() : list;
    }

    private void showHistory() {
        // The title row and the list are shown or hidden together, based on the adapter's row
        // count.
        int visibility = historyAdapter.getCount() > 0 ? View.VISIBLE : View.GONE;
        llHistory.setVisibility(visibility);
        lvHistory.setVisibility(visibility);
    }

    private void search(String key) {
        // A hot word or suggestion can arrive untrimmed, so it is trimmed here; text from the box
        // is already trimmed by getKey.
        if (BBCUtil.isEmpty(key)) {
            ToastUtil.show(this, "请输入搜索内容");
            return;
        }
        key = key.trim();
        // Read again: rows deleted on this screen were removed from the stored list too.
        List<String> list = readHistory();
        // Removing first keeps each key once: with history [a, b, c], a search for b gives [b, a,
        // c].
        list.remove(key);
        list.add(0, key);
        // With 10 keys stored, an eleventh search drops the oldest key, which is at the end.
        while (list.size() > HISTORY_MAX) {
            list.remove(list.size() - 1);
        }
        // Stored as a JSON array, which readHistory parses back.
        PreferencesUtil.putString(this, "preferences_bbc", Constants.SEARCH_HISTORY, JsonParseUtil.gson3.toJson(list));

        // Closes a result screen this was opened from, so the new one replaces it instead of
        // stacking.
        MyActivityManager.getInstance().finishActivity(SearchResultActivity.class);
        Intent intent = new Intent(this, SearchResultActivity.class);
        intent.putExtra("searchKey", key);
        BBCUtil.start(this, intent);
        // This screen closes too, so going back from the results skips the search box.
        finish();
    }

    @Override
    public String getKey() {
        return etSearch.getText().toString().trim();
    }

    /**
     * Suggestions for the text typed; a reply for an older text still shows until the next one.
     */
    @Override
    public void setRelationProductList(List<String> data) {
        // A reply that arrives after the box was cleared is dropped, so suggestions do not cover
        // the hot words again.
        if (BBCUtil.isEmpty(getKey()) || data == null) {
            return;
        }
        // A new adapter for each reply replaces the previous suggestions.
        lvRelation.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, data));
        lvRelation.setVisibility(View.VISIBLE);
        llSearchDefault.setVisibility(View.GONE);
    }

    /**
     * The model hands null when the reply could not be read.
     */
    @Override
    public void initHotKey(String[] data) {
        // Cleared first, so a repeated call does not add the words twice.
        plHotKey.removeAllViews();
        if (data == null || data.length == 0) {
            tvHotTitle.setVisibility(View.GONE);
            return;
        }
        tvHotTitle.setVisibility(View.VISIBLE);
        // The horizontal and vertical padding of each hot-word chip, read from dimension resources
        // and cut to whole pixels.
        int padH = (int) getResources().getDimension(R.dimen.space);
        int padV = (int) getResources().getDimension(R.dimen.view_padding);
        for (final String word : data) {
            TextView tv = new TextView(this);
            tv.setText(word);
            tv.setTextColor(getResources().getColor(R.color.colorBlack2));
            tv.setBackgroundResource(R.drawable.bg_rect_grey_20dp);
            tv.setPadding(padH, padV, padH, padV);
            tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Each chip searches for its own word, captured as a final variable.
                    search(word);
                }
            });
            plHotKey.addView(tv);
        }
    }

    /**
     * A failed hot-word or suggestion request leaves the page as it is: for hot words the model
     * hands the whole reply body here, which is no message for the user.
     */
    @Override
    public void onFailure(String msg) {
        // Only the wait dialog is closed; the hot-word and suggestion areas keep their current
        // state.
        dismissWaitDialog();
    }
}
