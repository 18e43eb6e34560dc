package standin;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * The notice centre: announcements (公告, to everyone) and the user's notices (通知), paged, with
 * the unread counts, and the pages that show one of them. Opening a page marks it read.
 */
class NoticeApi {

    private final Backend b;

    NoticeApi(Backend b) {
        this.b = b;
        b.open("/member/core/findAnnouncementPage.shtml", this::announcements);
        b.member("/member/core/findNoticePager.shtml", this::notices);
        b.member("/member/index/getInfoCount", this::counts);
        b.open("/html/index/public1.html", this::announcementPage);
        b.open("/html/index/notice1.html", this::noticePage);
    }

    /** {page, pageSize} → {dataList [CoreAnnouncement]}, newest first. */
    Reply announcements(Call c) {
        JSONArray list = new JSONArray();
        for (State.Notice n : c.page(of(1, null))) {
            JSONObject o = new JSONObject(true);
            o.put("id", n.id);
            o.put("title", n.title);
            o.put("description", n.content);
            o.put("createTime", n.createTime);
            o.put("createTimeTemp", GoodsApi.time(n.createTime));
            list.add(o);
        }
        JSONObject r = new JSONObject(true);
        r.put("dataList", list);
        return Reply.ok(r);
    }

    /** {page, pageSize} → {dataList [CoreNotice]}: the user's notices, newest first, status 1 once read. */
    Reply notices(Call c) {
        JSONArray list = new JSONArray();
        for (State.Notice n : c.page(of(2, c.user))) {
            JSONObject o = new JSONObject(true);
            o.put("id", n.id);
            o.put("title", n.title);
            o.put("createTime", n.createTime);
            o.put("status", n.read ? 1 : 0);
            list.add(o);
        }
        JSONObject r = new JSONObject(true);
        r.put("dataList", list);
        return Reply.ok(r);
    }

    /** → {countAnnouncement, countNotice}: how many are unread. */
    Reply counts(Call c) {
        int announcements = 0;
        for (State.Notice n : of(1, null)) {
            announcements += n.read ? 0 : 1;
        }
        int notices = 0;
        for (State.Notice n : of(2, c.user)) {
            notices += n.read ? 0 : 1;
        }
        JSONObject r = new JSONObject(true);
        r.put("countAnnouncement", announcements);
        r.put("countNotice", notices);
        return Reply.ok(r);
    }

    /** {id} → the announcement's page; read once a logged-in user opens it. */
    Reply announcementPage(Call c) {
        return page(c, 1, "公告");
    }

    /** {id} → the notice's page, for its own user only; then read. */
    Reply noticePage(Call c) {
        return page(c, 2, "通知");
    }

    private Reply page(Call c, int kind, String what) {
        int id = c.intParam("id", 0);
        for (State.Notice n : b.state().notices) {
            if (n.kind == kind && n.id == id && (kind == 1 || c.user != null && n.userId == c.user.id)) {
                if (c.user != null) {
                    n.read = true;
                }
                return Reply.page(n.title, "<p>" + GoodsApi.time(n.createTime) + "</p>\n<p>"
                        + Reply.escape(n.content) + "</p>");
            }
        }
        return Reply.page(what, "<p>" + what + "不存在或已删除</p>");
    }

    /** Announcements (kind 1) or the user's notices (kind 2), newest first. */
    private List<State.Notice> of(int kind, State.User u) {
        List<State.Notice> list = new ArrayList<>();
        for (State.Notice n : b.state().notices) {
            if (n.kind == kind && (u == null || n.userId == u.id)) {
                list.add(n);
            }
        }
        list.sort((x, y) -> Long.compare(y.createTime, x.createTime));
        return list;
    }
}
