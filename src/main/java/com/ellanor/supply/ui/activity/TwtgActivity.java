/*
 * Shows two material tabs for one product and lets the user upload their own material. Picked
 * images collect in the grid adapter. An upload walks them on a background thread, and the joined
 * server addresses come back through the handler to be saved with the description. The handler is
 * the one route back to the main thread, for the adapter's pick and delete requests as well as the
 * upload result. After a successful save the form is reset, a broadcast limited to this package
 * tells the second tab to refresh, and that tab is selected.
 */
package com.ellanor.supply.ui.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.zenmevik.mytablayout.CustomeTablayout;
import com.ellanor.supply.R;
import com.ellanor.supply.model.dao.Contract;
import com.ellanor.supply.model.dao.GoodsStandard;
import com.ellanor.supply.ui.adapter.UploadImageAdapter;
import com.ellanor.supply.ui.fragment.TWTGItemFragment;
import com.ellanor.supply.util.BBCUtil;
import com.ellanor.supply.util.Constants;
import com.ellanor.supply.util.FileUtil;
import com.ellanor.supply.util.ImageUtil;
import com.ellanor.supply.util.JsonParseUtil;
import com.ellanor.supply.util.MyActivityManager;
import com.ellanor.supply.util.ToastUtil;
import com.ellanor.supply.util.http.HttpCallback;
import com.ellanor.supply.util.http.HttpU;
import com.umeng.socialize.UMShareAPI;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Request;

/**
 * 图文推广：官方素材 / 我的素材两页（TWTGItemFragment），下方上传我的素材（文案 + 最多9张图），
 * 上传成功后发 UPLOAD_IMAGE_SUCCESS 让“我的素材”刷新
 */
public class TwtgActivity extends BaseFragmentActivity implements View.OnClickListener {

    /**
     * Used both to start the image picker and to recognise its result in onActivityResult.
     */
    private static final int REQUESTCODE_PICK = 0;

    /**
     * Read from the intent and passed to both tabs; saveMateria reads its goodsId.
     */
    private GoodsStandard product;
    private CustomeTablayout customeTablayout;
    private EditText etDes;
    private GridView gvUpload;
    private UploadImageAdapter uploadImageAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        MyActivityManager.getInstance().pushOneActivity(this);
        setContentView(R.layout.activity_twtg);

        product = (GoodsStandard) getIntent().getSerializableExtra("product");
        ((TextView) findViewById(R.id.tv_title)).setText("图文推广");
        customeTablayout = (CustomeTablayout) findViewById(R.id.ct_layout);
        etDes = (EditText) findViewById(R.id.et_twtg_des);
        gvUpload = (GridView) findViewById(R.id.gv_twtg_upload);
        findViewById(R.id.ll_back).setOnClickListener(this);
        findViewById(R.id.btn_twtg_upload).setOnClickListener(this);

        Fragment[] fragments = new Fragment[2];
        for (int i = 0; i < fragments.length; i++) {
            Bundle args = new Bundle();
            // "1" 官方素材，"2" 我的素材
            args.putString("type", String.valueOf(i + 1));
            // Both tabs get the same product object.
            args.putSerializable("product", product);
            fragments[i] = new TWTGItemFragment();
            fragments[i].setArguments(args);
        }
        customeTablayout.init(1, fragments, new String[]{"官方素材", "我的素材"}, getSupportFragmentManager());
        customeTablayout.reflex(this);
        customeTablayout.select(0);

        // The adapter posts what 1 and 2 to this handler. The field initialiser has already
        // assigned the handler before onCreate runs, so it is non-null here.
        uploadImageAdapter = new UploadImageAdapter(this, handler);
        gvUpload.setAdapter(uploadImageAdapter);
    }

    /**
     * 1 选图（添加格），2 删除 arg1 位置的图，3 上传结束（obj 为图片地址，逗号分隔；null 为失败）
     */
    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    // Opens the system image picker; the chosen image comes back in
                    // onActivityResult under REQUESTCODE_PICK.
                    Intent it = new Intent(Intent.ACTION_PICK, null);
                    it.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
                    startActivityForResult(it, REQUESTCODE_PICK);
                    break;
                case 2:
                    // arg1 carries the grid position to remove.
                    uploadImageAdapter.remove(msg.arg1);
                    break;
                case 3:
                    // A null obj means an image failed to upload. The wait dialog opened by
                    // uploadImages is closed here, because no save request will follow to close
                    // it.
                    if (msg.obj == null) {
                        dismissWaitDialog();
                        ToastUtil.show(TwtgActivity.this, "图片上传失败，请重试");
                    } else {
                        // On success the dialog stays up, and saveMateria's onAfter closes it.
                        saveMateria(msg.obj.toString());
                    }
                    break;
            }
        }
    };

    /**
     * 选中的本地图片（file:// 地址）
     */
    private List<String> getSelectedImages() {
        List<String> list = new ArrayList<>();
        for (Contract contract : uploadImageAdapter.getContractList()) {
            // Entries with an empty address are skipped, so only adapter entries that hold an
            // image are uploaded.
            if (!BBCUtil.isEmpty(contract.getImageUrl())) {
                list.add(contract.getImageUrl());
            }
        }
        return list;
    }

    /**
     * 在线程里逐张上传，拿到地址后交给 handler 保存素材
     */
    private void uploadImages() {
        final List<String> images = getSelectedImages();
        // When no image has been picked, nothing is uploaded and no dialog is shown.
        if (images.size() == 0) {
            ToastUtil.show(this, "请选择要上传的图片");
            return;
        }
        showWaitDialog();
        HttpU.getInstance().getExecutorService().execute(new Runnable() {
            @Override
            public void run() {
                StringBuilder urls = new StringBuilder();
                for (String image : images) {
                    File file = new File(image.substring("file://".length()));
                    // Runs synchronously on this worker thread, one image after another, in the
                    // adapter's order.
                    String url = HttpU.getInstance().uploadImage(TwtgActivity.this, file, Constants.HOST + "/member/share/uploadImg.shtml");
                    // The first failure ends the loop, and images already uploaded are not saved.
                    if (url == null) {
                        handler.sendMessage(handler.obtainMessage(3, null));
                        return;
                    }
                    // Commas go only between addresses, so two uploads a and b give "a,b".
                    if (urls.length() > 0) {
                        urls.append(",");
                    }
                    urls.append(url);
                }
                // The result goes through the handler so saveMateria and its UI calls run on the
                // main thread.
                handler.sendMessage(handler.obtainMessage(3, urls.toString()));
            }
        });
    }

    private void saveMateria(String imgUrls) {
        Map<String, Object> params = new HashMap<>();
        params.put("goodsId", product.getGoodsId());
        params.put("des", etDes.getText().toString().trim());
        params.put("imgUrls", imgUrls);
        HttpU.getInstance().post(this, Constants.HOST + "/member/share/shareSave.shtml", params, this, new HttpCallback() {
            @Override
            public void onAfter() {
                super.onAfter();
                dismissWaitDialog();
            }

            @Override
            public void onResponse(String response) {
                try {
                    if (JsonParseUtil.isSuccessResponse(response)) {
                        ToastUtil.show(TwtgActivity.this, "上传成功");
                        etDes.setText("");
                        // A new adapter empties the grid. It gets the same handler so pick and
                        // delete keep working.
                        uploadImageAdapter = new UploadImageAdapter(TwtgActivity.this, handler);
                        gvUpload.setAdapter(uploadImageAdapter);
                        Intent intent = new Intent("UPLOAD_IMAGE_SUCCESS");
                        // 接收方按 RECEIVER_NOT_EXPORTED 注册，只收本应用的广播
                        intent.setPackage(getPackageName());
                        sendBroadcast(intent);
                        // Switches to the second tab, the user's own material, which the broadcast
                        // has just told to refresh.
                        customeTablayout.select(1);
                    } else {
                        ToastUtil.show(TwtgActivity.this, JsonParseUtil.getMsgValue(response));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_back:
                exitActivity();
                break;
            case R.id.btn_twtg_upload:
                uploadImages();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result is also passed to UMShareAPI before the pick is handled.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUESTCODE_PICK && resultCode == RESULT_OK && data != null) {
            // The picked content address is resolved to a local file; a null file leaves the grid
            // unchanged.
            File file = FileUtil.getFileFromUri(this, ImageUtil.getUri(data, getContentResolver()));
            if (file != null) {
                Contract contract = new Contract();
                contract.setImageUrl("file://" + file.getAbsolutePath());
                uploadImageAdapter.addImage(contract);
            }
        }
    }

    /**
     * 素材页申请存储权限（请求码 500）通过后，广播 getNysoFirst 让素材页继续保存图片
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 500) {
            // An empty result array, as when the request is interrupted, counts as denied.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                Intent intent = new Intent("getNysoFirst");
                intent.setPackage(getPackageName());
                sendBroadcast(intent);
            } else {
                ToastUtil.show(this, "请开启SD卡读写权限");
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels pending requests tagged with this activity, including a save still in flight.
        HttpU.getInstance().cancelTag(this);
    }
}
