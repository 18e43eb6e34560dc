/*
 * Shows a profile screen with two rows, avatar and nickname, read from the "preferences_bbc"
 * preferences, and handles changing the avatar. Tapping the avatar opens SelectPicPopupWindow,
 * which gets the handler and the two request codes. The handler checks permissions for the chosen
 * code and then starts the camera or the gallery. Their results reach onActivityResult, which sets
 * imageUri and posts CROP_PHOTO back to the handler to start the crop. The crop result is uploaded
 * on a new thread, and that thread reports back to the handler with message 2 or 3. imageUri and
 * imageCache carry state across these steps, and onResume refreshes the nickname when the screen
 * is shown again.
 */
package com.ellanor.supply.ui.activity;

import android.content.ContentResolver;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnItemClick;

import com.nostra13.universalimageloader.utils.StorageUtils;
import com.ellanor.supply.FarmApplication;
import com.ellanor.supply.R;
import com.ellanor.supply.model.dao.MineListMode;
import com.ellanor.supply.ui.adapter.MineListAdapter;
import com.ellanor.supply.ui.widget.wheel.SelectPicPopupWindow;
import com.ellanor.supply.util.BBCUtil;
import com.ellanor.supply.util.BitmapUtil;
import com.ellanor.supply.util.Constants;
import com.ellanor.supply.util.FileUtil;
import com.ellanor.supply.util.ImageUtil;
import com.ellanor.supply.util.MyActivityManager;
import com.ellanor.supply.util.PermissionsCheckerUtil;
import com.ellanor.supply.util.PicSelUtil;
import com.ellanor.supply.util.PreferencesUtil;
import com.ellanor.supply.util.ToastUtil;
import com.ellanor.supply.util.http.HttpU;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class MineInfoActivity extends BaseActivity {
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.lv_setting_info)
    ListView lv_setting_info;
    MineListAdapter mineListAdapter;
    List<MineListMode> itemList;
    PermissionsCheckerUtil mPermissionsChecker;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        MyActivityManager.getInstance().pushOneActivity(this);
        setContentView(R.layout.activity_mine_info);
        setStatusBar(1);
        initView();
        initData();
    }

    public void initView() {
        tv_title.setText("个人信息");
    }

    public void initData() {
        mPermissionsChecker = new PermissionsCheckerUtil(this);
        FarmApplication.getInstance().getSpUtil();
        String userName = PreferencesUtil.getString(MineInfoActivity.this, "preferences_bbc", "userName");
        FarmApplication.getInstance().getSpUtil();
        String headImage = PreferencesUtil.getString(MineInfoActivity.this, "preferences_bbc", "headImage");
        itemList = new ArrayList<>();
        // Row order is relied on elsewhere: index 0 must be the avatar (onItemClick position 0 and
        // handler message 2) and index 1 the nickname (onItemClick position 1 and onResume).
        MineListMode ba = new MineListMode();
        ba.setResourceId(R.mipmap.mine_account);
        ba.setItemName("头像");
        ba.setItemValue("");
        ba.setItemImgValue(headImage);
        ba.setIsHaveArrow(true);
        ba.setIsShowImg(true);
        itemList.add(ba);
        MineListMode ma = new MineListMode();
        ma.setResourceId(R.mipmap.mine_addr);
        ma.setItemName("昵称");
        ma.setItemValue(userName);
        ma.setIsHaveArrow(true);
        ma.setIsShowImg(false);
        itemList.add(ma);
        // The third argument is passed to MineListAdapter as is; the rows appear in the order of
        // itemList.
        mineListAdapter = new MineListAdapter(this, itemList, 2);
        lv_setting_info.setAdapter(mineListAdapter);
    }

    @OnClick(R.id.ll_back)
    public void goBack() {
        exitActivity();
    }

    @OnItemClick(R.id.lv_setting_info)
    public void onItemClick(int position) {
        // Positions match the order in which initData adds rows, so reordering itemList changes
        // which row opens which action.
        switch (position) {
            case 0:
                // The handler and both codes go to the popup; the handler below acts on messages
                // whose what equals REQUESTCODE_TAKE or REQUESTCODE_PICK.
                SelectPicPopupWindow menuWindow = new SelectPicPopupWindow(MineInfoActivity.this,handler,REQUESTCODE_TAKE,REQUESTCODE_PICK);//创建窗口
                menuWindow.showAtLocation((View) this.findViewById(R.id.ll_mineinfo_main), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                break;
            case 1:
                Intent intent1 = new Intent(MineInfoActivity.this, MineNickActivity.class);
                BBCUtil.start(MineInfoActivity.this, intent1);
                break;

            default:
                break;
        }
    }

    /**
     * These values serve as both handler message codes and startActivityForResult request codes.
     * They must not equal 2 or 3, which the handler uses for upload results. startCemara and
     * doNext also use the literal 100, which must stay equal to REQUESTCODE_TAKE.
     */
    private final int REQUESTCODE_TAKE = 100;   // 手机拍照
    private final int REQUESTCODE_PICK = 101;   // 图库取图
    public final int CROP_PHOTO = 103;   // 裁切头像

    private void selectPhoto() {
        // The picked image comes back in onActivityResult under REQUESTCODE_PICK.
        Intent localIntent = new Intent(Intent.ACTION_PICK,null);
        localIntent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        startActivityForResult(localIntent, REQUESTCODE_PICK);
    }

    /**
     * Set by startCemara (the camera's output target) or by the gallery branch (the copied file).
     * The crop then reads from it and writes back to it, and the crop result is read from it
     * again.
     */
    private Uri imageUri;// 图片的uri
    /**
     * Runs on the main thread, so the upload thread reports back through messages 2 (success) and
     * 3 (failure); both dismiss the wait dialog and tell the user the result.
     */
    private Handler handler = new Handler() {
        // Codes CROP_PHOTO, REQUESTCODE_TAKE and REQUESTCODE_PICK also arrive here. Starting those
        // steps through messages means they run after the current callback has returned.
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 2:
                    dismissWaitDialog();
                    FarmApplication.getInstance().getSpUtil();
                    // The row is refreshed from the stored headImage preference, not from the
                    // upload result, so it shows whatever value is stored there at this point.
                    String userHead = PreferencesUtil.getString(MineInfoActivity.this, "preferences_bbc", "headImage");
                    itemList.get(0).setItemImgValue(userHead);
                    mineListAdapter.notifyDataSetChanged();

                    ToastUtil.show(MineInfoActivity.this, "上传图片成功！");
                    break;
                case 3:
                    dismissWaitDialog();
                    ToastUtil.show(MineInfoActivity.this, "上传图片失败！");
                    break;
                case CROP_PHOTO: // 裁剪图片
                    // The crop uses imageUri as both input and EXTRA_OUTPUT, so the 300x300 square
                    // result overwrites the file that was cropped.
                    Intent intent = new Intent("com.android.camera.action.CROP");
                    // 增加读写权限，以及需要临时保存到目标文件的URI
                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                    intent.setDataAndType(imageUri, "image/*");
                    intent.putExtra("aspectX", 1); // 裁剪框比例
                    intent.putExtra("aspectY", 1);
                    intent.putExtra("outputX", 300); //  输出图片大小
                    intent.putExtra("outputY", 300);
                    intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
                    startActivityForResult(intent, CROP_PHOTO);
                    break;
                case REQUESTCODE_TAKE:
                    // 判断相机与存储权限
                    if (mPermissionsChecker.lacksPermissions(PicSelUtil.TAKE_PHOTO_PERMISSIONS)) {
                        showPermissionTip("相机权限使用说明：\n用于拍照进行头像上传、身份认证、店铺封面设置、动态发布、注册信息等场景\n存储权限使用说明：\n用于应用内拍照照片的保存，包括但不限于：头像上传、身份认证、店铺封面设置、动态发布、注册信息等场景");
                        // 没有打开相机与存储权限
                        ActivityCompat.requestPermissions(MineInfoActivity.this,PicSelUtil.TAKE_PHOTO_PERMISSIONS,REQUESTCODE_TAKE);
                    } else {
                        // 已有相机与存储权限
                        startCemara();
                    }
                    break;
                case REQUESTCODE_PICK:
                    // 相册读写权限判断
                    if (mPermissionsChecker.lacksPermissions(PicSelUtil.WRITE_EXTERNAL_STORAGE_PERMISSIONS)) {
                        showPermissionTip("相册读写权限使用说明：\n用于选取或裁剪保存相册图片进行头像上传、身份认证、店铺封面设置、动态发布、注册信息、图文推广等场景");
                        // 没有打开相册读写权限
                        ActivityCompat.requestPermissions(MineInfoActivity.this,PicSelUtil.WRITE_EXTERNAL_STORAGE_PERMISSIONS,200);
                    } else {
                        // 打开相册读写权限
                        selectPhoto();
                    }
                    break;
            }
        }
    };

    /**
     * Written on the main thread before the upload thread starts, then read by
     * uploadImageRunnable.
     */
    private File imageCache;
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case REQUESTCODE_PICK:
                if (resultCode == RESULT_OK) {
                    // The content URI is resolved to a file path through the DATA column. A null
                    // cursor, an empty cursor or a missing column each stop with a toast.
                    Uri uri;
                    ContentResolver cr = this.getContentResolver();
                    data.getData();
                    uri = ImageUtil.getUri(data, cr);
                    String[] filePathColumn = {MediaStore.Images.Media.DATA};
                    Cursor cursor = getContentResolver().query(uri, null, null, null, null);
                    // 防止无法找到指定的路径 而导致找不到 返回的Cursor为null的问题
                    if (cursor == null) {
                        ToastUtil.show(MineInfoActivity.this,"此图片未知错误，请选择其它图片");
                        return;
                    }
                    int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
                    // Null when the cursor has no first row or the DATA column is missing
                    // (columnIndex -1).
                    String picturePath = cursor.moveToFirst() && columnIndex >= 0 ? cursor.getString(columnIndex) : null;
                    if (picturePath == null) {
                        ToastUtil.show(MineInfoActivity.this,"此图片未知错误，请选择其它图片");
                        return;
                    }
                    File srcFile = new File(picturePath);
                    // 复制文件到新的路径，便于保存裁切图
                    File dstFile = FileUtil.copyFile(srcFile);// 复制之后的路径
                    // A failed copy stops quietly with no toast, and imageUri keeps its earlier
                    // value.
                    if (dstFile == null) {
                        return;
                    }
                    imageUri =FileUtil.file2Uri(this, dstFile);// 复制后文件的路径转换为Uri对象
                    // imageUri must be set before this message, because the CROP_PHOTO case reads
                    // it.
                    handler.sendEmptyMessage(CROP_PHOTO);
                }
                break;
            case REQUESTCODE_TAKE:// 相机请求码
                if(resultCode == RESULT_OK) {
                    // The camera wrote to the imageUri set in startCemara, so the crop works on
                    // that same file.
                    handler.sendEmptyMessage(CROP_PHOTO); // 拍照结束后进行裁剪
                }
                break;
            case CROP_PHOTO:// 裁剪头像完毕，保存至用户信息
                try {
                    if (resultCode == RESULT_OK) {
                        // If the URI can't be turned into a file, no wait dialog is shown and
                        // nothing is uploaded.
                        imageCache = FileUtil.getFileFromUri(this, imageUri);
                        if (imageCache != null) {
                            // 头像上传到网络
                            showWaitDialog();
                            // The network upload runs off the main thread; only the handler
                            // touches views afterwards.
                            new Thread(uploadImageRunnable).start();
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            default:
                break;
        }
    }

    /**
     * 上传指定的图片到服务器
     */
    Runnable uploadImageRunnable = new Runnable() {
        @Override
        public void run() {
            // Runs on the background thread: true sends message 2 and false sends 3, and both
            // dismiss the dialog on the main thread.
            if (uploadFileInThreadByOkHttp(Constants.HOST + "/member/user/uploadHeadUrl.shtml", imageCache)) {
                handler.sendEmptyMessage(2);
            } else {
                handler.sendEmptyMessage(3);
            }
        }
    };

    /**
     * Compresses the cropped file into a file with the same name in the app's own cache directory
     * under Constants.imageDir. It then uploads the compressed copy rather than the original and
     * returns the upload's boolean result.
     */
    private boolean uploadFileInThreadByOkHttp(String path, File file) {
        File dir = StorageUtils.getOwnCacheDirectory(getApplicationContext(), Constants.imageDir);
        File cacheDir = new File(dir, file.getName());
        String s = BitmapUtil.compressImage(file.getAbsolutePath(), cacheDir.getAbsolutePath(), 100);
        File f = new File(s);

        return HttpU.getInstance().uploadImage(MineInfoActivity.this, f, path, true);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        doNext(requestCode, grantResults);
    }

    /**
     * Dismisses the permission tip shown before the request, then handles the two codes used here:
     * 200 for the gallery and 100 for the camera.
     */
    private void doNext(int requestCode, int[] grantResults) {
        // 隐藏权限说明弹窗
        if (pop != null && pop.isShowing()) {
            pop.dismiss();
        }
        // 用户头像选择相册
        if (requestCode == 200) {
            // 相册
            if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                selectPhoto();
            } else {
                ToastUtil.show(MineInfoActivity.this, "请开启SD卡读写权限");
            }
        }

        // 用户头像选择拍照
        if (requestCode ==100) {
            // 拍照权限是同时有两个权限的判断
            if (grantResults[0] == PackageManager.PERMISSION_GRANTED &&grantResults[1] == PackageManager.PERMISSION_GRANTED) {
                startCemara();
            }else if (grantResults[1] == PackageManager.PERMISSION_GRANTED) {
                ToastUtil.show(MineInfoActivity.this,"请开启拍照权限");
            } else if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                ToastUtil.show(MineInfoActivity.this,"请开启SD卡读写权限");
            } else {
                ToastUtil.show(MineInfoActivity.this,"请开启拍照和SD卡读写权限");
            }
        }
    }

    /**
     * The camera writes the full image to the cache URI stored in imageUri. Request code 100 sends
     * the result to the REQUESTCODE_TAKE case of onActivityResult.
     */
    private void startCemara() {
        Intent getImageByCamera = new Intent("android.media.action.IMAGE_CAPTURE");
        imageUri = PicSelUtil.getImageCacheUri(this, PicSelUtil.CACHE_FILE_NAME[0]);// 创建存储拍照结果的文件
        getImageByCamera.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
        startActivityForResult(getImageByCamera, 100);
    }

    @Override
    public void onResume() {
        super.onResume();
        FarmApplication.getInstance().getSpUtil();
        String userName = PreferencesUtil.getString(MineInfoActivity.this, "preferences_bbc", "userName");
        itemList.get(1).setItemValue(userName);
        mineListAdapter.notifyDataSetChanged();

    }

}
