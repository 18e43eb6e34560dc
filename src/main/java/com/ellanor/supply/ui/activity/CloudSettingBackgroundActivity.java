/*
 * Lets the user set the store background either by tapping a preset image from a server-provided
 * grid or by supplying their own photo from the gallery or camera. For a preset, getBackgroundList
 * fills the grid, then uploadDefImage posts the chosen URL, saves its small image to preferences,
 * broadcasts "updateStoreInfo" and closes. For an own photo, onItemClick checks permissions
 * (asking first, with doNext resuming the flow), the gallery or camera result lands in
 * onActivityResult, and the handler then launches a crop that writes back to imageUri. The crop
 * result starts a worker thread that compresses and uploads the file and reports back to the
 * handler with message 2 or 3. imageUri must be set before the crop, and imageCache before the
 * upload thread starts.
 */
package com.ellanor.supply.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnItemClick;

import com.nostra13.universalimageloader.utils.StorageUtils;
import com.ellanor.supply.FarmApplication;
import com.ellanor.supply.R;
import com.ellanor.supply.model.dao.GoodsStoreImg;
import com.ellanor.supply.model.dao.MineListMode;
import com.ellanor.supply.ui.adapter.MineListAdapter;
import com.ellanor.supply.ui.adapter.StoreBackgroundAdapter;
import com.ellanor.supply.util.BitmapUtil;
import com.ellanor.supply.util.Constants;
import com.ellanor.supply.util.FileUtil;
import com.ellanor.supply.util.ImageUtil;
import com.ellanor.supply.util.JsonParseUtil;
import com.ellanor.supply.util.MyActivityManager;
import com.ellanor.supply.util.PermissionsCheckerUtil;
import com.ellanor.supply.util.PicSelUtil;
import com.ellanor.supply.util.PreferencesUtil;
import com.ellanor.supply.util.ToastUtil;
import com.ellanor.supply.util.http.HttpCallback;
import com.ellanor.supply.util.http.HttpU;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Request;

/**
 * 云商城店招背景
 */
public class CloudSettingBackgroundActivity extends BaseActivity {
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.gv_list)
    GridView gvList;
    @BindView(R.id.lv_setting)
    ListView lvSetting;
    PermissionsCheckerUtil mPermissionsChecker;
    MineListAdapter mineListAdapter;
    List<MineListMode> itemList;
    private final int REQUESTCODE_TAKE = 100;
    private final int REQUESTCODE_PICK = 101;
    /**
     * Shared by the camera, pick and crop steps: the camera writes here (a picked photo is copied
     * first), the crop reads this URI and overwrites it, and the upload then reads it again.
     */
    private Uri imageUri;
    /**
     * File resolved from imageUri after the crop; the upload thread reads this field rather than
     * taking an argument.
     */
    private File imageCache;
    /**
     * Used both as the crop's request code and as a Handler message code, so the same value routes
     * both steps.
     */
    public final int CROP_PHOTO = 103;
    /**
     * Filled by getBackgroundList; grid positions index straight into this list.
     */
    private List<GoodsStoreImg> imageList;
    private StoreBackgroundAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        MyActivityManager.getInstance().pushOneActivity(this);
        setContentView(R.layout.activity_cloud_setting_background);
        setStatusBar(1);
        tvTitle.setText("店招背景");
        // The ids 0 and 1 set below are what onItemClick switches on, so reordering rows does not
        // change their actions.
        itemList = new ArrayList<>();
        MineListMode mineListMode = new MineListMode();
        mineListMode.setId(0);
        mineListMode.setItemName("从手机相册选择");
        mineListMode.setItemValue("");
        mineListMode.setIsHaveArrow(true);
        mineListMode.setIsShowImg(false);
        itemList.add(mineListMode);

        MineListMode mineListMode1 = new MineListMode();
        mineListMode1.setId(1);
        mineListMode1.setItemName("拍一张");
        mineListMode1.setItemValue("");
        mineListMode1.setIsHaveArrow(true);
        mineListMode1.setIsShowImg(false);
        itemList.add(mineListMode1);

        mPermissionsChecker = new PermissionsCheckerUtil(this);

        mineListAdapter = new MineListAdapter(this, itemList, 2);
        lvSetting.setAdapter(mineListAdapter);
        getBackgroundList();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The posts in this class pass this activity as their tag, so this cancels any still
        // pending and keeps their callbacks from touching a destroyed screen.
        HttpU.getInstance().cancelTag(this);
    }

    /**
     * Posts with no parameters; on a failed response only the server message is shown, and a parse
     * exception is printed, leaving the grid without an adapter.
     */
    private void getBackgroundList() {
        HttpU.getInstance().post(getContext(), Constants.HOST + "/member/goods/store/queryDefaultBackImg.shtml",
                null, this, new HttpCallback() {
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
                                imageList = JsonParseUtil.parseGoodsStoreImgList(response);
                                adapter = new StoreBackgroundAdapter(CloudSettingBackgroundActivity.this, imageList, 0);
                                gvList.setAdapter(adapter);
                                // The click listener is attached only after imageList is assigned,
                                // so a tap can never index an unset list.
                                gvList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                    @Override
                                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                        uploadDefImage(position);
                                    }
                                });
                            } else {
                                ToastUtil.show(getContext(), JsonParseUtil.getMsgValue(response));
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * Sends the full default image URL as storeBackUrl, but on success stores the small variant
     * locally under "shopBackground" in "preferences_bbc".
     */
    private void uploadDefImage(int postion) {
        Map<String, String> params = new HashMap<>();
        params.put("storeBackUrl", imageList.get(postion).getDefaultImg());

        HttpU.getInstance().post(this, Constants.HOST + "/member/goods/store/updateUserStore.shtml",
                params, this, new HttpCallback() {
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
                                dismissWaitDialog();
                                FarmApplication.getInstance().getSpUtil();
                                PreferencesUtil.putString(CloudSettingBackgroundActivity.this,
                                        "preferences_bbc",
                                        "shopBackground",
                                        imageList.get(postion).getDefaultSmallImg());
                                // The broadcast lets other screens listening for "updateStoreInfo"
                                // refresh before this one closes.
                                Intent intent = new Intent("updateStoreInfo");
                                sendBroadcast(intent);
                                exitActivity();
                            } else {
                                ToastUtil.show(CloudSettingBackgroundActivity.this, JsonParseUtil.getMsgValue(response));
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    @OnClick(R.id.ll_back)
    public void onClick() {
        exitActivity();
    }

    @OnItemClick(R.id.lv_setting)
    public void onItemClick(int position) {
        switch (itemList.get(position).getId()) {
            case 0:
                // Request code 200 is matched in doNext, which opens the gallery once the
                // permission is granted.
                if (mPermissionsChecker.lacksPermissions(PicSelUtil.WRITE_EXTERNAL_STORAGE_PERMISSIONS)) {
                    showPermissionTip("相册读写权限使用说明：\n用于选取或裁剪保存相册图片进行头像上传、身份认证、店铺封面设置、动态发布、注册信息、图文推广等场景");
                    // The request is asynchronous; the actual action only happens later in doNext.
                    ActivityCompat.requestPermissions(this, PicSelUtil.WRITE_EXTERNAL_STORAGE_PERMISSIONS, 200);
                } else {
                    selectPhoto();
                }
                break;
            case 1:
                // Request code 100 here is a permission code, separate from REQUESTCODE_TAKE,
                // since permission results arrive in onRequestPermissionsResult and not
                // onActivityResult.
                if (mPermissionsChecker.lacksPermissions(PicSelUtil.TAKE_PHOTO_PERMISSIONS)) {
                    showPermissionTip("相机权限使用说明：\n用于拍照进行头像上传、身份认证、店铺封面设置、动态发布、注册信息等场景\n" +
                            "存储权限使用说明：\n用于应用内拍照照片的保存，包括但不限于：头像上传、身份认证、店铺封面设置、动态发布、注册信息等场景");
                    ActivityCompat.requestPermissions(this, PicSelUtil.TAKE_PHOTO_PERMISSIONS, 100);
                } else {
                    startCemara();
                }
                break;
            default:
                break;
        }

    }

    private void selectPhoto() {
        Intent intent = new Intent(Intent.ACTION_PICK, null);
        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        // The chosen image comes back to onActivityResult under REQUESTCODE_PICK.
        startActivityForResult(intent, REQUESTCODE_PICK);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        switch (requestCode) {
            case REQUESTCODE_TAKE:
                if (resultCode == Activity.RESULT_OK) {
                    // The camera has already written to the imageUri set in startCemara, so the
                    // flow goes straight to the crop.
                    handler.sendEmptyMessage(CROP_PHOTO);
                }
                break;
            case REQUESTCODE_PICK:
                if (resultCode == Activity.RESULT_OK) {
                    String path;
                    Uri uri = data.getData();
                    uri = ImageUtil.getUri(data, getContentResolver());
                    // The resolved URI is queried for its DATA column to get a file path.
                    Cursor cursor = getContentResolver().query(uri, null, null, null, null);
                    if (cursor == null) {
                        ToastUtil.show(this, "此图片未知错误，请选择其它图片");
                    } else {
                        int columnIndex = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
                        // path stays null when the cursor is empty or has no DATA column, which
                        // leads to the error toast below.
                        path = cursor.moveToFirst() && columnIndex >= 0 ? cursor.getString(columnIndex) : null;
                        // 根据索引值获取图片路径
                        // The crop then overwrites a copy, not the picked photo.
                        File dstFile = path == null ? null : FileUtil.copyFile(new File(path));
                        if (dstFile == null) {
                            ToastUtil.show(this, "此图片未知错误，请选择其它图片");
                        } else {
                            // imageUri now points at the copy, which the crop will overwrite.
                            imageUri = FileUtil.file2Uri(this, dstFile);
                            handler.sendEmptyMessage(CROP_PHOTO);
                        }
                    }
                }
                break;
            case CROP_PHOTO:
                try {
                    if (resultCode == Activity.RESULT_OK) {
                        // A null file skips the upload with no message to the user.
                        imageCache = FileUtil.getFileFromUri(this, imageUri);
                        if (imageCache != null) {
                            showWaitDialog();
                            // The upload runs off the main thread, and its outcome comes back
                            // through the handler so the UI work happens on the main thread.
                            new Thread(uploadImageRunnable).start();
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
        }
    }


    private void startCemara() {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // imageUri is set before launching so the camera writes there and the crop and upload
        // steps find the same file.
        imageUri = PicSelUtil.getImageCacheUri(this, PicSelUtil.CACHE_FILE_NAME[0]);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
        startActivityForResult(intent, REQUESTCODE_TAKE);
    }

    Runnable uploadImageRunnable = new Runnable() {
        @Override
        public void run() {
            // Message 2 closes the screen after a successful upload; message 3 shows a retry
            // toast.
            if (uploadFileInThreadByOkHttp(Constants.HOST + "/member/goods/store/updateStoreImg.shtml", imageCache)) {
                handler.sendEmptyMessage(2);
            } else {
                handler.sendEmptyMessage(3);
            }
        }
    };

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] paramArrayOfInt) {
        super.onRequestPermissionsResult(requestCode, permissions, paramArrayOfInt);
        doNext(requestCode, paramArrayOfInt);
    }

    /**
     * Closes the pop window if it is still showing, then resumes whichever action asked for the
     * permission.
     */
    private void doNext(int requestCode, int[] grantResults) {
        if (pop != null && pop.isShowing()) {
            pop.dismiss();
        }
        if (requestCode == 200) {
            // Only the first result is checked for the gallery request.
            if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                // Permission Granted
                selectPhoto();
            } else {
                ToastUtil.show(this, "请开启SD卡读写权限");
            }
        }
        if (requestCode == 100) {
            // The camera request expects two results; by the messages below, index 0 is the camera
            // and index 1 is storage. For example {GRANTED, DENIED} fails here, fails the check on
            // index 1, passes on index 0 and asks for storage access.
            if (grantResults[0] == PackageManager.PERMISSION_GRANTED && grantResults[1] == PackageManager.PERMISSION_GRANTED) {
                // Permission Granted
                startCemara();
            } else {
                if (grantResults[1] == PackageManager.PERMISSION_GRANTED) {
                    ToastUtil.show(this, "请开启拍照权限");
                } else if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    ToastUtil.show(this, "请开启SD卡读写权限");
                } else {
                    ToastUtil.show(this, "请开启拍照和SD卡读写权限");
                }

            }
        }
    }

    /**
     * Receives 2 (upload done), 3 (upload failed) and CROP_PHOTO.
     */
    private Handler handler = new Handler() {
        // Created on the main thread with the no-argument constructor, so messages sent from the
        // upload thread are handled on the main thread.
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 2: {
                    dismissWaitDialog();
                    Intent intent = new Intent("updateStoreInfo");
                    sendBroadcast(intent);
                    exitActivity();
                    break;
                }
                case 3:
                    dismissWaitDialog();
                    ToastUtil.show(CloudSettingBackgroundActivity.this, "上传失败，请重试");
                    break;
                case CROP_PHOTO: {
                    // The crop reads and writes the same imageUri, overwriting its input, which is
                    // why gallery picks are copied first.
                    Intent intent = new Intent("com.android.camera.action.CROP");
                    // These flags let the crop app open the URI for reading and writing.
                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                    intent.setDataAndType((imageUri), "image/*");
                    intent.putExtra("scale", true);
                    intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
                    startActivityForResult(intent, CROP_PHOTO);
                    break;
                }
            }
        }
    };


    private boolean uploadFileInThreadByOkHttp(String url, File imageCache) {
        // Compresses into a file with the same name under the app's own cache directory for
        // Constants.imageDir, then uploads that file rather than the crop output.
        String images = BitmapUtil.compressImage(imageCache.getAbsolutePath(), new File(StorageUtils.getOwnCacheDirectory(getApplicationContext(), Constants.imageDir), imageCache.getName()).getAbsolutePath(), 100);
        File file = new File(images);
        // Called on the worker thread; its boolean decides whether message 2 or 3 is sent.
        return HttpU.getInstance().uploadImage(this, file, url, "2", false);
    }
}
