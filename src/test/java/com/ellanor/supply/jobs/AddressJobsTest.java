/*
 * Exercises the shipping-address screens under Robolectric while logged in as shop01: the address
 * list in its normal and pick modes, its search box, the edit screen with its region picker, and
 * the settlement screen starting from the default address. Each test drives the screens with real
 * clicks, then checks both what they show and the addresses in the server's State, read under its
 * monitor through the address and addresses helpers. The tests rely on user 1 starting with two
 * addresses, ids 1 and 2, with id 1 the default.
 */
package com.ellanor.supply.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.ellanor.supply.R;
import com.ellanor.supply.ServerTestBase;
import com.ellanor.supply.model.dao.Address;
import com.ellanor.supply.model.dao.TradeGoodsCar;
import com.ellanor.supply.ui.activity.AddressEditActivity;
import com.ellanor.supply.ui.activity.AddressManageActivity;
import com.ellanor.supply.ui.activity.SettlementActivity;
import com.ellanor.supply.ui.widget.wheel.SelectAddressDialog;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import standin.State;

/**
 * Shipping addresses: the address list with delete, pick and search, and the edit
 * screen with the region picker, against the stand-in backend, as user shop01.
 */
public class AddressJobsTest extends ServerTestBase {

    @Before
    public void logIn() throws Exception {
        // Every test starts logged in, so the address requests carry a session.
        login("shop01", "abc12345");
    }

    // ---- helpers ----

    private AddressManageActivity openList(String type) throws InterruptedException {
        Intent intent = new Intent(context, AddressManageActivity.class);
        // Without a type extra the list opens in normal mode; the tests pass 1 for pick mode.
        if (type != null) {
            intent.putExtra("type", type);
        }
        AddressManageActivity a = Robolectric.buildActivity(AddressManageActivity.class, intent).setup().get();
        // The adapter is set only once the server's list arrives, so a non-null adapter means the
        // rows are loaded.
        waitFor(() -> ((ListView) a.findViewById(R.id.lv_address_list)).getAdapter() != null);
        return a;
    }

    private static ListView list(Activity a) {
        return a.findViewById(R.id.lv_address_list);
    }

    /** Receivers shown in the list, in order. */
    private static List<String> names(Activity a) {
        List<String> names = new ArrayList<>();
        ListView list = list(a);
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            names.add(((Address) list.getAdapter().getItem(i)).getPerson_name());
        }
        return names;
    }

    private static View row(Activity a, int position) {
        // Builds a fresh row view straight from the adapter, so its controls can be clicked
        // without the ListView being laid out.
        return list(a).getAdapter().getView(position, null, list(a));
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private State.Address address(int id) {
        synchronized (server.state()) {
            return server.state().address(id);
        }
    }

    private List<State.Address> addresses() {
        synchronized (server.state()) {
            // user(1) is the account logged in above, whose addresses the list shows.
            return server.state().addressesOf(server.state().user(1));
        }
    }


    @Test
    public void listsTheAddressesDefaultFirstAndDeletesOne() throws Exception {
        AddressManageActivity a = openList(null);
        assertEquals("收货地址", text(a.getWindow().getDecorView(), R.id.tv_title));
        // The default address comes first, and only its row carries the checked icon.
        assertEquals(java.util.Arrays.asList("张三", "李四"), names(a));
        View first = row(a, 0);
        assertEquals("张三　13900000001", text(first, R.id.tv_name_phone));
        assertEquals("浙江省 杭州市 西湖区 文三路 100 号 3 幢 201 室", text(first, R.id.tv_address));
        assertEquals(R.mipmap.cart_product_check,
                shadowOf(((ImageView) first.findViewById(R.id.iv_check)).getDrawable()).getCreatedFromResId());
        assertEquals(R.mipmap.cart_product_uncheck,
                shadowOf(((ImageView) row(a, 1).findViewById(R.id.iv_check)).getDrawable()).getCreatedFromResId());

        // Deleting asks for confirmation, and the list shrinks only after the server answers.
        row(a, 1).findViewById(R.id.ll_delete).performClick();
        idle();
        dialogView(R.id.dialog_ok_btn).performClick();
        waitFor(() -> list(a).getAdapter().getCount() == 1);
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
        // The address is gone from the server, not just from the list.
        assertNull(address(2));
        assertEquals(1, addresses().size());
    }

    @Test
    public void pickModeReturnsTheTappedAddress() throws Exception {
        AddressManageActivity a = openList("1");
        View second = row(a, 1);
        // In pick mode the delete control is hidden but still takes its space, INVISIBLE rather
        // than GONE.
        assertEquals(View.INVISIBLE, second.findViewById(R.id.ll_delete).getVisibility());
        // A tap finishes the screen at once, with no server round trip, and returns code 200 with
        // the Address as a serializable extra.
        second.performClick();
        assertTrue(a.isFinishing());
        assertEquals(200, shadowOf(a).getResultCode());
        Address picked = (Address) shadowOf(a).getResultIntent().getSerializableExtra("address");
        assertEquals(2, picked.getAddr_id());
        assertEquals("李四", picked.getPerson_name());
    }

    @Test
    public void theSearchBoxOfALongListFindsByReceiverOrPlace() throws Exception {
        // Four more addresses bring the total to six, and with that many the search box is shown.
        synchronized (server.state()) {
            for (int i = 0; i < 4; i++) {
                State.Address extra = new State.Address();
                // Ids come from nextAddressId, so they cannot clash with the seeded ones.
                extra.id = server.state().nextAddressId++;
                extra.userId = 1;
                extra.personName = "王五" + i;
                extra.servNum = "1390000001" + i;
                extra.areaName = "江苏省 南京市 玄武区";
                extra.address = "中山路 " + i + " 号";
                extra.cardNo = "";
                extra.flag = "0";
                server.state().addresses.add(extra);
            }
        }
        AddressManageActivity a = openList(null);
        assertEquals(6, list(a).getAdapter().getCount());
        assertEquals(View.VISIBLE, a.findViewById(R.id.rl_search).getVisibility());

        TextView search = a.findViewById(R.id.et_search);
        search.setText("上海");
        // The search runs on the IME search action, not on typing; exactly one address matches the
        // city searched.
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        waitFor(() -> list(a).getAdapter().getCount() == 1);
        assertEquals("李四", names(a).get(0));

        // Clearing the box restores the full list without another editor action.
        search.setText("");
        waitFor(() -> list(a).getAdapter().getCount() == 6);
    }


    @Test
    public void addingADefaultAddressWithTheRegionPicker() throws Exception {
        AddressManageActivity a = openList(null);
        // The title bar's right button opens the edit screen in add mode.
        a.findViewById(R.id.tv_common_right).performClick();
        Intent started = shadowOf(a).getNextStartedActivity();
        assertEquals(AddressEditActivity.class.getName(), started.getComponent().getClassName());

        AddressEditActivity e = Robolectric.buildActivity(AddressEditActivity.class, started).setup().get();
        assertEquals("新增收货地址", text(e.getWindow().getDecorView(), R.id.tv_title));
        ((TextView) e.findViewById(R.id.et_address_name)).setText("赵六");
        ((TextView) e.findViewById(R.id.et_address_phone)).setText("13700000006");
        e.findViewById(R.id.tv_address_area).performClick();
        idle();
        // The region picker: scroll the province wheel to 浙江省, keep its first city and district.
        SelectAddressDialog picker = (SelectAddressDialog) ShadowDialog.getLatestDialog();
        NumberPicker provinces = picker.findViewById(R.id.np_address_province);
        provinces.setValue(10);
        // setValue alone does not notify the dialog, so onValueChange is called by hand to refill
        // the city and district wheels for province index 10.
        picker.onValueChange(provinces, 0, 10);
        picker.findViewById(R.id.btn_address_ok).performClick();
        // The area text joins province, city and district with single spaces.
        assertEquals("浙江省 杭州市 上城区", text(e.getWindow().getDecorView(), R.id.tv_address_area));
        ((TextView) e.findViewById(R.id.et_address_detail)).setText("解放路 1 号");
        ((CheckBox) e.findViewById(R.id.cb_address_default)).setChecked(true);
        e.findViewById(R.id.btn_address_save).performClick();

        waitFor(e::isFinishing);
        assertEquals("新增地址成功", ShadowToast.getTextOfLatestToast());
        assertEquals(200, shadowOf(e).getResultCode());
        // Index 2 is the new address, appended after the two seeded ones.
        State.Address added = addresses().get(2);
        assertEquals("赵六", added.personName);
        assertEquals("浙江省 杭州市 上城区", added.areaName);
        assertEquals("1", added.flag);
        // Saving a new default clears the flag on the old default.
        assertEquals("0", address(1).flag);

        // Back on the list, the new default comes first.
        shadowOf(a).receiveResult(started, 200, shadowOf(e).getResultIntent());
        // On the result the list reloads and puts the new default first.
        waitFor(() -> "赵六".equals(names(a).get(0)));
        assertEquals(3, names(a).size());

        // Settlement starts from the default address.
        TradeGoodsCar line = new TradeGoodsCar();
        synchronized (server.state()) {
            // The line needs a real sku id from the server's State for settlement to load.
            line.setSkuId(server.state().skuByNo("S10011").id);
        }
        line.setCount(1);
        Intent settle = new Intent(context, SettlementActivity.class);
        settle.putExtra("carts", new ArrayList<>(Collections.singletonList(line)));
        SettlementActivity s = Robolectric.buildActivity(SettlementActivity.class, settle).setup().get();
        ListView lines = s.findViewById(R.id.lv_list);
        waitFor(() -> lines.getAdapter() != null);
        // The settlement row shows the default address, with a plain space between name and phone
        // where the address list uses a full-width space.
        assertEquals("赵六 13700000006", text(lines.getAdapter().getView(0, null, lines), R.id.tv_name_phone));
    }

    @Test
    public void editingAnAddressLoadsItAndSavesTheChange() throws Exception {
        AddressManageActivity a = openList(null);
        row(a, 1).findViewById(R.id.ll_edit).performClick();
        Intent started = shadowOf(a).getNextStartedActivity();
        // The address id travels as a string extra.
        assertEquals("2", started.getStringExtra("addressId"));

        AddressEditActivity e = Robolectric.buildActivity(AddressEditActivity.class, started).setup().get();
        View root = e.getWindow().getDecorView();
        // The edit screen loads the address from the server, so its name field fills in some time
        // after setup.
        waitFor(() -> "李四".equals(text(root, R.id.et_address_name)));
        assertEquals("编辑收货地址", text(root, R.id.tv_title));
        assertEquals("上海市 上海市 浦东新区", text(root, R.id.tv_address_area));
        ((TextView) e.findViewById(R.id.et_address_detail)).setText("世纪大道 9 号");
        e.findViewById(R.id.btn_address_save).performClick();
        waitFor(e::isFinishing);
        assertEquals("修改地址成功", ShadowToast.getTextOfLatestToast());
        assertEquals("世纪大道 9 号", address(2).address);
        // Saving without touching the default box keeps the address non-default.
        assertEquals("0", address(2).flag);
    }

    // ---- rules and error paths ----

    @Test
    public void theEditScreenRefusesIncompleteInputAndShowsTheServersRefusal() throws Exception {
        Intent intent = new Intent(context, AddressEditActivity.class);
        intent.putExtra("addressId", "2");
        AddressEditActivity e = Robolectric.buildActivity(AddressEditActivity.class, intent).setup().get();
        View root = e.getWindow().getDecorView();
        waitFor(() -> "李四".equals(text(root, R.id.et_address_name)));

        ((TextView) e.findViewById(R.id.et_address_phone)).setText("1390000");
        e.findViewById(R.id.btn_address_save).performClick();
        idle();
        assertEquals("请输入正确的手机号", ShadowToast.getTextOfLatestToast());
        ((TextView) e.findViewById(R.id.et_address_phone)).setText("13900000002");
        ((TextView) e.findViewById(R.id.et_address_detail)).setText("");
        e.findViewById(R.id.btn_address_save).performClick();
        idle();
        assertEquals("请输入详细地址", ShadowToast.getTextOfLatestToast());
        // Neither refused save reached the server, and the stored detail is unchanged.
        assertEquals("世纪大道 8 号 12 楼", address(2).address);

        // Deleted on another device meanwhile: the server's message is shown.
        synchronized (server.state()) {
            // Removing the address in the server's State makes the next save fail there.
            server.state().addresses.remove(server.state().address(2));
        }
        ((TextView) e.findViewById(R.id.et_address_detail)).setText("世纪大道 9 号");
        e.findViewById(R.id.btn_address_save).performClick();
        waitFor(() -> "地址不存在".equals(ShadowToast.getTextOfLatestToast()));
        // On a server refusal the edit screen stays open.
        assertFalse(e.isFinishing());
    }
}
