package standin;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;

/**
 * Settlement (确认订单): prices the goods chosen in the cart or bought at once for an address, with
 * the user's coupons for them and the real-name entry customs needs, and creates the unpaid order.
 */
class TradeApi {

    private final Backend b;

    TradeApi(Backend b) {
        this.b = b;
        b.member("/newTrade/tradeInfo", this::tradeInfo);
        b.member("/newTrade/createTrade", this::createTrade);
    }

    /** One line of the order being settled. */
    private static class Item {
        State.Sku sku;
        int count;
        /** The cart line it comes from, 0 when bought at once. */
        int carId;
        double price;

        double total() {
            return State.money(price * count);
        }
    }

    /**
     * {tradeCreateVo: JSON [{skuId, count}], addrId?, couponId?, idCradId?} → SettlementInfo: the
     * lines grouped by delivery type with each group's totals, the totals, the address (the one
     * sent, else the default), whether customs needs a real name (any cross-border goods) and the
     * entry (the one sent, else the default), and the user's coupons, usable ones first, the best
     * first. rcvTotal is before any coupon: the app takes the chosen coupon off itself.
     */
    Reply tradeInfo(Call c) {
        State s = b.state();
        List<Item> items = items(c);
        if (items == null) {
            return Reply.fail("请选择商品");
        }
        State.Address addr = c.empty("addrId") ? defaultAddress(s, c.user) : ownAddress(s, c);
        if (!c.empty("addrId") && addr == null) {
            return Reply.fail("收货地址不存在");
        }
        String province = addr == null ? "" : addr.areaName.split(" ")[0];

        Map<Integer, List<Item>> groups = new TreeMap<>();
        for (Item item : items) {
            int delivery = item.sku.goods.deliveryType;
            if (!groups.containsKey(delivery)) {
                groups.put(delivery, new ArrayList<Item>());
            }
            groups.get(delivery).add(item);
        }
        JSONArray tradeGoods = new JSONArray();
        double goodsTotal = 0;
        double postageTotal = 0;
        double taxTotal = 0;
        for (Map.Entry<Integer, List<Item>> group : groups.entrySet()) {
            JSONArray lines = new JSONArray();
            for (Item item : group.getValue()) {
                lines.add(goodsSku(item));
            }
            double goods = goodsTotal(group.getValue());
            double postage = postage(s, group.getValue(), province);
            double tax = tax(group.getValue());
            JSONObject g = new JSONObject(true);
            g.put("delivery", group.getKey());
            g.put("goodsList", lines);
            g.put("goodsTotal", goods);
            g.put("postageTotal", postage);
            g.put("goodsAndFeeTaxTotal", tax);
            g.put("rcvTotal", State.money(goods + postage + tax));
            tradeGoods.add(g);
            goodsTotal += goods;
            postageTotal += postage;
            taxTotal += tax;
        }

        boolean crossBorder = crossBorder(items);
        JSONObject r = new JSONObject(true);
        r.put("tradeGoodsList", tradeGoods);
        r.put("goodsTotal", State.money(goodsTotal));
        r.put("postageTotal", State.money(postageTotal));
        r.put("goodsAndFeeTaxTotal", State.money(taxTotal));
        r.put("rcvTotal", State.money(goodsTotal + postageTotal + taxTotal));
        r.put("userAddr", addr == null ? null : AddressApi.json(addr));
        r.put("ifShowBuyUser", crossBorder);
        if (crossBorder) {
            State.IdCard card = c.empty("idCradId") ? defaultIdCard(s, c.user) : ownIdCard(s, c);
            r.put("userIdCard", card == null ? null : IdCardApi.json(card));
            r.put("bootomStr", "根据海关规定，跨境商品需提供订购人的实名信息");
        }
        r.put("userCouponList", coupons(s, c.user, items));
        return Reply.ok(r);
    }

    /**
     * {tradeCreateVo: JSON [{count, skuId, carId?}], addrId, remark?, userCouponId?, idCradId?,
     * ifActivityTrade?} → Trade: an unpaid order of those lines for the address, less the coupon;
     * takes the stock, uses the coupon up and removes the cart lines it came from.
     */
    Reply createTrade(Call c) {
        State s = b.state();
        List<Item> items = items(c);
        if (items == null) {
            return Reply.fail("请选择商品");
        }
        for (Item item : items) {
            State.Sku sku = item.sku;
            if (sku.goods.status != 1) {
                return Reply.fail(sku.goods.name + " 已下架");
            }
            if (item.count > sku.stock) {
                return Reply.fail(sku.goods.name + " 库存不足");
            }
            if (sku.limitNum > 0 && item.count > sku.limitNum) {
                return Reply.fail(sku.goods.name + " 单笔限购" + sku.limitNum + "件");
            }
        }
        State.Address addr = ownAddress(s, c);
        if (addr == null) {
            return Reply.fail("请填写收货地址");
        }
        String province = addr.areaName.split(" ")[0];
        for (Item item : items) {
            State.PostRule rule = s.postRule(item.sku.goods.postRuleId);
            if (rule != null && rule.noDelivery.contains(province)) {
                return Reply.fail(item.sku.goods.name + " 不支持配送到" + province);
            }
        }
        if (crossBorder(items) && ownIdCard(s, c) == null) {
            return Reply.fail("请填写报关实名认证信息");
        }
        State.UserCoupon coupon = null;
        if (!c.empty("userCouponId")) {
            coupon = ownCoupon(s, c);
            if (coupon == null || !usable(coupon, items)) {
                return Reply.fail("该优惠券不可用");
            }
        }

        State.Order t = new State.Order();
        t.tradeNo = String.format(Locale.ROOT, "T%s%04d",
                new SimpleDateFormat("yyyyMMdd", Locale.ROOT).format(new Date()), s.orders.size() + 1);
        t.userId = c.user.id;
        t.source = State.Order.PURCHASE;
        t.status = State.Order.UNPAID;
        t.activityTrade = "true".equals(c.param("ifActivityTrade"));
        t.regTime = System.currentTimeMillis();
        t.regEndTime = t.regTime + State.PAY_LIMIT;
        t.delivery = items.get(0).sku.goods.deliveryType;
        State.shipTo(t, addr);
        t.remark = c.empty("remark") ? "" : c.param("remark");
        t.postageTotal = postageOfAll(s, items, province);
        t.postalTax = tax(items);
        t.couponAmount = coupon == null ? 0 : discount(coupon.coupon, items);
        for (Item item : items) {
            State.OrderLine line = new State.OrderLine();
            line.sku = item.sku;
            line.count = item.count;
            line.sellPrice = item.price;
            line.costPrice = item.price;
            t.lines.add(line);
            item.sku.stock -= item.count;
            if (item.carId != 0) {
                for (State.CartLine cart : s.cartOf(c.user)) {
                    if (cart.id == item.carId) {
                        s.cart.remove(cart);
                    }
                }
            }
        }
        if (coupon != null) {
            coupon.usedTradeNo = t.tradeNo;
        }
        s.orders.add(t);
        return Reply.ok("下单成功", OrderApi.trade(b, t));
    }

    // ---- lines and money ----

    /** The lines of tradeCreateVo at today's prices, or null when there are none or one is unknown. */
    private List<Item> items(Call c) {
        JSONArray vo;
        try {
            vo = JSON.parseArray(c.param("tradeCreateVo"));
        } catch (RuntimeException e) {
            vo = null;
        }
        if (vo == null || vo.isEmpty()) {
            return null;
        }
        List<Item> items = new ArrayList<>();
        for (int i = 0; i < vo.size(); i++) {
            JSONObject o = vo.getJSONObject(i);
            Item item = new Item();
            item.sku = b.state().sku(o.getIntValue("skuId"));
            item.count = o.getIntValue("count");
            item.carId = o.getIntValue("carId");
            if (item.sku == null || item.count <= 0) {
                return null;
            }
            item.price = GoodsApi.price(b.state(), item.sku);
            items.add(item);
        }
        return items;
    }

    /** The GoodsSku keys the settlement list reads. */
    private JSONObject goodsSku(Item item) {
        State.Sku sku = item.sku;
        JSONObject o = new JSONObject(true);
        o.put("skuId", sku.id);
        o.put("skuNo", sku.skuNo);
        o.put("goodsId", sku.goods.id);
        o.put("goodsName", sku.goods.name);
        o.put("skuName", sku.name);
        o.put("skuImgUrl", b.url(sku.goods.img));
        o.put("skuPrice", item.price);
        o.put("count", item.count);
        o.put("delivery", sku.goods.deliveryType);
        return o;
    }

    private static double goodsTotal(List<Item> items) {
        double t = 0;
        for (Item item : items) {
            t += item.total();
        }
        return State.money(t);
    }

    /** Import tax (行邮税) of the lines at their goods' rates. */
    private static double tax(List<Item> items) {
        double t = 0;
        for (Item item : items) {
            t += item.total() * item.sku.goods.taxRate;
        }
        return State.money(t);
    }

    /** Postage of the lines of one delivery group: each postage rule on its lines' weight. */
    private static double postage(State s, List<Item> items, String province) {
        Map<Integer, Double> weights = new LinkedHashMap<>();
        for (Item item : items) {
            int rule = item.sku.goods.postRuleId;
            Double w = weights.get(rule);
            weights.put(rule, (w == null ? 0 : w) + item.sku.weight * item.count);
        }
        double fee = 0;
        for (Map.Entry<Integer, Double> e : weights.entrySet()) {
            fee += postage(s.postRule(e.getKey()), province, e.getValue());
        }
        return State.money(fee);
    }

    /** Postage of all lines, group by group as tradeInfo shows it. */
    private static double postageOfAll(State s, List<Item> items, String province) {
        Map<Integer, List<Item>> groups = new TreeMap<>();
        for (Item item : items) {
            int delivery = item.sku.goods.deliveryType;
            if (!groups.containsKey(delivery)) {
                groups.put(delivery, new ArrayList<Item>());
            }
            groups.get(delivery).add(item);
        }
        double fee = 0;
        for (List<Item> group : groups.values()) {
            fee += postage(s, group, province);
        }
        return State.money(fee);
    }

    /**
     * The rule's fee for the weight to the province: the first fee up to firstHeavy, then nextFee
     * for each further nextHeavy started; the province's own fees where the rule has them.
     */
    static double postage(State.PostRule rule, String province, double weight) {
        weight = Math.round(weight * 1000) / 1000.0;
        if (rule == null || weight <= 0) {
            return 0;
        }
        double[] fees = rule.areaFees.get(province);
        double first = fees != null ? fees[0] : rule.firstFee;
        double next = fees != null ? fees[1] : rule.nextFee;
        if (rule.nextHeavy == 0 || weight <= rule.firstHeavy) {
            return first;
        }
        return State.money(first + Math.ceil((weight - rule.firstHeavy) / rule.nextHeavy) * next);
    }

    /** Any goods not shipped from within the country (delivery type 5) needs customs clearance. */
    private static boolean crossBorder(List<Item> items) {
        for (Item item : items) {
            if (item.sku.goods.deliveryType != 5) {
                return true;
            }
        }
        return false;
    }

    // ---- coupons ----

    /** Tags of the coupon categories. */
    private static final String[] TAGS = {"", "现金券", "满减券", "折扣券"};

    /** The user's unused coupons that have not run out, as Coupon, usable ones first, the best first. */
    private JSONArray coupons(State s, State.User u, List<Item> items) {
        List<State.UserCoupon> usable = new ArrayList<>();
        List<State.UserCoupon> other = new ArrayList<>();
        long now = System.currentTimeMillis();
        for (State.UserCoupon uc : s.userCoupons) {
            if (uc.userId == u.id && uc.usedTradeNo.isEmpty() && uc.coupon.endTime > now) {
                (usable(uc, items) ? usable : other).add(uc);
            }
        }
        usable.sort((x, y) -> Double.compare(discount(y.coupon, items), discount(x.coupon, items)));
        SimpleDateFormat day = new SimpleDateFormat("yyyy.MM.dd", Locale.ROOT);
        JSONArray list = new JSONArray();
        for (State.UserCoupon uc : usable) {
            list.add(coupon(uc, items, true, day));
        }
        for (State.UserCoupon uc : other) {
            list.add(coupon(uc, items, false, day));
        }
        return list;
    }

    private static JSONObject coupon(State.UserCoupon uc, List<Item> items, boolean usable, SimpleDateFormat day) {
        State.Coupon cp = uc.coupon;
        JSONObject o = new JSONObject(true);
        o.put("userCouponId", String.valueOf(uc.id));
        o.put("couponId", cp.id);
        o.put("couponName", cp.name);
        o.put("couponCategory", cp.category);
        o.put("amount", cp.amount);
        o.put("discount", cp.discount);
        o.put("discountPrice", usable ? discount(cp, items) : 0);
        o.put("useOccasion", cp.useOccasion);
        o.put("couponTag", TAGS[cp.category]);
        o.put("displayName", cp.useOccasion == 0 ? "全场通用" : "限指定商品");
        o.put("obtainDateStr", day.format(new Date(uc.obtainTime)));
        o.put("excLastDateStr", day.format(new Date(cp.endTime)));
        o.put("ifCanUserCoupon", usable);
        return o;
    }

    /** Goods total of the lines the coupon applies to. */
    private static double applicable(State.Coupon cp, List<Item> items) {
        double t = 0;
        for (Item item : items) {
            if (cp.useOccasion == 0 || cp.goodsIds.contains(item.sku.goods.id)) {
                t += item.total();
            }
        }
        return State.money(t);
    }

    /** Started, not run out, and its goods in the order reach its threshold. */
    private static boolean usable(State.UserCoupon uc, List<Item> items) {
        long now = System.currentTimeMillis();
        double total = applicable(uc.coupon, items);
        return uc.usedTradeNo.isEmpty() && uc.coupon.startTime <= now && now < uc.coupon.endTime
                && total > 0 && total >= uc.coupon.amount;
    }

    /** Money the coupon takes off the order: its amount, or the rate off its goods. */
    private static double discount(State.Coupon cp, List<Item> items) {
        double total = applicable(cp, items);
        if (cp.category == State.Coupon.DISCOUNT) {
            return State.money(total * (1 - cp.discount));
        }
        return Math.min(cp.discount, total);
    }

    // ---- the user's own records ----

    private static State.Address defaultAddress(State s, State.User u) {
        for (State.Address a : s.addressesOf(u)) {
            if ("1".equals(a.flag)) {
                return a;
            }
        }
        return null;
    }

    private static State.Address ownAddress(State s, Call c) {
        State.Address a = s.address(c.intParam("addrId", 0));
        return a != null && a.userId == c.user.id ? a : null;
    }

    private static State.IdCard defaultIdCard(State s, State.User u) {
        for (State.IdCard e : IdCardApi.mine(s, u)) {
            if (e.isFlag == 1) {
                return e;
            }
        }
        return null;
    }

    private static State.IdCard ownIdCard(State s, Call c) {
        int id = c.intParam("idCradId", 0);
        for (State.IdCard e : IdCardApi.mine(s, c.user)) {
            if (e.id == id) {
                return e;
            }
        }
        return null;
    }

    private static State.UserCoupon ownCoupon(State s, Call c) {
        int id = c.intParam("userCouponId", 0);
        return State.first(s.userCoupons, uc -> uc.id == id && uc.userId == c.user.id);
    }
}
