package standin;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.time.LocalDate;
import java.util.Locale;

/**
 * Cloud store statistics of the logged-in user.
 */
class StatsApi {

    private final Backend b;

    StatsApi(Backend b) {
        this.b = b;
        b.member("/member/statistics/getCountByDate.shtml", this::today);
        b.member("/member/statistics/getVisitorCount.shtml", c -> chart(c, VISITORS));
        b.member("/member/statistics/getOrderCountByDate.shtml", c -> chart(c, ORDERS));
        b.member("/member/statistics/getOrderIncome.shtml", c -> chart(c, INCOME));
    }

    private static final int VISITORS = 1, ORDERS = 2, INCOME = 3;

    /**
     * {type: "1" the last 7 days, "2" the last 30} → [{date (ms, start of day), count, amount}]
     * oldest first, today last: store visitors, cloud store orders placed, or the profit of the
     * paid ones (count and amount both carry the figure).
     */
    Reply chart(Call c, int what) {
        int days;
        switch (c.empty("type") ? "" : c.param("type")) {
            case "1":
                days = 7;
                break;
            case "2":
                days = 30;
                break;
            default:
                return Reply.fail("参数错误");
        }
        OrderApi.closeExpired(b.state());
        LocalDate today = State.today();
        JSONArray list = new JSONArray();
        for (int n = days - 1; n >= 0; n--) {
            LocalDate day = today.minusDays(n);
            double value = 0;
            if (what == VISITORS) {
                value = c.user.visits.getOrDefault(day, 0);
            } else {
                for (State.Order t : b.state().ordersOf(c.user)) {
                    if (t.source == State.Order.STORE && State.dayOf(t.regTime).equals(day)) {
                        value += what == ORDERS ? 1 : paid(t) ? t.goodsTotal() - t.costTotal() : 0;
                    }
                }
            }
            JSONObject o = new JSONObject(true);
            o.put("date", State.startOfDay(day));
            o.put("count", (int) value);
            o.put("amount", State.money(value));
            list.add(o);
        }
        return Reply.ok(list);
    }

    private static boolean paid(State.Order t) {
        return t.status != State.Order.UNPAID && t.status != State.Order.CANCELLED && t.status != State.Order.CLOSED;
    }

    /**
     * → {todayVisitor, yesVisitor, todayOrderCount, yesOrderCount, todayIncome, yesIncome}: store
     * visitors, cloud store orders placed, and the profit of the paid ones, today and yesterday.
     */
    Reply today(Call c) {
        OrderApi.closeExpired(b.state());
        LocalDate today = State.today();
        LocalDate yesterday = today.minusDays(1);
        int todayOrders = 0;
        int yesOrders = 0;
        double todayIncome = 0;
        double yesIncome = 0;
        for (State.Order t : b.state().ordersOf(c.user)) {
            if (t.source != State.Order.STORE) {
                continue;
            }
            LocalDate day = State.dayOf(t.regTime);
            boolean paid = t.status != State.Order.UNPAID && t.status != State.Order.CANCELLED
                    && t.status != State.Order.CLOSED;
            double profit = paid ? t.goodsTotal() - t.costTotal() : 0;
            if (day.equals(today)) {
                todayOrders++;
                todayIncome += profit;
            } else if (day.equals(yesterday)) {
                yesOrders++;
                yesIncome += profit;
            }
        }
        JSONObject r = new JSONObject(true);
        r.put("todayVisitor", c.user.visits.getOrDefault(today, 0));
        r.put("yesVisitor", c.user.visits.getOrDefault(yesterday, 0));
        r.put("todayOrderCount", todayOrders);
        r.put("yesOrderCount", yesOrders);
        r.put("todayIncome", String.format(Locale.ROOT, "%.2f", todayIncome));
        r.put("yesIncome", String.format(Locale.ROOT, "%.2f", yesIncome));
        return Reply.ok(r);
    }
}
