package standin;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Product detail: the goods with its SKUs, prices and postage, similar goods, postage for an area,
 * browse records, arrival notices and the official promotion material. Looking needs no login;
 * prices and store data follow the session user when there is one.
 */
class GoodsApi {

    /** Area for the postage shown before the user picks one, when no default address is known. */
    static final String DEFAULT_AREA = "浙江省 杭州市";

    private final Backend b;

    GoodsApi(Backend b) {
        this.b = b;
        b.open("/member/goodsStandard/detailSix.shtml", this::detail);
        b.open("/member/goodsStandard/findSameGoods.shtml", this::sameGoods);
        b.open("/member/goodsStandard/getPostRule.shtml", this::postRule);
        b.member("/member/core/addRecord.shtml", this::addRecord);
        b.member("/member/goodsStandard/notify/addNotifySeven.shtml", this::addNotify);
        b.member("/member/share/queryNew.shtml", this::newMaterial);
    }

    /**
     * {goodsNo} → {goods: GoodsStandard, ifActivated: "1"/"0", postRule: PostModel for the user's
     * default area}. The goods' flag is 1 in the running flash sale, 2 in the next one, 3 in a
     * running member theme (with the theme, its end and the largest profit on a SKU), else 0.
     */
    Reply detail(Call c) {
        State s = b.state();
        State.Goods g = c.empty("goodsNo") ? null : s.goodsByNo(c.param("goodsNo"));
        if (g == null) {
            return Reply.fail("商品不存在");
        }
        long now = System.currentTimeMillis();
        State.FlashSale running = s.flashSaleAt(now);
        State.FlashItem flash = item(running, g);
        State.FlashSale next = s.flashSaleAfter(now);
        State.FlashItem coming = flash == null ? item(next, g) : null;
        State.Theme member = State.first(s.themes, t -> now < t.memberEndTime && ThemeApi.goodsOf(t).contains(g));
        State.StoreGoods stored = c.user == null ? null : s.storeGoods(c.user, g);
        boolean inStore = stored != null && stored.onShelf;

        JSONArray skus = new JSONArray();
        double minProfit = Double.MAX_VALUE;
        double maxProfit = 0;
        double minToC = Double.MAX_VALUE;
        double maxToC = 0;
        for (State.Sku sku : g.skus) {
            double toC = storePrice(stored, sku);
            minToC = Math.min(minToC, toC);
            maxToC = Math.max(maxToC, toC);
            minProfit = Math.min(minProfit, toC - price(s, sku));
            maxProfit = Math.max(maxProfit, toC - price(s, sku));
            JSONObject k = sku(b, stored, g, sku);
            if (flash != null) {
                k.put("activityStock", flash.stock);
                k.put("activityBuyStock", flash.bought);
            }
            skus.add(k);
        }
        JSONArray imgs = new JSONArray();
        imgs.add(img(g.img, 1));
        imgs.add(img(g.img.replace(".png", "_2.png"), 1));
        imgs.add(img(g.img.replace(".png", "_detail.png"), 2));

        JSONObject o = CatalogApi.goodsItem(b, g);
        o.put("minPrice", minPrice(s, g));
        o.put("maxPrice", maxPrice(s, g));
        o.put("minPriceToC", minToC);
        o.put("maxPriceToC", maxToC);
        o.put("minProfit", State.money(minProfit));
        o.put("newDiscount", newDiscount(s, c.user, g));
        o.put("postRuleId", g.postRuleId);
        o.put("saleType", 0);
        o.put("description", g.name + "，" + s.brand(g.brandId).name + "官方正品，"
                + s.country(g.countryId).name + "原装进口。");
        o.put("goodsImgList", imgs);
        o.put("skuList", skus);
        o.put("ifAddCloud", inStore ? 1 : 0);
        o.put("isRecommend", inStore && stored.recommend);
        o.put("shareLink", c.user == null ? "" : shareLink(c.user, g));
        o.put("couponNysoList", CouponApi.forGoods(b, c.user, g));
        for (State.Rebate rebate : s.rebates) {
            // The first running rebate activity counts this purchase (活动 row).
            if (rebate.startTime <= now && now < rebate.endTime) {
                JSONObject policy = new JSONObject(true);
                policy.put("couponPolicyName", rebate.name);
                policy.put("url", b.baseUrl() + "/html/activity/rebate.html?id=" + rebate.id);
                o.put("couponPolicyNyso", policy);
                break;
            }
        }
        if (flash != null) {
            o.put("flag", 1);
            o.put("actPrice", flash.price);
            o.put("activityId", running.id);
            o.put("actEndTime", time(running.endTime));
            o.put("nextActivityId", next == null ? 0 : next.id);
            o.put("actStartTime", next == null ? "" : time(next.startTime));
        } else if (coming != null) {
            o.put("flag", 2);
            o.put("actPrice", coming.price);
            o.put("activityId", running == null ? 0 : running.id);
            o.put("actEndTime", running == null ? "" : time(running.endTime));
            o.put("nextActivityId", next.id);
            o.put("actStartTime", time(next.startTime));
        } else if (member != null) {
            o.put("flag", 3);
            o.put("maxVipProfit", String.format(Locale.ROOT, "%.2f", maxProfit));
            o.put("actEndTime", time(member.memberEndTime));
            JSONObject theme = new JSONObject(true);
            theme.put("themeId", member.id);
            theme.put("type", 1);
            theme.put("title", member.title);
            theme.put("imgUrl", b.url(member.img));
            o.put("theme", theme);
        } else {
            o.put("flag", 0);
        }
        JSONObject r = new JSONObject(true);
        r.put("goods", o);
        r.put("ifActivated", c.user != null && s.storeActivated(c.user) ? "1" : "0");
        r.put("postRule", postModel(s.postRule(g.postRuleId), defaultArea(s, c.user)));
        return Reply.ok(r);
    }

    /** {goodsNo} → [goods on sale of the same third-level category, else of the same second level]. */
    Reply sameGoods(Call c) {
        State s = b.state();
        State.Goods g = c.empty("goodsNo") ? null : s.goodsByNo(c.param("goodsNo"));
        if (g == null) {
            return Reply.fail("商品不存在");
        }
        List<State.Goods> found = new ArrayList<>();
        for (State.Goods other : s.goods) {
            if (other != g && other.status == 1 && other.categoryId == g.categoryId) {
                found.add(other);
            }
        }
        if (found.isEmpty()) {
            int two = s.category(g.categoryId).parentId;
            for (State.Goods other : s.goods) {
                if (other != g && other.status == 1 && s.category(other.categoryId).parentId == two) {
                    found.add(other);
                }
            }
        }
        JSONArray list = new JSONArray();
        for (State.Goods other : found) {
            list.add(CatalogApi.goodsItem(b, other));
        }
        return Reply.ok(list);
    }

    /** {ruleId, province, city} → PostModel of the rule for that area. */
    Reply postRule(Call c) {
        State.PostRule rule = b.state().postRule(c.intParam("ruleId", 0));
        if (rule == null) {
            return Reply.fail("运费模板不存在");
        }
        if (c.empty("province") || c.empty("city")) {
            return Reply.fail("请选择配送区域");
        }
        return Reply.ok(postModel(rule, c.param("province") + " " + c.param("city")));
    }

    /** {type: 2, goodsId} → remembers that the user looked at the goods. */
    Reply addRecord(Call c) {
        State.Goods g = b.state().goodsById(c.intParam("goodsId", 0));
        if (g == null) {
            return Reply.fail("商品不存在");
        }
        State.Browse r = new State.Browse();
        r.userId = c.user.id;
        r.goodsId = g.id;
        r.time = System.currentTimeMillis();
        b.state().browses.add(r);
        return Reply.ok(null);
    }

    /** {goodsId, mobile} → registers an arrival notice for a goods out of stock; once per goods. */
    Reply addNotify(Call c) {
        State s = b.state();
        State.Goods g = s.goodsById(c.intParam("goodsId", 0));
        if (g == null) {
            return Reply.fail("商品不存在");
        }
        String mobile = c.param("mobile");
        if (mobile == null || !mobile.matches("1\\d{10}")) {
            return Reply.fail("请输入正确的手机号码");
        }
        if (g.realStock() > 0) {
            return Reply.fail("商品有货，可直接购买");
        }
        for (State.ArrivalNotice n : s.arrivalNotices) {
            if (n.userId == c.user.id && n.goodsId == g.id) {
                return Reply.fail("您已登记过该商品的到货通知");
            }
        }
        State.ArrivalNotice n = new State.ArrivalNotice();
        n.userId = c.user.id;
        n.goodsId = g.id;
        n.mobile = mobile;
        n.time = System.currentTimeMillis();
        s.arrivalNotices.add(n);
        return Reply.ok("登记成功，商品到货后将短信通知" + mobile, null);
    }

    /** {goodsId} → the newest official material {des, userImgList [{imgUrl}]}, or null when none. */
    Reply newMaterial(Call c) {
        State.Material newest = null;
        int goodsId = c.intParam("goodsId", 0);
        for (State.Material m : b.state().materials) {
            if (m.goodsId == goodsId && m.userId == 0 && (newest == null || m.createTime > newest.createTime)) {
                newest = m;
            }
        }
        if (newest == null) {
            return Reply.ok(null);
        }
        JSONArray imgs = new JSONArray();
        for (String img : newest.imgs) {
            JSONObject i = new JSONObject(true);
            i.put("imgUrl", b.url(img));
            imgs.add(i);
        }
        JSONObject r = new JSONObject(true);
        r.put("id", newest.id);
        r.put("des", newest.des);
        r.put("userImgList", imgs);
        return Reply.ok(r);
    }

    // ---- prices and postage, also used by the cart ----

    /** The goods' item in the session, or null. */
    static State.FlashItem item(State.FlashSale sale, State.Goods g) {
        return sale == null ? null : State.first(sale.items, item -> item.goods == g);
    }

    /** The goods' item in the running session while it has units left, or null. */
    static State.FlashItem flashNow(State s, State.Goods g) {
        State.FlashItem flash = item(s.flashSaleAt(System.currentTimeMillis()), g);
        return flash != null && flash.bought < flash.stock ? flash : null;
    }

    /** Wholesale price of the SKU now: the flash-sale price while the session has units left. */
    static double price(State s, State.Sku sku) {
        State.FlashItem flash = flashNow(s, sku.goods);
        return flash != null ? flash.price : sku.price;
    }

    /**
     * The rate a new store (a guest, or a user without orders, as the home page counts it) pays
     * for a goods with a new-store discount (新店专享); 1 otherwise.
     */
    static double newDiscount(State s, State.User u, State.Goods g) {
        boolean newStore = u == null || s.ordersOf(u).isEmpty();
        return newStore && g.newDiscount > 0 ? g.newDiscount : 1;
    }

    /** Price tiers (skuPriceList): one tier from a single unit. */
    static JSONArray priceList(State s, State.Sku sku) {
        JSONObject tier = new JSONObject(true);
        tier.put("intervalFirst", 1);
        tier.put("price", price(s, sku));
        JSONArray list = new JSONArray();
        list.add(tier);
        return list;
    }

    static double minPrice(State s, State.Goods g) {
        double p = Double.MAX_VALUE;
        for (State.Sku sku : g.skus) {
            p = Math.min(p, price(s, sku));
        }
        return p;
    }

    static double maxPrice(State s, State.Goods g) {
        double p = 0;
        for (State.Sku sku : g.skus) {
            p = Math.max(p, price(s, sku));
        }
        return p;
    }

    /** GoodsSku keys of a SKU at the store's selling price, with its profit over the wholesale price. */
    static JSONObject sku(Backend b, State.StoreGoods stored, State.Goods g, State.Sku sku) {
        double toC = storePrice(stored, sku);
        JSONObject k = new JSONObject(true);
        k.put("skuId", sku.id);
        k.put("skuNo", sku.skuNo);
        k.put("skuName", sku.name);
        k.put("barCode", sku.barCode);
        k.put("skuImg", b.url(g.img));
        k.put("goodsId", g.id);
        k.put("realStock", sku.stock);
        k.put("weight", sku.weight);
        k.put("limitNum", sku.limitNum);
        k.put("saleToC", toC);
        k.put("profit", State.money(toC - price(b.state(), sku)));
        k.put("skuPriceList", priceList(b.state(), sku));
        return k;
    }

    /** The store's selling price of the SKU: the owner's price, else the retail price. */
    static double storePrice(State.StoreGoods stored, State.Sku sku) {
        Double p = stored == null ? null : stored.prices.get(sku.id);
        return p != null ? p : sku.priceToC;
    }

    /**
     * PostModel keys of the rule for an area "province city[ county]": adress, postRuleId, state
     * (1 = no delivery there), firstHeavy, firstFee, nextHeavy, nextFee.
     */
    static JSONObject postModel(State.PostRule rule, String area) {
        String province = area.split(" ")[0];
        double[] fees = rule.areaFees.get(province);
        JSONObject o = new JSONObject(true);
        o.put("adress", area);
        o.put("postRuleId", rule.id);
        o.put("state", rule.noDelivery.contains(province) ? 1 : 0);
        o.put("firstHeavy", rule.firstHeavy);
        o.put("firstFee", fees != null ? fees[0] : rule.firstFee);
        o.put("nextHeavy", rule.nextHeavy);
        o.put("nextFee", fees != null ? fees[1] : rule.nextFee);
        return o;
    }

    /** Province and city of the user's default address, else DEFAULT_AREA. */
    static String defaultArea(State s, State.User u) {
        if (u != null) {
            for (State.Address a : s.addressesOf(u)) {
                if ("1".equals(a.flag)) {
                    String[] area = a.areaName.split(" ");
                    if (area.length >= 2) {
                        return area[0] + " " + area[1];
                    }
                }
            }
        }
        return DEFAULT_AREA;
    }

    /** The goods' page in the user's cloud store. */
    String shareLink(State.User u, State.Goods g) {
        return b.baseUrl() + "/store/" + u.inviteCode + "/goods/" + g.goodsNo;
    }

    private JSONObject img(String path, int type) {
        JSONObject o = new JSONObject(true);
        o.put("imgUrl", b.url(path));
        o.put("type", type);
        return o;
    }

    /** "yyyy-MM-dd HH:mm:ss" in local time, as the app parses sale times. */
    static String time(long millis) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ROOT).format(new Date(millis));
    }
}
