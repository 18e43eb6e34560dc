package standin;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * The user's coupons by status, receiving coupons (on the coupon screen and on product detail),
 * and the rebate activities (累计返利) with what the user has bought in their time.
 */
class CouponApi {

    /** Statuses of the coupon list: running coupons to receive, then the user's own. */
    static final int RECEIVABLE = 6, UNUSED = 0, USED = 1, EXPIRED = 2;
    /** Tags of the coupon categories. */
    private static final String[] TAGS = {"", "现金券", "满减券", "折扣券"};

    private final Backend b;

    CouponApi(Backend b) {
        this.b = b;
        b.member("/member/couponNyso/queryCouponList.shtml", this::list);
        b.member("/member/couponNyso/reveiveCoupon.shtml", this::receive);
        b.member("/member/couponPolicyNyso/queryCouponRebateList.shtml", this::rebates);
        b.open("/html/activity/rebate.html", this::rebatePage);
    }

    /**
     * {status (6 to receive, 0 unused, 1 used, 2 expired), page, pageSize} → {dataList [Coupon]}:
     * status 6 lists the running coupons with hasRevceive for the user, the others the user's
     * coupons, newest first.
     */
    Reply list(Call c) {
        State s = b.state();
        int status = c.intParam("status", UNUSED);
        long now = System.currentTimeMillis();
        JSONArray list = new JSONArray();
        if (status == RECEIVABLE) {
            for (State.Coupon cp : c.page(running(s, now))) {
                list.add(receivable(s, c.user, cp));
            }
        } else {
            List<State.UserCoupon> found = new ArrayList<>();
            for (State.UserCoupon uc : s.userCoupons) {
                if (uc.userId == c.user.id && status(uc, now) == status) {
                    found.add(0, uc);
                }
            }
            for (State.UserCoupon uc : c.page(found)) {
                JSONObject o = coupon(uc.coupon);
                o.put("userCouponId", String.valueOf(uc.id));
                o.put("obtainDateStr", day(uc.obtainTime));
                o.put("excLastDateStr", day(uc.coupon.endTime));
                list.add(o);
            }
        }
        JSONObject r = new JSONObject(true);
        r.put("dataList", list);
        return Reply.ok(r);
    }

    /** {couponIds (comma-separated)} → the running coupons become the user's, once each. */
    Reply receive(Call c) {
        State s = b.state();
        if (c.empty("couponIds")) {
            return Reply.fail("请选择优惠券");
        }
        long now = System.currentTimeMillis();
        List<State.Coupon> taken = new ArrayList<>();
        for (String id : c.param("couponIds").split(",")) {
            State.Coupon cp = s.coupon(Integer.parseInt(id.trim()));
            if (cp == null || cp.startTime > now || cp.endTime <= now) {
                return Reply.fail("优惠券不在领取时间内");
            }
            if (received(s, c.user, cp)) {
                return Reply.fail("您已领取过该优惠券");
            }
            taken.add(cp);
        }
        for (State.Coupon cp : taken) {
            State.UserCoupon uc = new State.UserCoupon();
            uc.id = s.nextUserCouponId++;
            uc.userId = c.user.id;
            uc.coupon = cp;
            uc.obtainTime = now;
            s.userCoupons.add(uc);
        }
        return Reply.ok("领取成功", null);
    }

    /**
     * {type (1 running, 2 ended), page, pageSize} → [CouponPolicyNyso] with statMoney and
     * stateQuantity: the goods the user bought (paid purchases) in the activity's time.
     */
    Reply rebates(Call c) {
        State s = b.state();
        boolean running = c.intParam("type", 1) == 1;
        long now = System.currentTimeMillis();
        List<State.Rebate> found = new ArrayList<>();
        for (State.Rebate r : s.rebates) {
            if (r.startTime <= now && (now < r.endTime) == running) {
                found.add(r);
            }
        }
        JSONArray list = new JSONArray();
        for (State.Rebate r : c.page(found)) {
            double money = 0;
            int pieces = 0;
            for (State.Order t : s.ordersOf(c.user)) {
                if (counts(t) && t.regTime >= r.startTime && t.regTime < r.endTime) {
                    money += t.goodsTotal();
                    for (State.OrderLine l : t.lines) {
                        pieces += l.count;
                    }
                }
            }
            JSONObject o = new JSONObject(true);
            o.put("couponPolicyName", r.name);
            o.put("couponPolicyDesc", r.desc);
            o.put("startTime", r.startTime);
            o.put("endTime", r.endTime);
            o.put("couponPolicyType", r.type);
            o.put("discount", r.discount);
            o.put("statMoney", State.money(money));
            o.put("stateQuantity", pieces);
            o.put("url", b.baseUrl() + "/html/activity/rebate.html?id=" + r.id);
            list.add(o);
        }
        return Reply.ok(list);
    }

    /** The page of a rebate activity: its rules, one per line. */
    Reply rebatePage(Call c) {
        int id = c.intParam("id", 0);
        State.Rebate found = State.first(b.state().rebates, r -> r.id == id);
        if (found == null) {
            return Reply.page("活动", "<p>活动不存在</p>");
        }
        StringBuilder body = new StringBuilder();
        for (String rule : found.desc.split("#")) {
            body.append("<p>").append(Reply.escape(rule)).append("</p>");
        }
        return Reply.page(found.name, body.toString());
    }

    /** The running coupons for the goods, as product detail lists them (couponNysoList). */
    static JSONArray forGoods(Backend b, State.User u, State.Goods g) {
        State s = b.state();
        JSONArray list = new JSONArray();
        for (State.Coupon cp : running(s, System.currentTimeMillis())) {
            if (cp.useOccasion == 0 || cp.goodsIds.contains(g.id)) {
                list.add(receivable(s, u, cp));
            }
        }
        return list;
    }

    // ---- helpers ----

    private static List<State.Coupon> running(State s, long now) {
        List<State.Coupon> list = new ArrayList<>();
        for (State.Coupon cp : s.coupons) {
            if (cp.startTime <= now && now < cp.endTime) {
                list.add(cp);
            }
        }
        return list;
    }

    /** A running coupon with its time and whether the user (null: a guest) has received it. */
    private static JSONObject receivable(State s, State.User u, State.Coupon cp) {
        JSONObject o = coupon(cp);
        o.put("hasRevceive", u != null && received(s, u, cp) ? 1 : 0);
        o.put("obtainDateStr", day(cp.startTime));
        o.put("excLastDateStr", day(cp.endTime));
        return o;
    }

    private static JSONObject coupon(State.Coupon cp) {
        JSONObject o = new JSONObject(true);
        o.put("couponId", cp.id);
        o.put("couponName", cp.name);
        o.put("couponCategory", cp.category);
        o.put("amount", cp.amount);
        o.put("discount", cp.discount);
        o.put("useOccasion", cp.useOccasion);
        o.put("couponTag", TAGS[cp.category]);
        o.put("displayName", cp.useOccasion == 0 ? "全场通用" : "限指定商品");
        return o;
    }

    private static boolean received(State s, State.User u, State.Coupon cp) {
        for (State.UserCoupon uc : s.userCoupons) {
            if (uc.userId == u.id && uc.coupon == cp) {
                return true;
            }
        }
        return false;
    }

    private static int status(State.UserCoupon uc, long now) {
        if (!uc.usedTradeNo.isEmpty()) {
            return USED;
        }
        return uc.coupon.endTime <= now ? EXPIRED : UNUSED;
    }

    /** A purchase of the user's own that was paid and not cancelled. */
    private static boolean counts(State.Order t) {
        return t.source == State.Order.PURCHASE && (t.status == State.Order.PAID || t.status == State.Order.TO_SHIP
                || t.status == State.Order.SHIPPED || t.status == State.Order.DONE);
    }

    private static String day(long time) {
        return new SimpleDateFormat("yyyy.MM.dd", Locale.ROOT).format(new Date(time));
    }
}
