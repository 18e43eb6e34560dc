package com.ellanor.supply.util;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.provider.MediaStore;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.webkit.CookieManager;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.ellanor.supply.FarmApplication;
import com.ellanor.supply.R;
import com.ellanor.supply.model.dao.SkuPrice;
import com.ellanor.supply.model.dao.TradeGoodsCar;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.nostra13.universalimageloader.utils.StorageUtils;
import com.qiyukf.unicorn.api.ConsultSource;
import com.qiyukf.unicorn.api.Unicorn;
import com.tencent.mm.opensdk.constants.Build;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

/**
 * App-wide helpers: screen navigation with the slide animations, login state, string checks,
 * money formatting, screen sizes, clipboard, QR images, image files and WebView cookies.
 */
public class BBCUtil {

    private static final String PREFS = "preferences_bbc";

    /**
     * Screens are addressed by name so this class does not depend on them.
     */
    private static final String LOGIN_ACTIVITY = "com.ellanor.supply.ui.activity.LoginActivity";

    /**
     * Shown instead of a price while nobody is logged in.
     */
    private static final String HIDDEN_PRICE = "**";

    private static final Pattern PHONE = Pattern.compile("^1\\d{10}$");
    private static final Pattern EMAIL = Pattern.compile("^[A-Za-z0-9._%+-]+@[A-Za-z0-9.-]+\\.[A-Za-z]{2,}$");
    private static final Pattern COLOR = Pattern.compile("^#([0-9a-fA-F]{6}|[0-9a-fA-F]{8})$");

    // ---------------------------------------------------------------- navigation

    /**
     * Starts a screen that slides in from the right over the current one. A context that is not an
     * activity (an application context) starts it in a new task.
     */
    public static void start(Context context, Intent intent) {
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
        if (context instanceof Activity) {
            ((Activity) context).overridePendingTransition(R.anim.push_right_in, 0);
        }
    }

    /**
     * The launcher's variant: the splash screen finishes right after this call, so the next screen
     * fades in over it instead of sliding onto a stack.
     */
    public static void start2(Activity activity, Intent intent) {
        activity.startActivity(intent);
        activity.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }

    public static void startResult(Activity activity, Intent intent, int requestCode) {
        activity.startActivityForResult(intent, requestCode);
        activity.overridePendingTransition(R.anim.push_right_in, 0);
    }

    /**
     * Finishes the screen, takes it off MyActivityManager's stack and slides it out to the right.
     */
    public static void exit(Activity activity) {
        MyActivityManager.getInstance().popOneActivity(activity);
        if (!activity.isFinishing()) {
            activity.finish();
        }
        activity.overridePendingTransition(0, R.anim.push_right_out);
    }

    /**
     * Sets the result (data may be null) and exits the screen.
     */
    public static void exitResult(Activity activity, Intent data, int resultCode) {
        activity.setResult(resultCode, data);
        exit(activity);
    }

    // ---------------------------------------------------------------- login

    public static boolean isLogin(Context context) {
        return PreferencesUtil.getBoolean(context, PREFS, Constants.ISLOGIN, false);
    }

    /**
     * Pages of the server's member area ("/member/") need the session. When such a url is opened
     * while nobody is logged in, the login screen is started for requestCode and true is returned,
     * so the caller stops.
     */
    public static boolean isNeedLoginUrl(Activity activity, String url, int requestCode) {
        if (isEmpty(url) || !url.contains("/member/") || isLogin(activity)) {
            return false;
        }
        Intent intent = new Intent().setClassName(activity, LOGIN_ACTIVITY);
        startResult(activity, intent, requestCode);
        return true;
    }

    /**
     * Returns the price while logged in; otherwise a masked price.
     */
    public static String getLoginPrice(Context context, String price) {
        return isLogin(context) ? price : HIDDEN_PRICE;
    }

    /**
     * As above; the no-login tip shows only while nobody is logged in.
     */
    public static String getLoginPrice(Context context, String price, TextView noLoginTip) {
        boolean login = isLogin(context);
        if (noLoginTip != null) {
            noLoginTip.setVisibility(login ? View.GONE : View.VISIBLE);
        }
        return login ? price : HIDDEN_PRICE;
    }

    /**
     * As above; the price label shows only while logged in, when the tip is hidden.
     */
    public static String getLoginPrice(Context context, String price, TextView noLoginTip, TextView label) {
        String text = getLoginPrice(context, price, noLoginTip);
        if (label != null) {
            label.setVisibility(isLogin(context) ? View.VISIBLE : View.GONE);
        }
        return text;
    }

    // ---------------------------------------------------------------- strings

    /**
     * Null, blank and the text "null" (what org.json gives for a JSON null) count as empty.
     */
    public static boolean isEmpty(String s) {
        return s == null || s.trim().length() == 0 || "null".equals(s);
    }

    /**
     * Never null: an empty value gives "".
     */
    public static String getString(String s) {
        return isEmpty(s) ? "" : s;
    }

    /**
     * Cuts the text to len characters and marks the cut with "...".
     */
    public static String getLenthTxt(String s, int len) {
        if (isEmpty(s)) {
            return "";
        }
        return s.length() > len ? s.substring(0, len) + "..." : s;
    }

    /**
     * Contains a digit.
     */
    public static boolean checkNumber(String s) {
        return s != null && Pattern.compile("[0-9]").matcher(s).find();
    }

    /**
     * Contains a letter.
     */
    public static boolean checkWord(String s) {
        return s != null && Pattern.compile("[a-zA-Z]").matcher(s).find();
    }

    /**
     * Contains a special character: anything other than a letter or digit.
     */
    public static boolean checkTSZF(String s) {
        return s != null && Pattern.compile("[^a-zA-Z0-9]").matcher(s).find();
    }

    /**
     * An 11-digit mainland mobile number starting with 1.
     */
    public static boolean isPhoneNumber(String s) {
        return s != null && PHONE.matcher(s.trim()).matches();
    }

    public static boolean isEmail(String s) {
        return s != null && EMAIL.matcher(s.trim()).matches();
    }

    /**
     * True when the text holds an emoji (pictographs, symbols and dingbats, flags, joiners).
     */
    public static boolean containsEmoji(String s) {
        if (s == null) {
            return false;
        }
        for (int i = 0; i < s.length(); ) {
            int cp = s.codePointAt(i);
            if ((cp >= 0x1F000 && cp <= 0x1FAFF)
                    || (cp >= 0x2600 && cp <= 0x27BF)
                    || (cp >= 0x2300 && cp <= 0x23FF)
                    || (cp >= 0x2B00 && cp <= 0x2BFF)
                    || cp == 0x200D || cp == 0xFE0F || cp == 0x20E3) {
                return true;
            }
            i += Character.charCount(cp);
        }
        return false;
    }

    /**
     * Reads one query parameter of a url, decoded; null when absent.
     */
    public static String getUrlParma(String url, String name) {
        if (isEmpty(url)) {
            return null;
        }
        return Uri.parse(url).getQueryParameter(name);
    }

    /**
     * One entry of Qiyu's user data list: {"key": key, "value": value}.
     */
    public static Map<String, String> getMap(String key, String value) {
        Map<String, String> map = new HashMap<>();
        map.put("key", key);
        map.put("value", value);
        return map;
    }

    // ---------------------------------------------------------------- colours

    /**
     * "#RRGGBB" or "#AARRGGBB".
     */
    public static boolean isColorStr(String s) {
        return s != null && COLOR.matcher(s).matches();
    }

    /**
     * Blends from the start colour to the end colour while a banner page is dragged. The offset
     * runs from 0 to 1 going forward; when isChange is set the pager has already stepped back, so
     * the offset runs the other way.
     */
    public static int colorOffset(String startColor, String endColor, float offset, boolean isChange) {
        int end = Color.parseColor(endColor);
        if (!isColorStr(startColor)) {
            return end;
        }
        int start = Color.parseColor(startColor);
        float f = isChange ? 1 - offset : offset;
        int a = (int) (Color.alpha(start) + (Color.alpha(end) - Color.alpha(start)) * f);
        int r = (int) (Color.red(start) + (Color.red(end) - Color.red(start)) * f);
        int g = (int) (Color.green(start) + (Color.green(end) - Color.green(start)) * f);
        int b = (int) (Color.blue(start) + (Color.blue(end) - Color.blue(start)) * f);
        return Color.argb(a, r, g, b);
    }

    // ---------------------------------------------------------------- money

    /**
     * Two decimals, rounded half up: 12.5 gives "12.50".
     */
    public static String getTaxFormat(double d) {
        return BigDecimal.valueOf(d).setScale(2, RoundingMode.HALF_UP).toPlainString();
    }

    /**
     * At most two decimals, without trailing zeros: 8.5 gives "8.5", 9.0 gives "9".
     */
    public static String getDoubleFormat(double d) {
        return BigDecimal.valueOf(d).setScale(2, RoundingMode.HALF_UP).stripTrailingZeros().toPlainString();
    }

    /**
     * Rounded half up to two decimals.
     */
    public static double getDoubleRoundOf(double d) {
        return BigDecimal.valueOf(d).setScale(2, RoundingMode.HALF_UP).doubleValue();
    }

    /**
     * Rounded half up to four decimals.
     */
    public static double getDoubleRoundOf4(BigDecimal b) {
        return b.setScale(4, RoundingMode.HALF_UP).doubleValue();
    }

    /**
     * The unit price for a count: the tier with the highest start at or below the count (tiers are
     * listed by rising start), or price1 when the goods have no tier that applies.
     */
    public static BigDecimal getPriceByCount(TradeGoodsCar car, int count) {
        List<SkuPrice> list = car.getSkuPriceList();
        if (list != null) {
            for (int i = list.size() - 1; i >= 0; i--) {
                SkuPrice p = list.get(i);
                if (count >= p.getIntervalFirst()) {
                    return BigDecimal.valueOf(p.getPrice());
                }
            }
        }
        return BigDecimal.valueOf(car.getPrice1());
    }

    // ---------------------------------------------------------------- screen and views

    public static int getDisplayWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getDisplayHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    public static float sp2px(Context context, int sp) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp,
                context.getResources().getDisplayMetrics());
    }

    /**
     * The width the view wants for its content.
     */
    public static int getWidth(View view) {
        int spec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        view.measure(spec, spec);
        return view.getMeasuredWidth();
    }

    /**
     * Makes a list inside a scroll view as tall as all its rows, so it shows them all.
     */
    public static void setListViewHeightBasedOnChildren(ListView listView) {
        ListAdapter adapter = listView.getAdapter();
        if (adapter == null) {
            return;
        }
        int spec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        int total = 0;
        for (int i = 0; i < adapter.getCount(); i++) {
            View item = adapter.getView(i, null, listView);
            item.measure(spec, spec);
            total += item.getMeasuredHeight();
        }
        ViewGroup.LayoutParams params = listView.getLayoutParams();
        params.height = total + listView.getDividerHeight() * Math.max(adapter.getCount() - 1, 0);
        listView.setLayoutParams(params);
    }

    /**
     * Moves the focus into the field and opens the keyboard for it.
     */
    public static void setFocus(EditText editText) {
        editText.setFocusable(true);
        editText.setFocusableInTouchMode(true);
        editText.requestFocus();
        editText.setSelection(editText.getText().length());
        InputMethodManager imm = (InputMethodManager) editText.getContext()
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    /**
     * Shows a guide dialog once: guide number n is remembered under "guide" + n (Constants.GUIDE_*)
     * in preferences_bbc, and a guide already shown is not shown again.
     */
    public static void addDialog(Context context, Dialog dialog, int n) {
        String key = "guide" + n;
        if (PreferencesUtil.getBoolean(context, PREFS, key, false)) {
            return;
        }
        PreferencesUtil.putBoolean(context, PREFS, key, true);
        dialog.show();
    }

    // ---------------------------------------------------------------- app and device

    /**
     * "" when the package has no version name.
     */
    public static String getVersionName(Context context) {
        PackageInfo info = getPackageInfo(context);
        return info == null || info.versionName == null ? "" : info.versionName;
    }

    public static int getVersionCode(Context context) {
        PackageInfo info = getPackageInfo(context);
        return info == null ? 0 : info.versionCode;
    }

    private static PackageInfo getPackageInfo(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    /**
     * True for a debuggable build of the app.
     */
    public static boolean isApkInDebug() {
        FarmApplication app = FarmApplication.getInstance();
        return app != null && (app.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm == null) {
            return false;
        }
        NetworkInfo info = cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /**
     * WeChat is installed and new enough to pay and share.
     */
    public static boolean isWXAppInstalledAndSupported(Context context) {
        IWXAPI api = WXAPIFactory.createWXAPI(context, NativeHelper.getWXAPPID());
        return api.isWXAppInstalled() && api.getWXAppSupportAPI() >= Build.PAY_SUPPORTED_SDK_INT;
    }

    /**
     * Opens the Qiyu customer-service chat, naming the screen it was opened from.
     */
    public static void goNativeZXKF2(Activity activity) {
        ConsultSource source = new ConsultSource(activity.getClass().getName(), "联系客服", null);
        Unicorn.openServiceActivity(activity, "在线客服", source);
    }

    public static void copy(String text, Context context) {
        ClipboardManager cm = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        cm.setPrimaryClip(ClipData.newPlainText("text", text));
    }

    /**
     * Removes one keyword from the search history, which preferences_bbc keeps under
     * Constants.SEARCH_HISTORY as a JSON array of strings.
     */
    public static void deleteRecoder(Context context, String key) {
        String json = PreferencesUtil.getString(context, PREFS, Constants.SEARCH_HISTORY);
        if (isEmpty(json)) {
            return;
        }
        List<String> history;
        try {
            history = JsonParseUtil.getStringList(json);
        } catch (Exception e) {
            return;
        }
        if (history == null) {
            history = new ArrayList<>();
        }
        history.remove(key);
        PreferencesUtil.putString(context, PREFS, Constants.SEARCH_HISTORY, JsonParseUtil.gson3.toJson(history));
    }

    // ---------------------------------------------------------------- WebView

    /**
     * Hands the session cookie that HttpU stored (preferences_bbc, Cookie) to the WebView cookie
     * store for url.
     */
    public static void syncCookie(String url, Context context) {
        String cookie = PreferencesUtil.getString(context, PREFS, Constants.COOKIE);
        CookieManager cm = CookieManager.getInstance();
        cm.setAcceptCookie(true);
        if (!isEmpty(cookie)) {
            for (String part : cookie.split(";")) {
                if (!isEmpty(part)) {
                    cm.setCookie(url, part.trim());
                }
            }
        }
        cm.flush();
    }

    /**
     * Headers sent with a WebView page request: the client type and, when there is one, the
     * session cookie.
     */
    public static Map<String, String> getClientHeader() {
        Map<String, String> headers = new HashMap<>();
        headers.put("client", "android");
        FarmApplication app = FarmApplication.getInstance();
        if (app != null) {
            String cookie = PreferencesUtil.getString(app, PREFS, Constants.COOKIE);
            if (!isEmpty(cookie)) {
                headers.put(Constants.COOKIE, cookie);
            }
        }
        return headers;
    }

    // ---------------------------------------------------------------- images and files

    /**
     * A QR code of the text, half the screen wide; null for an empty text.
     */
    public static Bitmap createQRImage(Activity activity, String text) {
        if (isEmpty(text)) {
            return null;
        }
        int size = getDisplayWidth(activity) / 2;
        Map<EncodeHintType, Object> hints = new HashMap<>();
        hints.put(EncodeHintType.CHARACTER_SET, "utf-8");
        hints.put(EncodeHintType.MARGIN, 1);
        try {
            BitMatrix matrix = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, size, size, hints);
            int w = matrix.getWidth();
            int h = matrix.getHeight();
            int[] pixels = new int[w * h];
            for (int y = 0; y < h; y++) {
                for (int x = 0; x < w; x++) {
                    pixels[y * w + x] = matrix.get(x, y) ? Color.BLACK : Color.WHITE;
                }
            }
            Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
            bitmap.setPixels(pixels, 0, w, 0, 0, w, h);
            return bitmap;
        } catch (WriterException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Draws the view into a picture, writes it to Constants.qrImageDir and adds it to the phone's
     * album. Returns false when nothing could be written.
     */
    public static boolean saveScreenshot(Activity activity, View view) {
        try {
            Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
            view.draw(new Canvas(bitmap));
            File dir = StorageUtils.getOwnCacheDirectory(activity, Constants.qrImageDir);
            File file = new File(dir, "qr_" + System.currentTimeMillis() + ".jpg");
            writeJpeg(bitmap, file);
            MediaStore.Images.Media.insertImage(activity.getContentResolver(), bitmap, file.getName(), null);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Writes a downloaded picture into Constants.shareImageDir, each under a new name, for sharing.
     */
    public static void saveHttpImage(Context context, Bitmap bitmap) {
        try {
            File dir = StorageUtils.getOwnCacheDirectory(context, Constants.shareImageDir);
            writeJpeg(bitmap, File.createTempFile("share_", ".jpg", dir));
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    private static void writeJpeg(Bitmap bitmap, File file) throws IOException {
        FileOutputStream out = new FileOutputStream(file);
        try {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
            out.flush();
        } finally {
            out.close();
        }
    }

    /**
     * Empties a directory: everything in it, sub-directories included, is deleted; the directory
     * itself stays.
     */
    public static void deleteAllFiles(File dir) {
        if (dir == null) {
            return;
        }
        File[] files = dir.listFiles();
        if (files == null) {
            return;
        }
        for (File f : files) {
            if (f.isDirectory()) {
                deleteAllFiles(f);
            }
            f.delete();
        }
    }

    /**
     * The file path behind a content:// uri of the media store; null when it has none.
     */
    public static String getFilePathFromContentUri(Uri uri, ContentResolver resolver) {
        String[] projection = {MediaStore.MediaColumns.DATA};
        Cursor cursor = resolver.query(uri, projection, null, null, null);
        if (cursor == null) {
            return null;
        }
        try {
            if (cursor.moveToFirst()) {
                return cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.MediaColumns.DATA));
            }
            return null;
        } finally {
            cursor.close();
        }
    }
}
