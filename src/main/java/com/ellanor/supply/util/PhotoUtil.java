/*
 * Runs one picture request at a time for a screen. execute stores the activity and callback, then
 * either asks for permissions or starts the camera or gallery. The screen passes the permission
 * answer to doNext, which starts the request. It passes the activity result to onActivityResult,
 * which turns it into a File and clears the stored screen. All state lives in the one shared
 * instance, so a second execute before the first result replaces the first request's activity and
 * callback. The camera writes to a fixed cache file, and that file's length shows whether a photo
 * was taken.
 */
package com.ellanor.supply.util;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.provider.MediaStore;

import androidx.core.app.ActivityCompat;

import java.io.File;

/**
 * 拍照 / 相册选图 for a screen: asks for the permissions, starts the camera or the gallery and hands
 * the picture file to a PhotoCallback. The screen forwards onRequestPermissionsResult to doNext and
 * onActivityResult to onActivityResult.
 */
public class PhotoUtil {

    /** Request code that takes a photo with the camera. */
    public static final int TAKE_PHOTO = 1000;
    /** Request code that picks a picture from the gallery. */
    public static final int SELECT_PICTURE = 1001;

    /**
     * The single instance, created lazily by getInstance.
     */
    private static PhotoUtil instance;

    /**
     * Held only between execute and onActivityResult; null means no request is waiting.
     */
    private Activity activity;
    private PhotoCallback callback;
    /** Where the camera writes the photo of the current request. */
    private File photoFile;

    public static synchronized PhotoUtil getInstance() {
        if (instance == null) {
            instance = new PhotoUtil();
        }
        return instance;
    }

    /**
     * Starts TAKE_PHOTO or SELECT_PICTURE for the activity, asking for the permissions first when
     * they are missing (the answer comes back through doNext).
     */
    public void execute(Activity activity, int requestCode, PhotoCallback callback) {
        this.activity = activity;
        this.callback = callback;
        // TAKE_PHOTO asks for camera and storage; any other code asks for storage read and write.
        String[] permissions = requestCode == TAKE_PHOTO
                ? PicSelUtil.TAKE_PHOTO_PERMISSIONS : PicSelUtil.WRITE_EXTERNAL_STORAGE_PERMISSIONS;
        // The request code is reused as the permission request code, which is how doNext
        // recognises its own answer.
        if (new PermissionsCheckerUtil(activity).lacksPermissions(permissions)) {
            ActivityCompat.requestPermissions(activity, permissions, requestCode);
        } else {
            start(requestCode);
        }
    }

    /**
     * 权限申请结果: starts the request once every permission is granted, otherwise tells the user
     * what to turn on. Other request codes are not this helper's and are ignored.
     */
    public void doNext(int requestCode, int[] grantResults) {
        // Without a stored activity there is no waiting request, either because none was started
        // or because it was already answered.
        if (activity == null || (requestCode != TAKE_PHOTO && requestCode != SELECT_PICTURE)) {
            return;
        }
        // An empty result means the request was cancelled.
        if (grantResults.length == 0) {
            return;
        }
        // One denied permission is enough to stop. For example, camera granted but storage denied
        // still shows the camera-and-storage hint.
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                ToastUtil.show(activity, requestCode == TAKE_PHOTO ? "请开启拍照和SD卡读写权限" : "请开启SD卡读写权限");
                return;
            }
        }
        start(requestCode);
    }

    /**
     * 拍照 / 选图结果: hands the picture file to the callback. A cancelled camera leaves no photo
     * and a cancelled gallery returns no data, so nothing is handed over then.
     */
    public void onActivityResult(int requestCode, Intent data) {
        // A result that arrives with no waiting request is dropped.
        if (activity == null || callback == null) {
            return;
        }
        File file = null;
        if (requestCode == TAKE_PHOTO) {
            // A zero length means the camera wrote nothing, because start deleted the old file
            // before launching it.
            if (photoFile != null && photoFile.length() > 0) {
                file = photoFile;
            }
        } else if (requestCode == SELECT_PICTURE) {
            if (data != null && data.getData() != null) {
                // The gallery Uri goes through getUri first, so a file Uri becomes a media store
                // Uri before FileUtil resolves it. A null file is not handed over.
                file = FileUtil.getFileFromUri(activity, ImageUtil.getUri(data, activity.getContentResolver()));
            }
        } else {
            // Other request codes leave the waiting request in place.
            return;
        }
        // The callback is copied into a local so the fields can be cleared before it runs.
        PhotoCallback receiver = callback;
        // The screen is not kept once its request is answered.
        activity = null;
        callback = null;
        if (file != null) {
            receiver.ReceiveFile(file);
        }
    }

    private void start(int requestCode) {
        if (requestCode == TAKE_PHOTO) {
            // Always the same cache file, index 1, so each photo replaces the previous one.
            photoFile = PicSelUtil.getImageCacheFile(activity, PicSelUtil.CACHE_FILE_NAME[1]);
            // An old photo is removed so that only a new capture counts as a result.
            photoFile.delete();
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            // The grant flags let the camera app write to the Uri that FileUtil builds for the
            // file.
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, FileUtil.file2Uri(activity, photoFile));
            activity.startActivityForResult(intent, TAKE_PHOTO);
        } else {
            // ACTION_PICK on external images, limited to image MIME types.
            Intent intent = new Intent(Intent.ACTION_PICK, null);
            intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
            activity.startActivityForResult(intent, SELECT_PICTURE);
        }
    }

    /**
     * Receives the picture file of a request.
     */
    public interface PhotoCallback {
        /**
         * Called at most once per request, and only with a file.
         */
        void ReceiveFile(File file);
    }
}
