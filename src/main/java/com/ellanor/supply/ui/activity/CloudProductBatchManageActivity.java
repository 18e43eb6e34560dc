/*
 * Shows a paged list of cloud-store products, filtered by the mode passed in the intent, and lets
 * the user tick rows. It then posts batch requests for the ticked goods: put on shelf, take down,
 * move to a category, delete, or remove from a category. onCreate reads flag, classId and
 * isRecommend, fills the shared map with filter keys and calls getProductList. The adapter asks
 * for further pages and reports check-all changes through handler. On a success response, each
 * batch call goes through executeComplate, which reloads page 1 with the same map and broadcasts
 * which lists elsewhere must refresh.
 */
package com.ellanor.supply.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.ellanor.supply.R;
import com.ellanor.supply.model.dao.CloudStoreClass;
import com.ellanor.supply.model.dao.GoodsStandard;
import com.ellanor.supply.myinterface.ConfirmOKI;
import com.ellanor.supply.ui.adapter.BatchManageAdapter;
import com.ellanor.supply.ui.widget.dialog.ConfirmDialog;
import com.ellanor.supply.ui.widget.dialog.StoreClassManageDialog;
import com.ellanor.supply.util.BBCUtil;
import com.ellanor.supply.util.Constants;
import com.ellanor.supply.util.JsonParseUtil;
import com.ellanor.supply.util.MyActivityManager;
import com.ellanor.supply.util.ToastUtil;
import com.ellanor.supply.util.http.HttpCallback;
import com.ellanor.supply.util.http.HttpU;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Request;

/**
 * 云仓批量操作
 */

public class CloudProductBatchManageActivity extends BaseActivity implements ConfirmOKI {

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.lv_product)
    ListView lvProduct;
    @BindView(R.id.cb_check_all)
    CheckBox cbCheckAll;
    @BindView(R.id.ll_upload)
    LinearLayout llUpload;
    @BindView(R.id.ll_to_class)
    LinearLayout llToClass;
    @BindView(R.id.ll_down)
    LinearLayout llDown;
    @BindView(R.id.tv_delete)
    TextView tvDelete;
    @BindView(R.id.tv_to_class)
    TextView tvToClass;


    /**
     * Owns the rows and their check state; it receives handler at construction, and handler's
     * cases 1 and 2 read from and extend it.
     */
    private BatchManageAdapter adapter;

    /**
     * Taken from the intent's isRecommend extra and added to list requests as a filter.
     */
    private String isRecommend;
    private List<GoodsStandard> productList;
    /**
     * Check-all state kept by the activity: toggled by cb_check_all, re-read from the adapter on
     * message 1, and re-applied to new rows after a page-1 reload.
     */
    private boolean isCheckAll = false;
    /**
     * Categories from the last getClassList response, without its final entry.
     */
    private List<CloudStoreClass> storeClassList = new ArrayList<>();

    // flag 在售：1 下架：2 分类：3
    private int flag;
    /**
     * Category id from the intent, default 0; in mode 3 it filters the list, 0 selects the
     * uncategorized view, and batchRemoveFromClass sends it as storeCategoryId.
     */
    private int classId;    //分类id
    /**
     * Filter parameters built once in onCreate; both list requests add isRecommend, page and
     * pageSize to it, and executeComplate reuses it, so the filters persist across pages and
     * reloads.
     */
    private Map<String, Object> map;
    /**
     * Shared buffer that each batch method clears and refills with comma-joined goods ids before
     * posting.
     */
    private StringBuilder sb = new StringBuilder();

    /**
     * 1-based page number; getProductList resets it to 1, and loadProductList increments it before
     * its request.
     */
    private int page = 1;

    /**
     * Created on the activity's thread, so messages from the adapter and the category dialog run
     * there: 1 syncs the check-all box, 2 loads the next page, 99 moves the ticked goods into the
     * chosen category.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:  //全选
                    if (adapter.isCheckAll()) {
                        isCheckAll = true;
                    } else {
                        isCheckAll = false;
                    }
                    // Sets the box from the adapter's own check-all answer rather than toggling
                    // it.
                    cbCheckAll.setChecked(isCheckAll);
                    break;
                case 2: //加载下一页
                    loadProductList();
                    break;
                case 99:    //批量转移分类
                    // The category dialog puts the chosen category in obj; only its id is sent, as
                    // a string.
                    CloudStoreClass storeClass = (CloudStoreClass) msg.obj;
                    batchAddToClass(storeClass.getId() + "");
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        MyActivityManager.getInstance().pushOneActivity(this);
        setContentView(R.layout.activity_batch_manage);
        tvTitle.setText("批量管理");
        Intent intent = getIntent();
        if (intent != null) {
            isRecommend = intent.getStringExtra("isRecommend");
            flag = intent.getIntExtra("flag", 0);
            classId = intent.getIntExtra("classId", 0);
        }
        // Starts with no rows; the first response fills it.
        adapter = new BatchManageAdapter(this, new ArrayList<>(), 0, handler);
        lvProduct.setAdapter(adapter);

        // Default footer with delete shown and the to-class text hidden; the mode switch below
        // adjusts it.
        tvDelete.setVisibility(View.VISIBLE);
        tvToClass.setVisibility(View.GONE);
        map = new HashMap<>();
        // Example: flag 1 sends isDelete "0" and shows take-down and add-to-category; flag 3 with
        // classId 0 swaps delete for the to-class text; any other flag adds no filter and shows no
        // extra action.
        switch (flag) {
            case 3: //分类
                map.put("storeCategoryId", classId);
                if (classId == 0) { //未分类
                    tvDelete.setVisibility(View.GONE);
                    tvToClass.setVisibility(View.VISIBLE);
                } else {
                    llToClass.setVisibility(View.VISIBLE);
                }
                break;
            case 2: //未上架
                map.put("isDelete", "1");
                llUpload.setVisibility(View.VISIBLE);
                break;
            case 1: //在售
                map.put("isDelete", "0");
                llDown.setVisibility(View.VISIBLE);
                llToClass.setVisibility(View.VISIBLE);
                break;
            default:
                break;
        }
        getProductList(map);
    }

    // 获取产品列表
    private void getProductList(Map<String, Object> map) {
        // A fresh load restarts at page 1, so the reload after a batch action drops rows from
        // later pages.
        page = 1;
        // isRecommend is added only when BBCUtil.isEmail returns false for it.
        if (!BBCUtil.isEmail(isRecommend)) {
            map.put("isRecommend", isRecommend);
        }
        map.put("page", page);
        map.put("pageSize", "20");
        // Posted with this activity as tag so onDestroy can cancel it; the wait dialog spans the
        // request.
        HttpU.getInstance().post(getContext(), Constants.HOST + "/userStore/searchStoreByPageSeven.shtml", map, this, new HttpCallback() {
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
            public void onResponse(String string) {
                try {
                    if (JsonParseUtil.isSuccessResponse(string)) {
                        // Rows come from the dataList field of the result object.
                        String productList2 = JsonParseUtil.getStringValue(JsonParseUtil.getResultJson(string), "dataList");
                        productList = JsonParseUtil.parseProductList3(productList2);
                        // An empty or null page clears the adapter's current rows and returns
                        // early.
                        if (productList == null || productList.size() <= 0) {
                            adapter.setAdapter(new ArrayList<>());
                            adapter.notifyDataSetChanged();
                            return;
                        }
                        // Replaces all rows; if check-all was on, the new rows are ticked as well.
                        adapter.setAdapter(productList);
                        adapter.notifyDataSetChanged();
                        if (isCheckAll) {
                            adapter.setCheckAll(true);
                            adapter.notifyDataSetChanged();
                        }
                    } else {
                        ToastUtil.show(getContext(), JsonParseUtil.getMsgValue(string));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    // 下一页产品列表
    private void loadProductList() {
        // The page counter is advanced before the request and is not restored, whatever the
        // response.
        page++;
        if (!BBCUtil.isEmail(isRecommend)) {
            map.put("isRecommend", isRecommend);
        }
        map.put("page", page);
        map.put("pageSize", "20");
        // No wait dialog for later pages, unlike the first-page load.
        HttpU.getInstance().post(getContext(), Constants.HOST + "/userStore/searchStoreByPageSeven.shtml", map, this, new HttpCallback() {
            @Override
            public void onResponse(String string) {
                try {
                    if (JsonParseUtil.isSuccessResponse(string)) {
                        String productList2 = JsonParseUtil.getStringValue(JsonParseUtil.getResultJson(string), "dataList");
                        productList = JsonParseUtil.parseProductList3(productList2);
                        // An empty page leaves the current rows untouched.
                        if (productList == null || productList.size() <= 0) {
                            return;
                        }
                        // Appended rows are ticked when the adapter is already in check-all mode.
                        if (adapter.isCheckAll()) {
                            adapter.addProducts(productList);
                            adapter.setCheckAll(true);
                        } else {
                            adapter.addProducts(productList);
                        }
                        adapter.notifyDataSetChanged();
                    } else {
                        ToastUtil.show(getContext(), JsonParseUtil.getMsgValue(string));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }


    /**
     * Each action button needs at least one ticked row; otherwise a toast asks the user to choose
     * goods.
     */
    @OnClick({R.id.ll_back, R.id.cb_check_all, R.id.ll_upload, R.id.tv_to_class, R.id.ll_to_class, R.id.ll_down, R.id.tv_delete})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_back:
                exitActivity();
                break;
            case R.id.cb_check_all:
                // Flips the stored flag instead of reading the checkbox, then passes the new value
                // to the adapter.
                isCheckAll = !isCheckAll;
                adapter.setCheckAll(isCheckAll);
                break;
            case R.id.ll_upload:    //上架
                if (adapter.hasCheck()) {
                    batchUploadStore();
                } else {
                    ToastUtil.show(this, "请选择商品");
                }
                break;
            case R.id.ll_to_class:   //添加至分类
            // Both category buttons first fetch the category list; the move itself happens when
            // the dialog sends message 99.
            case R.id.tv_to_class:
                if (adapter.hasCheck()) {
                    getClassList();
                } else {
                    ToastUtil.show(this, "请选择商品");
                }
                break;
            case R.id.ll_down:  //下架
                if (adapter.hasCheck()) {
                    batchDownStore();
                } else {
                    ToastUtil.show(this, "请选择商品");
                }
                break;
            case R.id.tv_delete:
                if (adapter.hasCheck()) {
                    // The activity passes itself as the ConfirmOKI listener, and its executeOk
                    // picks which kind of delete to run.
                    new ConfirmDialog(this, this, "确认删除选中商品吗？");
                } else {
                    ToastUtil.show(this, "请选择商品");
                }
                break;
        }
    }

    //商品类别列表
    private void getClassList() {
        // Posted with no parameters.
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
            public void onResponse(String string) {
                try {
                    if (JsonParseUtil.isSuccessResponse(string)) {
                        storeClassList = JsonParseUtil.parseCloudStoreClassList(string);
                        if (storeClassList == null || storeClassList.size() <= 0) {
                            return;
                        }
                        // Example: if four categories are returned, three are shown; if one is
                        // returned, the dialog gets an empty list.
                        storeClassList.remove(storeClassList.size() - 1);   //去除最后一项
                        // The dialog receives handler and reports the chosen category back as
                        // message 99.
                        StoreClassManageDialog dialog = new StoreClassManageDialog(CloudProductBatchManageActivity.this, storeClassList, handler);
                        dialog.showDialog();
                    } else {
                        ToastUtil.show(getContext(), JsonParseUtil.getMsgValue(string));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    // 选中移动到指定分类
    private void batchAddToClass(String classId) {
        // Example: ticked goods 12 and 15 give goodsIds "12,15"; removing the trailing comma needs
        // at least one ticked row, which the click handlers check.
        sb.delete(0, sb.length());
        List<GoodsStandard> list = adapter.getCheckProducts();
        for (GoodsStandard pro : list) {
            sb.append(pro.getGoodsId());
            sb.append(",");
        }
        sb.deleteCharAt(sb.length() - 1);
        Map<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("goodsIds", sb.toString());
        paramsMap.put("storeCategoryId", classId);
        HttpU.getInstance().post(this, Constants.HOST + "/member/goodsStandard/store/addGoodsToCategorySeven.shtml", paramsMap, this, new HttpCallback() {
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
            public void onResponse(String string) {
                try {
                    // The server message is shown whether or not the call succeeded.
                    ToastUtil.show(CloudProductBatchManageActivity.this, JsonParseUtil.getMsgValue(string));
                    if (JsonParseUtil.isSuccessResponse(string)) {
                        // Type 2 reloads the list and broadcasts a category refresh.
                        executeComplate(2);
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
        // Cancels pending requests posted with this activity as their tag.
        HttpU.getInstance().cancelTag(this);
    }

    // 选中批量上架
    private void batchUploadStore() {
        sb.delete(0, sb.length());
        List<GoodsStandard> list = adapter.getCheckProducts();
        for (GoodsStandard pro : list) {
            sb.append(pro.getGoodsId());
            sb.append(",");
        }
        sb.deleteCharAt(sb.length() - 1);
        Map<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("goodsIds", sb.toString());
        // Sends only goodsIds; on success, type 1 refreshes both the on-sale and off-shelf lists.
        HttpU.getInstance().post(this, Constants.HOST + "/member/goodsStandard/store/batchAddGoodsStoreSeven.shtml", paramsMap, this, new HttpCallback() {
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
            public void onResponse(String string) {
                try {
                    ToastUtil.show(CloudProductBatchManageActivity.this, JsonParseUtil.getMsgValue(string));
                    if (JsonParseUtil.isSuccessResponse(string)) {
                        executeComplate(1);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    // 选中批量下架
    private void batchDownStore() {
        sb.delete(0, sb.length());
        List<GoodsStandard> list = adapter.getCheckProducts();
        for (GoodsStandard pro : list) {
            sb.append(pro.getGoodsId());
            sb.append(",");
        }
        sb.deleteCharAt(sb.length() - 1);
        Map<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("goodsIds", sb.toString());
        // The take-down path sits under /member/goods/ rather than /member/goodsStandard/, but it
        // also completes as type 1.
        HttpU.getInstance().post(this, Constants.HOST + "/member/goods/store/batchDelGoodsStore.shtml", paramsMap, this, new HttpCallback() {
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
            public void onResponse(String string) {
                try {
                    ToastUtil.show(CloudProductBatchManageActivity.this, JsonParseUtil.getMsgValue(string));
                    if (JsonParseUtil.isSuccessResponse(string)) {
                        executeComplate(1);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    //确认删除
    @Override
    public void executeOk() {
        // In category mode, confirming removes the goods from the classId category; in any other
        // mode it deletes them from the store.
        if (flag == 3) {
            batchRemoveFromClass();
        } else {
            batchDeleteFromStore();
        }
    }

    //商品批量删除
    private void batchDeleteFromStore() {
        sb.delete(0, sb.length());
        List<GoodsStandard> list = adapter.getCheckProducts();
        for (GoodsStandard pro : list) {
            sb.append(pro.getGoodsId());
            sb.append(",");
        }
        sb.deleteCharAt(sb.length() - 1);
        Map<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("goodsIds", sb.toString());
        // The type 3 refresh that follows depends on the current mode flag.
        HttpU.getInstance().post(this, Constants.HOST + "/member/goods/store/batchDelGoods.shtml", paramsMap, this, new HttpCallback() {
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
            public void onResponse(String string) {
                try {
                    ToastUtil.show(CloudProductBatchManageActivity.this, JsonParseUtil.getMsgValue(string));
                    if (JsonParseUtil.isSuccessResponse(string)) {
                        executeComplate(3);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    //商品批量删除,从某一分类中移除
    private void batchRemoveFromClass() {
        sb.delete(0, sb.length());
        List<GoodsStandard> list = adapter.getCheckProducts();
        for (GoodsStandard pro : list) {
            sb.append(pro.getGoodsId());
            sb.append(",");
        }
        sb.deleteCharAt(sb.length() - 1);
        Map<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("goodsIds", sb.toString());
        // classId here is the field from the intent, not a choice from the dialog.
        paramsMap.put("storeCategoryId", classId);
        HttpU.getInstance().post(this, Constants.HOST + "/member/goodsStandard/store/removeGoodsToCategorySeven.shtml", paramsMap, this, new HttpCallback() {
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
            public void onResponse(String string) {
                try {
                    ToastUtil.show(CloudProductBatchManageActivity.this, JsonParseUtil.getMsgValue(string));
                    if (JsonParseUtil.isSuccessResponse(string)) {
                        executeComplate(3);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }


    /**
     * type 商品动作后：1 上架/下架 ； 2 分类 ；  3 删除
     */
    private void executeComplate(int type) {
        // Action that receivers listen for; CLASS_PRODUCT is set on every broadcast.
        Intent intent = new Intent("updateStoreProducts");
        intent.putExtra("CLASS_PRODUCT", 1);
        // Example: a delete in on-sale mode (type 3, flag 1) sends CLASS_PRODUCT and SALE; shelf
        // changes (type 1) send both SALE and DOWN.
        switch (type) {
            case 2:
                intent.putExtra("CLASS", 1);
                break;
            case 3:
                if (flag == 3) {
                    intent.putExtra("CLASS", 1);
                } else if (flag == 1) {
                    intent.putExtra("SALE", 1);
                } else if (flag == 2) {
                    intent.putExtra("DOWN", 1);
                }
                break;
            case 1:
                intent.putExtra("SALE", 1);
                intent.putExtra("DOWN", 1);
                break;
            default:
                break;
        }
        // The page-1 reload is asynchronous, so the broadcast goes out before the new rows arrive.
        getProductList(map);
        sendBroadcast(intent);
    }
}
