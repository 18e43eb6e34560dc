/*
 * Drives the cart screen and the home screen's cart tab through Robolectric while the test server
 * answers from a shared state object, then checks both what the screens draw and what that state
 * holds. Each test logs in first, opens a screen, and waits until the cart list's adapter or
 * another view shows that the answer has arrived. The helpers read rows straight from
 * NewCartListAdapter and build a fresh row view for each lookup, so that row's buttons can be
 * tapped. Every change the tests make to the server's state, and every read of it, happens while
 * holding that state object's monitor.
 */
package com.ellanor.supply.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.ellanor.supply.R;
import com.ellanor.supply.ServerTestBase;
import com.ellanor.supply.model.dao.PostRuleStep;
import com.ellanor.supply.model.dao.TradeGoodsCar;
import com.ellanor.supply.myinterface.OrderContent;
import com.ellanor.supply.ui.activity.CartActivity;
import com.ellanor.supply.ui.activity.HomeActivity;
import com.ellanor.supply.ui.activity.ProductInfoActivity;
import com.ellanor.supply.ui.activity.SettlementActivity;
import com.ellanor.supply.ui.adapter.CartInvalidTop;
import com.ellanor.supply.ui.adapter.CartItemGoods;
import com.ellanor.supply.ui.adapter.CartItemTop;
import com.ellanor.supply.ui.adapter.NewCartListAdapter;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import standin.State;

/**
 * The cart in CartActivity and in the home screen's cart tab, as user shop01, whose cart
 * holds S10041 ×2 (保税区邮, in the running flash sale at 79), S10071 ×1 (香港直邮, 199), and two
 * lines no longer for sale: S10051 (sold out) and S10121 (off sale).
 */
public class CartJobsTest extends ServerTestBase {

    @Before
    public void logIn() throws Exception {
        // Runs before each test, so every cart request below is made by a logged-in user.
        login("shop01", "abc12345");
    }

    // ---- helpers ----

    private CartActivity openCart() throws InterruptedException {
        // setup() takes the activity through create, start and resume, which sends the cart
        // request. Waiting for a non-null adapter on lv_carts is how the test knows the rows can
        // be read.
        final CartActivity a = Robolectric.buildActivity(CartActivity.class, new Intent(context, CartActivity.class))
                .setup().get();
        waitFor(() -> adapter(a.findViewById(R.id.lv_carts)) != null);
        return a;
    }

    /**
     * Returns null until the screen has set an adapter on the list, which openCart and the tab
     * tests poll for. Throws ClassCastException if the view is not a ListView.
     */
    private static NewCartListAdapter adapter(View list) {
        return (NewCartListAdapter) ((ListView) list).getAdapter();
    }

    /** A tap, then what it queued on the main looper (ButterKnife re-enables clicks there). */
    private static void click(View v) {
        // performClick only queues ButterKnife's debounce reset. Idling the main looper runs it,
        // so a later tap in the same test is not dropped as a double click.
        v.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Reads the text of a TextView in the activity by id, such as the 结算 count or the total.
     */
    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** The list row of a SKU's cart line, as the list draws it. */
    private static View goodsRow(View list, String skuNo) {
        // Searches the adapter's model list rather than the drawn children, so it works even when
        // the row is off screen. getView with a null convertView builds a new row bound to that
        // line, and taps on its buttons act on the cart just as taps on the list do.
        NewCartListAdapter adapter = adapter(list);
        for (int i = 0; i < adapter.getCount(); i++) {
            OrderContent row = adapter.getOrderContents().get(i);
            if (row instanceof CartItemGoods && skuNo.equals(((CartItemGoods) row).getTradeGoodsCar().getSkuNo())) {
                return adapter.getView(i, null, (ListView) list);
            }
        }
        // A missing SKU fails the test here, with its SKU number, instead of failing later on a
        // null view.
        throw new AssertionError("no line of " + skuNo);
    }

    /** Names of the group headers, then "失效" for the section of goods no longer for sale. */
    private static List<String> groups(View list) {
        // Walks the rows in order and keeps only the section headers, so the result reads like the
        // list's sections; the starting cart gives [保税区邮, 香港直邮, 失效].
        List<String> names = new ArrayList<>();
        for (OrderContent row : adapter(list).getOrderContents()) {
            if (row instanceof CartItemTop) {
                names.add(((CartItemTop) row).getCartResult().getDeliveryName());
            } else if (row instanceof CartInvalidTop) {
                names.add("失效");
            }
        }
        return names;
    }

    /**
     * Reads the count the server holds for a SKU of user id 1, while holding the state's lock so
     * the cart list cannot change during the walk. A line that is absent, for example after a
     * delete, reads as 0.
     */
    private int serverCount(String skuNo) {
        synchronized (server.state()) {
            for (State.CartLine line : server.state().cart) {
                if (line.userId == 1 && line.sku.skuNo.equals(skuNo)) {
                    return line.count;
                }
            }
            return 0;
        }
    }

    /**
     * Idles the main looper first so that a toast posted by the last tap has been shown, then
     * returns the newest toast text.
     */
    private String toast() {
        shadowOf(Looper.getMainLooper()).idle();
        return ShadowToast.getTextOfLatestToast();
    }

    // ---- load ----

    @Test
    public void loadCartGroupedByDelivery() throws Exception {
        CartActivity a = openCart();
        View list = a.findViewById(R.id.lv_carts);

        List<String> expected = new ArrayList<>();
        expected.add("保税区邮");
        expected.add("香港直邮");
        expected.add("失效");
        // The sellable lines sit under their delivery headers, and the two unsellable lines share
        // one invalid section at the end.
        assertEquals(expected, groups(list));
        TextView price = goodsRow(list, "S10041").findViewById(R.id.tv_cart_price);
        // S10041 is drawn at the running flash sale's price.
        assertEquals("¥79.00", price.getText().toString());
        assertEquals("已下架", ((TextView) goodsRow(list, "S10121").findViewById(R.id.tv_state)).getText().toString());
        assertEquals("已售完", ((TextView) goodsRow(list, "S10051").findViewById(R.id.tv_state)).getText().toString());
        // All sellable lines start selected: 3 units; goods 357, postage 16 + 15, tax 15.83.
        assertEquals("结算(3)", text(a, R.id.tv_settlement));
        // 2 × 79 + 199 = 357; then 357 + 16 + 15 + 15.83 = 403.83. The invalid lines add nothing
        // to either the unit count or the total.
        assertEquals("¥403.83", text(a, R.id.tv_sum_price));
    }

    @Test
    public void emptyCartShowsTheEmptyPage() throws Exception {
        // Clearing the server's cart before the activity starts makes the first load come back
        // empty.
        synchronized (server.state()) {
            server.state().cart.clear();
        }
        CartActivity a = Robolectric.buildActivity(CartActivity.class, new Intent(context, CartActivity.class)).setup().get();
        waitFor(() -> a.findViewById(R.id.no_result).getVisibility() == View.VISIBLE);
        // With nothing to delete, the title bar's right-hand delete button is hidden along with
        // the list.
        assertEquals(View.GONE, a.findViewById(R.id.tv_common_right).getVisibility());
    }

    /** Empty cart: 结算, 删除 and check-all toast or do nothing, no NPE (CartActivity, CartFragment). */
    @Test
    public void emptyCartBarTapsDoNotCrash() throws Exception {
        synchronized (server.state()) {
            server.state().cart.clear();
        }
        // Both screens are opened over the same empty cart. The home screen reaches its cart by a
        // tap on the tab, after which the fragment is found by the tag tab3.
        CartActivity a = open(CartActivity.class, new Intent(context, CartActivity.class));
        HomeActivity home = open(HomeActivity.class, new Intent(context, HomeActivity.class));
        click(home.findViewById(R.id.tv_tab_cart));
        View tab = home.getSupportFragmentManager().findFragmentByTag("tab3").getView();
        // The same taps run on each screen's own view tree, the activity's window and then the tab
        // fragment's view, because both carry the same bar ids.
        for (View screen : new View[] {a.getWindow().getDecorView(), tab}) {
            waitFor(() -> screen.findViewById(R.id.no_result).getVisibility() == View.VISIBLE);
            settle();
            // Check-all on an empty cart selects nothing, so 结算 and 删除 still find no chosen line
            // and answer with a toast.
            click(screen.findViewById(R.id.ll_check_all));
            click(screen.findViewById(R.id.tv_settlement));
            assertEquals("请选择商品进行结算", toast());
            click(screen.findViewById(R.id.tv_delete_all));
            assertEquals("请选择要删除的商品", toast());
        }
        // Neither screen started another activity, so an empty selection never reaches
        // SettlementActivity.
        assertNull(shadowOf(a).peekNextStartedActivity());
        assertNull(shadowOf(home).peekNextStartedActivity());
    }

    // ---- change quantity ----

    @Test
    public void changeQuantityByOne() throws Exception {
        CartActivity a = openCart();
        View list = a.findViewById(R.id.lv_carts);

        // Plus on S10041 raises it from 2 to 3. The bar waiting for 结算(4), which is 3 plus the 1
        // of S10071, is followed by a check of the server's count.
        click(goodsRow(list, "S10041").findViewById(R.id.iv_plus));
        waitFor(() -> "结算(4)".equals(text(a, R.id.tv_settlement)));
        assertEquals(3, serverCount("S10041"));
        // The row is rebuilt from the adapter, so its quantity text shows the updated line.
        assertEquals("3", ((TextView) goodsRow(list, "S10041").findViewById(R.id.tv_sum)).getText().toString());

        // Minus brings S10041 back to 2 and the total back to 3 units.
        click(goodsRow(list, "S10041").findViewById(R.id.iv_minus));
        waitFor(() -> "结算(3)".equals(text(a, R.id.tv_settlement)));
        assertEquals(2, serverCount("S10041"));

        // One is the least: minus at 1 sends nothing.
        click(goodsRow(list, "S10071").findViewById(R.id.iv_minus));
        // This is checked right after the tap: the count stays at its floor of 1.
        assertEquals(1, serverCount("S10071"));
    }

    @Test
    public void quantityRefusedByTheServerShowsItsMessage() throws Exception {
        CartActivity a = openCart();
        // Taken off sale after the cart was shown.
        synchronized (server.state()) {
            // The change is made under the lock after the rows were drawn, so the screen still
            // offers plus on S10071 and only the server's answer can refuse it.
            server.state().goodsByNo("G1007").status = 2;
        }
        // Clears earlier toasts so the wait below only ends on the toast this tap causes.
        ShadowToast.reset();
        click(goodsRow(a.findViewById(R.id.lv_carts), "S10071").findViewById(R.id.iv_plus));
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        // The toast carries the server's refusal, the goods name followed by 已下架, and the count
        // stays at 1.
        assertEquals("兰蔻 小黑瓶精华面膜 6片 已下架", ShadowToast.getTextOfLatestToast());
        assertEquals(1, serverCount("S10071"));
    }

    // ---- delete ----

    @Test
    public void deleteSelectedAndClearInvalid() throws Exception {
        CartActivity a = openCart();
        View list = a.findViewById(R.id.lv_carts);

        // Nothing selected: nothing to delete.
        click(a.findViewById(R.id.ll_check_all));
        // Every sellable line starts selected, so the check-all tap above cleared them all before
        // this delete tap.
        click(a.findViewById(R.id.tv_common_right));
        assertEquals("请选择要删除的商品", toast());

        click(goodsRow(list, "S10071").findViewById(R.id.cb_check));
        // With only S10071 selected, the bar counts its single unit.
        assertEquals("结算(1)", text(a, R.id.tv_settlement));
        click(a.findViewById(R.id.tv_common_right));
        // Confirming the dialog sends the delete. The wait ends once the reloaded list has no 香港直邮
        // group, since S10071 was that group's only line.
        click(dialogView(R.id.dialog_ok_btn));
        waitFor(() -> !groups(a.findViewById(R.id.lv_carts)).contains("香港直邮"));
        assertEquals(0, serverCount("S10071"));
        // The unselected S10041 keeps its count.
        assertEquals(2, serverCount("S10041"));

        // The adapter is read again after the reload. The loop finds the index of the invalid
        // section's header row and throws IndexOutOfBoundsException if there is none.
        NewCartListAdapter rows = adapter(a.findViewById(R.id.lv_carts));
        int invalidTop = 0;
        while (!(rows.getOrderContents().get(invalidTop) instanceof CartInvalidTop)) {
            invalidTop++;
        }
        View header = rows.getView(invalidTop, null, (ListView) a.findViewById(R.id.lv_carts));
        // The header counts the two unsellable lines, S10051 and S10121.
        assertEquals("失效商品(2)", ((TextView) header.findViewById(R.id.tv_invalid_total)).getText().toString());
        click(header.findViewById(R.id.tv_invalid_clear));
        click(dialogView(R.id.dialog_ok_btn));
        // One confirm of the clear button removes both invalid lines on the server.
        waitFor(() -> !groups(a.findViewById(R.id.lv_carts)).contains("失效"));
        assertEquals(0, serverCount("S10051"));
        assertEquals(0, serverCount("S10121"));
    }

    // ---- settlement ----

    @Test
    @SuppressWarnings("unchecked")
    public void settleTheSelectedLines() throws Exception {
        CartActivity a = openCart();

        click(a.findViewById(R.id.tv_settlement));
        // getNextStartedActivity takes the intent off the queue, so the peek at the end only sees
        // activities started after this point.
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(SettlementActivity.class.getName(), next.getComponent().getClassName());
        // The selected sellable lines are passed in list order; the invalid lines are never
        // included.
        List<TradeGoodsCar> carts = (List<TradeGoodsCar>) next.getSerializableExtra("carts");
        assertEquals(2, carts.size());
        assertEquals("S10041", carts.get(0).getSkuNo());
        assertEquals(2, carts.get(0).getCount());
        assertEquals("S10071", carts.get(1).getSkuNo());
        // productPrice is the goods alone, 2 × 79 + 199 = 357. The tax is passed unrounded as
        // 15.834, which the bar showed as 15.83.
        assertEquals(357.0, next.getDoubleExtra("productPrice", 0), 0.001);
        assertEquals(15.834, next.getDoubleExtra("taxPrice", 0), 0.001);
        List<PostRuleStep> post = (List<PostRuleStep>) next.getSerializableExtra("postModelList");
        // The two postage rules are passed as well, with ids 1 and 2 in that order.
        assertEquals(1, post.get(0).getPostRuleId());
        assertEquals(2, post.get(1).getPostRuleId());

        // Nothing selected: nothing to settle.
        click(a.findViewById(R.id.ll_check_all));
        click(a.findViewById(R.id.tv_settlement));
        assertEquals("请选择商品进行结算", toast());
        assertFalse(shadowOf(a).peekNextStartedActivity() != null);
    }

    // ---- the same in the home screen's cart tab ----

    @Test
    @SuppressWarnings("unchecked")
    public void cartTabOfHome() throws Exception {
        final HomeActivity home = Robolectric.buildActivity(HomeActivity.class, new Intent(context, HomeActivity.class))
                .setup().get();
        // Waiting for the badge ensures the home screen has its cart count before the tab is
        // opened.
        waitFor(() -> "4".equals(text(home, R.id.tv_cart_num)));
        click(home.findViewById(R.id.tv_tab_cart));
        // tab3 is the cart fragment's tag. Its view, not the activity's own layout, holds this
        // tab's list and bar.
        final View tab = home.getSupportFragmentManager().findFragmentByTag("tab3").getView();
        waitFor(() -> adapter(tab.findViewById(R.id.lv_carts)) != null);
        assertEquals("结算(3)", ((TextView) tab.findViewById(R.id.tv_settlement)).getText().toString());

        // Delete the sold-out and off-sale lines: the tab's badge follows.
        View list = tab.findViewById(R.id.lv_carts);
        NewCartListAdapter rows = adapter(list);
        int invalidTop = 0;
        while (!(rows.getOrderContents().get(invalidTop) instanceof CartInvalidTop)) {
            invalidTop++;
        }
        // Same invalid-header lookup as in the delete test, this time on the tab's list.
        click(rows.getView(invalidTop, null, (ListView) list).findViewById(R.id.tv_invalid_clear));
        click(dialogView(R.id.dialog_ok_btn));
        // The badge goes from 4 to 2 as the two invalid lines are removed, so it follows cart
        // lines rather than units.
        waitFor(() -> "2".equals(text(home, R.id.tv_cart_num)));
        assertEquals(0, serverCount("S10121"));
        settle(); // the list reloaded after the delete

        // goodsRow reads the adapter afresh, which after the reload holds only S10041 and S10071.
        click(goodsRow(list, "S10041").findViewById(R.id.iv_plus));
        // 3 units of S10041 plus 1 of S10071 gives 结算(4).
        waitFor(() -> "结算(4)".equals(((TextView) tab.findViewById(R.id.tv_settlement)).getText().toString()));
        assertEquals(3, serverCount("S10041"));

        click(tab.findViewById(R.id.tv_settlement));
        Intent next = shadowOf(home).getNextStartedActivity();
        assertEquals(SettlementActivity.class.getName(), next.getComponent().getClassName());
        // Both remaining lines are handed to settlement, along with a positive goods price.
        assertEquals(2, ((List<TradeGoodsCar>) next.getSerializableExtra("carts")).size());
        assertTrue(next.getDoubleExtra("productPrice", 0) > 0);
    }

    @Test
    public void cartTabShowsGoodsAddedElsewhere() throws Exception {
        HomeActivity home = open(HomeActivity.class, new Intent(context, HomeActivity.class));
        // The tab is opened once so its fragment and list exist, then left for the home tab. list
        // keeps pointing at that same view through the rest of the test.
        click(home.findViewById(R.id.tv_tab_cart));
        View list = home.getSupportFragmentManager().findFragmentByTag("tab3").getView().findViewById(R.id.lv_carts);
        waitFor(() -> adapter(list) != null);
        click(home.findViewById(R.id.tv_tab_home));

        // A product page adds 贝亲 婴儿米粉; back home, the cart tab lists it.
        ProductInfoActivity page = open(ProductInfoActivity.class,
                new Intent(context, ProductInfoActivity.class).putExtra("productId", "G1003"));
        settle();
        // The add-to-cart tap opens a dialog whose btn_ok confirms the add. The server's count for
        // S10031 reaching 1 shows that the add arrived.
        click(page.findViewById(R.id.tv_add_cart));
        settle();
        click(dialogView(R.id.btn_ok));
        waitFor(() -> serverCount("S10031") == 1);
        // Coming back home and selecting the cart tab again must refresh the list. The wait passes
        // once a row for S10031 is in the adapter.
        returnTo(home);
        click(home.findViewById(R.id.tv_tab_cart));
        waitFor(() -> adapter(list).getOrderContents().stream().anyMatch(row -> row instanceof CartItemGoods
                && "S10031".equals(((CartItemGoods) row).getTradeGoodsCar().getSkuNo())));
    }
}
