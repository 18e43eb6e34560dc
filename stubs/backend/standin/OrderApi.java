package standin;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Orders of the logged-in user: counts, lists by tab, refunds, search, detail, status changes and
 * logistics.
 */
class OrderApi {

    /** updateTradeStatus values. */
    static final int CANCEL = 2, DELETE = 3, CONFIRM = 4;

    private final Backend b;

    OrderApi(Backend b) {
        this.b = b;
        b.member("/member/trade/countByTradeStatus.shtml", this::counts);
        b.member("/member/trade/querySeven.shtml", this::list);
        b.member("/member/trade/queryRefundListSeven.shtml", this::refunds);
        b.member("/member/trade/queryOrderDetailSeven.shtml", this::detail);
        b.member("/member/trade/updateTradeStatus.shtml", this::updateStatus);
        b.member("/member/logistics/getLogisticsInfoByEight.shtml", this::logistics);
    }

    /** {tradeType?} → {underwayCount, successCount, redundCount}. */
    Reply counts(Call c) {
        int underway = 0;
        int success = 0;
        int refund = 0;
        for (State.Order t : mine(c)) {
            if (inTab(t, "1")) {
                underway++;
            }
            if (inTab(t, "2")) {
                success++;
            }
            if (t.hasRefund()) {
                refund++;
            }
        }
        JSONObject r = new JSONObject(true);
        r.put("underwayCount", underway);
        r.put("successCount", success);
        r.put("redundCount", refund);
        return Reply.ok(r);
    }

    /**
     * {tradeStatus ("1" under way, "2" done, "3" closed), page, pageSize, tradeType?} or
     * {queryParam, page, pageSize} → {dataList [Trade], success: actions allowed}.
     */
    Reply list(Call c) {
        List<State.Order> found = new ArrayList<>();
        String query = c.empty("queryParam") ? null : c.param("queryParam");
        for (State.Order t : mine(c)) {
            if (query != null ? matches(t, query) : c.empty("tradeStatus") || inTab(t, c.param("tradeStatus"))) {
                found.add(t);
            }
        }
        JSONObject r = page(c, found);
        r.put("success", true);
        return Reply.ok(r);
    }

    /** {page, pageSize, tradeType?} → {dataList [Trade]} of orders with an after-sale request. */
    Reply refunds(Call c) {
        List<State.Order> found = new ArrayList<>();
        for (State.Order t : mine(c)) {
            if (t.hasRefund()) {
                found.add(t);
            }
        }
        return Reply.ok(page(c, found));
    }

    /** {tradeNo} → Trade. */
    Reply detail(Call c) {
        closeExpired(b.state());
        State.Order t = own(c, c.param("tradeNo"));
        return t == null ? Reply.fail("订单不存在") : Reply.ok(trade(b, t));
    }

    /** {tradeNo, parTradeNo?, tradeStatus: 2 cancel unpaid, 3 delete closed, 4 confirm receipt}. */
    Reply updateStatus(Call c) {
        closeExpired(b.state());
        State.Order t = own(c, c.param("tradeNo"));
        if (t == null) {
            return Reply.fail("订单不存在");
        }
        switch (c.intParam("tradeStatus", 0)) {
            case CANCEL:
                if (t.status != State.Order.UNPAID) {
                    return Reply.fail("该订单不能取消");
                }
                close(t, State.Order.CANCELLED);
                return Reply.ok("订单已取消", null);
            case DELETE:
                if (t.status != State.Order.CANCELLED && t.status != State.Order.CLOSED) {
                    return Reply.fail("只能删除已关闭的订单");
                }
                t.deleted = true;
                return Reply.ok("订单已删除", null);
            case CONFIRM:
                if (t.status != State.Order.SHIPPED) {
                    return Reply.fail("该订单不能确认收货");
                }
                t.status = State.Order.DONE;
                return Reply.ok("已确认收货", null);
            default:
                return Reply.fail("不支持的订单操作");
        }
    }

    /** {postId, tradeNo} → {logisList [Logistics], newest first}. */
    Reply logistics(Call c) {
        State.Order t = own(c, c.param("tradeNo"));
        String postId = c.param("postId");
        State.Parcel p = b.state().parcel(postId);
        if (t == null || p == null || !Arrays.asList(t.postid.split(",")).contains(postId)) {
            return Reply.fail("物流信息不存在");
        }
        JSONArray list = new JSONArray();
        for (State.Trace tr : p.traces) {
            JSONObject o = new JSONObject(true);
            o.put("logisticsName", p.company);
            o.put("telephone", p.telephone);
            o.put("icon", b.url(p.icon));
            o.put("context", tr.context);
            o.put("ftime", tr.time);
            list.add(0, o);
        }
        JSONObject r = new JSONObject(true);
        r.put("logisList", list);
        return Reply.ok(r);
    }

    // ---- helpers ----

    /** The caller's orders (newest first), of the tradeType (1 purchase, 2 cloud store) when one is sent. */
    private List<State.Order> mine(Call c) {
        closeExpired(b.state());
        int type = c.intParam("tradeType", 0);
        List<State.Order> list = new ArrayList<>();
        for (State.Order t : b.state().ordersOf(c.user)) {
            if (type == 0 || t.source == type) {
                list.add(t);
            }
        }
        return list;
    }

    private State.Order own(Call c, String tradeNo) {
        State.Order t = tradeNo == null ? null : b.state().order(tradeNo);
        return t != null && t.userId == c.user.id && !t.deleted ? t : null;
    }

    /** Order list tabs: "1" under way, "2" done, "3" closed. */
    static boolean inTab(State.Order t, String tab) {
        switch (tab) {
            case "1":
                return t.status == State.Order.UNPAID || t.status == State.Order.PAID
                        || t.status == State.Order.TO_SHIP || t.status == State.Order.SHIPPED;
            case "2":
                return t.status == State.Order.DONE;
            case "3":
                return t.status == State.Order.CANCELLED || t.status == State.Order.CLOSED;
            default:
                return false;
        }
    }

    /** Order search: order number, goods, spec or receiver contains the text. */
    private static boolean matches(State.Order t, String text) {
        if (t.tradeNo.contains(text) || t.sndTo.contains(text)) {
            return true;
        }
        for (State.OrderLine l : t.lines) {
            if (l.sku.goods.name.contains(text) || l.sku.name.contains(text)) {
                return true;
            }
        }
        return false;
    }

    private JSONObject page(Call c, List<State.Order> found) {
        JSONArray list = new JSONArray();
        for (State.Order t : c.page(found)) {
            list.add(trade(b, t));
        }
        JSONObject r = new JSONObject(true);
        r.put("dataList", list);
        r.put("total", found.size());
        return r;
    }

    /** Closes the unpaid orders whose time to pay has run out. */
    static void closeExpired(State s) {
        long now = System.currentTimeMillis();
        for (State.Order t : s.orders) {
            if (t.status == State.Order.UNPAID && now > t.regEndTime) {
                close(t, State.Order.CLOSED);
            }
        }
    }

    /** Closes an unpaid order and gives its stock back. */
    static void close(State.Order t, int status) {
        t.status = status;
        for (State.OrderLine l : t.lines) {
            l.sku.stock += l.count;
        }
    }

    /** The Trade keys the app reads; tradeGoods and detailList are the same lines. */
    static JSONObject trade(Backend b, State.Order t) {
        JSONArray goods = new JSONArray();
        for (State.OrderLine l : t.lines) {
            JSONObject g = new JSONObject(true);
            g.put("tradeGoodsNo", l.sku.goods.goodsNo);
            g.put("tradeSkuNo", l.sku.skuNo);
            g.put("tradeName", l.sku.goods.name);
            g.put("skuName", l.sku.name);
            g.put("spec", l.sku.name);
            g.put("goodsImgUrl", b.url(l.sku.goods.img));
            g.put("sellCount", l.count);
            g.put("sellPrice", l.sellPrice);
            g.put("costPrice", l.costPrice);
            // What "buy again" checks: the goods is on sale and the SKU has stock.
            g.put("status", l.sku.goods.status);
            g.put("count", l.sku.stock);
            g.put("refundState", l.refundState);
            g.put("refundStatus", String.valueOf(l.refundState));
            goods.add(g);
        }
        long left = t.status == State.Order.UNPAID ? Math.max(0, (t.regEndTime - System.currentTimeMillis()) / 1000) : 0;
        JSONObject o = new JSONObject(true);
        o.put("tradeNo", t.tradeNo);
        o.put("parTradeNo", t.parTradeNo);
        o.put("tradeStatus", t.status);
        o.put("tradeType", t.tradeType);
        o.put("regTime", t.regTime);
        o.put("regEndTime", t.regEndTime);
        o.put("lessSecond", left);
        o.put("delivery", t.delivery);
        o.put("postid", t.postid);
        o.put("logisticsCnName", t.logisticsCnName);
        o.put("sndTo", t.sndTo);
        o.put("tel", t.tel);
        o.put("province", t.province);
        o.put("city", t.city);
        o.put("town", t.town);
        o.put("adr", t.adr);
        o.put("remark", t.remark);
        o.put("costTotal", t.goodsTotal());
        o.put("postageTotal", t.postageTotal);
        o.put("postalTax", t.postalTax);
        o.put("fee", t.fee);
        o.put("preferent", t.preferent);
        o.put("couponAmount", t.couponAmount);
        o.put("rcvTotal", t.rcvTotal());
        // A cloud store order also shows what its goods cost the owner.
        o.put("costPrice", t.source == State.Order.STORE ? t.costTotal() : 0);
        o.put("salePrice", t.source == State.Order.STORE ? t.goodsTotal() : 0);
        o.put("tradeGoods", goods);
        o.put("detailList", goods);
        return o;
    }
}
