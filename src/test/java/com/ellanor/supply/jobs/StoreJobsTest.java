/*
 * Robolectric tests that drive the app's cloud store screens: each test logs in as a shop user,
 * opens an activity, acts through clicks on views, dialogs and activity results, then checks both
 * what the screen shows and the server's State. Taps go through click, which runs the view's
 * listener, runs what it posted to the main looper and re-opens the debounced click listeners.
 * Network replies arrive later, so tests poll with waitFor, and State is read under its own
 * monitor because request threads change it. ask and get call the backend directly with the app's
 * stored cookie, to compare the screen with what another screen would be told.
 */
package com.ellanor.supply.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.ellanor.supply.R;
import com.ellanor.supply.ServerTestBase;
import com.ellanor.supply.model.dao.CloudStoreClass;
import com.ellanor.supply.model.dao.GoodsStandard;
import com.ellanor.supply.model.dao.Subject;
import com.ellanor.supply.ui.activity.ActivationSuccessActivity;
import com.ellanor.supply.ui.activity.BannerDetailActivity;
import com.ellanor.supply.ui.activity.ChangePriceActivity;
import com.ellanor.supply.ui.activity.ChongzhiActivity;
import com.ellanor.supply.ui.activity.CloudProductBatchManageActivity;
import com.ellanor.supply.ui.activity.CloudProductSortActivity;
import com.ellanor.supply.ui.activity.CloudSettingBackgroundActivity;
import com.ellanor.supply.ui.activity.CloudStoreClassProductListActivity;
import com.ellanor.supply.ui.activity.CloudStoreInfoActivity;
import com.ellanor.supply.ui.activity.CloudStoreInfoEditActivity;
import com.ellanor.supply.ui.activity.CloudStoreProductListActivity;
import com.ellanor.supply.ui.activity.CloudStoreSettingActivity;
import com.ellanor.supply.ui.activity.HomeActivity;
import com.ellanor.supply.ui.activity.NewActivationActivity;
import com.ellanor.supply.ui.activity.OrderListActivity;
import com.ellanor.supply.ui.activity.RegisterProductInfoActivity;
import com.ellanor.supply.ui.activity.RegisterSettlementActivity;
import com.ellanor.supply.ui.activity.StatisticsActivity;
import com.ellanor.supply.ui.activity.StatisticsFragmentActivity;
import com.ellanor.supply.ui.activity.TwtgActivity;
import com.ellanor.supply.ui.activity.ViewStoreActivity;
import com.ellanor.supply.ui.adapter.OrderItemTop;
import com.ellanor.supply.ui.fragment.CloudStoreFragment;
import com.ellanor.supply.util.JsonParseUtil;
import com.ellanor.supply.util.PicSelUtil;
import com.ellanor.supply.util.PreferencesUtil;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineDataSet;
import com.longer.verifyedittext.PhoneCode;
import com.zenmevik.mytablayout.CustomeTablayout;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import standin.State;

/**
 * The cloud store, driven through the store tab, its settings, product lists, batch
 * screen, classes, prices, promotion material and statistics against the stand-in backend.
 */
public class StoreJobsTest extends ServerTestBase {

    /**
     * ButterKnife's click listeners ignore clicks until a runnable they post to the main looper
     * has run; their handler may hold the looper of an earlier test, so taps here re-enable them.
     */
    @Before
    public void allowClicks() throws Exception {
        // Runs before anything else in the test, so the very first tap is not swallowed by a
        // debounce flag left off by an earlier test.
        enableClicks();
        // FileProvider keeps the folders of the first app it served; each test has its own.
        Field cache = FileProvider.class.getDeclaredField("sCache");
        // sCache is private and static, so access has to be forced and get is called with a null
        // instance; clearing it makes the next uri request rebuild its folder mapping from this
        // test's files directory.
        cache.setAccessible(true);
        ((Map<?, ?>) cache.get(null)).clear();
    }

    /**
     * Sets the static enabled flag through reflection, so the instance passed to setBoolean is
     * null. Calling it is harmless when the flag is already true.
     */
    private static void enableClicks() {
        try {
            Field enabled = Class.forName("butterknife.internal.DebouncingOnClickListener")
                    .getDeclaredField("enabled");
            enabled.setAccessible(true);
            enabled.setBoolean(null, true);
        } catch (ReflectiveOperationException e) {
            // A missing class or field becomes a test failure at once; otherwise every later click
            // could be ignored and the assertions would fail for the wrong reason.
            throw new AssertionError(e);
        }
    }

    // ---- helpers ----

    /** A tap: the click, then what it posted to the main looper. */
    private static void click(View v) {
        // performClick returns false when the view has no click listener, so a wrong id or a row
        // without a handler fails here instead of silently doing nothing.
        assertTrue(v.performClick());
        shadowOf(Looper.getMainLooper()).idle();
        // The click itself turned the debounce flag off; turning it on again here lets the next
        // tap in the same test go through, whether or not the posted re-enable ran on this looper.
        enableClicks();
    }

    private void idle(long millis) {
        // idleFor moves the paused main looper's clock forward, so work posted with a delay of up
        // to millis runs now; shorter calls such as idle(10) only flush what is just due.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** The latest toast, once what is posted to the main looper has run. */
    private String toast() {
        // Idling first counts a toast that a posted runnable shows, not only one shown directly by
        // the click.
        shadowOf(Looper.getMainLooper()).idle();
        return ShadowToast.getTextOfLatestToast();
    }

    /** Idles until the latest toast is the text. */
    private void waitToast(String text) throws InterruptedException {
        // Polls rather than reading once because these toasts follow a network reply that arrives
        // on another thread.
        waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    private static String text(View root, int id) {
        // Throws a ClassCastException when the id is not a TextView and a NullPointerException
        // when root has no such view.
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** Opens the screen the activity started last, with the intent it used. */
    private <T extends Activity> T next(Activity from, Class<T> type) {
        // getNextStartedActivity removes the intent from the shadow's queue, so two calls in a row
        // see two different starts.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull("nothing started from " + from.getClass().getSimpleName(), intent);
        // Comparing class names gives a readable failure when some other screen was started.
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return open(type, intent);
    }

    /** Waits until the activity starts a screen and returns its intent. */
    private Intent waitStarted(Activity from) throws InterruptedException {
        // peek leaves the intent in the queue so the poll loses nothing; the get that follows
        // takes it out.
        waitFor(() -> shadowOf(from).peekNextStartedActivity() != null);
        return shadowOf(from).getNextStartedActivity();
    }

    private static Fragment page(FragmentActivity a, int index) {
        // FragmentPagerAdapter tags each page as "android:switcher:" plus the pager id plus ":"
        // plus the position, so this returns null until the pager has made that page.
        return a.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.ct_view_pager + ":" + index);
    }

    /** Goods names of a list of GoodsStandard rows. */
    private static List<String> names(ListView list) {
        List<String> names = new ArrayList<>();
        ListAdapter adapter = list.getAdapter();
        // A null adapter gives an empty list, which lets waitFor poll this before the list has
        // loaded.
        for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
            // Every item is cast to GoodsStandard; an adapter holding another row type throws
            // here.
            names.add(((GoodsStandard) adapter.getItem(i)).getGoodsName());
        }
        return names;
    }

    /** The drawn row of the list for the goods. */
    private static View row(ListView list, String goodsName) {
        ListAdapter adapter = list.getAdapter();
        // Unlike names, there is no null check: the list must already have its adapter.
        for (int i = 0; i < adapter.getCount(); i++) {
            if (((GoodsStandard) adapter.getItem(i)).getGoodsName().equals(goodsName)) {
                // getView with a null convertView builds a new row bound to item i, so its
                // listeners act as on a drawn row, and polls that call row again read fresh
                // adapter data rather than a stale view.
                return adapter.getView(i, null, list);
            }
        }
        throw new AssertionError("no " + goodsName + " in the list");
    }

    /** Binds row i of a recycler view as it would be drawn. */
    @SuppressWarnings("unchecked")
    private static View bind(RecyclerView rv, int i) {
        RecyclerView.Adapter adapter = rv.getAdapter();
        // Runs the adapter's own create and bind for the item's view type; every call makes a new
        // holder, so a view bound earlier never shows later changes.
        RecyclerView.ViewHolder holder = adapter.createViewHolder(rv, adapter.getItemViewType(i));
        adapter.bindViewHolder(holder, i);
        return holder.itemView;
    }

    private State state() {
        return server.state();
    }

    private State.User shop01() {
        // The tests log in as shop01 and read its data as user 1 of State.
        return state().user(1);
    }

    private State.Goods goods(String goodsNo) {
        return state().goodsByNo(goodsNo);
    }

    /** Shop01's store entry of the goods, or null. */
    private State.StoreGoods stored(String goodsNo) {
        // The server's request threads change State, so the lookup holds its monitor; the result
        // is null once the goods has been deleted from the store.
        synchronized (state()) {
            return state().storeGoods(shop01(), goods(goodsNo));
        }
    }

    /** The backend's reply to a call made as shop01's session (what another screen would show). */
    private String ask(String path, String... params) throws Exception {
        // params alternate name and value: ask(path, "goodsNo", "G1001") posts goodsNo=G1001,
        // while an odd count throws an index error on its last name.
        FormBody.Builder form = new FormBody.Builder();
        for (int i = 0; i < params.length; i += 2) {
            form.add(params[i], params[i + 1]);
        }
        // Sends the Cookie the app saved under preferences_bbc, so the backend answers for the
        // logged-in shop01 session rather than an anonymous caller.
        Request request = new Request.Builder().url(server.baseUrl() + path).post(form.build())
                .header("Cookie", PreferencesUtil.getString(context, "preferences_bbc", "Cookie")).build();
        // try-with-resources closes the response after the body is read as a string; the body can
        // be read only once.
        try (Response response = new OkHttpClient().newCall(request).execute()) {
            return response.body().string();
        }
    }

    /** The page at the url, as a web view would load it. */
    private static String get(String url) throws Exception {
        Request request = new Request.Builder().url(url).build();
        try (Response response = new OkHttpClient().newCall(request).execute()) {
            // Any status other than 200 fails the test before the body is used.
            assertEquals(200, response.code());
            return response.body().string();
        }
    }

    /** Goods names of shop01's store list for the filter, in the order the backend gives them. */
    private List<String> storeList(String... params) throws Exception {
        // Takes the result object's dataList and parses it the way the app's list screens do, so
        // the order of the names matches the backend's order; the tests pass isDelete=0 for the
        // goods on sale.
        String json = ask("/userStore/searchStoreByPageSeven.shtml", params);
        List<String> names = new ArrayList<>();
        for (GoodsStandard g : JsonParseUtil.parseProductList3(
                JsonParseUtil.getStringValue(JsonParseUtil.getResultJson(json), "dataList"))) {
            names.add(g.getGoodsName());
        }
        return names;
    }

    private HomeActivity home() {
        // The store is a tab of the home screen, so the home screen opens first and the cloud tab
        // is tapped.
        HomeActivity home = open(HomeActivity.class, new Intent(context, HomeActivity.class));
        click(home.findViewById(R.id.tv_tab_cloud));
        return home;
    }

    /** The store tab of shop01, once its header has arrived. */
    private CloudStoreFragment storeTab() throws Exception {
        HomeActivity home = home();
        // The tab fragment is added by a transaction that the tap only starts, so the fragment
        // manager is polled for tag tab2.
        waitFor(() -> home.getSupportFragmentManager().findFragmentByTag("tab2") != null);
        CloudStoreFragment tab = (CloudStoreFragment) home.getSupportFragmentManager().findFragmentByTag("tab2");
        // The shop name field stays empty until the header request has returned, so a non-empty
        // name shows that the tab has loaded.
        waitFor(() -> tab.getView() != null && !text(tab.getView(), R.id.tv_shop_name).isEmpty());
        return tab;
    }

    private CloudStoreProductListActivity productLists() {
        CloudStoreProductListActivity a = open(CloudStoreProductListActivity.class,
                new Intent(context, CloudStoreProductListActivity.class));
        // 100 ms lets the view pager create its pages and start their first loads.
        idle(100);
        return a;
    }

    /**
     * Selects tab i (0 推荐, 1 出售中, 2 已下架) and returns its list once it shows goods; the two
     * on-sale tabs load again when selected, so their list is returned once that load is in.
     */
    private ListView tabList(CloudStoreProductListActivity a, int i) throws Exception {
        // Only tabs 0 and 1 load again, and only when another tab is current: with tab 0 current,
        // tabList(a, 1) reloads while tabList(a, 0) and tabList(a, 2) do not.
        boolean reloads = i < 2 && ((ViewPager) a.findViewById(R.id.ct_view_pager)).getCurrentItem() != i;
        // An array so the lambda below can read a value set later; it stays null when there is no
        // reload.
        Object[] before = new Object[1];
        if (reloads) {
            waitFor(() -> loaded(a, i));
            // A reload gives new item objects, so a first item other than this one shows that the
            // new load has arrived.
            before[0] = list(a, i).getItemAtPosition(0);
        }
        ((CustomeTablayout) a.findViewById(R.id.ct_layout)).select(i);
        idle(10);
        // Without a reload before[0] is null, and a loaded list's first item is never null, so
        // only loaded has to hold.
        waitFor(() -> loaded(a, i) && list(a, i).getItemAtPosition(0) != before[0]);
        return list(a, i);
    }

    private static ListView list(FragmentActivity a, int i) {
        // Throws when the page or its view does not exist yet; callers check loaded first.
        return (ListView) page(a, i).getView().findViewById(R.id.lv_product);
    }

    private static boolean loaded(FragmentActivity a, int i) {
        // A count above zero is the sign that a load has delivered goods, so a tab whose list is
        // empty never counts as loaded.
        return page(a, i) != null && page(a, i).getView() != null && list(a, i).getCount() > 0;
    }

    /** Ticks the goods in the batch screen's list. */
    private void tick(CloudProductBatchManageActivity a, String... goodsNames) {
        ListView list = (ListView) a.findViewById(R.id.lv_product);
        for (String name : goodsNames) {
            // Each name must be in the list, or row throws; the tap runs the row's own click
            // handler on a freshly bound row.
            click(row(list, name));
        }
        // Lets what the ticks posted run before the caller presses an action button.
        idle(10);
    }

    private CloudProductBatchManageActivity batch(Intent intent) throws Exception {
        CloudProductBatchManageActivity a = open(CloudProductBatchManageActivity.class, intent);
        // The screen loads its goods from the backend, so the first row has to arrive before rows
        // can be ticked.
        waitFor(() -> ((ListView) a.findViewById(R.id.lv_product)).getCount() > 0);
        return a;
    }

    /** A small picture in the app's files, as the camera or gallery would give. */
    private File picture(File file) throws Exception {
        // The cache folder may not exist yet, and FileOutputStream does not create folders.
        file.getParentFile().mkdirs();
        // A 4 by 4 bitmap is enough for a real PNG that the screens can decode and upload.
        Bitmap bmp = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bmp.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    private void grantPictures() {
        // With the permissions already granted on the application shadow, the screens go straight
        // on to the camera or gallery instead of asking first.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    // ---- opening the store ----

    /** A store not yet activated opens the introduction page, whose dialog leads on. */
    @Test
    public void notActivatedStoreShowsTheIntroductionAndItsChoices() throws Exception {
        // shop03 is a shop whose store is not activated, so opening the store tab leads to the
        // introduction.
        login("shop03", "xyz98765");
        HomeActivity home = home();
        // The home screen itself starts the introduction once its activation check has returned,
        // so the start is polled for.
        Intent started = waitStarted(home);
        assertEquals(CloudStoreInfoActivity.class.getName(), started.getComponent().getClassName());
        // The default is true, so reading false shows that the app really stored false.
        assertFalse(PreferencesUtil.getBoolean(context, "preferences_bbc", "isActivated", true));

        CloudStoreInfoActivity info = open(CloudStoreInfoActivity.class, started);
        String page = shadowOf((WebView) info.findViewById(R.id.wv_content)).getLastLoadedUrl();
        // Only the prefix is fixed; the value of the versionAndr parameter follows it.
        assertTrue(page, page.startsWith(server.baseUrl() + "/html/help1/about-store.html?versionAndr="));
        assertTrue(get(page).contains("<title>关于云店</title>"));

        click(info.findViewById(R.id.btn_open));
        // Picking rb_case1 in the dialog leads to ChongzhiActivity; the second pass below skips
        // the choice and gets NewActivationActivity.
        click(dialogView(R.id.rb_case1));
        click(dialogView(R.id.btn_login));
        idle(10);
        next(info, ChongzhiActivity.class);

        // Back on the introduction, the same button opens the dialog again for the other path.
        returnTo(info);
        click(info.findViewById(R.id.btn_open));
        click(dialogView(R.id.btn_login));
        idle(10);
        NewActivationActivity activation = next(info, NewActivationActivity.class);
        ListView products = (ListView) activation.findViewById(R.id.lv_product);
        // More than one row means the activation products have arrived from the backend.
        waitFor(() -> products.getAdapter() != null && products.getCount() > 1);
        assertEquals("Swisse 复合维生素 女士 120片", text(products.getAdapter().getView(0, null, products), R.id.tv_product_name));
    }

    /** Buying an activation product with the balance activates the store. */
    @Test
    public void buyingAnActivationProductActivatesTheStore() throws Exception {
        synchronized (state()) {
            // Written under the State monitor before login, so the login reply already reports the
            // store as not activated.
            shop01().activated = false;
        }
        login("shop01", "abc12345");
        NewActivationActivity activation = open(NewActivationActivity.class, new Intent(context, NewActivationActivity.class));
        ListView products = (ListView) activation.findViewById(R.id.lv_product);
        waitFor(() -> products.getAdapter() != null && products.getCount() > 1);
        // The row's ll_content area is the part whose click opens the product page.
        click(products.getAdapter().getView(0, null, products).findViewById(R.id.ll_content));

        RegisterProductInfoActivity detail = next(activation, RegisterProductInfoActivity.class);
        waitFor(() -> text(detail.getWindow().getDecorView(), R.id.tv_product_name).length() > 0);
        // The price only shows once the product name has arrived, which the poll above waits for.
        assertEquals("¥119.00", text(detail.getWindow().getDecorView(), R.id.tv_price));
        click(detail.findViewById(R.id.btn_buy));
        ViewGroup skus = (ViewGroup) dialogView(R.id.pl_skulist);
        // The first SKU in the dialog's list is chosen before confirming.
        click(skus.getChildAt(0));
        click(dialogView(R.id.btn_ok));
        idle(10);

        RegisterSettlementActivity settlement = next(detail, RegisterSettlementActivity.class);
        View root = settlement.getWindow().getDecorView();
        // The balance option is checked only after the settlement data has loaded, so the address
        // is read once it is.
        waitFor(() -> ((RadioButton) settlement.findViewById(R.id.rb_balance)).isChecked());
        assertEquals("张三 13900000001", text(root, R.id.tv_name_phone));
        settle(); // and the screen's key
        click(settlement.findViewById(R.id.tv_submit));
        waitFor(() -> ShadowDialog.getLatestDialog() != null && dialogView(R.id.vt_phone_code) != null);
        // The payment dialog is the one holding the phone code view; its editText field takes the
        // code directly.
        Dialog pay = dialogWith(R.id.vt_phone_code);
        ((PhoneCode) pay.findViewById(R.id.vt_phone_code)).editText.setText("123456");
        click(pay.findViewById(R.id.btn_ok));
        // The success screen opens half a second after the payment.
        waitFor(() -> {
            idle(100);
            // Each poll moves the clock 100 ms, so the half-second delay falls due after a few
            // polls.
            return shadowOf(settlement).peekNextStartedActivity() != null;
        });
        next(settlement, ActivationSuccessActivity.class);

        synchronized (state()) {
            // The order just placed is the last one in State's order list.
            State.Order order = state().orders.get(state().orders.size() - 1);
            assertTrue(order.activityTrade);
            assertEquals(State.Order.PAID, order.status);
            // The seeded balance of 1000 drops by exactly the order's received total; the 0.001
            // delta allows for double rounding.
            assertEquals(1000 - order.rcvTotal(), shop01().balance, 0.001);
        }
        // The backend also reports the store as activated through the call another screen would
        // make.
        assertTrue(JsonParseUtil.getBooleanValue(ask("/member/user/getActivated.shtml"), "result"));
    }

    // ---- the store home ----

    /** The store tab shows the header, banners and the goods on sale, recommended first. */
    @Test
    public void storeHomeShowsHeaderBannersAndGoods() throws Exception {
        login("shop01", "abc12345");
        CloudStoreFragment tab = storeTab();
        View root = tab.getView();
        assertEquals("青禾母婴云店", text(root, R.id.tv_shop_name));
        assertEquals("正品保障，好物每日推荐", text(root, R.id.tv_desc));
        assertEquals("青禾母婴云店", PreferencesUtil.getString(context, "preferences_bbc", "shopName"));

        RecyclerView goods = (RecyclerView) root.findViewById(R.id.rv_cnxh);
        waitFor(() -> goods.getAdapter() != null);
        // Five goods are on sale; the recommended ones come first, as the two rows checked below
        // show.
        assertEquals(5, goods.getAdapter().getItemCount());
        assertEquals("爱他美 婴儿配方奶粉 1段 800g", text(bind(goods, 0), R.id.tv_product_name));
        assertEquals("雅诗兰黛 特润修护精华面膜 8片", text(bind(goods, 1), R.id.tv_product_name));
        assertTrue(PreferencesUtil.getBoolean(context, "preferences_bbc", "isActivated", false));

        // Two banners; the theme banner opens its goods.
        ViewPager banners = (ViewPager) ((ViewGroup) root.findViewById(R.id.sib_simple_usage)).getChildAt(0);
        assertEquals(2, banners.getAdapter().getCount());
        // instantiateItem builds the view of banner 0, and clicking it runs that banner's
        // listener.
        click((View) banners.getAdapter().instantiateItem(banners, 0));
        Intent theme = shadowOf(tab.getActivity()).getNextStartedActivity();
        assertEquals(BannerDetailActivity.class.getName(), theme.getComponent().getClassName());
        // The started screen gets the banner as a Subject extra; the first banner is the theme
        // with id 1.
        assertEquals(1, ((Subject) theme.getSerializableExtra("banner")).getThemeId());
    }

    /** The preview opens the store's page, with the goods on its shelf. */
    @Test
    public void previewTheStorePage() throws Exception {
        login("shop01", "abc12345");
        CloudStoreFragment tab = storeTab();
        click(tab.getView().findViewById(R.id.iv_view_html_home));
        ViewStoreActivity preview = next(tab.getActivity(), ViewStoreActivity.class);
        String page = shadowOf((WebView) preview.findViewById(R.id.wv_content)).getLastLoadedUrl();
        // The preview adds ispreview=1 to store 1's page address.
        assertEquals(server.baseUrl() + "/html/store/index.html?storeId=1&ispreview=1", page);
        String html = get(page);
        assertTrue(html.contains("<title>青禾母婴云店</title>"));
        // The page lists goods on the shelf (G1006) and not the goods that is off the shelf.
        assertTrue(html.contains("兰蔻 菁纯臻颜面霜 50ml"));
        assertFalse(html.contains("Swisse 复合维生素"));
    }

    /** 店铺订单 lists the orders placed in the store, not the owner's own purchases. */
    @Test
    public void storeOrders() throws Exception {
        login("shop01", "abc12345");
        CloudStoreFragment tab = storeTab();
        click(tab.getView().findViewById(R.id.ll_store_order));
        OrderListActivity orders = next(tab.getActivity(), OrderListActivity.class);
        // The list starts its pull-to-refresh once laid out.
        idle(200);
        ListView underway = (ListView) orders.getSupportFragmentManager()
                .findFragmentByTag("android:switcher:" + R.id.vp_orderlist + ":0").getView().findViewById(R.id.lv_order);
        // Polls until the store's order arrives; the owner's own purchase must never be among
        // them.
        waitFor(() -> tradeNos(underway).contains("T20240007"));
        assertFalse(tradeNos(underway).contains("T20240001"));
    }

    /** Order numbers in an order list. */
    private static List<String> tradeNos(ListView list) {
        List<String> numbers = new ArrayList<>();
        ListAdapter adapter = list.getAdapter();
        for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
            // Only OrderItemTop rows carry a trade, so other row types in the list are skipped.
            if (adapter.getItem(i) instanceof OrderItemTop) {
                numbers.add(((OrderItemTop) adapter.getItem(i)).getTrade().getTradeNo());
            }
        }
        return numbers;
    }

    /** Sharing the store copies its link and shows its QR card. */
    @Test
    public void shareTheStoreLinkAndQrCard() throws Exception {
        login("shop01", "abc12345");
        CloudStoreFragment tab = storeTab();
        click(tab.getView().findViewById(R.id.iv_share));
        click(dialogView(R.id.ll_share_copylink));
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        // The copied link is the store page without the preview flag.
        assertEquals(server.baseUrl() + "/html/store/index.html?storeId=1",
                clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("已复制到剪贴板！", toast());

        click(tab.getView().findViewById(R.id.iv_share));
        click(dialogView(R.id.ll_qrcode));
        // dialogWith finds the dialog that holds the QR image view.
        Dialog card = dialogWith(R.id.iv_qrcode);
        assertEquals("店铺：青禾母婴云店", text(card.getWindow().getDecorView(), R.id.tv_shop_name));
        // The QR code is drawn into a bitmap, so the image holds a BitmapDrawable.
        assertTrue(((ImageView) card.findViewById(R.id.iv_qrcode)).getDrawable() instanceof BitmapDrawable);
    }

    // ---- store settings ----

    /** The name and introduction are saved; an empty name is refused by the screen. */
    @Test
    public void editStoreNameAndIntroduction() throws Exception {
        login("shop01", "abc12345");
        storeTab();
        CloudStoreSettingActivity settings = open(CloudStoreSettingActivity.class, new Intent(context, CloudStoreSettingActivity.class));
        ListView rows = (ListView) settings.findViewById(R.id.lv_setting);
        // Row 1 of the settings list edits the name, row 2 the introduction and row 0 the head
        // image.
        shadowOf(rows).performItemClick(1);
        CloudStoreInfoEditActivity name = next(settings, CloudStoreInfoEditActivity.class);
        EditText field = (EditText) name.findViewById(R.id.ce_mine_nick);
        assertEquals("青禾母婴云店", field.getText().toString());
        field.setText("");
        click(name.findViewById(R.id.tv_common_right));
        // The empty name is refused by the screen itself, so the toast is there right after the
        // tap, with no backend call.
        assertEquals("店铺名称不能为空", toast());
        field.setText("青禾优选");
        click(name.findViewById(R.id.tv_common_right));
        // The screen finishes only after the save reply, so State already holds the new name.
        waitFor(name::isFinishing);
        assertEquals("青禾优选", shop01().store.name);

        returnTo(settings);
        shadowOf(rows).performItemClick(2);
        CloudStoreInfoEditActivity intro = next(settings, CloudStoreInfoEditActivity.class);
        ((EditText) intro.findViewById(R.id.post_content)).setText("只卖自己用过的好东西");
        click(intro.findViewById(R.id.tv_common_right));
        waitFor(intro::isFinishing);
        assertEquals("只卖自己用过的好东西", shop01().store.explan);

        returnTo(settings);
        ListAdapter adapter = rows.getAdapter();
        // Rows built afresh from the adapter show the values that were saved.
        assertEquals("青禾优选", text(adapter.getView(1, null, rows), R.id.tv_mine_listvalue));
        assertEquals("只卖自己用过的好东西", text(adapter.getView(2, null, rows), R.id.tv_mine_listvalue));
    }

    /** A photo taken for the head image is uploaded and becomes the store's head image. */
    @Test
    public void changeTheHeadImage() throws Exception {
        login("shop01", "abc12345");
        storeTab();
        grantPictures();
        CloudStoreSettingActivity settings = open(CloudStoreSettingActivity.class, new Intent(context, CloudStoreSettingActivity.class));
        shadowOf((ListView) settings.findViewById(R.id.lv_setting)).performItemClick(0);
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        click(popup.getContentView().findViewById(R.id.btn_open_camera));
        // The camera is started for a result, so the intent is read from the shadow's
        // started-for-result record.
        Intent camera = shadowOf(settings).getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        // The camera writes its photo where the screen asked.
        picture(PicSelUtil.getImageCacheFile(settings, PicSelUtil.CACHE_FILE_NAME[1]));
        // The data is null because the screen reads the file it named for the camera, not the
        // result intent.
        shadowOf(settings).receiveResult(camera, Activity.RESULT_OK, null);
        waitToast("上传图片成功！");
        String head = PreferencesUtil.getString(context, "preferences_bbc", "shopHeadImage");
        // The preference holds the full address, base url plus the relative path saved in State;
        // the upload path begins with the user id 1 and a dash.
        assertEquals(server.baseUrl() + shop01().store.headUrl, head);
        assertTrue(head.contains("/img/store/upload/1-"));
    }

    /** A preset background is chosen. */
    @Test
    public void presetBackground() throws Exception {
        login("shop01", "abc12345");
        CloudSettingBackgroundActivity presets = open(CloudSettingBackgroundActivity.class,
                new Intent(context, CloudSettingBackgroundActivity.class));
        GridView grid = (GridView) presets.findViewById(R.id.gv_list);
        // The backend offers three preset backgrounds.
        waitFor(() -> grid.getAdapter() != null && grid.getAdapter().getCount() == 3);
        shadowOf(grid).performItemClick(1);
        waitFor(presets::isFinishing);
        // State keeps the full address of image 2, while the preference holds the 2s picture
        // beside it.
        assertEquals(server.baseUrl() + "/img/store/back/2.png", shop01().store.backUrl);
        assertEquals(server.baseUrl() + "/img/store/back/2s.png", PreferencesUtil.getString(context, "preferences_bbc", "shopBackground"));
    }

    /**
     * An own photo for the background is taken, cropped and uploaded. (The crop result is
     * read through the FileProvider, which Robolectric serves only with java.io opened to it.)
     */
    @Test
    public void ownPhotoBecomesTheBackground() throws Exception {
        login("shop01", "abc12345");
        grantPictures();
        CloudSettingBackgroundActivity own = open(CloudSettingBackgroundActivity.class,
                new Intent(context, CloudSettingBackgroundActivity.class));
        // Row 1 of this list starts the camera for an own photo.
        shadowOf((ListView) own.findViewById(R.id.lv_setting)).performItemClick(1);
        Intent camera = shadowOf(own).getNextStartedActivityForResult().intent;
        picture(PicSelUtil.getImageCacheFile(own, PicSelUtil.CACHE_FILE_NAME[0]));
        shadowOf(own).receiveResult(camera, Activity.RESULT_OK, null);
        // The crop request is read only after the screen is back in front and the looper has run.
        returnTo(own);
        idle(10);
        Intent crop = shadowOf(own).getNextStartedActivityForResult().intent;
        assertEquals("com.android.camera.action.CROP", crop.getAction());
        // No data again: the crop output is read through the FileProvider uri, which is why
        // allowClicks clears its cache.
        shadowOf(own).receiveResult(crop, Activity.RESULT_OK, null);
        waitFor(own::isFinishing);
        // An uploaded background is saved as a relative path, unlike the presets, and the
        // preference adds the base url.
        assertTrue(shop01().store.backUrl, shop01().store.backUrl.startsWith("/img/store/upload/1-"));
        assertEquals(server.baseUrl() + shop01().store.backUrl, PreferencesUtil.getString(context, "preferences_bbc", "shopBackground"));
    }

    // ---- store products ----

    /** The three lists and the sort headers; a second tap flips the order. */
    @Test
    public void storeProductListsAndSort() throws Exception {
        login("shop01", "abc12345");
        CloudStoreProductListActivity a = productLists();
        // Tab 0 lists only the two recommended goods.
        assertEquals(Arrays.asList("爱他美 婴儿配方奶粉 1段 800g", "雅诗兰黛 特润修护精华面膜 8片"), names(tabList(a, 0)));
        ListView onSale = tabList(a, 1);
        assertEquals(5, onSale.getCount());
        assertEquals("爱他美 婴儿配方奶粉 1段 800g", names(onSale).get(0));
        // Tab 2 lists the single goods taken off the shelf.
        assertEquals(Arrays.asList("Swisse 复合维生素 女士 120片"), names(tabList(a, 2)));

        View sale = page(a, 1).getView();
        // The first tap on 销量 sorts one way and the second flips it, so a different goods leads
        // the list each time.
        click(sale.findViewById(R.id.ll_sale_volume));
        waitFor(() -> names(onSale).get(0).equals("花王 妙而舒 纸尿裤 M64片"));
        click(sale.findViewById(R.id.ll_sale_volume));
        waitFor(() -> names(onSale).get(0).equals("兰蔻 菁纯臻颜面霜 50ml"));
        // Sorting by upload date puts G1002 first.
        click(sale.findViewById(R.id.ll_upload_date));
        waitFor(() -> names(onSale).get(0).equals("爱他美 幼儿配方奶粉 3段 800g"));
    }

    /** A row's 推荐 button recommends the goods, and again un-recommends it. */
    @Test
    public void recommendAndUnrecommend() throws Exception {
        login("shop01", "abc12345");
        CloudStoreProductListActivity a = productLists();
        ListView onSale = tabList(a, 1);
        // ll_image_text_share is the row's 推荐 button; its label tv_good_tj changes to 取消推荐 once
        // the backend has agreed.
        click(row(onSale, "兰蔻 菁纯臻颜面霜 50ml").findViewById(R.id.ll_image_text_share));
        waitFor(() -> text(row(onSale, "兰蔻 菁纯臻颜面霜 50ml"), R.id.tv_good_tj).equals("取消推荐"));
        // The backend's store entry for G1006 is now marked recommended.
        assertTrue(stored("G1006").recommend);

        ListView recommended = tabList(a, 0);
        click(row(recommended, "爱他美 婴儿配方奶粉 1段 800g").findViewById(R.id.ll_image_text_share));
        // On the 推荐 tab the same button takes the recommendation back and the label returns to 推荐.
        waitFor(() -> text(row(recommended, "爱他美 婴儿配方奶粉 1段 800g"), R.id.tv_good_tj).equals("推荐"));
        assertFalse(stored("G1001").recommend);
    }

    /** A store product's share panel copies the product link; 图文推广 needs WeChat. */
    @Test
    public void shareAStoreProduct() throws Exception {
        login("shop01", "abc12345");
        CloudStoreProductListActivity a = productLists();
        ListView onSale = tabList(a, 1);
        click(row(onSale, "爱他美 婴儿配方奶粉 1段 800g").findViewById(R.id.ll_share));
        click(dialogView(R.id.ll_share_copylink));
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        // The product link carries the store id and the goods number.
        assertEquals(server.baseUrl() + "/html/store/goods.html?storeId=1&goodsNo=G1001",
                clipboard.getPrimaryClip().getItemAt(0).getText().toString());

        click(row(onSale, "爱他美 婴儿配方奶粉 1段 800g").findViewById(R.id.ll_share));
        click(dialogView(R.id.ll_share_twtg));
        // Without the messaging client installed, 图文推广 stops at this toast.
        assertEquals("未检测到微信客户端，请安装", toast());
    }

    /** An interrupted or granted storage request on the lists with nothing shared does not crash. */
    @Test
    public void storagePermissionAnswerWithNothingShared() throws Exception {
        login("shop01", "abc12345");
        CloudStoreProductListActivity a = productLists();
        settle();
        // Empty arrays are how an interrupted permission request is reported, and the screen
        // answers with the toast.
        a.onRequestPermissionsResult(500, new String[0], new int[0]);
        assertEquals("请开启SD卡读写权限", toast());
        grantPictures();
        // A grant that comes while no share is pending must not break the screen.
        a.onRequestPermissionsResult(500, new String[] {Manifest.permission.WRITE_EXTERNAL_STORAGE},
                new int[] {PackageManager.PERMISSION_GRANTED});
        settle();
        assertFalse(a.isFinishing());
    }

    /** 置顶 moves a goods to the top; 保存 stores the order the lists then follow. */
    @Test
    public void reorderTheGoodsOnSale() throws Exception {
        login("shop01", "abc12345");
        CloudProductSortActivity sort = open(CloudProductSortActivity.class, new Intent(context, CloudProductSortActivity.class));
        RecyclerView list = (RecyclerView) sort.findViewById(R.id.lv_product);
        // All five goods on sale are listed, with G1006 last.
        waitFor(() -> list.getAdapter().getItemCount() == 5);
        assertEquals("兰蔻 菁纯臻颜面霜 50ml", text(bind(list, 4), R.id.tv_product_name));
        click(bind(list, 4).findViewById(R.id.iv_set_top));
        // 置顶 moves the row on the screen only, so its toast comes at once; nothing is saved until
        // 保存.
        assertEquals("置顶成功", toast());
        click(sort.findViewById(R.id.tv_save));
        waitToast("排序成功");
        assertTrue(sort.isFinishing());
        // With five goods the top one gets seqNum 5; a higher seqNum is listed earlier.
        assertEquals(5, stored("G1006").seqNum);
        // The backend's on-sale list (isDelete=0) now starts with G1006, then the goods that was
        // first before.
        assertEquals("兰蔻 菁纯臻颜面霜 50ml", storeList("isDelete", "0").get(0));
        assertEquals("爱他美 婴儿配方奶粉 1段 800g", storeList("isDelete", "0").get(1));
    }

    // ---- batch, classes ----

    /** Take off and put on the shelf, delete, move into and out of a class. */
    @Test
    public void batchManageGoods() throws Exception {
        login("shop01", "abc12345");
        // flag 1 opens the goods on sale, 2 those off the shelf, and 3 the goods of the class
        // given as classId.
        Intent onSale = new Intent(context, CloudProductBatchManageActivity.class).putExtra("flag", 1);
        CloudProductBatchManageActivity a = batch(onSale);
        click(a.findViewById(R.id.ll_down));
        // With nothing ticked, the screen refuses by itself.
        assertEquals("请选择商品", toast());
        tick(a, "花王 妙而舒 纸尿裤 M64片", "兰蔻 菁纯臻颜面霜 50ml");
        click(a.findViewById(R.id.ll_down));
        waitToast("下架成功");
        assertFalse(stored("G1004").onShelf);
        assertFalse(stored("G1006").onShelf);
        // Five goods less the two taken off leaves three on sale.
        waitFor(() -> ((ListView) a.findViewById(R.id.lv_product)).getCount() == 3);

        tick(a, "爱他美 幼儿配方奶粉 3段 800g");
        click(a.findViewById(R.id.ll_to_class));
        waitFor(() -> ShadowDialog.getLatestDialog() != null && dialogView(R.id.lv_class) != null);
        ListView classes = (ListView) dialogView(R.id.lv_class);
        // The dialog lists the two classes; 未分类 is not among them.
        assertEquals(2, classes.getCount());
        // The second class is 美妆护肤, with id 2.
        click(classes.getAdapter().getView(1, null, classes));
        click(dialogView(R.id.btn_submit));
        waitToast("已添加至分类“美妆护肤”");
        assertEquals(2, stored("G1002").classId);

        CloudProductBatchManageActivity down = batch(
                new Intent(context, CloudProductBatchManageActivity.class).putExtra("flag", 2));
        tick(down, "花王 妙而舒 纸尿裤 M64片");
        click(down.findViewById(R.id.ll_upload));
        waitToast("上架成功");
        assertTrue(stored("G1004").onShelf);
        // A goods put back on the shelf leaves the off-shelf list.
        waitFor(() -> !names((ListView) down.findViewById(R.id.lv_product)).contains("花王 妙而舒 纸尿裤 M64片"));
        tick(down, "兰蔻 菁纯臻颜面霜 50ml");
        click(down.findViewById(R.id.tv_delete));
        click(dialogView(R.id.dialog_ok_btn));
        waitToast("删除成功");
        // Deleting takes the goods out of the store, so its store entry is gone.
        assertNull(stored("G1006"));

        CloudProductBatchManageActivity inClass = batch(new Intent(context, CloudProductBatchManageActivity.class)
                .putExtra("flag", 3).putExtra("classId", 2));
        tick(inClass, "爱他美 幼儿配方奶粉 3段 800g");
        click(inClass.findViewById(R.id.tv_delete));
        click(dialogView(R.id.dialog_ok_btn));
        waitToast("已移出分类");
        // Class 0 means no class; unlike a delete, the goods stays in the store.
        assertEquals(0, stored("G1002").classId);
        assertNotNull(stored("G1002"));
    }

    /** Classes are listed with their counts, created, renamed, deleted and re-ordered. */
    @Test
    public void manageStoreClasses() throws Exception {
        login("shop01", "abc12345");
        CloudStoreProductListActivity a = productLists();
        ((CustomeTablayout) a.findViewById(R.id.ct_layout)).select(3);
        idle(10);
        waitFor(() -> page(a, 3) != null && page(a, 3).getView() != null
                && ((RecyclerView) page(a, 3).getView().findViewById(R.id.lv_product)).getAdapter().getItemCount() == 3);
        View root = page(a, 3).getView();
        RecyclerView list = (RecyclerView) root.findViewById(R.id.lv_product);
        assertEquals("奶粉辅食", text(bind(list, 0), R.id.tv_class));
        assertEquals("共2件商品", text(bind(list, 0), R.id.tv_product_count));
        assertEquals("未分类", text(bind(list, 2), R.id.tv_class));
        assertEquals("共1件商品", text(bind(list, 2), R.id.tv_product_count));

        click(root.findViewById(R.id.tv_create_class));
        click(dialogView(R.id.dialog_ok_btn));
        // An empty name is refused by the dialog itself; a duplicate name is refused by the
        // backend.
        assertEquals("请输入分类名称！", toast());
        ((EditText) dialogView(R.id.et_input_change_price)).setText("奶粉辅食");
        click(dialogView(R.id.dialog_ok_btn));
        waitToast("分类名称已存在");
        click(root.findViewById(R.id.tv_create_class));
        ((EditText) dialogView(R.id.et_input_change_price)).setText("保健");
        click(dialogView(R.id.dialog_ok_btn));
        waitToast("新建成功");
        waitFor(() -> list.getAdapter().getItemCount() == 4);
        // The new class is listed just above 未分类.
        assertEquals("保健", text(bind(list, 2), R.id.tv_class));

        click(root.findViewById(R.id.tv_edit_class));
        // Edit mode shows each row's edit and delete buttons.
        click(bind(list, 2).findViewById(R.id.iv_edit));
        ((EditText) dialogView(R.id.et_input_change_price)).setText("营养保健");
        click(dialogView(R.id.dialog_ok_btn));
        waitToast("修改成功");
        waitFor(() -> text(bind(list, 2), R.id.tv_class).equals("营养保健"));

        // Row 1 is 美妆护肤. Its goods become unclassified, so 未分类 grows from 1 to 3 goods.
        click(bind(list, 1).findViewById(R.id.iv_delete));
        click(dialogView(R.id.dialog_ok_btn));
        waitToast("删除成功");
        waitFor(() -> list.getAdapter().getItemCount() == 3);
        assertEquals(0, stored("G1006").classId);
        assertEquals("共3件商品", text(bind(list, 2), R.id.tv_product_count));

        // Long-press and drag 营养保健 above 奶粉辅食, then save; 未分类 stays last.
        click(root.findViewById(R.id.tv_edit_class));
        // 未分类 may not be dragged, while 营养保健 moves above 奶粉辅食.
        assertFalse(drag(list, 2, 1));
        assertTrue(drag(list, 1, 0));
        assertEquals("营养保健", text(bind(list, 0), R.id.tv_class));
        click(root.findViewById(R.id.tv_save));
        waitToast("排序成功");
        synchronized (state()) {
            List<State.StoreClass> kept = shop01().store.classes;
            // Only the two remaining classes are stored; 未分类 is not a stored class.
            assertEquals(2, kept.size());
            // The moved class 3 now has a higher seqNum than class 1, so it is listed first.
            assertTrue(shop01().store.storeClass(3).seqNum > shop01().store.storeClass(1).seqNum);
        }
    }

    /** The points the chart was given. */
    private static List<Entry> values(LineChart chart) {
        // The chart's first data set holds the points in the order they were given.
        return ((LineDataSet) chart.getData().getDataSetByIndex(0)).getValues();
    }

    /**
     * A long-press drag of one row onto another, as the list's ItemTouchHelper hands it to its
     * callback; false when the row may not be dragged there.
     */
    private static boolean drag(RecyclerView list, int from, int to) throws Exception {
        // Measure and layout make the recycler create holders; findViewHolderForAdapterPosition
        // returns null for rows never laid out.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        ItemTouchHelper helper = null;
        // ItemTouchHelper attaches itself as an item decoration, so it is found among them; if
        // there were several, the last one would win.
        for (int i = 0; i < list.getItemDecorationCount(); i++) {
            if (list.getItemDecorationAt(i) instanceof ItemTouchHelper) {
                helper = (ItemTouchHelper) list.getItemDecorationAt(i);
            }
        }
        // The callback is held in a private field, so it is read by reflection.
        Field field = ItemTouchHelper.class.getDeclaredField("mCallback");
        field.setAccessible(true);
        ItemTouchHelper.Callback callback = (ItemTouchHelper.Callback) field.get(helper);
        RecyclerView.ViewHolder dragged = list.findViewHolderForAdapterPosition(from);
        RecyclerView.ViewHolder target = list.findViewHolderForAdapterPosition(to);
        // Movement flags of 0 mean the callback allows no drag for this row.
        if (callback.getMovementFlags(list, dragged) == 0) {
            return false;
        }
        // The callback's onMove reorders the adapter; its return value is not checked, so the
        // helper returns true whenever dragging is allowed.
        callback.onMove(list, dragged, target);
        return true;
    }

    /**
     * A class row opens the goods of that class; 未分类 the goods in none. A row's 推荐 and
     * 改价 act there as in the on-sale list.
     */
    @Test
    public void goodsOfOneClass() throws Exception {
        login("shop01", "abc12345");
        // Class 2 is 美妆护肤, whose name the screen shows as its title.
        CloudStoreClass cls = new CloudStoreClass();
        cls.setId(2);
        cls.setCategoryName("美妆护肤");
        CloudStoreClassProductListActivity a = open(CloudStoreClassProductListActivity.class,
                new Intent(context, CloudStoreClassProductListActivity.class).putExtra("class", cls));
        ListView list = (ListView) a.findViewById(R.id.lv_product);
        waitFor(() -> list.getCount() == 2);
        assertEquals("美妆护肤", text(a.getWindow().getDecorView(), R.id.tv_title));
        assertEquals(Arrays.asList("雅诗兰黛 特润修护精华面膜 8片", "兰蔻 菁纯臻颜面霜 50ml"), names(list));

        // A class with nothing set is the 未分类 list of goods in no class.
        CloudStoreClass none = new CloudStoreClass();
        CloudStoreClassProductListActivity b = open(CloudStoreClassProductListActivity.class,
                new Intent(context, CloudStoreClassProductListActivity.class).putExtra("class", none));
        ListView noneList = (ListView) b.findViewById(R.id.lv_product);
        waitFor(() -> noneList.getCount() == 1);
        assertEquals("未分类", text(b.getWindow().getDecorView(), R.id.tv_title));
        assertEquals("花王 妙而舒 纸尿裤 M64片", names(noneList).get(0));

        click(row(list, "兰蔻 菁纯臻颜面霜 50ml").findViewById(R.id.ll_image_text_share));
        waitFor(() -> text(row(list, "兰蔻 菁纯臻颜面霜 50ml"), R.id.tv_good_tj).equals("取消推荐"));
        assertTrue(stored("G1006").recommend);

        click(row(list, "兰蔻 菁纯臻颜面霜 50ml").findViewById(R.id.ll_change_price));
        // The intent is peeked so that next can still take it, and it is kept to hand the result
        // back below.
        Intent started = shadowOf(a).peekNextStartedActivity();
        ChangePriceActivity price = next(a, ChangePriceActivity.class);
        savePrice(price, "1200");
        waitToast("售价修改成功");
        // Result code 200, with the price screen's own result intent, is what the list handles as
        // a saved price.
        shadowOf(a).receiveResult(started, 200, shadowOf(price).getResultIntent());
        waitFor(() -> text(row(list, "兰蔻 菁纯臻颜面霜 50ml"), R.id.tv_price).equals("¥1200"));
    }


    /** The product as the product page has it from the backend, which it hands to its popup's screens. */
    private GoodsStandard product(String goodsNo) throws Exception {
        // The product is built from the detail reply the way the product page builds it, and is
        // passed as the screen's extra.
        String json = ask("/member/goodsStandard/detailSix.shtml", "goodsNo", goodsNo);
        return JsonParseUtil.parseProduct2(JsonParseUtil.getStringValue(JsonParseUtil.getResultJson(json), "goods"));
    }

    /** Fills every SKU of the price screen with the price and saves. */
    private void savePrice(ChangePriceActivity a, String price) {
        ((EditText) a.findViewById(R.id.et_one_price)).setText(price);
        // btn_one_price applies the one price to every SKU before saving.
        click(a.findViewById(R.id.btn_one_price));
        click(a.findViewById(R.id.btn_change_save));
    }

    /**
     * A row's 改价 lists the goods' SKUs; a store price below the wholesale price is refused, a
     * fair one is saved and the row shows it.
     */
    @Test
    public void changeMyStorePrice() throws Exception {
        login("shop01", "abc12345");
        CloudStoreProductListActivity lists = productLists();
        ListView onSale = tabList(lists, 1);
        click(row(onSale, "兰蔻 菁纯臻颜面霜 50ml").findViewById(R.id.ll_change_price));
        Intent started = shadowOf(lists).peekNextStartedActivity();
        ChangePriceActivity a = next(lists, ChangePriceActivity.class);
        ListView skus = a.findViewById(R.id.lv_change_price);
        // SKU 10061 sells at 1280 with 300 profit, so its wholesale price is 1280 − 300 = 980.
        assertEquals("1280.00元", text(skus.getAdapter().getView(0, null, skus), R.id.tv_price));
        assertEquals("300.00元", text(skus.getAdapter().getView(0, null, skus), R.id.tv_lirun));
        click(a.findViewById(R.id.btn_change_save));
        // Saving with no new price is refused by the screen itself.
        assertEquals("请输入新的售价", toast());

        savePrice(a, "900");
        // 900 is below the 980 wholesale price, so the backend refuses it and the screen stays
        // open.
        waitToast("50ml 售价不能低于批发价 980.00");
        assertFalse(a.isFinishing());

        savePrice(a, "1200");
        waitToast("售价修改成功");
        assertTrue(a.isFinishing());
        assertEquals(200, shadowOf(a).getResultCode());
        // The saved 1200 is stored for SKU 10061 of G1006.
        assertEquals(1200.0, stored("G1006").prices.get(10061), 0.001);

        shadowOf(lists).receiveResult(started, 200, shadowOf(a).getResultIntent());
        waitFor(() -> text(row(onSale, "兰蔻 菁纯臻颜面霜 50ml"), R.id.tv_price).equals("¥1200"));
        // 1200 − 980 = 220 is the least the store earns.
        assertEquals("至少赚：220", text(row(onSale, "兰蔻 菁纯臻颜面霜 50ml"), R.id.tv_profit));
    }

    /** A SKU price typed and then deleted again is not sent with the other SKU's price. */
    @Test
    public void aDeletedSkuPriceIsNotSent() throws Exception {
        login("shop01", "abc12345");
        CloudStoreProductListActivity lists = productLists();
        click(row(tabList(lists, 1), "爱他美 婴儿配方奶粉 1段 800g").findViewById(R.id.ll_change_price));
        ChangePriceActivity a = next(lists, ChangePriceActivity.class);
        ListView skus = a.findViewById(R.id.lv_change_price);
        // Each SKU row has its own et_new_profit field; the first row is SKU 10011.
        EditText first = skus.getAdapter().getView(0, null, skus).findViewById(R.id.et_new_profit);
        first.setText("200");
        // Typing and then clearing the field must leave SKU 10011 unsent.
        first.setText("");
        ((EditText) skus.getAdapter().getView(1, null, skus).findViewById(R.id.et_new_profit)).setText("400");
        click(a.findViewById(R.id.btn_change_save));
        waitToast("售价修改成功");
        // No price is stored for SKU 10011, while SKU 10012 gets 400.
        assertNull(stored("G1001").prices.get(10011));
        assertEquals(400.0, stored("G1001").prices.get(10012), 0.001);
    }

    /** Official and own material; own material is uploaded, listed and deleted. */
    @Test
    public void promotionMaterial() throws Exception {
        login("shop01", "abc12345");
        TwtgActivity a = open(TwtgActivity.class, new Intent(context, TwtgActivity.class).putExtra("product", product("G1001")));
        waitFor(() -> page(a, 0) != null && page(a, 0).getView() != null
                && ((ListView) page(a, 0).getView().findViewById(R.id.lv_list)).getCount() == 2);
        ListView official = page(a, 0).getView().findViewById(R.id.lv_list);
        assertEquals("德国原装进口，宝宝放心喝。", text(official.getAdapter().getView(0, null, official), R.id.tv_twtg_desc));
        ListView mine = (ListView) page(a, 1).getView().findViewById(R.id.lv_list);
        waitFor(() -> mine.getCount() == 1);

        // Pick a picture from the gallery, write the text, upload.
        grantPictures();
        File img = picture(new File(context.getFilesDir(), "pick.png"));
        GridView grid = (GridView) a.findViewById(R.id.gv_twtg_upload);
        // The first grid cell holds the add-picture button.
        click(grid.getAdapter().getView(0, null, grid).findViewById(R.id.iv_add_image));
        idle(10);
        Intent pick = shadowOf(a).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        // The gallery's answer is the picked file's uri in the result data.
        shadowOf(a).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(img)));
        ((EditText) a.findViewById(R.id.et_twtg_des)).setText("宝宝喝了不上火");
        click(a.findViewById(R.id.btn_twtg_upload));
        waitToast("上传成功");
        waitFor(() -> mine.getCount() == 2);
        // The new material is listed first.
        assertEquals("宝宝喝了不上火", text(mine.getAdapter().getView(0, null, mine), R.id.tv_twtg_desc));

        // Deleting it asks for confirmation first.
        click(mine.getAdapter().getView(0, null, mine).findViewById(R.id.ll_delete));
        click(dialogView(R.id.dialog_ok_btn));
        waitFor(() -> mine.getCount() == 1);
        synchronized (state()) {
            for (State.Material m : state().materials) {
                // No material in State still carries the deleted text.
                assertFalse("宝宝喝了不上火".equals(m.des));
            }
        }
    }

    /** Storage granted after a share on the official page does not crash 我的素材 (no material). */
    @Test
    public void storagePermissionAfterSharingOnePage() throws Exception {
        login("shop01", "abc12345");
        TwtgActivity a = open(TwtgActivity.class, new Intent(context, TwtgActivity.class).putExtra("product", product("G1001")));
        waitFor(() -> page(a, 0) != null && page(a, 0).getView() != null
                && ((ListView) page(a, 0).getView().findViewById(R.id.lv_list)).getCount() == 2);
        ListView official = page(a, 0).getView().findViewById(R.id.lv_list);
        settle();
        // Sharing an official material opens the share panel before storage has been granted.
        click(official.getAdapter().getView(0, null, official).findViewById(R.id.ll_share));
        assertNotNull(dialogView(R.id.ll_share_twtg));
        grantPictures();
        // The grant arrives while 我的素材, which has no material here, is also on screen.
        a.onRequestPermissionsResult(500, new String[] {Manifest.permission.WRITE_EXTERNAL_STORAGE},
                new int[] {PackageManager.PERMISSION_GRANTED});
        settle();
        // After the grant, the share continues and the dialog with iv_wx appears.
        waitFor(() -> dialogWith(R.id.iv_wx) != null);
    }

    /** Today/yesterday figures and the 7- and 30-day charts. */
    @Test
    public void storeStatistics() throws Exception {
        login("shop01", "abc12345");
        StatisticsActivity a = open(StatisticsActivity.class, new Intent(context, StatisticsActivity.class));
        View root = a.getWindow().getDecorView();
        // The figures arrive from the backend, so the view count is polled until it is set.
        waitFor(() -> !text(root, R.id.tv_today_look).isEmpty());
        assertEquals("12", text(root, R.id.tv_today_look));
        assertEquals("30", text(root, R.id.tv_yestoday_look));
        assertEquals("1", text(root, R.id.tv_today_order));

        click(a.findViewById(R.id.ll_user));
        StatisticsFragmentActivity users = next(a, StatisticsFragmentActivity.class);
        assertEquals("用户统计", text(users.getWindow().getDecorView(), R.id.tv_title));
        waitFor(() -> page(users, 0) != null && page(users, 0).getView() != null
                && ((LineChart) page(users, 0).getView().findViewById(R.id.chart1)).getData() != null);
        LineChart week = (LineChart) page(users, 0).getView().findViewById(R.id.chart1);
        // Seven points, one a day: the last is today's 12 views and the one before it yesterday's
        // 30, as in the header.
        assertEquals(7, values(week).size());
        assertEquals(12f, values(week).get(6).getY(), 0.001);
        assertEquals(30f, values(week).get(5).getY(), 0.001);
        waitFor(() -> page(users, 1) != null && page(users, 1).getView() != null
                && ((LineChart) page(users, 1).getView().findViewById(R.id.chart1)).getData() != null);
        // The second page charts the last 30 days.
        assertEquals(30, values((LineChart) page(users, 1).getView().findViewById(R.id.chart1)).size());

        returnTo(a);
        click(a.findViewById(R.id.ll_money));
        StatisticsFragmentActivity money = next(a, StatisticsFragmentActivity.class);
        waitFor(() -> page(money, 0) != null && page(money, 0).getView() != null
                && ((LineChart) page(money, 0).getView().findViewById(R.id.chart1)).getData() != null);
        // Point 5 of the income chart is yesterday.
        LineChart income = (LineChart) page(money, 0).getView().findViewById(R.id.chart1);
        // Yesterday's store order T20240008 (done): 2 × (188 − 148) profit.
        assertEquals(80f, values(income).get(5).getY(), 0.001);
    }

    // ---- rules and error paths ----

    /** The store screens of a store not activated show the backend's message. */
    @Test
    public void storeNotActivatedIsRefused() throws Exception {
        // shop03's store is not activated.
        login("shop03", "xyz98765");
        CloudProductBatchManageActivity batch = open(CloudProductBatchManageActivity.class,
                new Intent(context, CloudProductBatchManageActivity.class).putExtra("flag", 1));
        waitToast("请先开通云店");
        // The backend refuses the store list, so nothing is listed.
        assertEquals(0, ((ListView) batch.findViewById(R.id.lv_product)).getCount());
    }
}
