package standin;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

/**
 * The home page: its head (banners, notices, quick buttons, flash sale, new-store block, feed
 * tabs), the image rows under it, the theme floors and the hot goods feed. Anyone may open it; the
 * counts and the new-store flags follow the session user.
 */
class HomeApi {

    private static final int NEW_STORE_PREVIEW = 3;
    private static final int NOTICE_TICKER = 5;

    private final Backend b;

    HomeApi(Backend b) {
        this.b = b;
        b.open("/member/index/indexInfoPartOne.shtml", this::partOne);
        b.open("/member/index/getIndexTheme", this::strips);
        b.open("/member/index/indexInfoNewTheme.shtml", this::floors);
        b.open("/member/index/getTopHotList", this::hotList);
    }

    /**
     * → {subject [banner Subject], linkDate [{linkContent, linkParam, linkUrl}], noticeList
     * [latest announcements], activity {id, endTime, nextId, nextStartTime} and activityList {list}
     * while a flash sale runs, newSubject (the new-store block, not for a store that has ordered),
     * categoryList (tab "热销" then the top categories), ifNewRegister, and for a logged-in user
     * countNotice and countAnnouncement (unread)}.
     */
    Reply partOne(Call c) {
        State s = b.state();
        JSONObject home = s.home;
        JSONObject r = new JSONObject(true);

        JSONArray banners = new JSONArray();
        for (JSONObject o : objects(home, "banners")) {
            JSONObject subject = new JSONObject(true);
            State.Theme theme = s.theme(o.getIntValue("themeId"));
            if (theme != null) {
                subject.put("themeId", theme.id);
                subject.put("type", 1);
                subject.put("title", theme.title);
            } else {
                subject.put("type", 0);
                subject.put("title", o.getString("title"));
                subject.put("url", b.url(o.getString("url")));
            }
            subject.put("imgUrl", b.url(o.getString("img")));
            subject.put("imgUrl2", b.url(o.getString("img2")));
            subject.put("bgColor", o.getString("bgColor"));
            banners.add(subject);
        }
        r.put("subject", banners);

        JSONArray links = new JSONArray();
        for (JSONObject o : objects(home, "links")) {
            JSONObject link = new JSONObject(true);
            link.put("linkContent", b.url(o.getString("img")));
            link.put("linkParam", o.getString("title"));
            link.put("linkUrl", b.url(o.getString("url")));
            links.add(link);
        }
        r.put("linkDate", links);

        List<State.Notice> announcements = new ArrayList<>();
        for (State.Notice n : s.notices) {
            if (n.kind == 1) {
                announcements.add(n);
            }
        }
        announcements.sort((x, y) -> Long.compare(y.createTime, x.createTime));
        JSONArray notices = new JSONArray();
        for (State.Notice n : announcements.subList(0, Math.min(NOTICE_TICKER, announcements.size()))) {
            JSONObject o = new JSONObject(true);
            o.put("id", n.id);
            o.put("title", n.title);
            o.put("createTime", n.createTime);
            notices.add(o);
        }
        r.put("noticeList", notices);

        long now = System.currentTimeMillis();
        State.FlashSale sale = s.flashSaleAt(now);
        if (sale != null) {
            State.FlashSale next = s.flashSaleAfter(now);
            JSONObject activity = new JSONObject(true);
            activity.put("id", sale.id);
            activity.put("endTime", time(sale.endTime));
            activity.put("nextId", next == null ? 0 : next.id);
            activity.put("nextStartTime", next == null ? "" : time(next.startTime));
            r.put("activity", activity);
            JSONArray list = new JSONArray();
            for (State.FlashItem item : sale.items) {
                JSONObject o = CatalogApi.goodsItem(b, item.goods);
                o.put("appPrice", String.format(Locale.ROOT, "%.2f", item.price));
                o.put("originalPrice", item.goods.minPrice());
                list.add(o);
            }
            JSONObject activityList = new JSONObject(true);
            activityList.put("list", list);
            r.put("activityList", activityList);
        }

        boolean newStore = c.user == null || s.ordersOf(c.user).isEmpty();
        if (newStore) {
            JSONObject block = home.getJSONObject("newStore");
            JSONObject subject = new JSONObject(true);
            subject.put("type", 1);
            subject.put("title", block.getString("title"));
            subject.put("imgUrl", b.url(block.getString("img")));
            subject.put("imgUrl2", b.url(block.getString("img2")));
            JSONArray goods = new JSONArray();
            for (State.Goods g : s.goods) {
                if (g.status == 1 && g.newDiscount > 0 && goods.size() < NEW_STORE_PREVIEW) {
                    JSONObject o = CatalogApi.goodsItem(b, g);
                    o.put("newDiscount", g.newDiscount);
                    goods.add(o);
                }
            }
            subject.put("goodsStandList", goods);
            r.put("newSubject", subject);
        }

        JSONArray categories = new JSONArray();
        JSONObject hot = new JSONObject(true);
        hot.put("categoryId", 0);
        hot.put("categoryName", "热销");
        categories.add(hot);
        for (State.Category cat : s.categories) {
            if (cat.level == 1) {
                JSONObject o = new JSONObject(true);
                o.put("categoryId", cat.id);
                o.put("categoryName", cat.name);
                categories.add(o);
            }
        }
        r.put("categoryList", categories);

        r.put("ifNewRegister", c.user != null && newStore);
        if (c.user != null) {
            int unreadNotices = 0;
            int unreadAnnouncements = 0;
            for (State.Notice n : s.notices) {
                if (n.kind == 2 && n.userId == c.user.id && !n.read) {
                    unreadNotices++;
                } else if (n.kind == 1 && !n.read) {
                    unreadAnnouncements++;
                }
            }
            r.put("countNotice", unreadNotices);
            r.put("countAnnouncement", unreadAnnouncements);
        }
        return Reply.ok(r);
    }

    /**
     * → [{bgColor, themeDetailList [{imgUrl, width, height, themeId, themeImgUrl, title, adrUrl}]}],
     * one entry per image row.
     */
    Reply strips(Call c) {
        JSONArray rows = new JSONArray();
        for (JSONObject row : objects(b.state().home, "strips")) {
            JSONArray items = new JSONArray();
            for (JSONObject o : objects(row, "items")) {
                State.Theme theme = b.state().theme(o.getIntValue("themeId"));
                JSONObject item = new JSONObject(true);
                item.put("imgUrl", b.url(o.getString("img")));
                item.put("width", o.getIntValue("width"));
                item.put("height", o.getIntValue("height"));
                item.put("themeId", theme.id);
                item.put("themeImgUrl", b.url(theme.img));
                item.put("title", theme.title);
                item.put("adrUrl", "");
                items.add(item);
            }
            JSONObject o = new JSONObject(true);
            o.put("bgColor", row.getString("bgColor"));
            o.put("themeDetailList", items);
            rows.add(o);
        }
        return Reply.ok(rows);
    }

    /**
     * → {themeNewList [Subject of each floor with goodsStandList, its goods on sale],
     * dayGoodsList [the weekly picks]}.
     */
    Reply floors(Call c) {
        State s = b.state();
        JSONArray floors = new JSONArray();
        for (JSONObject o : objects(s.home, "floors")) {
            State.Theme theme = s.theme(o.getIntValue("themeId"));
            Set<State.Goods> goods = new LinkedHashSet<>();
            for (List<State.Goods> tab : theme.tabs.values()) {
                goods.addAll(tab);
            }
            JSONArray list = new JSONArray();
            for (State.Goods g : goods) {
                if (g.status == 1) {
                    list.add(CatalogApi.goodsItem(b, g));
                }
            }
            JSONObject subject = new JSONObject(true);
            subject.put("themeId", theme.id);
            subject.put("type", 1);
            subject.put("title", theme.title);
            subject.put("imgUrl", b.url(theme.img));
            subject.put("imgUrl2", b.url(o.getString("img")));
            subject.put("goodsStandList", list);
            floors.add(subject);
        }
        JSONArray week = new JSONArray();
        for (Integer id : s.home.getJSONArray("weekGoods").toJavaList(Integer.class)) {
            State.Goods g = s.goodsById(id);
            JSONObject o = CatalogApi.goodsItem(b, g);
            o.put("dayImgUrl", b.url(g.img));
            week.add(o);
        }
        JSONObject r = new JSONObject(true);
        r.put("themeNewList", floors);
        r.put("dayGoodsList", week);
        return Reply.ok(r);
    }

    /** {page, pageSize} → {list}: the goods on sale, best sellers first. */
    Reply hotList(Call c) {
        List<State.Goods> found = new ArrayList<>();
        for (State.Goods g : b.state().goods) {
            if (g.status == 1) {
                found.add(g);
            }
        }
        found.sort((x, y) -> Long.compare(y.totalSales, x.totalSales));
        JSONArray list = new JSONArray();
        for (State.Goods g : c.page(found)) {
            list.add(CatalogApi.goodsItem(b, g));
        }
        JSONObject r = new JSONObject(true);
        r.put("list", list);
        return Reply.ok(r);
    }

    /** As the app's SpecialSale times: "yyyy-MM-dd HH:mm:ss". */
    private static String time(long millis) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ROOT).format(new Date(millis));
    }

    private static List<JSONObject> objects(JSONObject o, String key) {
        List<JSONObject> list = new ArrayList<>();
        JSONArray a = o.getJSONArray(key);
        if (a != null) {
            for (int i = 0; i < a.size(); i++) {
                list.add(a.getJSONObject(i));
            }
        }
        return list;
    }
}
