/*
 * Manages a store's own product categories: it loads them into a RecyclerView, offers an edit mode
 * where rows can be reordered by long-press drag, and posts create, rename, delete and sort
 * requests. Create, rename and delete arrive as handler messages that all end in createClass,
 * which reloads the list on success; a broadcast with CLASS 1 also reloads it. isEdit controls
 * which buttons show and whether rows can move, and isDrag records whether the order changed, so
 * leaving edit mode sends the new order only when needed.
 */
package com.ellanor.supply.ui.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.ellanor.supply.R;
import com.ellanor.supply.model.dao.CloudStoreClass;
import com.ellanor.supply.ui.adapter.CloudStoreClassAdapter;
import com.ellanor.supply.ui.widget.dialog.CreateEditClassDialog;
import com.ellanor.supply.util.Constants;
import com.ellanor.supply.util.JsonParseUtil;
import com.ellanor.supply.util.ToastUtil;
import com.ellanor.supply.util.http.HttpCallback;
import com.ellanor.supply.util.http.HttpU;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Request;

/**
 * 云店管理--分类管理
 */

public class CloudStoreClassFragment extends BaseFragment {

    @BindView(R.id.lv_product)
    RecyclerView lvProduct;
    @BindView(R.id.ll_button)
    LinearLayout llButton;
    @BindView(R.id.tv_save)
    TextView tvSave;

    private CloudStoreClassAdapter adapter;
    /**
     * Starts empty and is handed to the adapter at construction; a successful load replaces it
     * with the parsed list, and drag swaps act on it.
     */
    private List<CloudStoreClass> storeClassList = new ArrayList<>();
    /**
     * True between tapping edit and tapping save; rows can be dragged only while it is true.
     */
    private boolean isEdit;
    /**
     * Set by any drag move and cleared when save sends the order.
     */
    private boolean isDrag;

    @Override
    public int getContentViewId() {
        return R.layout.fragment_cloud_class_product;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in initAllMembersView, which must have run, since
        // unregistering a receiver that was never registered throws.
        getContext().unregisterReceiver(receiver);
        HttpU.getInstance().cancelTag(this);
    }

    @Override
    protected void initAllMembersView(Bundle savedInstanceState) {
        // Listens for updateStoreProducts broadcasts so other screens can ask for a reload.
        getContext().registerReceiver(receiver, new IntentFilter("updateStoreProducts"));

        adapter = new CloudStoreClassAdapter(getActivity(), storeClassList, handler);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        lvProduct.setLayoutManager(layoutManager);
        lvProduct.setAdapter(adapter);

        getClassList();

        ItemTouchHelper itemTouchHelper = new ItemTouchHelper(new ItemTouchHelper.Callback() {
            @Override
            public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
                // No movement outside edit mode, and the last row never moves, e.g. with 5 rows
                // position 4 stays put.
                if(!isEdit || viewHolder.getAdapterPosition()==storeClassList.size()-1){
                    return makeMovementFlags(0,0);
                }

                int dragFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN;
                int swipeFlags = 0;
                return makeMovementFlags(dragFlags, swipeFlags);
            }

            @Override
            public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
                // Dropping onto the last row is refused too, so no other row can take its place.
                if(target.getAdapterPosition()==storeClassList.size()-1){
                    return false;
                }

                // Marks the order as changed so save will send it.
                isDrag = true;
                Collections.swap(storeClassList, viewHolder.getAdapterPosition(), target.getAdapterPosition());
                adapter.notifyItemMoved(viewHolder.getAdapterPosition(), target.getAdapterPosition());

                // The swap and notifyItemMoved are done here by hand, so false is returned to the
                // helper.
                return false;
            }

            @Override
            public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {

            }

            @Override
            public boolean isLongPressDragEnabled() {
                return true;
            }
        });
        itemTouchHelper.attachToRecyclerView(lvProduct);
    }

    //    获取分类列表
    private void getClassList() {
        HttpU.getInstance().post(getContext(), Constants.HOST + "/member/goodsStandard/store/queryStoreCategorySeven.shtml", null, this, new HttpCallback() {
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
            public void onResponse(String s) {
                try {
                    if (JsonParseUtil.isSuccessResponse(s)) {
                        storeClassList = JsonParseUtil.parseCloudStoreClassList(s);

                        // A null or empty reply leaves the adapter showing its previous rows.
                        if (storeClassList != null && storeClassList.size() > 0) {
                            adapter.setDates(storeClassList);
                            // Reapplies the current mode so reloaded rows match edit or normal
                            // state.
                            adapter.setEdit(isEdit);
                        }
                    } else {
                        ToastUtil.show(getContext(), JsonParseUtil.getMsgValue(s));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    //    新建、修改或删除分类
    private void createClass(CloudStoreClass storeClass) {
        // One endpoint serves create, rename and delete: a new category carries only a name, an
        // existing one its id, and a delete has isDelete set to 1.
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("categoryName", storeClass.getCategoryName());
        params.put("id", storeClass.getId());
        params.put("isDelete", storeClass.getIsDelete());

        HttpU.getInstance().post(getContext(), Constants.HOST + "/advertise/updateStoreGoodsClassSeven.shtml", params, this, new HttpCallback() {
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
            public void onResponse(String s) {
                try {
                    // The server message is shown on success and failure alike; only success
                    // triggers a reload.
                    ToastUtil.show(getContext(), JsonParseUtil.getMsgValue(s));

                    if (JsonParseUtil.isSuccessResponse(s)) {
                        getClassList();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @OnClick({R.id.tv_edit_class,R.id.tv_create_class,R.id.tv_save})
    public void onClick(View view){
        int id = view.getId();
        if (id == R.id.tv_edit_class) {
            isEdit = true;
            checkEdit();

        } else if (id == R.id.tv_create_class) {
            new CreateEditClassDialog(getActivity(), null, handler);

        } else if (id == R.id.tv_save) {
            isEdit = false;
            // Save sends the new order only when a row was dragged; otherwise it just leaves edit
            // mode locally.
            if (isDrag) {
                isDrag = false;
                saveClass();
            } else {
                checkEdit();
            }
        }
    }

    //    保存分类排序
    private void saveClass() {

        // Numbers run downward so the top row gets the highest seqNum, e.g. 4 rows get 4, 3, 2, 1.
        for (int i = 0; i < adapter.getItemCount(); i++) {
            adapter.getStoreClassList().get(i).setSeqNum(adapter.getItemCount() - i);
        }

        Map<String, Object> params = new HashMap<String, Object>();
        List<Map<String, Object>> list = new ArrayList<>();
        for (CloudStoreClass storeClass : adapter.getStoreClassList()) {
            Map<String, Object> map = new HashMap<>();
            map.put("id", storeClass.getId());
            map.put("seqNum", storeClass.getSeqNum());
            list.add(map);
        }
        // Sent as one JSON array string of id and seqNum pairs under a single key.
        params.put("storeCategoryList", JSON.toJSONString(list));

        // Unlike the other requests, this one shows no wait dialog and does not reload the list
        // after success.
        HttpU.getInstance().post(getContext(), Constants.HOST + "/member/goodsStandard/store/sortStoreCategorySeven.shtml", params, this, new HttpCallback() {
            @Override
            public void onResponse(String s) {
                try {
                    ToastUtil.show(getContext(), JsonParseUtil.getMsgValue(s));

                    if (JsonParseUtil.isSuccessResponse(s)) {
                        // isEdit is already false here, so this hides save and shows llButton
                        // again.
                        checkEdit();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    //    编辑/删除状态切换
    private void checkEdit() {
        // Edit mode hides llButton and shows save, normal mode does the reverse, and the adapter
        // learns the mode either way.
        if (isEdit) {
            llButton.setVisibility(View.GONE);
            tvSave.setVisibility(View.VISIBLE);

        } else {
            tvSave.setVisibility(View.GONE);
            llButton.setVisibility(View.VISIBLE);
        }

        adapter.setEdit(isEdit);
    }

    private BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent != null) {
                // Only CLASS 1 reloads; a missing extra reads as 0 and is ignored.
                int type = intent.getIntExtra("CLASS", 0);
                switch (type) {
                    case 1:
                        getClassList();
                        break;
                    default:
                        break;
                }
            }
        }
    };

    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // what 1 carries the text of a new name in obj, what 2 a category to update, what 3 a
            // category to delete; all three post through createClass.
            switch (msg.what) {
                case 1:

                    CloudStoreClass storeClass = new CloudStoreClass();
                    storeClass.setCategoryName(msg.obj.toString());

                    createClass(storeClass);
                    break;
                case 2:
                    storeClass = (CloudStoreClass) msg.obj;
                    createClass(storeClass);
                    break;
                case 3:
                    storeClass = (CloudStoreClass) msg.obj;
                    // The delete flag is set on the received object itself before posting.
                    storeClass.setIsDelete(1);

                    createClass(storeClass);
                    break;
                default:
                    break;
            }
        }
    };
}
