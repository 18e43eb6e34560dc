package standin;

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
