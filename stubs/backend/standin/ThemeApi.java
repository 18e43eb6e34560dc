package standin;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

/**
 * Themes (专题), flash-sale sessions, their share texts, the new-store goods and the goods a coupon
 * applies to. Browsing needs no login.
 */
class ThemeApi {

    private final Backend b;

    ThemeApi(Backend b) {
        this.b = b;
        b.open("/member/goods/searchGoodsByPageSeven.shtml", this::goodsByPage);
        b.open("/theme/getGoodsByThemeId.shtml", this::themeTabs);
        b.open("/core/share/getCoreShareByType", this::share);
        b.open("/member/goodsStandard/goodsNewsRegList.shtml", this::newStoreGoods);
    }

    /**
     * {themeId} → the theme's goods, tab after tab; {flag, activityId} → the goods of that
     * flash-sale session at its price (a session that does not exist, such as id 0 when there is no
     * next one, has none); {couponId} → the goods on sale the coupon can be used on; paged.
     * → {list}.
     */
    Reply goodsByPage(Call c) {
        JSONArray list = new JSONArray();
        if (!c.empty("themeId")) {
            State.Theme theme = b.state().theme(c.intParam("themeId", 0));
            if (theme == null) {
                return Reply.fail("专题不存在");
            }
            for (State.Goods g : c.page(goodsOf(theme))) {
                list.add(CatalogApi.goodsItem(b, g));
            }
        } else if (!c.empty("flag")) {
            State.FlashSale sale = b.state().flashSale(c.intParam("activityId", 0));
            List<State.FlashItem> items = sale == null ? new ArrayList<State.FlashItem>() : sale.items;
            for (State.FlashItem item : c.page(items)) {
                JSONObject o = CatalogApi.goodsItem(b, item.goods);
                o.put("appPrice", String.format(Locale.ROOT, "%.2f", item.price));
                o.put("actPrice", item.price);
                o.put("activityId", sale.id);
                o.put("activityStock", item.stock);
                o.put("activityBuyStock", item.bought);
                list.add(o);
            }
        } else if (!c.empty("couponId")) {
            State.Coupon coupon = b.state().coupon(c.intParam("couponId", 0));
            if (coupon == null) {
                return Reply.fail("优惠券不存在");
            }
            List<State.Goods> found = new ArrayList<>();
            for (State.Goods g : b.state().goods) {
                if (g.status == 1 && (coupon.useOccasion == 0 || coupon.goodsIds.contains(g.id))) {
                    found.add(g);
                }
            }
            for (State.Goods g : c.page(found)) {
                list.add(CatalogApi.goodsItem(b, g));
            }
        } else {
            return Reply.fail("参数错误");
        }
        JSONObject r = new JSONObject(true);
        r.put("list", list);
        return Reply.ok(r);
    }

    /** {themeId} → {typeList [tab names], goodsMap {tab: [goods]}}. */
    Reply themeTabs(Call c) {
        State.Theme theme = b.state().theme(c.intParam("themeId", 0));
        if (theme == null) {
            return Reply.fail("专题不存在");
        }
        JSONObject map = new JSONObject(true);
        for (Map.Entry<String, List<State.Goods>> tab : theme.tabs.entrySet()) {
            JSONArray goods = new JSONArray();
            for (State.Goods g : tab.getValue()) {
                goods.add(CatalogApi.goodsItem(b, g));
            }
            map.put(tab.getKey(), goods);
        }
        JSONObject r = new JSONObject(true);
        r.put("typeList", new ArrayList<>(theme.tabs.keySet()));
        r.put("goodsMap", map);
        return Reply.ok(r);
    }

    /**
     * {type "1", id} → the theme's share text; {type "2"} → the running flash sale's, hidden
     * (isHideShare) while no session runs. → {shareTitle, shareContent, imgUrl, shareUrl,
     * isHideShare}.
     */
    Reply share(Call c) {
        JSONObject r = new JSONObject(true);
        if ("1".equals(c.param("type"))) {
            State.Theme theme = b.state().theme(c.intParam("id", 0));
            if (theme == null) {
                return Reply.fail("专题不存在");
            }
            r.put("shareTitle", theme.title);
            r.put("shareContent", theme.shareContent);
            r.put("imgUrl", b.url(theme.img));
            r.put("shareUrl", b.baseUrl() + "/html/theme.html?id=" + theme.id);
            r.put("isHideShare", false);
        } else if ("2".equals(c.param("type"))) {
            State.FlashSale sale = b.state().flashSaleAt(System.currentTimeMillis());
            r.put("shareTitle", "限时抢购");
            r.put("shareContent", sale == null ? "" : "本场" + sale.items.size() + "件好货限时特价");
            r.put("imgUrl", sale == null || sale.items.isEmpty() ? "" : b.url(sale.items.get(0).goods.img));
            r.put("shareUrl", sale == null ? "" : b.baseUrl() + "/html/flashsale.html?id=" + sale.id);
            r.put("isHideShare", sale == null);
        } else {
            return Reply.fail("参数错误");
        }
        return Reply.ok(r);
    }

    /** The goods on sale with a new-store discount, paged. → {list}. */
    Reply newStoreGoods(Call c) {
        List<State.Goods> found = new ArrayList<>();
        for (State.Goods g : b.state().goods) {
            if (g.status == 1 && g.newDiscount > 0) {
                found.add(g);
            }
        }
        JSONArray list = new JSONArray();
        for (State.Goods g : c.page(found)) {
            JSONObject o = CatalogApi.goodsItem(b, g);
            o.put("newDiscount", g.newDiscount);
            list.add(o);
        }
        JSONObject r = new JSONObject(true);
        r.put("list", list);
        return Reply.ok(r);
    }

    /** The theme's goods, tab after tab, each once. */
    static List<State.Goods> goodsOf(State.Theme theme) {
        Set<State.Goods> goods = new LinkedHashSet<>();
        for (List<State.Goods> tab : theme.tabs.values()) {
            goods.addAll(tab);
        }
        return new ArrayList<>(goods);
    }
}
