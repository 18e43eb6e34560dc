/*
 * Checks the ConfirmDialog family under Robolectric: ok either calls a ConfirmOKI lambda or sends
 * the given what to a handler, and cancel does neither. Nothing in the test shows a dialog, so
 * each constructor shows its own, and ShadowDialog.getLatestDialog picks it up. A button is
 * clicked by id and the main looper is idled, so posted work runs before the asserts. The
 * confirmed counter and the messages list collect whatever reached the caller.
 */
package com.ellanor.supply.ui.widget.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.ellanor.supply.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The confirm dialogs: ok reaches the caller (its ConfirmOKI or its handler with the given what),
 * cancel only closes.
 */
@RunWith(RobolectricTestRunner.class)
public class ConfirmDialogTest {

    private Activity activity;
    /**
     * Counts ok callbacks; it starts at zero in every test because JUnit makes a new instance for
     * each test.
     */
    private int confirmed;
    private final List<Integer> messages = new ArrayList<>();
    /**
     * Bound to the main looper, so its messages are delivered only when click idles that looper.
     */
    private Handler handler;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        handler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                // Only msg.what is recorded, so the list shows the order of the ok clicks.
                messages.add(msg.what);
            }
        };
    }

    @Test
    public void okCallsTheConfirmCallback() {
        new ConfirmDialog(activity, () -> confirmed++, "确认删除选中商品吗？");
        Dialog dialog = ShadowDialog.getLatestDialog();
        click(dialog, R.id.dialog_ok_btn);
        assertFalse(dialog.isShowing());

        new ConfirmDialog3(activity, () -> confirmed++);
        dialog = ShadowDialog.getLatestDialog();
        click(dialog, R.id.dialog_ok_btn);
        assertFalse(dialog.isShowing());

        // One ok on ConfirmDialog and one on ConfirmDialog3 give a count of 2.
        assertEquals(2, confirmed);
    }

    @Test
    public void okSendsTheGivenWhatToTheHandler() {
        new ConfirmDialog(activity, handler, "确认收货吗？", 4);
        click(ShadowDialog.getLatestDialog(), R.id.dialog_ok_btn);
        new ConfirmDialog2(activity, handler, 1);
        click(ShadowDialog.getLatestDialog(), R.id.dialog_ok_btn);
        new ConfirmDialog4(activity, handler, 3);
        click(ShadowDialog.getLatestDialog(), R.id.dialog_ok_btn);

        // Each dialog sends the what passed to its constructor, not a fixed code per class: 4, 1
        // and 3, in click order.
        assertEquals(Arrays.asList(4, 1, 3), messages);
    }

    @Test
    public void cancelOnlyCloses() {
        new ConfirmDialog(activity, () -> confirmed++, "您要退出登录吗？");
        Dialog dialog = ShadowDialog.getLatestDialog();
        click(dialog, R.id.dialog_cancel_btn);
        assertFalse(dialog.isShowing());

        new ConfirmDialog(activity, handler, "确定取消该订单吗？", 2);
        click(ShadowDialog.getLatestDialog(), R.id.dialog_cancel_btn);
        new ConfirmDialog2(activity, handler, 1);
        click(ShadowDialog.getLatestDialog(), R.id.dialog_cancel_btn);
        new ConfirmDialog3(activity, () -> confirmed++);
        click(ShadowDialog.getLatestDialog(), R.id.dialog_cancel_btn);
        new ConfirmDialog4(activity, handler, 1);
        click(ShadowDialog.getLatestDialog(), R.id.dialog_cancel_btn);

        // After five cancels, no callback ran and no message was sent.
        assertEquals(0, confirmed);
        assertTrue(messages.isEmpty());
    }

    /** Idles the main looper after the click: handler messages and ButterKnife's click re-enable run there. */
    private static void click(Dialog dialog, int id) {
        dialog.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }
}
