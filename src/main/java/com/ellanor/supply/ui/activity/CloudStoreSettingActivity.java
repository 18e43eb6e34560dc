/*
 * Store settings screen with three rows, head image, name and description, filled from the
 * "preferences_bbc" preferences. onResume reads the name, description and background again, so
 * values saved by CloudStoreInfoEditActivity show up on return. The name and description rows open
 * that editor with flag "1" or "2". The head-image row opens a picture picker, then compresses and
 * uploads the chosen file on a worker thread. A handler created with the activity reports success
 * with message 2 or failure with message 3. Permission and activity results go to the PhotoUtil
 * singleton.
 */
package com.ellanor.supply.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnItemClick;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.utils.StorageUtils;
import com.ellanor.supply.FarmApplication;
import com.ellanor.supply.R;
import com.ellanor.supply.model.dao.MineListMode;
import com.ellanor.supply.ui.adapter.MineListAdapter;
import com.ellanor.supply.ui.widget.SelectPicPopupWindowNew;
import com.ellanor.supply.util.BBCUtil;
import com.ellanor.supply.util.BitmapUtil;
import com.ellanor.supply.util.Constants;
import com.ellanor.supply.util.MyActivityManager;
import com.ellanor.supply.util.PermissionsCheckerUtil;
import com.ellanor.supply.util.PhotoUtil;
import com.ellanor.supply.util.PreferencesUtil;
import com.ellanor.supply.util.ToastUtil;
import com.ellanor.supply.util.http.HttpU;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class CloudStoreSettingActivity extends BaseActivity {
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.iv_mine_listvalue)
    ImageView ivMineListvalue;
    @BindView(R.id.lv_setting)
    ListView lvSetting;
    /**
     * Built in onCreate with ids 0, 1 and 2 at the same positions; onResume and the handler look
     * rows up by position, so the order must not change.
     */
    List<MineListMode> itemList;
    MineListAdapter mineListAdapter;
    PermissionsCheckerUtil mPermissionsChecker;//权限请求类
    private String shopName;
    private String shopDesc;
    private String headImg;
    private String shopBackground;
    /**
     * Set by the picker callback and read by uploadImageRunnable on the worker thread.
     */
    private File imageCache;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        MyActivityManager.getInstance().pushOneActivity(this);
        setContentView(R.layout.activity_cloud_store_setting);
        setStatusBar(1);
        FarmApplication.getInstance().getSpUtil();
        shopName = PreferencesUtil.getString(this, "preferences_bbc", "shopName");
        FarmApplication.getInstance().getSpUtil();
        shopDesc = PreferencesUtil.getString(this, "preferences_bbc", "shopDesc");
        FarmApplication.getInstance().getSpUtil();
        // The head image comes only from preferences here; it is not read again in onResume.
        headImg = PreferencesUtil.getString(this, "preferences_bbc", "shopHeadImage");
        tvTitle.setText("店铺设置");
        itemList = new ArrayList<MineListMode>();
        MineListMode temp = new MineListMode();
        temp.setId(0);
        temp.setItemName("店铺头像");
        temp.setItemValue("");
        temp.setItemImgValue(headImg);
        temp.setIsShowImg(true);
        temp.setIsHaveArrow(true);
        itemList.add(temp);

        temp = new MineListMode();
        temp.setId(1);
        temp.setItemName("店铺名称");
        temp.setItemValue(shopName);
        temp.setIsHaveArrow(true);
        temp.setIsShowImg(false);
        itemList.add(temp);

        temp = new MineListMode();
        temp.setId(2);
        temp.setItemName("店铺介绍");
        // Long descriptions are shortened; a 15-character description shows its first 11
        // characters followed by "...".
        if (!BBCUtil.isEmpty(shopDesc)) {
            if (shopDesc.length() > 10) {
                temp.setItemValue(shopDesc.substring(0, 11) + "...");
            } else {
                temp.setItemValue(shopDesc);
            }
        } else {
            // An empty or missing description is shown as "未设置".
            temp.setItemValue("未设置");
        }
        temp.setIsHaveArrow(true);
        temp.setIsShowImg(false);
        itemList.add(temp);

        mPermissionsChecker = new PermissionsCheckerUtil(this);
        mineListAdapter = new MineListAdapter(this, itemList, 2);
        lvSetting.setAdapter(mineListAdapter);

    }

    @Override
    public void onResume() {
        super.onResume();
        FarmApplication.getInstance().getSpUtil();
        shopName = PreferencesUtil.getString(this, "preferences_bbc", "shopName");
        // The row at position 1 is the name row built in onCreate.
        itemList.get(1).setItemValue(shopName);

        FarmApplication.getInstance().getSpUtil();
        shopDesc = PreferencesUtil.getString(this, "preferences_bbc", "shopDesc");
        if (!BBCUtil.isEmpty(shopDesc)) {
            if (shopDesc.length() > 10) {
                // Uses the same shortening rule as onCreate.
                itemList.get(2).setItemValue(shopDesc.substring(0, 11) + "...");
            } else {
                itemList.get(2).setItemValue(shopDesc);
            }
        } else {
            itemList.get(2).setItemValue("未设置");
        }

        FarmApplication.getInstance().getSpUtil();
        shopBackground = PreferencesUtil.getString(this, "preferences_bbc", "shopBackground");
        // The background address from preferences is loaded into the header image view.
        ImageLoader.getInstance().displayImage(shopBackground, ivMineListvalue);

        // Redraws the list after the row values have been changed in place.
        mineListAdapter.notifyDataSetChanged();
    }


    @OnItemClick(R.id.lv_setting)
    public void onItemClick(int position) {
        // Dispatches on the row's id rather than its position, although the two are equal in the
        // current list.
        int id = itemList.get(position).getId();
        switch (id) {
            case 0:
                new SelectPicPopupWindowNew(this, 1000, 1001, new PhotoUtil.PhotoCallback() {
                    @Override
                    public void ReceiveFile(File file) {
                        // The file is kept in a field so the runnable can read it; the wait dialog
                        // stays open until the handler receives a result.
                        imageCache = file;
                        showWaitDialog();
                        new Thread(uploadImageRunnable).start();
                    }
                }).showAtLocation((View) findViewById(R.id.ll_cloud_store), android.view.Gravity.BOTTOM | android.view.Gravity.CENTER_HORIZONTAL, 0, 0);
                break;
            case 1:
                Intent intent = new Intent(this, CloudStoreInfoEditActivity.class);
                // "1" puts the editor in name mode, since any flag other than "2" does so.
                intent.putExtra("flag", "1");
                intent.putExtra("text", shopName);
                BBCUtil.start(this, intent);
                break;
            case 2:
                Intent intent1 = new Intent(this, CloudStoreInfoEditActivity.class);
                intent1.putExtra("text", shopDesc);
                intent1.putExtra("flag", "2");
                BBCUtil.start(this, intent1);
                break;
        }

    }

    @OnClick({R.id.ll_back, R.id.rl_mine_listitem})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_back:
                exitActivity();
                break;
            case R.id.rl_mine_listitem:
                Intent intent = new Intent(this, CloudSettingBackgroundActivity.class);
                BBCUtil.start(CloudStoreSettingActivity.this, intent);
                break;
        }
    }


    /**
     * 上传图片子线程
     */
    Runnable uploadImageRunnable = new Runnable() {
        @Override
        public void run() {
            //上传图片
            if (uploadFileInThreadByOkHttp(Constants.HOST + ("/member/goods/store/updateStoreImg.shtml"), imageCache)) {
                handler.sendEmptyMessage(2);
            } else {
                handler.sendEmptyMessage(3);
            }
        }

    };
    /**
     * 更新UI信息
     */
    private Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 2:
                    dismissWaitDialog();
                    //图片地址赋值
                    FarmApplication.getInstance().getSpUtil();
                    // The new head image is read back from the "shopHeadImage" preference, not
                    // taken from the upload result.
                    headImg = PreferencesUtil.getString(CloudStoreSettingActivity.this, "preferences_bbc", "shopHeadImage");
                    itemList.get(0).setItemImgValue(headImg);
                    mineListAdapter.notifyDataSetChanged();
                    //发送广播-店铺信息更改完成
                    Intent intent = new Intent("updateStoreInfo");
                    // Sends the same broadcast as the name and description editors.
                    sendBroadcast(intent);
                    ToastUtil.show(CloudStoreSettingActivity.this, "上传图片成功！");
                    break;
                // The wait dialog is dismissed on failure as well, before the toast.
                case 3:
                    dismissWaitDialog();
                    ToastUtil.show(CloudStoreSettingActivity.this, "上传图片失败！");
                    break;
            }
        }
    };

    private boolean uploadFileInThreadByOkHttp(String uploadUrl, File file) {
        // The compressed copy keeps the picked file's name, inside the app's own cache directory
        // under Constants.imageDir.
        String cacheImagePath = new File(StorageUtils.getOwnCacheDirectory(getApplicationContext(), Constants.imageDir), file.getName()).getAbsolutePath();
        String compressImagePath = BitmapUtil.compressImage(file.getAbsolutePath(), cacheImagePath, 100);
        File fileTemp = new File(compressImagePath);
        // A blocking call that returns whether the upload succeeded, which decides between message
        // 2 and message 3.
        return HttpU.getInstance().uploadImage(this, fileTemp, uploadUrl, "1", false);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Uses the same activity tag passed to the upload call.
        HttpU.getInstance().cancelTag(this);
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Permission results are passed to the PhotoUtil singleton.
        PhotoUtil.getInstance().doNext(requestCode, grantResults);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results from activities started for the picker are passed to PhotoUtil, together with
        // the returned data.
        PhotoUtil.getInstance().onActivityResult(requestCode, data);
    }
}
