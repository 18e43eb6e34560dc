/*
 * Fetches one page at a time from one of two endpoints and shows the rows in a ListView, with a
 * no-data text for an empty first page. getList posts the page number and page size; a successful
 * reply is parsed and either replaces the adapter (page 1) or is appended to it. The page counter
 * is shared: setup and showWebviewLoading reset it to 1, and each handler message advances it
 * before fetching. Requests are tagged with the fragment and cancelled in onDestroy.
 */
package com.ellanor.supply.ui.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.ellanor.supply.R;
import com.ellanor.supply.model.dao.CoreAnnouncement;
import com.ellanor.supply.model.dao.CoreNotice;
import com.ellanor.supply.ui.adapter.NewAnnouncementAdapter;
import com.ellanor.supply.ui.adapter.NoticAdapter;
import com.ellanor.supply.util.Constants;
import com.ellanor.supply.util.JsonParseUtil;
import com.ellanor.supply.util.ToastUtil;
import com.ellanor.supply.util.http.HttpCallback;
import com.ellanor.supply.util.http.HttpU;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Request;

/**
 * One list of the notice centre: type "1" the announcements to everyone (NewAnnouncementAdapter),
 * type "2" the user's notices with their read dots (NoticAdapter). Pages of 20 from result.dataList;
 * the adapters ask for the next page when the last row of a full page shows.
 */
public class GgtzFragment extends BaseFragment {

    private static final String ARG_TYPE = "type";
    private static final String ARG_PARAM = "param";

    private ListView lvGgtz;
    private TextView tvNoData;

    private String type;
    /**
     * Page number of the next request: 1 means the list is rebuilt, and higher values append.
     */
    private int page = 1;
    private NewAnnouncementAdapter announcementAdapter;
    private NoticAdapter noticAdapter;

    /**
     * Next page: 1 from the announcement adapter, 2 from the notice adapter.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Each message advances one page, so two messages before a reply ask for two
            // successive pages.
            page++;
            getList();
        }
    };

    /**
     * @param type  "1" announcements, "2" notices
     * @param param not used by the list
     */
    public static GgtzFragment newInstance(String type, String param) {
        GgtzFragment fragment = new GgtzFragment();
        Bundle args = new Bundle();
        args.putString(ARG_TYPE, type);
        args.putString(ARG_PARAM, param);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getContentViewId() {
        return R.layout.fragment_ggtz;
    }

    @Override
    protected void initAllMembersView(Bundle savedInstanceState) {
        // The type is read from the arguments set in newInstance; it picks the endpoint and the
        // adapter for every later load.
        type = getArguments().getString(ARG_TYPE);
        lvGgtz = (ListView) mRootView.findViewById(R.id.lv_ggtz);
        tvNoData = (TextView) mRootView.findViewById(R.id.tv_no_data);
        page = 1;
        getList();
    }

    @Override
    public void showWebviewLoading() {
        // A reload starts over from page 1, so the reply replaces the adapter instead of
        // appending.
        page = 1;
        getList();
    }

    private void getList() {
        Map<String, Object> params = new HashMap<>();
        params.put("page", page);
        params.put("pageSize", "20");
        // Any type other than "1", including null, takes the notice endpoint and the notice
        // adapter.
        String url = "1".equals(type) ? Constants.HOST + "/member/core/findAnnouncementPage.shtml"
                : Constants.HOST + "/member/core/findNoticePager.shtml";
        HttpU.getInstance().post(getActivity(), url, params, this, new HttpCallback() {
            @Override
            public void onBefore(Request request) {
                super.onBefore(request);
                showWaitDialog();
            }

            @Override
            public void onAfter() {
                super.onAfter();
                dismissWaitDialog();
            }

            @Override
            public void onResponse(String response) {
                try {
                    if (JsonParseUtil.isSuccessResponse(response)) {
                        if ("1".equals(type)) {
                            showAnnouncements(JsonParseUtil.getAnnouncementList(response, "dataList"));
                        } else {
                            showNotices(JsonParseUtil.getNoticList(response, "dataList"));
                        }
                    } else {
                        ToastUtil.show(getActivity(), JsonParseUtil.getMsgValue(response));
                    }
                } catch (Exception e) {
                    // A parse or display exception is only printed; the list keeps what it already
                    // had.
                    e.printStackTrace();
                }
            }
        });
    }

    private void showAnnouncements(List<CoreAnnouncement> list) {
        if (list == null) {
            // A null page counts as empty, so page 1 shows the no-data text and a later page
            // passes an empty list.
            list = new ArrayList<>();
        }
        if (page == 1) {
            // A new adapter replaces the old one, dropping every earlier page.
            announcementAdapter = new NewAnnouncementAdapter(getActivity(), list, 1, handler);
            lvGgtz.setAdapter(announcementAdapter);
            tvNoData.setVisibility(list.isEmpty() ? View.VISIBLE : View.GONE);
        } else {
            announcementAdapter.addAnnounses(list);
        }
    }

    private void showNotices(List<CoreNotice> list) {
        if (page == 1) {
            noticAdapter = new NoticAdapter(list, getActivity(), handler);
            lvGgtz.setAdapter(noticAdapter);
            // Emptiness is judged by the adapter's count rather than by the list, so the no-data
            // text follows what the adapter holds.
            tvNoData.setVisibility(noticAdapter.getCount() == 0 ? View.VISIBLE : View.GONE);
        } else {
            noticAdapter.addNotics(list);
            noticAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Requests still running carry this fragment as their tag and are cancelled here.
        HttpU.getInstance().cancelTag(this);
    }
}
