/*
 * Robolectric tests for the product detail screen and the dialogs, popups and screens it opens,
 * run against a test server whose State the tests read and change. open builds ProductInfoActivity
 * for a goods number, keeps its controller for later pause and resume, and waits until either the
 * product or the similar-goods list has loaded. Taps are always followed by idling the main
 * looper, so listeners and queued UI updates finish before the assertions. Results are checked in
 * three places: the view text, toasts and started intents on the device side, and the cart, cloud
 * store, notices and coupons in State, always read under State's lock. Helpers also search view
 * trees by text and drive the region picker's wheels by hand.
 */
package com.ellanor.supply.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HeaderViewListAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.ellanor.supply.R;
import com.ellanor.supply.ServerTestBase;
import com.ellanor.supply.model.dao.GoodsStandard;
import com.ellanor.supply.model.dao.PostRuleStep;
import com.ellanor.supply.model.dao.SpecialSale;
import com.ellanor.supply.model.dao.TradeGoodsCar;
import com.ellanor.supply.service.TimeService;
import com.ellanor.supply.ui.activity.ChangePriceActivity;
import com.ellanor.supply.ui.activity.ChongzhiActivity;
import com.ellanor.supply.ui.activity.LoginActivity;
import com.ellanor.supply.ui.activity.ProductInfoActivity;
import com.ellanor.supply.ui.activity.SettlementActivity;
import com.ellanor.supply.ui.activity.SpecialSaleActivity;
import com.ellanor.supply.ui.activity.TwtgActivity;
import com.ellanor.supply.ui.activity.WebViewActivity;
import com.ellanor.supply.ui.adapter.CommonProductAdapter;
import com.ellanor.supply.ui.widget.wheel.SelectAddressDialog;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Arrays;
import java.util.List;

import standin.State;

/**
 * Product detail: viewing, SKU and postage, cart, buy now, arrival notice,
 * cloud store, sharing, against the stand-in backend.
 */
public class ProductJobsTest extends ServerTestBase {

    // ---- helpers ----

    private ActivityController<ProductInfoActivity> controller;

    /** Opens the product page as a goods tile does (extra productId = goodsNo) and waits for it. */
    private ProductInfoActivity open(String goodsNo) throws InterruptedException {
        // The goods number goes in the extra "productId", the same key a goods tile uses.
        Intent intent = new Intent(context, ProductInfoActivity.class).putExtra("productId", goodsNo);
        // The controller is kept in the field so a test can pause and resume the page later. Each
        // call to open replaces the one kept before.
        controller = Robolectric.buildActivity(ProductInfoActivity.class, intent).setup();
        final ProductInfoActivity a = controller.get();
        // A page on sale fills in the product name. An off-sale page shows the similar-goods list
        // instead, which gets its header wrapper once it loads. Either one means the page has
        // finished loading.
        waitFor(() -> text(a, R.id.tv_product_name).length() > 0
                || ((ListView) a.findViewById(R.id.lv_relation)).getAdapter() instanceof HeaderViewListAdapter);
        return a;
    }

    /** The latest toast, once what is queued on the main looper has run. */
    private String toast() {
        // This first lets 100 ms of queued and delayed main-looper work run, so a toast posted by
        // the last tap is already recorded.
        idle(100);
        return ShadowToast.getTextOfLatestToast();
    }

    private void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static String text(Dialog d, int id) {
        return ((TextView) d.findViewById(id)).getText().toString();
    }

    private static boolean shown(Activity a, int id) {
        // Only VISIBLE counts as shown. Both INVISIBLE and GONE read as not shown.
        return a.findViewById(id).getVisibility() == View.VISIBLE;
    }

    private static boolean shown(Dialog d, int id) {
        return d.findViewById(id).getVisibility() == View.VISIBLE;
    }

    /**
     * A tap, then what it queued on the main looper; ButterKnife's click listeners ignore the next
     * tap until their re-enabling runnable has run there.
     */
    private static void click(View v) {
        v.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Clicks a view and waits until a toast shows the text it should. */
    private void clickUntilToast(View v, String toast) throws InterruptedException {
        // The shadow's toast record is cleared first, so an older toast with the same text cannot
        // end the wait early.
        ShadowToast.reset();
        click(v);
        waitFor(() -> toast.equals(ShadowToast.getTextOfLatestToast()));
    }

    /**
     * A depth-first search for the first TextView whose text matches exactly. It returns null if
     * nothing in the tree matches.
     */
    private static View withText(ViewGroup group, String text) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            if (child instanceof TextView && text.equals(((TextView) child).getText().toString())) {
                return child;
            }
            if (child instanceof ViewGroup) {
                View found = withText((ViewGroup) child, text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Picks a region in the picker as a user flings its wheels, then confirms. */
    private static void pickArea(SelectAddressDialog dialog, String province, String city) {
        // The province is set before the city, since the city wheel's displayed values depend on
        // the chosen province.
        scrollTo(dialog, R.id.np_address_province, province);
        scrollTo(dialog, R.id.np_address_city, city);
        click(dialog.findViewById(R.id.btn_address_ok));
    }

    private static void scrollTo(Dialog dialog, int pickerId, String name) {
        NumberPicker picker = (NumberPicker) dialog.findViewById(pickerId);
        // The old value is read before setValue changes it, so the listener is told the real
        // before and after indexes.
        int old = picker.getValue();
        // The name must be one of the wheel's displayed values exactly as written.
        int index = Arrays.asList(picker.getDisplayedValues()).indexOf(name);
        // NumberPicker.setValue does not notify its listener, so the listener is fetched from the
        // shadow and called by hand, as a fling would call it.
        picker.setValue(index);
        NumberPicker.OnValueChangeListener listener = shadowOf(picker).getOnValueChangeListener();
        if (listener != null) {
            listener.onValueChange(picker, old, index);
        }
    }

    private State.StoreGoods stored(int userId, int goodsId) {
        synchronized (server.state()) {
            // This is a linear search of State for the store entry matching both the user and the
            // goods. It returns null when that product is not in that user's store.
            for (State.StoreGoods sg : server.state().storeGoods) {
                if (sg.userId == userId && sg.goods.id == goodsId) {
                    return sg;
                }
            }
            return null;
        }
    }

    private State.CartLine cartLine(int userId, String skuNo) {
        synchronized (server.state()) {
            for (State.CartLine line : server.state().cart) {
                // SKUs are matched by skuNo with equals, and only the first matching line is
                // returned.
                if (line.userId == userId && line.sku.skuNo.equals(skuNo)) {
                    return line;
                }
            }
            return null;
        }
    }

    // ---- view a product ----

    @Test
    public void viewProductWithFlashSaleCountdown() throws Exception {
        login("shop01", "abc12345");
        ProductInfoActivity a = open("G1004");

        assertEquals("花王 妙而舒 纸尿裤 M64片", text(a, R.id.tv_product_name));
        // The running flash sale's price, the delivery type, heat and stock.
        assertEquals("¥79.00", text(a, R.id.tv_price));
        assertEquals("保税区邮", text(a, R.id.tv_post_type));
        assertEquals("热度 860", text(a, R.id.tv_product_info));
        assertEquals("库存 1050", text(a, R.id.tv_product_info2));
        // The parameter text lists the product's SKU codes. Only this part of the text is checked,
        // not all of it.
        assertTrue(text(a, R.id.id_product_params).contains("SKU编码：S10041　S10042"));
        // Already in shop01's cloud store: the store price instead of the upload button.
        assertTrue(shown(a, R.id.ll_cloud_price));
        assertEquals("云店售价：¥119.00", text(a, R.id.tv_product_cloud_price));
        assertFalse(shown(a, R.id.rl_cloud_store));
        // Logged in, so the visit is recorded.
        waitFor(() -> {
            synchronized (server.state()) {
                // The record must be the only one and must be for goods id 1004, the id behind
                // G1004.
                return server.state().browses.size() == 1 && server.state().browses.get(0).goodsId == 1004;
            }
        });

        // The countdown follows TimeService's tick: the session ends in about ten hours.
        assertTrue(shown(a, R.id.rl_special_saling));
        // The service is created so its tick reaches the page. The one second of idling lets a
        // tick run and update the countdown text.
        ServiceController<TimeService> clock = Robolectric.buildService(TimeService.class).create();
        idle(1000);
        String left = text(a, R.id.tv_special_saling_endtime);
        // The pattern accepts anything from 09:50:00 to 10:00:00 left, which allows for the time
        // that passes between seeding the data and this check.
        assertTrue(left, left.matches("离结束还剩 (09:5\\d:\\d\\d|10:00:00)"));
        // The service is destroyed before continuing, so later steps do not depend on its ticks.
        clock.destroy();

        // The sale row opens the flash-sale screen on this session and the next.
        click(a.findViewById(R.id.rl_special_saling));
        Intent sale = shadowOf(a).getNextStartedActivity();
        assertEquals(SpecialSaleActivity.class.getName(), sale.getComponent().getClassName());
        // The started screen gets the whole session object, with the id of the next session inside
        // it.
        SpecialSale session = (SpecialSale) sale.getSerializableExtra("specialSale");
        assertEquals(1, session.getId());
        assertEquals(2, session.getNextId());
    }

    @Test
    public void offSaleProductShowsSimilarGoods() throws Exception {
        ProductInfoActivity a = open("G1012");

        // The off-sale notice replaces the bottom button bar.
        assertTrue(shown(a, R.id.ll_is_down));
        assertFalse(shown(a, R.id.rl_ok));
        HeaderViewListAdapter list = (HeaderViewListAdapter) ((ListView) a.findViewById(R.id.lv_relation)).getAdapter();
        GoodsStandard[] row = ((CommonProductAdapter) list.getWrappedAdapter()).getItem(0);
        // The similar-goods list is wrapped in a header adapter; its first row starts with G1009.
        assertEquals("G1009", row[0].getGoodsNo());
        // A guest's visit is not recorded.
        synchronized (server.state()) {
            assertTrue(server.state().browses.isEmpty());
        }
    }

    @Test
    public void guestSeesNoPriceAndIsSentToLoginForTheCart() throws Exception {
        ProductInfoActivity a = open("G1002");

        // A guest sees masked prices, and the cart button sends them to login rather than opening
        // the SKU dialog.
        assertEquals("¥**", text(a, R.id.tv_price));
        assertTrue(shown(a, R.id.tv_nologin_tip));
        // Guests and stores without orders are new stores.
        assertEquals("新店专享8.5折", text(a, R.id.tv_newuser));
        click(a.findViewById(R.id.tv_add_cart));
        assertEquals(LoginActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    }

    // ---- SKU, quantity and postage ----

    @Test
    public void chooseSkuQuantityAndPostageArea() throws Exception {
        login("shop01", "abc12345");
        ProductInfoActivity a = open("G1001");
        click(a.findViewById(R.id.tv_add_cart));
        // The SKU chooser is the dialog the cart button opens.
        Dialog sku = ShadowDialog.getLatestDialog();
        // Postage is first shown for shop01's default address.
        assertEquals("浙江省 杭州市", text(sku, R.id.tv_area));

        // The spec chip is found by its label inside the spec list, because chips have no ids of
        // their own.
        click(withText((ViewGroup) sku.findViewById(R.id.pl_skulist), "1段 800g×2罐"));
        assertEquals("1", text(sku, R.id.et_sum));
        click(sku.findViewById(R.id.tv_plus));
        assertEquals("2", text(sku, R.id.et_sum));
        assertEquals("商品价格：¥310.00*2", text(sku, R.id.tv_price2));
        // 4 kg: 8 for the first kg, 4 for each further kg; tax 9.1 % of goods and postage.
        assertEquals("运费：¥20.00", text(sku, R.id.tv_post_fee));
        // Goods 310 × 2 = 620, plus 20 postage, gives 640; 9.1 % of 640 is 58.24.
        assertEquals("税费：¥58.24", text(sku, R.id.tv_ptax));

        // A remote province has other fees.
        click(sku.findViewById(R.id.ll_area_content));
        SelectAddressDialog picker = (SelectAddressDialog) ShadowDialog.getLatestDialog();
        // The new postage comes back from the server, so the check waits for the fee text instead
        // of asserting at once.
        pickArea(picker, "新疆维吾尔自治区", "乌鲁木齐市");
        waitFor(() -> "运费：¥50.00".equals(text(sku, R.id.tv_post_fee)));
        assertEquals("新疆维吾尔自治区 乌鲁木齐市 天山区", text(sku, R.id.tv_area));

        // Where the rule does not deliver, the goods cannot be bought.
        picker.showDialog();
        pickArea(picker, "台湾省", "台北市");
        waitFor(() -> shown(sku, R.id.tv_no_stock));
        // With no delivery to the area, the unavailable notice takes the place of the confirm
        // button.
        assertFalse(shown(sku, R.id.btn_ok));
    }

    /** Plus before a spec, then a delivered area, shows the button again; a spec no longer keeps the last spec's stock (NewProductDialog). */
    @Test
    public void plusBeforeASpecThenAreasAndAStockierSpec() throws Exception {
        login("shop01", "abc12345");
        ProductInfoActivity a = open("G1001");
        click(a.findViewById(R.id.tv_add_cart));
        Dialog sku = ShadowDialog.getLatestDialog();
        // Plus is pressed while no spec is chosen; the steps below check that the button still
        // comes back once an area with delivery is picked.
        click(sku.findViewById(R.id.tv_plus));
        click(sku.findViewById(R.id.ll_area_content));
        SelectAddressDialog picker = (SelectAddressDialog) ShadowDialog.getLatestDialog();
        pickArea(picker, "台湾省", "台北市");
        waitFor(() -> shown(sku, R.id.tv_no_stock));
        picker.showDialog();
        pickArea(picker, "新疆维吾尔自治区", "乌鲁木齐市");
        settle();
        assertTrue(shown(sku, R.id.btn_ok));
        assertFalse(shown(sku, R.id.tv_no_stock));

        // 40 of the two-can spec are in stock, 120 of the single can: 60 single cans can be had.
        click(withText((ViewGroup) sku.findViewById(R.id.pl_skulist), "1段 800g×2罐"));
        click(withText((ViewGroup) sku.findViewById(R.id.pl_skulist), "1段 800g"));
        ((TextView) sku.findViewById(R.id.et_sum)).setText("60");
        settle();
        clickUntilToast(sku.findViewById(R.id.btn_ok), "加入进货单成功");
        // S10011 is the single-can SKU, and its cart line holds the full 60.
        assertEquals(60, cartLine(1, "S10011").count);
    }

    @Test
    public void quantityStaysWithinTheLimitAndTheDialogAsksForASku() throws Exception {
        login("shop01", "abc12345");
        ProductInfoActivity a = open("G1009");
        click(a.findViewById(R.id.tv_add_cart));
        Dialog sku = ShadowDialog.getLatestDialog();
        // Two SKUs: nothing is chosen yet.
        click(sku.findViewById(R.id.btn_ok));
        assertEquals("请选择规格！", toast());

        // 420号 has 12 in stock: typing more is cut back to the stock.
        click(withText((ViewGroup) sku.findViewById(R.id.pl_skulist), "420号"));
        ((TextView) sku.findViewById(R.id.et_sum)).setText("20");
        // Typing 20 against a stock of 12 rewrites the field to 12 and shows the stock toast.
        assertEquals("12", text(sku, R.id.et_sum));
        assertEquals("库存仅剩12件，不能购买更多呦~", toast());

        // G1006 allows 5 per order.
        click(open("G1006").findViewById(R.id.tv_buy));
        Dialog limited = ShadowDialog.getLatestDialog();
        assertEquals("单笔限购5件", text(limited, R.id.tv_limit));
        ((TextView) limited.findViewById(R.id.et_sum)).setText("8");
        // 8 typed against a limit of 5 per order is cut back to 5.
        assertEquals("5", text(limited, R.id.et_sum));
    }

    // ---- add to cart, the badge ----

    @Test
    public void addToCart() throws Exception {
        login("shop01", "abc12345");
        ProductInfoActivity a = open("G1003");
        click(a.findViewById(R.id.tv_add_cart));
        Dialog sku = ShadowDialog.getLatestDialog();
        // One SKU with one price tier: chosen with 1 unit at once.
        click(sku.findViewById(R.id.tv_plus));
        clickUntilToast(sku.findViewById(R.id.btn_ok), "加入进货单成功");

        assertFalse(sku.isShowing());
        assertEquals(2, cartLine(1, "S10031").count);
        // The dialog keeps the quantity; adding again adds it to the same line.
        click(a.findViewById(R.id.tv_add_cart));
        assertEquals("2", text(sku, R.id.et_sum));
        clickUntilToast(sku.findViewById(R.id.btn_ok), "加入进货单成功");
        // Adding 2 to the existing line of 2 makes 4; no second line is created for the same SKU.
        assertEquals(4, cartLine(1, "S10031").count);
    }

    @Test
    public void addToCartRefusedShowsTheMessage() throws Exception {
        login("shop01", "abc12345");
        ProductInfoActivity a = open("G1003");
        // Taken off sale while the page is open.
        synchronized (server.state()) {
            // The status is changed on the server only. The page still shows the goods, and the
            // refusal arrives with the add request.
            server.state().goodsByNo("G1003").status = 2;
        }
        click(a.findViewById(R.id.tv_add_cart));
        clickUntilToast(dialogView(R.id.btn_ok), "贝亲 婴儿米粉 225g 已下架");
        // The server refused the add, so no cart line exists for S10031.
        assertEquals(null, cartLine(1, "S10031"));
    }

    @Test
    public void cartBadge() throws Exception {
        login("shop01", "abc12345");
        ProductInfoActivity a = open("G1003");
        // Four lines in shop01's cart.
        waitFor(() -> "4".equals(text(a, R.id.tv_cart_dot)));
        assertTrue(shown(a, R.id.tv_cart_dot));
        // The badge keeps to its place: the buttons beside it still have a width to tap.
        waitFor(() -> !a.findViewById(R.id.tv_add_cart).isLayoutRequested());
        assertTrue(a.findViewById(R.id.tv_add_cart).getWidth() > 0);

        click(a.findViewById(R.id.tv_add_cart));
        click(dialogView(R.id.btn_ok));
        // Adding a new SKU makes a fifth line, and the badge follows.
        waitFor(() -> "5".equals(text(a, R.id.tv_cart_dot)));

        // Emptied elsewhere: back on the page, the badge goes.
        synchronized (server.state()) {
            server.state().cart.clear();
        }
        // The page is paused and resumed to act as returning to it; the wait below shows that the
        // cart count is fetched again.
        controller.pause().resume();
        waitFor(() -> !shown(a, R.id.tv_cart_dot));
        click(a.findViewById(R.id.rl_cart));
        assertEquals("com.ellanor.supply.ui.activity.CartActivity",
                shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    }

    // ---- buy now ----

    @Test
    @SuppressWarnings("unchecked")
    public void buyNowOpensSettlementWithTheLine() throws Exception {
        login("shop01", "abc12345");
        ProductInfoActivity a = open("G1003");
        click(a.findViewById(R.id.tv_buy));
        Dialog sku = ShadowDialog.getLatestDialog();
        click(sku.findViewById(R.id.tv_plus));
        // On buy-now the confirm button opens the settlement screen directly. The check at the end
        // confirms nothing is added to the cart.
        click(sku.findViewById(R.id.btn_ok));

        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(SettlementActivity.class.getName(), next.getComponent().getClassName());
        List<TradeGoodsCar> carts = (List<TradeGoodsCar>) next.getSerializableExtra("carts");
        assertEquals(1, carts.size());
        assertEquals(10031, carts.get(0).getSkuId());
        assertEquals(2, carts.get(0).getCount());
        assertEquals(39.9, carts.get(0).getPrice1(), 0.001);
        // The goods price passed on is 2 × 39.9 = 79.8.
        assertEquals(79.8, next.getDoubleExtra("productPrice", 0), 0.001);
        List<PostRuleStep> post = (List<PostRuleStep>) next.getSerializableExtra("postModelList");
        // One postage step is passed per postage rule, carrying the rule id and the number of
        // units that fall under it.
        assertEquals(2, post.get(0).getPostRuleId());
        assertEquals(2, post.get(0).getCount());
        // Buying now leaves the cart as it was.
        assertEquals(null, cartLine(1, "S10031"));
    }

    // ---- arrival notice ----

    @Test
    public void arrivalNotice() throws Exception {
        login("shop01", "abc12345");
        ProductInfoActivity a = open("G1005");
        // Out of stock: no cart or buy button, the notice button instead.
        assertTrue(shown(a, R.id.tv_no_stock));
        assertFalse(shown(a, R.id.tv_add_cart));

        click(a.findViewById(R.id.tv_no_stock));
        Dialog notice = ShadowDialog.getLatestDialog();
        // The number of the logged-in user is filled in.
        assertEquals("13800000001", text(notice, R.id.et_input_change_price));
        ((TextView) notice.findViewById(R.id.et_input_change_price)).setText("");
        click(notice.findViewById(R.id.dialog_ok_btn));
        assertEquals("请输入手机号码！", toast());
        ((TextView) notice.findViewById(R.id.et_input_change_price)).setText("13912345678");
        clickUntilToast(notice.findViewById(R.id.dialog_ok_btn), "登记成功，商品到货后将短信通知13912345678");
        synchronized (server.state()) {
            // Exactly one notice is recorded, and it holds the number typed in the dialog, not the
            // prefilled one.
            assertEquals(1, server.state().arrivalNotices.size());
            assertEquals("13912345678", server.state().arrivalNotices.get(0).mobile);
        }

        // Once per goods: the server's refusal is shown.
        click(a.findViewById(R.id.tv_no_stock));
        // The second registration goes to the server, and the server's refusal text is what the
        // toast shows.
        clickUntilToast(dialogView(R.id.dialog_ok_btn), "您已登记过该商品的到货通知");
    }

    // ---- the product's coupons and activity ----

    @Test
    public void receiveACouponOfTheProductAndOpenItsActivity() throws Exception {
        login("shop03", "xyz98765");
        ProductInfoActivity a = open("G1006");
        assertEquals("满300减30", text(a, R.id.tv_coupon1));
        assertEquals("兰蔻面霜满1000减100", text(a, R.id.tv_coupon2));

        click(a.findViewById(R.id.rl_getcoupon));
        Dialog coupons = ShadowDialog.getLatestDialog();
        ListView list = (ListView) coupons.findViewById(R.id.lv_get_coupon);
        // The dialog lists three coupons. Row 1 is the second, which shop03 has not received yet.
        assertEquals(3, list.getAdapter().getCount());
        View row = list.getAdapter().getView(1, null, list);
        assertEquals("立即领取", ((TextView) row.findViewById(R.id.tv_coupon_status)).getText().toString());
        // Clicking the row view itself is what claims the coupon.
        clickUntilToast(row, "领取成功");
        synchronized (server.state()) {
            assertTrue(server.state().userCoupons.stream().anyMatch(uc -> uc.userId == 3 && uc.coupon.id == 2));
        }
        // The row view is fetched again from the adapter, because the view taken earlier does not
        // show the updated status.
        row = list.getAdapter().getView(1, null, list);
        assertEquals("已领取", ((TextView) row.findViewById(R.id.tv_coupon_status)).getText().toString());

        // The rebate activity the purchase counts for.
        assertEquals("此商品正在参加春季进货返利", text(a, R.id.tv_acitve_name));
        click(a.findViewById(R.id.rl_active));
        Intent page = shadowOf(a).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), page.getComponent().getClassName());
        // The activity link is built from the server's base URL and the activity id.
        assertEquals(server.baseUrl() + "/html/activity/rebate.html?id=1", page.getStringExtra("url"));
        assertEquals("春季进货返利", page.getStringExtra("title"));
    }

    // ---- the cloud store ----

    @Test
    public void putIntoCloudStoreRecommendAndTakeOff() throws Exception {
        login("shop01", "abc12345");
        ProductInfoActivity a = open("G1003");
        // G1003 is not yet in shop01's store, so the upload button is shown.
        assertTrue(shown(a, R.id.rl_cloud_store));

        clickUntilToast(a.findViewById(R.id.rl_cloud_store), "已上传到云店");
        assertTrue(shown(a, R.id.ll_edit));
        assertTrue(shown(a, R.id.rl_tuijian));
        assertTrue(stored(1, 1003).onShelf);

        // The recommend button toggles: the first tap sets the flag and the second clears it. Each
        // time the page text and State agree.
        click(a.findViewById(R.id.rl_tuijian));
        waitFor(() -> "已推荐".equals(text(a, R.id.tv_good_tj)));
        assertTrue(stored(1, 1003).recommend);
        click(a.findViewById(R.id.rl_tuijian));
        waitFor(() -> "推荐".equals(text(a, R.id.tv_good_tj)));
        assertFalse(stored(1, 1003).recommend);

        // 下架云店 from the edit popup.
        click(a.findViewById(R.id.ll_edit));
        // The edit menu is a PopupWindow, not a Dialog, so it is found through the application's
        // shadow.
        View popup = shadowOf(a.getApplication()).getLatestPopupWindow().getContentView();
        clickUntilToast(popup.findViewById(R.id.tv_xjyd), "已从云店下架");
        assertTrue(shown(a, R.id.rl_cloud_store));
        assertFalse(shown(a, R.id.ll_edit));
        // Taking the product off the shelf keeps its store entry but clears onShelf, and the
        // upload button appears again.
        assertFalse(stored(1, 1003).onShelf);
    }

    @Test
    public void notActivatedStoreOffersActivation() throws Exception {
        login("shop03", "xyz98765");
        ProductInfoActivity a = open("G1003");
        // shop03's store is not activated, so the upload button opens a choice dialog instead of
        // uploading.
        click(a.findViewById(R.id.rl_cloud_store));
        Dialog choice = ShadowDialog.getLatestDialog();
        click(choice.findViewById(R.id.rb_case1));
        click(choice.findViewById(R.id.btn_login));
        // The next screen starts after queued or delayed work on the main looper, so it is idled
        // before asking for the started activity.
        idle(100);

        assertEquals(ChongzhiActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        // No store entry was created for shop03.
        assertEquals(null, stored(3, 1003));
    }

    // ---- the edit popup: price and promotion text ----

    @Test
    public void editPopupOpensPriceChangeAndPromotionText() throws Exception {
        login("shop01", "abc12345");
        ProductInfoActivity a = open("G1004");
        ShadowActivity screen = shadowOf(a);

        click(a.findViewById(R.id.ll_edit));
        click(shadowOf(a.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.tv_sjxg));
        // The price screen is started for a result with request code 200, and the page reacts to
        // that code when the result comes back.
        ShadowActivity.IntentForResult price = screen.getNextStartedActivityForResult();
        assertEquals(ChangePriceActivity.class.getName(), price.intent.getComponent().getClassName());
        assertEquals(200, price.requestCode);
        assertEquals("G1004", ((GoodsStandard) price.intent.getSerializableExtra("product")).getGoodsNo());

        click(a.findViewById(R.id.ll_edit));
        click(shadowOf(a.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.tv_twbj));
        Intent twtg = screen.getNextStartedActivity();
        assertEquals(TwtgActivity.class.getName(), twtg.getComponent().getClassName());
        assertEquals(1004, ((GoodsStandard) twtg.getSerializableExtra("product")).getGoodsId());

        // One price for every SKU, saved: the result 200 reloads the page with the store price.
        ChangePriceActivity change = Robolectric.buildActivity(ChangePriceActivity.class, price.intent).setup().get();
        ((TextView) change.findViewById(R.id.et_one_price)).setText("109");
        click(change.findViewById(R.id.btn_one_price));
        click(change.findViewById(R.id.btn_change_save));
        waitFor(change::isFinishing);
        // SKU 10042 now has the price of 109 that was typed.
        assertEquals(109.0, stored(1, 1004).prices.get(10042), 0.001);
        // The price screen's result is delivered to the product page by hand, as the system would
        // deliver it on return.
        screen.receiveResult(price.intent, shadowOf(change).getResultCode(), shadowOf(change).getResultIntent());
        waitFor(() -> "云店售价：¥109.00".equals(text(a, R.id.tv_product_cloud_price)));
        // A broadcast with this action is sent so other screens can refresh the store's products.
        assertTrue(shadowOf(a.getApplication()).getBroadcastIntents().stream()
                .anyMatch(i -> "updateStoreProducts".equals(i.getAction())));
    }

    // ---- sharing ----

    @Test
    public void shareLinkToPlatformsAndCopyIt() throws Exception {
        login("shop01", "abc12345");
        ProductInfoActivity a = open("G1004");

        click(a.findViewById(R.id.iv_share_good));
        Dialog share = ShadowDialog.getLatestDialog();
        // Selling at 119 what costs 79 in the flash sale.
        assertEquals("至少赚：¥40.00", text(share, R.id.tv_get_money));
        // No WeChat or QQ client here; the Umeng stand-in reaches no platform.
        click(share.findViewById(R.id.ll_share_wx));
        assertEquals("未检测到微信客户端，请安装", toast());
        click(share.findViewById(R.id.ll_share_qq));
        assertEquals("未检测到QQ客户端，请安装", toast());
        click(share.findViewById(R.id.ll_share_sina));
        assertEquals("分享失败", toast());

        click(a.findViewById(R.id.iv_share_good));
        // A new share dialog is opened because the earlier platform taps may have closed the first
        // one.
        click(dialogView(R.id.ll_share_copylink));
        assertEquals("已复制到剪贴板！", toast());
        ClipboardManager clip = (ClipboardManager) a.getSystemService(Context.CLIPBOARD_SERVICE);
        // The copied link is built from the base URL, the store code and the goods number.
        assertEquals(server.baseUrl() + "/store/QH8001/goods/G1004", clip.getPrimaryClip().getItemAt(0).getText().toString());
    }

    /** Sharing: share on a page whose goods did not load, and 图文推广 with a picture that does not load (ProductInfoActivity). */
    @Test
    public void shareWithoutTheGoodsAndPromotionWithAMissingImage() throws Exception {
        login("shop01", "abc12345");
        ProductInfoActivity gone = open(ProductInfoActivity.class,
                new Intent(context, ProductInfoActivity.class).putExtra("productId", "G9999"));
        // For a goods number the server does not know, the page shows a toast instead of the
        // product.
        waitFor(() -> "商品不存在".equals(ShadowToast.getTextOfLatestToast()));
        settle();
        click(gone.findViewById(R.id.iv_share_good));
        // Sharing on the page that failed to load must not close the activity.
        assertFalse(gone.isFinishing());

        // G1001's official material has two pictures; the first is no longer on the server.
        synchronized (server.state()) {
            // The first picture path of the first material is replaced with one the server does
            // not serve.
            server.state().materials.get(0).imgs.set(0, "/gone/1a.png");
        }
        ProductInfoActivity a = open("G1001");
        // The permission result is delivered to the page directly with a grant, which carries the
        // promotion on from the permission request.
        a.onRequestPermissionsResult(500, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                new int[]{PackageManager.PERMISSION_GRANTED});
        waitFor(() -> "文案已复制，图片已保存".equals(ShadowToast.getTextOfLatestToast()));
        Dialog twtg = ShadowDialog.getLatestDialog();
        assertTrue(twtg.isShowing());
        // The promotion dialog still opens with its WeChat button even though one picture failed
        // to load.
        assertNotNull(twtg.findViewById(R.id.iv_wx));
    }

    @Test
    public void qrPosterIsMadeAndSaved() throws Exception {
        login("shop01", "abc12345");
        ProductInfoActivity a = open("G1004");
        // The storage permissions are granted in advance, so saving the poster does not stop to
        // ask for them.
        shadowOf(a.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE);

        click(a.findViewById(R.id.iv_share_good));
        click(dialogView(R.id.ll_qrcode));
        Dialog poster = ShadowDialog.getLatestDialog();
        assertEquals("花王 妙而舒 纸尿裤 M64片", text(poster, R.id.tv_product_name));
        assertEquals("¥119.00", text(poster, R.id.tv_price));
        ImageView qr = (ImageView) poster.findViewById(R.id.iv_qrcode);
        // The QR code is drawn asynchronously, so the test waits until it is set as a bitmap.
        waitFor(() -> qr.getDrawable() instanceof BitmapDrawable);
        assertTrue(((BitmapDrawable) qr.getDrawable()).getBitmap().getWidth() > 0);

        ShadowToast.reset();
        click(poster.findViewById(R.id.iv_save));
        waitFor(() -> "已保存到手机相册".equals(ShadowToast.getTextOfLatestToast()));
        // After saving, the poster dialog is closed.
        assertFalse(poster.isShowing());
    }

    @Test
    public void textAndPicturePromotion() throws Exception {
        login("shop01", "abc12345");
        ProductInfoActivity a = open("G1001");

        // 图文推广 needs WeChat, which is not installed here.
        click(a.findViewById(R.id.iv_share_good));
        click(dialogView(R.id.ll_share_twtg));
        assertEquals("未检测到微信客户端，请安装", toast());

        // With WeChat the app asks for storage first; the grant continues the promotion.
        a.onRequestPermissionsResult(500, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                new int[]{PackageManager.PERMISSION_GRANTED});
        waitFor(() -> "文案已复制，图片已保存".equals(ShadowToast.getTextOfLatestToast()));
        ClipboardManager clip = (ClipboardManager) a.getSystemService(Context.CLIPBOARD_SERVICE);
        // The copied text is the material's text with the product link appended to it.
        assertEquals("德国原装进口，宝宝放心喝。" + server.baseUrl() + "/store/QH8001/goods/G1001",
                clip.getPrimaryClip().getItemAt(0).getText().toString());
        Dialog twtg = ShadowDialog.getLatestDialog();
        assertTrue(twtg.isShowing());
        assertNotNull(twtg.findViewById(R.id.iv_wx));
    }
}
