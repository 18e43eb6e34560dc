/*
 * Exercises the address presenters against a live server, driving them through stub views whose
 * callbacks copy each result into this test's fields. Each step starts a presenter call, waits
 * until the matching field changes, then checks it. One test logs in and takes a single address
 * from creation through loading, editing and deletion, checking the list count against a baseline.
 * The other skips login and expects a failure.
 */
package com.ellanor.supply.presenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.ellanor.supply.ServerTestBase;
import com.ellanor.supply.model.dao.Address;
import com.ellanor.supply.ui.view.AddressListView;
import com.ellanor.supply.ui.view.EditAddressView;

import org.junit.Test;

import java.util.List;

public class AddressPTest extends ServerTestBase {

    /**
     * Shared between both stub views, so a value left from one step can satisfy a later wait
     * unless it is reset first.
     */
    private List<Address> list;
    private String deleted;
    private String failure;
    private boolean submitted;
    private Address loaded;
    private String addressId;

    /**
     * getAddressId reads the addressId field, so deleteAddress acts on whatever id the test
     * assigned last.
     */
    private final AddressListView listView = new AddressListView() {
        @Override public String getAddressId() { return addressId; }
        @Override public void initAddressList(List<Address> result) { list = result; }
        @Override public void onDeleteSuccess(String result) { deleted = result; }
        @Override public void onFailure(String msg) { failure = msg; }
        @Override public Context getContext() { return context; }
    };

    /**
     * A null id stands for a new address; the other fields are fixed so the list can be checked
     * against them.
     */
    private EditAddressView form(final String id, final String name) {
        return new EditAddressView() {
            @Override public String getAddressId() { return id; }
            @Override public String getUserName() { return name; }
            @Override public String getPhoneNumber() { return "13911112222"; }
            @Override public String getArea() { return "广东省 深圳市 南山区"; }
            @Override public String getAddresDetail() { return "科技园 1 号"; }
            @Override public String getIdCard() { return ""; }
            @Override public boolean getDefStatus() { return false; }
            @Override public void initAddress(Address address) { loaded = address; }
            @Override public void submitSuccess() { submitted = true; }
            @Override public void onFailure(String msg) { failure = msg; }
            @Override public Context getContext() { return context; }
        };
    }

    /**
     * Clearing list first makes the wait end only on this reply, not on one from an earlier call.
     */
    private List<Address> reload() throws InterruptedException {
        list = null;
        new AddressListP(listView).getAddressList();
        waitFor(() -> list != null);
        return list;
    }

    /**
     * Searches the most recently reloaded list and returns the first match, or null if none
     * matches.
     */
    private Address named(String name) {
        for (Address a : list) {
            if (name.equals(a.getPerson_name())) return a;
        }
        return null;
    }

    @Test
    public void addEditListAndDeleteAnAddress() throws Exception {
        login("shop01", "abc12345");
        int before = reload().size();

        new EditAddressP(form(null, "王五")).addAddress();
        waitFor(() -> submitted);
        assertEquals(before + 1, reload().size());
        Address added = named("王五");
        assertNotNull(added);
        assertEquals("广东省 深圳市 南山区", added.getArea_name());

        String id = String.valueOf(added.getAddr_id());
        new EditAddressP(form(id, null)).getAddress();
        waitFor(() -> loaded != null);
        assertEquals("王五", loaded.getPerson_name());

        // Still true from the add, which would end the next wait at once.
        submitted = false;
        new EditAddressP(form(id, "王六")).modifyAddress();
        waitFor(() -> submitted);
        reload();
        assertNotNull(named("王六"));

        addressId = id;
        new AddressListP(listView).deleteAddress();
        // Ending on either callback lets a failed delete fail the assertion below instead of
        // waiting forever.
        waitFor(() -> deleted != null || failure != null);
        assertNotNull(deleted);
        assertEquals(before, reload().size());
    }

    @Test
    public void addressListNeedsTheSession() throws Exception {
        // No login here, so the server is expected to refuse.
        new AddressListP(listView).getAddressList();
        waitFor(() -> failure != null || list != null);
        assertNotNull(failure);
        assertTrue(list == null || list.isEmpty());
    }
}
