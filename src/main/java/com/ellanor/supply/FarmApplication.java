/*
 * Runs process-wide setup for the app. onCreate restores a saved server host and keeps the
 * singleton. It defers the heavier SDK and image-loader setup in init() until either the
 * "startDate" preference is already true at launch or a local "BROADCAST_ACTION_INIT_DATA"
 * broadcast arrives. init() runs, in order, crash reporting, initData (image loader, analytics
 * encryption, home menu, share platforms, customer-service SDK, foreground tracking), hidden-API
 * dialog suppression, a second image-loader configuration, and capture of the default Display. The
 * display-size getters and getIMEI depend on init or the "startDate" flag having been reached
 * first.
 */
package com.ellanor.supply;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.view.Display;
import android.view.WindowManager;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.multidex.MultiDexApplication;

import com.netease.nimlib.sdk.StatusBarNotificationConfig;
import com.nostra13.universalimageloader.cache.disc.impl.UnlimitedDiskCache;
import com.nostra13.universalimageloader.cache.disc.naming.HashCodeFileNameGenerator;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.cache.memory.impl.LruMemoryCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.nostra13.universalimageloader.core.download.BaseImageDownloader;
import com.nostra13.universalimageloader.utils.StorageUtils;
import com.ellanor.supply.model.dao.Menu;
import com.ellanor.supply.util.BBCUtil;
import com.ellanor.supply.util.Constants;
import com.ellanor.supply.util.ForegroundCallbacks;
import com.ellanor.supply.util.NativeHelper;
import com.ellanor.supply.util.PreferencesUtil;
import com.ellanor.supply.util.UILImageLoader;
import com.qiyukf.unicorn.api.Unicorn;
import com.qiyukf.unicorn.api.YSFOptions;
import com.tencent.bugly.crashreport.CrashReport;
import com.tencent.tauth.Tencent;
import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;
import com.umeng.socialize.PlatformConfig;
import com.umeng.socialize.UMShareAPI;

import java.io.File;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

public class FarmApplication extends MultiDexApplication {

    public static final String APP_CACAHE_DIRNAME = "/webcache";// 缓存目录
    /**
     * Filled by initMenu with four entries whose ids are 0 to 3; stays null until initData has
     * run.
     */
    public static List<Menu> menuList;
    /**
     * Set in onCreate and returned by getInstance; initImageLoader also hands it to its
     * downloader, so it must be assigned before init() runs.
     */
    private static FarmApplication mApp;
    public static boolean isShow = false;
    public static boolean isStartUpdate;
    public static boolean updateTimeFlag;
    public static long NeedRefreshTime = 0;
    public static long NOW_TIME = 0;
    private PreferencesUtil mSpUtil;
    private static SharedPreferences sp;

    public static int receiveId = 0;

    public static String modulus = "";
    public static String exponent = "";

    /**
     * Kept in both the memory and disk caches. RGB_565 stores 2 bytes per pixel instead of the 4
     * of ARGB_8888, and IN_SAMPLE_INT subsamples by a whole-number factor while decoding.
     */
    public static final DisplayImageOptions BOUTIQUE_OPTIPON = new DisplayImageOptions.Builder()
            .showImageOnLoading(R.mipmap.image_def) // 设置图片在下载期间显示的图片
            .showImageForEmptyUri(R.mipmap.image_def)// 设置图片Uri为空或是错误的时候显示的图片
            .showImageOnFail(R.mipmap.image_def)  // 设置图片加载或解码过程中发生错误显示的图片
            .bitmapConfig(Bitmap.Config.RGB_565)//直接使用565压缩节省内存
            .imageScaleType(ImageScaleType.IN_SAMPLE_INT)
            .cacheInMemory(true)
            .cacheOnDisk(true)
            .build();

    /**
     * Same settings as BOUTIQUE_OPTIPON, except that the loading, empty-URI and failure
     * placeholders all use the default head image.
     */
    public static final DisplayImageOptions HEAD_IMAGE = new DisplayImageOptions.Builder()
            .showImageOnLoading(R.mipmap.def_head_image3) // 设置图片在下载期间显示的图片
            .showImageForEmptyUri(R.mipmap.def_head_image3)// 设置图片Uri为空或是错误的时候显示的图片
            .showImageOnFail(R.mipmap.def_head_image3)  // 设置图片加载或解码过程中发生错误显示的图片
            .bitmapConfig(Bitmap.Config.RGB_565)//直接使用565压缩节省内存
            .imageScaleType(ImageScaleType.IN_SAMPLE_INT)
            .cacheInMemory(true)
            .cacheOnDisk(true)
            .build();

    /**
     * Unlike the two options above, this one and PRODUCT_IMG_OPTION skip the memory cache and keep
     * images on disk only, so each display decodes the image again from disk.
     */
    public static final DisplayImageOptions ADV_OPTION = new DisplayImageOptions.Builder()
            .showImageOnLoading(R.mipmap.image_def) // 设置图片在下载期间显示的图片
            .showImageForEmptyUri(R.mipmap.image_def)// 设置图片Uri为空或是错误的时候显示的图片
            .showImageOnFail(R.mipmap.image_def)  // 设置图片加载或解码过程中发生错误显示的图片
            .bitmapConfig(Bitmap.Config.RGB_565)
            .imageScaleType(ImageScaleType.IN_SAMPLE_INT)
            .cacheInMemory(false)
            .cacheOnDisk(true)
            .build();

    public static final DisplayImageOptions PRODUCT_IMG_OPTION = new DisplayImageOptions.Builder()
            .showImageOnLoading(R.mipmap.image_def) // 设置图片在下载期间显示的图片
            .showImageForEmptyUri(R.mipmap.image_def)// 设置图片Uri为空或是错误的时候显示的图片
            .showImageOnFail(R.mipmap.image_def)  // 设置图片加载或解码过程中发生错误显示的图片
            .bitmapConfig(Bitmap.Config.RGB_565)
            .imageScaleType(ImageScaleType.IN_SAMPLE_INT)
            .cacheInMemory(false)
            .cacheOnDisk(true)
            .build();

    @Override
    public void onCreate() {
        super.onCreate();
        // Only the pre-initialisation of the analytics SDK happens here; the full UMConfigure.init
        // call waits for initUMENGShare, which runs inside init().
        UMConfigure.preInit(this, "YOUR_UMENG_APPKEY", "umeng");
        mApp = this;
        // The default preferences are read here for "startDate" and again in getIMEI through this
        // static field.
        sp = PreferenceManager.getDefaultSharedPreferences(this);
        // The host picked in the debug host switcher (LangTestActivity) stays in use after a restart.
        String host = PreferencesUtil.getString(this, "preferences_bbc", Constants.HOST_CHANGE);
        if (!BBCUtil.isEmpty(host)) {
            Constants.HOST = host;
        }
        // When the flag is false or the key is absent, as on a fresh install, setup waits for the
        // broadcast registered below.
        boolean isfirst = sp.getBoolean("startDate", false);
        if (isfirst) {
            init();
        }
        // The receiver is registered in both branches, so each matching broadcast calls init
        // again, even when init already ran at launch.
        initReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                init();
            }
        };
        LocalBroadcastManager.getInstance(this).registerReceiver(initReceiver,
                new IntentFilter("BROADCAST_ACTION_INIT_DATA"));
    }

    private BroadcastReceiver initReceiver;

    /**
     * Sets up the image loader with a 2 MB LRU memory cache (2 * 1024 * 1024 = 2097152 bytes), an
     * unbounded disk cache in Constants.cacheDir, and three FIFO worker threads one step below
     * normal priority. It then builds the menu, configures sharing, starts the customer-service
     * SDK and registers foreground tracking.
     */
    public void initData() {
        File cacheDir = StorageUtils.getOwnCacheDirectory(getApplicationContext(), Constants.cacheDir);
        ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(this)
                .memoryCacheExtraOptions(480, 800)
                .threadPriority(Thread.NORM_PRIORITY - 1)
                .tasksProcessingOrder(QueueProcessingType.FIFO)
                .threadPoolSize(3)
                .denyCacheImageMultipleSizesInMemory()
                .memoryCache(new LruMemoryCache(2 * 1024 * 1024))
                .memoryCacheSize(2 * 1024 * 1024)
                .memoryCacheSizePercentage(13)
                .diskCache(new UnlimitedDiskCache(cacheDir))
                .diskCacheSize(50 * 1024 * 1024)
                .diskCacheFileCount(100) // 缓存的文件数量
                .diskCacheFileNameGenerator(new HashCodeFileNameGenerator())
                .imageDownloader(new BaseImageDownloader(this))
                .defaultDisplayImageOptions(DisplayImageOptions.createSimple())
                .writeDebugLogs()
                .build();
        ImageLoader.getInstance().init(config);
        MobclickAgent.enableEncrypt(true);
        initMenu();
        initUMENGShare();
        //七鱼SDK初始化
        Unicorn.init(this, NativeHelper.getQYAPPKEY(), options(), new UILImageLoader());
        ForegroundCallbacks.init(this);
    }

    /**
     * Builds default options with only a new status-bar notification config attached; they are
     * passed to Unicorn.init in initData.
     */
    private YSFOptions options() {
        YSFOptions options = new YSFOptions();
        options.statusBarNotificationConfig = new StatusBarNotificationConfig();
        return options;
    }

    /**
     * Completes analytics initialisation with logging on, then registers WeChat, QQ and Sina Weibo
     * with IDs and keys read from NativeHelper.
     */
    private void initUMENGShare() {
        UMConfigure.setLogEnabled(true);
        UMConfigure.init(this, "YOUR_UMENG_APPKEY", "umeng",
                UMConfigure.DEVICE_TYPE_PHONE, "");

        //微信
        PlatformConfig.setWeixin(NativeHelper.getWXAPPID(), NativeHelper.getWXAPPKEY());
        // All three platforms share this FileProvider authority, which has to match a provider the
        // app declares for file sharing to work.
        PlatformConfig.setWXFileProvider("com.ellanor.supply.fileprovider");
        //QQ
        PlatformConfig.setQQZone(NativeHelper.getQQAPPID(), NativeHelper.getQQAPPKEY());
        PlatformConfig.setQQFileProvider("com.ellanor.supply.fileprovider");
        Tencent.setIsPermissionGranted(true);
        //新浪微博
        PlatformConfig.setSinaWeibo(NativeHelper.getWBAPPID(), NativeHelper.getWBSecrt(), "http://sns.whalecloud.com");
        PlatformConfig.setSinaFileProvider("com.ellanor.supply.fileprovider");
        UMShareAPI.get(this);
    }


    /**
     * Each call replaces menuList with a new list of four fixed entries in display order, so each
     * id equals its index (0 to 3).
     */
    public void initMenu() {
        menuList = new ArrayList<Menu>();
        Menu menu = new Menu();
        menu.setId(0);
        menu.setName("货源");
        menu.setIconRes(R.mipmap.home_souce);
        menuList.add(menu);
        Menu menu1 = new Menu();
        menu1.setId(1);
        menu1.setName("统计");
        menu1.setIconRes(R.mipmap.home_date);
        menuList.add(menu1);
        Menu menu2 = new Menu();
        menu2.setId(2);
        menu2.setName("订单");
        menu2.setIconRes(R.mipmap.home_order);
        menuList.add(menu2);
        Menu menu3 = new Menu();
        menu3.setId(3);
        menu3.setName("收入");
        menu3.setIconRes(R.mipmap.home_income);
        menuList.add(menu3);
    }

    public static FarmApplication getInstance() {
        return mApp;
    }


    /**
     * Created lazily on the first call; the method is synchronized so that concurrent first calls
     * still build a single instance.
     */
    public synchronized PreferencesUtil getSpUtil() {
        if (mSpUtil == null) {
            mSpUtil = new PreferencesUtil(this, "preferences_bbc");
        }
        return mSpUtil;
    }

    /**
     * Crash reporting starts before the other steps, so it is already active while they run.
     */
    private void init() {
        CrashReport.initCrashReport(getApplicationContext(), "YOUR_BUGLY_APPID", false);
        initData();
        disableAPIDialog();
        initImageLoader(getApplicationContext());
        // The null check keeps the first Display captured, so calling init again does not replace
        // it.
        if (display == null) {
            WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
            display = wm.getDefaultDisplay();
        }
    }

    /**
     * Builds a separate image-loader configuration: a memory cache of a quarter of the maximum
     * heap, MD5 file names, a 100 MB disk cache, LIFO ordering and 5-second connect and read
     * timeouts. It reads mApp, so onCreate must have run before this is called.
     */
    public static void initImageLoader(Context context) {
        ImageLoaderConfiguration.Builder config = new ImageLoaderConfiguration.Builder(
                context);
        config.threadPriority(Thread.NORM_PRIORITY);
        config.denyCacheImageMultipleSizesInMemory();
        // 设置缓存的内存大小
        config.memoryCacheSize((int) Runtime.getRuntime().maxMemory() / 4);
        config.diskCacheFileNameGenerator(new Md5FileNameGenerator());
        // 设置缓存的大小
        config.diskCacheSize(100 * 1024 * 1024);
        // 设置图片下载和显示的工作队列排序
        config.tasksProcessingOrder(QueueProcessingType.LIFO);
        // 设置连接和读取超时为五秒
        config.imageDownloader(new BaseImageDownloader(mApp, 5 * 1000, 5 * 1000));
        ImageLoader.getInstance().init(config.build());
    }


    /**
     * Uses the external cache directory when external storage is mounted and the internal cache
     * directory otherwise. It creates the directory when it is absent and returns the absolute
     * path.
     */
    public String getCachePath() {
        File fileDir;
        if (Environment.getExternalStorageState().equals(android.os.Environment.MEDIA_MOUNTED)) {
            fileDir = this.getExternalCacheDir();
        } else {
            fileDir = this.getCacheDir();
        }
        if (!fileDir.exists()) {
            fileDir.mkdirs();
        }
        return fileDir.getAbsolutePath();
    }


    /**
     * Assigned only in init(); the four size getters below throw NullPointerException if they are
     * called before init has run.
     */
    private Display display;

    public int getWindowWidth() {
        return display.getWidth();
    }

    public int getWindowHeight() {
        return display.getHeight();
    }

    /**
     * Integer division drops the remainder: a width of 1082 gives 541 here and 270 in
     * getQuarterWidth.
     */
    public int getHalfWidth() {
        return display.getWidth() / 2;
    }

    public int getQuarterWidth() {
        return display.getWidth() / 4;
    }

    /**
     * Returns an empty string until "startDate" is true. After that it returns the ID cached under
     * "imei" in "preferences_bbc". When none is cached, it reads the telephony device ID and
     * stores it.
     */
    public String getIMEI() {
        boolean isFirst = sp.getBoolean("startDate", false);
        if (!isFirst) {
            return "";
        }
        String deviceID = "";
        FarmApplication.getInstance().getSpUtil();
        deviceID = PreferencesUtil.getString(this, "preferences_bbc", "imei");
        if (BBCUtil.isEmpty(deviceID)) {
            try {
                TelephonyManager tm = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
                deviceID = tm.getDeviceId();
                FarmApplication.getInstance().getSpUtil();
                PreferencesUtil.putString(this, "preferences_bbc", "imei", deviceID);
            } catch (SecurityException ee) {
                deviceID = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
                FarmApplication.getInstance().getSpUtil();
                PreferencesUtil.putString(this, "preferences_bbc", "imei", deviceID);
            }
        }
        return deviceID;
    }

    /**
     * Suppresses the hidden API warning dialog on Android P and above.
     */
    private void disableAPIDialog() {
        // Returns at once below API level 28. Each reflection block catches and prints its own
        // exception, so the second block still runs when the first fails.
        if (Build.VERSION.SDK_INT < 28) return;
        try {
            Class clazz = Class.forName("android.content.pm.PackageParser$Package");
            Constructor constructor = clazz.getDeclaredConstructor(String.class);
            constructor.setAccessible(true);
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            // Gets the current ActivityThread through its static currentActivityThread method. It
            // then sets the private mHiddenApiWarningShown field to true, so the warning counts as
            // already shown.
            Class cls = Class.forName("android.app.ActivityThread");
            Method declaredMethod = cls.getDeclaredMethod("currentActivityThread");
            declaredMethod.setAccessible(true);
            Object activityThread = declaredMethod.invoke(null);
            Field mHiddenApiWarningShown = cls.getDeclaredField("mHiddenApiWarningShown");
            mHiddenApiWarningShown.setAccessible(true);
            mHiddenApiWarningShown.setBoolean(activityThread, true);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
