/*
 * Checks the notice and announcement centre through Robolectric against the test server: unread
 * badges, paged lists, read dots, and the web pages a tap opens. Tests first seed or change the
 * shared server state, always holding its monitor. They then drive the screens by clicks and poll
 * with waitFor until the asynchronous loads show up. Read state is checked twice: on the rows and
 * badges, and in the server's notice records. The helpers find each list through its fragment tag
 * and report -1 while no adapter is set, so the polling conditions stay false until data has
 * arrived.
 */
package com.ellanor.supply.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.ellanor.supply.R;
import com.ellanor.supply.ServerTestBase;
import com.ellanor.supply.model.dao.CoreAnnouncement;
import com.ellanor.supply.ui.activity.GgtzActivity;
import com.ellanor.supply.ui.activity.GgtzInfoActivity;
import com.ellanor.supply.ui.activity.GgtzListActivity;
import com.ellanor.supply.ui.activity.WebViewActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import java.util.ArrayList;

import standin.State;

/**
 * The notice and announcement centre: unread counts, the lists with paging and read dots,
 * and the pages a tap opens, as user shop01 against the stand-in backend.
 */
public class NoticeJobsTest extends ServerTestBase {

    @Test
    public void announcementsPageAndNoticesTurnReadOnceOpened() throws Exception {
        // The badges, the notice list and read tracking all depend on a logged-in user; the guest
        // test below covers the other case.
        login("shop01", "abc12345");
        // The server threads read this same state object, so every change and every read is made
        // while holding its monitor.
        synchronized (server.state()) {
            // 21 older announcements: the list pages at 20.
            for (int i = 0; i < 21; i++) {
                State.Notice n = new State.Notice();
                n.kind = 1;
                // Ids run from 100 to 120, one per added announcement, and none matches the ids
                // the later page URLs carry.
                n.id = 100 + i;
                n.title = "往期公告 " + i;
                n.content = "第 " + i + " 期";
                // Each one is 20 + i days older than loadedAt, so i = 0 is 20 days back and i = 20
                // is 40 days back; the oldest therefore sorts last, which is why index 22 below
                // holds title 20.
                n.createTime = server.state().loadedAt - (20 + i) * State.DAY;
                server.state().notices.add(n);
            }
        }
        // As home's 更多 opens it; the counts are asked for again.
        GgtzListActivity centre = open(GgtzListActivity.class, new Intent(context, GgtzListActivity.class)
                .putExtra("countNotice", 1).putExtra("countAnnouncement", 2));
        // The extras seed the badges with 1 and 2, but the centre asks the server again; 23 is the
        // 2 seeded announcements plus the 21 added, all unread, and waitFor polls until that
        // answer replaces the extra.
        waitFor(() -> "23".equals(text(centre, R.id.tv_announcement_num)));
        assertEquals("1", text(centre, R.id.tv_notice_num));

        // 公告: 20, then the next page once the last row shows.
        click(centre, R.id.ll_ggtz_announcement);
        GgtzInfoActivity announcements = follow(centre, GgtzInfoActivity.class);
        assertEquals("唯妮公告", text(announcements, R.id.tv_title));
        // The first page stops at 20 even though 23 exist.
        waitFor(() -> count(announcements) == 20);
        ListView lv = list(announcements);
        View first = lv.getAdapter().getView(0, null, lv);
        assertEquals("春节发货安排公告", text(first, R.id.tv_title));
        assertEquals("春节期间保税仓照常发货，快递时效略有延长。", text(first, R.id.tv_content));
        // Asking the adapter for row 19, the last of the first page, is what makes the screen
        // fetch the next page; its 3 rows bring the count to 23.
        lv.getAdapter().getView(19, null, lv);
        waitFor(() -> count(announcements) == 23);
        assertEquals("往期公告 20", ((CoreAnnouncement) lv.getAdapter().getItem(22)).getTitle());

        // The first row is a seeded announcement, and its id is what the page URL below carries.
        first.performClick();
        Intent page = started(announcements, WebViewActivity.class);
        assertEquals(server.baseUrl() + "/html/index/public1.html?id=1", page.getStringExtra("url"));
        assertEquals("公告", page.getStringExtra("title"));
        // load fetches the page with the same URL and headers the web view was given, so the
        // server renders that announcement's title.
        assertTrue(load(page).contains("<title>春节发货安排公告</title>"));
        returnTo(centre);
        // Opening an announcement counts as reading it for the logged-in user, so the centre's
        // unread count drops from 23 to 22 once it reloads.
        waitFor(() -> "22".equals(text(centre, R.id.tv_announcement_num)));

        // 通知: the unread one has its dot until it is opened.
        click(centre, R.id.ll_ggtz_notice);
        GgtzInfoActivity notices = follow(centre, GgtzInfoActivity.class);
        assertEquals("唯妮通知", text(notices, R.id.tv_title));
        // This user has a single notice.
        waitFor(() -> count(notices) == 1);
        ListView nl = list(notices);
        View row = nl.getAdapter().getView(0, null, nl);
        assertEquals("您的订单 T20240003 已发货", text(row, R.id.tv_child_title));
        // A visible dot means the notice is still unread.
        assertTrue(row.findViewById(R.id.view_read_tag).getVisibility() == View.VISIBLE);
        row.performClick();
        // This is checked straight after the click with no wait, so the adapter must clear the dot
        // locally before any server reply arrives.
        assertEquals(View.GONE, nl.getAdapter().getView(0, null, nl).findViewById(R.id.view_read_tag).getVisibility());
        page = started(notices, WebViewActivity.class);
        assertEquals(server.baseUrl() + "/html/index/notice1.html?id=3", page.getStringExtra("url"));
        assertTrue(load(page).contains("订单已由顺丰速运发出，单号 SF1001。"));
        synchronized (server.state()) {
            // The server record at index 2 is the notice with id 3 that was just opened; opening
            // its page is what flags it read.
            assertTrue(server.state().notices.get(2).read);
        }
        returnTo(centre);
        // When the unread count reaches zero the badge is hidden rather than showing 0.
        waitFor(() -> centre.findViewById(R.id.tv_notice_num).getVisibility() == View.GONE);

        // Opened again, the list shows it read.
        click(centre, R.id.ll_ggtz_notice);
        GgtzInfoActivity again = follow(centre, GgtzInfoActivity.class);
        waitFor(() -> count(again) == 1);
        ListView al = list(again);
        // A new screen reads the read state back from the server, so the dot stays gone.
        assertEquals(View.GONE, al.getAdapter().getView(0, null, al).findViewById(R.id.view_read_tag).getVisibility());
    }

    @Test
    public void aGuestSeesAnnouncementsButNotNotices() throws Exception {
        // No login and no count extras, so the announcement badge stays hidden.
        GgtzListActivity centre = open(GgtzListActivity.class, new Intent(context, GgtzListActivity.class));
        assertEquals(View.GONE, centre.findViewById(R.id.tv_announcement_num).getVisibility());

        click(centre, R.id.ll_ggtz_announcement);
        GgtzInfoActivity announcements = follow(centre, GgtzInfoActivity.class);
        // Only the 2 seeded announcements exist in this test.
        waitFor(() -> count(announcements) == 2);
        // A guest's visit does not count as read.
        ListView lv = list(announcements);
        lv.getAdapter().getView(1, null, lv).performClick();
        assertTrue(load(started(announcements, WebViewActivity.class)).contains("<title>新品上架：雅诗兰黛面膜</title>"));
        synchronized (server.state()) {
            // Opening the page as a guest leaves the server's read flag unset.
            assertFalse(server.state().notices.get(1).read);
        }

        returnTo(centre);
        click(centre, R.id.ll_ggtz_notice);
        // The started intent is opened directly; the notice screen itself finds there is no login
        // and shows the toast instead of loading.
        open(GgtzInfoActivity.class, started(centre, GgtzInfoActivity.class));
        waitFor(() -> "请先登录".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void theOlderTabbedCentreListsBothFromTheSamePaths() throws Exception {
        login("shop01", "abc12345");
        // Tab "2" opens the older centre on its notice page, which is pager position 1;
        // announcements are position 0.
        GgtzActivity centre = open(GgtzActivity.class, new Intent(context, GgtzActivity.class).putExtra("tab", "2"));
        waitFor(() -> count(page(centre, 1)) == 1);
        assertEquals("您的订单 T20240003 已发货", title(page(centre, 1), 0));
        ViewGroup tabs = centre.findViewById(R.id.ct_layout);
        ArrayList<View> announcements = new ArrayList<>();
        // The tabs have no ids, so the announcement tab is found by its label text.
        tabs.findViewsWithText(announcements, "公告", View.FIND_VIEWS_WITH_TEXT);
        announcements.get(0).performClick();
        // Idling lets the pager switch pages and create the announcement fragment before it is
        // polled.
        idle();
        waitFor(() -> count(page(centre, 0)) == 2);
        assertEquals("春节发货安排公告", title(page(centre, 0), 0));
    }

    // ---- helpers ----

    /** The list of the tabbed centre's page at the position, or null before it has its view. */
    private static ListView page(FragmentActivity a, int position) {
        // FragmentPagerAdapter tags each page "android:switcher:<pager id>:<position>", which is
        // how a page fragment is found without the adapter.
        Fragment f = a.getSupportFragmentManager()
                .findFragmentByTag("android:switcher:" + R.id.ct_view_pager + ":" + position);
        return f == null || f.getView() == null ? null : (ListView) f.getView().findViewById(R.id.lv_ggtz);
    }

    private static int count(ListView lv) {
        // -1 covers both a page not built yet and a list with no adapter yet, so waitFor
        // conditions comparing with real counts stay false.
        return lv == null || lv.getAdapter() == null ? -1 : lv.getAdapter().getCount();
    }

    private static String title(ListView lv, int position) {
        View row = lv.getAdapter().getView(position, null, lv);
        TextView title = row.findViewById(R.id.tv_child_title);
        // Notice rows put their title in tv_child_title and announcement rows in tv_title, so the
        // first is tried and the second used when it is missing.
        return (title != null ? title : (TextView) row.findViewById(R.id.tv_title)).getText().toString();
    }

    /** Opens the page in the web view screen and fetches it as the web view does (url and headers). */
    private String load(Intent intent) throws Exception {
        WebViewActivity screen = open(WebViewActivity.class, intent);
        ShadowWebView web = shadowOf((WebView) screen.findViewById(R.id.wv_content));
        // The last URL and headers the web view loaded are replayed through fetch to get the
        // served HTML.
        return fetch(web.getLastLoadedUrl(), web.getLastAdditionalHttpHeaders());
    }

    private static ListView list(FragmentActivity a) {
        // The list screen hosts its fragment under the tag "ggtzFragment"; this must only be
        // called once that fragment has its view, or it throws.
        return (ListView) a.getSupportFragmentManager().findFragmentByTag("ggtzFragment").getView()
                .findViewById(R.id.lv_ggtz);
    }

    private static int count(FragmentActivity a) {
        ListView lv = list(a);
        return lv.getAdapter() == null ? -1 : lv.getAdapter().getCount();
    }

    private static void click(Activity a, int id) {
        a.findViewById(id).performClick();
        // Idling runs the work the click posted, such as starting the next screen, before the
        // caller goes on.
        idle();
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }
}
