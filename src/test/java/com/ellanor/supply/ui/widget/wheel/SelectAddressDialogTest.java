/*
 * Checks that SelectAddressDialog reports the chosen region back through SelectAddressInterface,
 * once with all three wheels and once after hiddenThree. The screen field records both callbacks
 * into province, city, county and area, which the asserts read after ok. scrollTo stands in for a
 * fling: it sets the picker value by the entry's displayed name, then calls the change listener by
 * hand, since NumberPicker.setValue does not notify it. This way the dialog reacts to each column
 * before the next column is scrolled.
 */
package com.ellanor.supply.ui.widget.wheel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.NumberPicker;

import com.ellanor.supply.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

/**
 * The region picker as the product dialogs use it (three columns, area string split into
 * province and city for the postage) and as registration uses it (hiddenThree, province + city).
 */
@RunWith(RobolectricTestRunner.class)
public class SelectAddressDialogTest {

    private String province;
    private String city;
    private String county;
    private String area;

    /**
     * Each ok overwrites these fields, so the second half of the test reads only the second
     * dialog's result.
     */
    private final SelectAddressInterface screen = new SelectAddressInterface() {
        @Override
        public void setResult(String p, String c, String k) {
            province = p;
            city = c;
            county = k;
        }

        @Override
        public void setAreaString(String areaString) {
            area = areaString;
        }
    };

    @Test
    public void pickedRegionGoesBackToTheScreen() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

        SelectAddressDialog dialog = new SelectAddressDialog(activity, screen);
        dialog.showDialog();
        scrollTo(dialog, R.id.np_address_province, "广东省");
        scrollTo(dialog, R.id.np_address_city, "深圳市");
        scrollTo(dialog, R.id.np_address_county, "南山区");
        dialog.findViewById(R.id.btn_address_ok).performClick();

        assertEquals("广东省", province);
        assertEquals("深圳市", city);
        assertEquals("南山区", county);
        // The area string joins the three names with single spaces.
        assertEquals("广东省 深圳市 南山区", area);
        assertFalse(dialog.isShowing());

        SelectAddressDialog cityOnly = new SelectAddressDialog(activity, screen);
        cityOnly.hiddenThree();
        cityOnly.showDialog();
        scrollTo(cityOnly, R.id.np_address_province, "浙江省");
        scrollTo(cityOnly, R.id.np_address_city, "杭州市");
        cityOnly.findViewById(R.id.btn_address_ok).performClick();

        assertEquals("浙江省", province);
        assertEquals("杭州市", city);
        // After hiddenThree the county comes back empty, and the area holds only the province and
        // city.
        assertEquals("", county);
        assertEquals("浙江省 杭州市", area);
    }

    /** What a fling to the named entry does: the new value, then the wheel's change listener. */
    private void scrollTo(SelectAddressDialog dialog, int pickerId, String name) {
        NumberPicker picker = (NumberPicker) dialog.findViewById(pickerId);
        int old = picker.getValue();
        // The position in the displayed names is used as the picker value, which matches only when
        // the picker's values start at 0.
        int index = Arrays.asList(picker.getDisplayedValues()).indexOf(name);
        picker.setValue(index);
        NumberPicker.OnValueChangeListener listener = shadowOf(picker).getOnValueChangeListener();
        // The shadow exposes the listener the dialog set; when there is none, only the value
        // changes.
        if (listener != null) {
            listener.onValueChange(picker, old, index);
        }
    }
}
