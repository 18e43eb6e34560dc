/*
 * Checks that SideBar turns vertical touches into letters and tells its listener only when the
 * touched letter changes. The bar is given four letters and laid out 40px tall, so each letter
 * owns a 10px band from the top. A down, two moves and an up are then sent through
 * dispatchTouchEvent, and the listener's calls are recorded.
 */
package com.ellanor.supply.ui.widget.pysortlist;

import static org.junit.Assert.assertEquals;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SideBarTest {

    @Test
    public void touchedLetterReachesTheListenerOncePerLetter() {
        SideBar sideBar = new SideBar(RuntimeEnvironment.getApplication());
        // As the brand screen: only the letters that have brands, in its keys order.
        sideBar.setWords(Arrays.asList("A", "C", "M", "#"));
        // 10px a letter (under the 20dp cap), so the letters fill the bar from the top.
        sideBar.measure(View.MeasureSpec.makeMeasureSpec(30, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(40, View.MeasureSpec.EXACTLY));
        sideBar.layout(0, 0, 30, 40);

        // The brand screen turns each letter into the list position of its first brand.
        final List<String> letters = new ArrayList<>();
        sideBar.setOnTouchingLetterChangedListener(new SideBar.OnTouchingLetterChangedListener() {
            @Override
            public void onTouchingLetterChanged(String s) {
                letters.add(s);
            }
        });

        // Down on "M" (third row), a move within it, a slide onto "#", then up.
        touch(sideBar, MotionEvent.ACTION_DOWN, 25);
        touch(sideBar, MotionEvent.ACTION_MOVE, 28);
        touch(sideBar, MotionEvent.ACTION_MOVE, 35);
        touch(sideBar, MotionEvent.ACTION_UP, 35);

        // y 25 and y 28 both fall in the band from 20 to 30, the third row, "M", which is reported
        // once; y 35 falls in the band from 30 to 40, "#"; the up at 35 adds nothing.
        assertEquals(Arrays.asList("M", "#"), letters);
    }

    private static void touch(View view, int action, float y) {
        long now = SystemClock.uptimeMillis();
        // x 15 is the middle of the 30px bar; downTime and eventTime are the same because only the
        // position matters here.
        MotionEvent event = MotionEvent.obtain(now, now, action, 15, y, 0);
        view.dispatchTouchEvent(event);
        // Returns the event to MotionEvent's pool once it has been dispatched.
        event.recycle();
    }
}
