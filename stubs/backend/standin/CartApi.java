/*
 * Registers four cart handlers through b.member and keeps the cart lines in the shared State. add
 * checks every requested item before it writes anything, so one refusal leaves the cart unchanged.
 * Those checks cover the running total per SKU, the sale status, the stock, the purchase limit and
 * any current flash sale. A total of zero or less removes the line. list groups the user's lines
 * by delivery type and then by postage rule, both in ascending key order through TreeMaps. It puts
 * lines whose goods are off sale or out of stock in a separate list.
 */
package standin;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * The cart (进货单) of the logged-in user: add or change counts, delete, count and list it grouped
 * by delivery type and postage rule, with the goods no longer for sale apart.
 */
class CartApi {

    private final Backend b;

    CartApi(Backend b) {
        this.b = b;
        b.member("/member/car/batchAddCarSix.shtml", this::add);
        b.member("/member/car/batchDeleteCars.shtml", this::delete);
        b.member("/member/car/carCount.shtml", this::count);
        b.member("/member/car/selectCarListEight.shtml", this::list);
    }

    /**
     * {carList: JSON [{count, skuId}] or [{count, skuNo}]} → adds each count (negative to take
     * away) to the user's line of that SKU. All or nothing: goods off sale, a count above the
     * stock, the order limit or the flash-sale remainder refuse the whole call.
     */
    Reply add(Call c) {
        State s = b.state();
        JSONArray items;
        try {
            items = JSON.parseArray(c.param("carList"));
        } catch (RuntimeException e) {
            items = null;
        }
        if (items == null || items.isEmpty()) {
            return Reply.fail("请选择商品");
        }
        Map<State.Sku, Integer> counts = new LinkedHashMap<>();
        for (int i = 0; i < items.size(); i++) {
            JSONObject item = items.getJSONObject(i);
            State.Sku sku = item.containsKey("skuId") ? s.sku(item.getIntValue("skuId")) : s.skuByNo(item.getString("skuNo"));
            if (sku == null) {
                return Reply.fail("商品不存在");
            }
            State.CartLine line = line(c.user, sku);
            Integer before = counts.get(sku);
            int count = (before != null ? before : line == null ? 0 : line.count) + item.getIntValue("count");
            if (sku.goods.status != 1) {
                return Reply.fail(sku.goods.name + " 已下架");
            }
            if (count > sku.stock) {
                return Reply.fail("库存仅剩" + sku.stock + "件，不能购买更多呦~");
            }
            if (sku.limitNum > 0 && count > sku.limitNum) {
                return Reply.fail("单笔限购" + sku.limitNum + "件");
            }
            State.FlashItem flash = GoodsApi.flashNow(s, sku.goods);
            if (flash != null && count > flash.stock - flash.bought) {
                return Reply.fail("限时抢购商品最多只能加购" + (flash.stock - flash.bought) + "件");
            }
            counts.put(sku, count);
        }
        for (Map.Entry<State.Sku, Integer> e : counts.entrySet()) {
            State.CartLine line = line(c.user, e.getKey());
            if (e.getValue() <= 0) {
                s.cart.remove(line);
            } else if (line != null) {
                line.count = e.getValue();
            } else {
                line = new State.CartLine();
                line.id = s.nextCartId++;
                line.userId = c.user.id;
                line.sku = e.getKey();
                line.count = e.getValue();
                s.cart.add(line);
            }
        }
        return Reply.ok("已加入进货单", null);
    }

    /** {carIds: "id,id"} → removes those lines of the user. */
    Reply delete(Call c) {
        List<String> ids = c.empty("carIds") ? new ArrayList<String>() : Arrays.asList(c.param("carIds").split(","));
        List<State.CartLine> gone = new ArrayList<>();
        for (State.CartLine line : b.state().cartOf(c.user)) {
            if (ids.contains(String.valueOf(line.id))) {
                gone.add(line);
            }
        }
        if (gone.isEmpty()) {
            return Reply.fail("请选择要删除的商品");
        }
        b.state().cart.removeAll(gone);
        return Reply.ok("删除成功", null);
    }

    /** → the number of lines in the user's cart. */
    Reply count(Call c) {
        return Reply.ok(b.state().cartOf(c.user).size());
    }

    /**
     * → {voList [CartResult {deliveryType, deliveryName, dtoList [PostModel with carList]}],
     * deleteList [lines whose goods is off sale or out of stock]}; postage for the user's default
     * area.
     */
    Reply list(Call c) {
        State s = b.state();
        String area = GoodsApi.defaultArea(s, c.user);
        Map<Integer, Map<Integer, JSONArray>> groups = new TreeMap<>();
        JSONArray invalid = new JSONArray();
        for (State.CartLine line : s.cartOf(c.user)) {
            State.Goods g = line.sku.goods;
            if (g.status != 1 || line.sku.stock <= 0) {
                invalid.add(car(line));
                continue;
            }
            Map<Integer, JSONArray> byRule = groups.get(g.deliveryType);
            if (byRule == null) {
                byRule = new TreeMap<>();
                groups.put(g.deliveryType, byRule);
            }
            JSONArray cars = byRule.get(g.postRuleId);
            if (cars == null) {
                cars = new JSONArray();
                byRule.put(g.postRuleId, cars);
            }
            cars.add(car(line));
        }
        JSONArray vo = new JSONArray();
        for (Map.Entry<Integer, Map<Integer, JSONArray>> group : groups.entrySet()) {
            JSONArray dtos = new JSONArray();
            for (Map.Entry<Integer, JSONArray> rule : group.getValue().entrySet()) {
                JSONObject dto = GoodsApi.postModel(s.postRule(rule.getKey()), area);
                dto.put("carList", rule.getValue());
                dtos.add(dto);
            }
            JSONObject o = new JSONObject(true);
            o.put("deliveryType", group.getKey());
            o.put("deliveryName", deliveryName(group.getKey()));
            o.put("dtoList", dtos);
            vo.add(o);
        }
        JSONObject r = new JSONObject(true);
        r.put("voList", vo);
        r.put("deleteList", invalid);
        return Reply.ok(r);
    }

    /** The TradeGoodsCar keys the cart reads. */
    private JSONObject car(State.CartLine line) {
        State.Sku sku = line.sku;
        State.Goods g = sku.goods;
        JSONObject o = new JSONObject(true);
        o.put("carId", line.id);
        o.put("goodsId", g.id);
        o.put("goodsNo", g.goodsNo);
        o.put("goodsName", g.name);
        o.put("skuId", sku.id);
        o.put("skuNo", sku.skuNo);
        o.put("skuName", sku.name);
        o.put("skuImg", b.url(g.img));
        o.put("price1", GoodsApi.price(b.state(), sku));
        o.put("skuPriceList", GoodsApi.priceList(b.state(), sku));
        o.put("count", line.count);
        o.put("realStock", sku.stock);
        o.put("limitNum", sku.limitNum);
        o.put("status", g.status);
        o.put("saleType", 0);
        o.put("deliveryCode", g.deliveryType);
        o.put("taxRate", g.taxRate);
        o.put("weight", sku.weight);
        return o;
    }

    private State.CartLine line(State.User u, State.Sku sku) {
        for (State.CartLine line : b.state().cartOf(u)) {
            if (line.sku == sku) {
                return line;
            }
        }
        return null;
    }

    /** Names of the delivery types, as the product page shows them. */
    static String deliveryName(int deliveryType) {
        switch (deliveryType) {
            case 1:
                return "保税区邮";
            case 2:
                return "香港直邮";
            case 4:
                return "海外直邮";
            default:
                return "国内发货";
        }
    }
}
