package standin;

/**
 * Putting a goods into the user's cloud store (上传云店), taking it off (下架) and recommending it,
 * as the product page does. The store must be activated.
 */
class StoreGoodsApi {

    private final Backend b;

    StoreGoodsApi(Backend b) {
        this.b = b;
        b.member("/member/goodsStandard/store/addGoodsStoreSeven.shtml", this::add);
        b.member("/member/goods/store/delGoodsStore.shtml", this::remove);
        b.member("/userStore/addUserStoreRecomend", c -> recommend(c, true));
        b.member("/userStore/cancleUserStoreRecomend", c -> recommend(c, false));
    }

    /** {goodsId} → the goods goes on sale in the store (back on shelf when it was taken off). */
    Reply add(Call c) {
        State s = b.state();
        if (!s.storeActivated(c.user)) {
            return Reply.fail("云店未激活，请先激活云店");
        }
        State.Goods g = s.goodsById(c.intParam("goodsId", 0));
        if (g == null || g.status != 1) {
            return Reply.fail("商品已下架");
        }
        State.StoreGoods stored = s.storeGoods(c.user, g);
        if (stored != null && stored.onShelf) {
            return Reply.fail("该商品已在云店中");
        }
        if (stored == null) {
            stored = new State.StoreGoods();
            stored.userId = c.user.id;
            stored.goods = g;
            s.storeGoods.add(stored);
        }
        stored.onShelf = true;
        stored.addedAt = System.currentTimeMillis();
        return Reply.ok("已上传到云店", null);
    }

    /** {goodsId} → the goods is taken off the store's shelf and no longer recommended. */
    Reply remove(Call c) {
        State.StoreGoods stored = onShelf(c);
        if (stored == null) {
            return Reply.fail("该商品不在云店中");
        }
        stored.onShelf = false;
        stored.recommend = false;
        return Reply.ok("已从云店下架", null);
    }

    /** {goodsId} → sets or clears the recommended mark of a goods on the store's shelf. */
    Reply recommend(Call c, boolean on) {
        State.StoreGoods stored = onShelf(c);
        if (stored == null) {
            return Reply.fail("该商品不在云店中");
        }
        stored.recommend = on;
        return Reply.ok(on ? "推荐成功" : "已取消推荐", null);
    }

    private State.StoreGoods onShelf(Call c) {
        State s = b.state();
        State.Goods g = s.goodsById(c.intParam("goodsId", 0));
        State.StoreGoods stored = g == null ? null : s.storeGoods(c.user, g);
        return stored != null && stored.onShelf ? stored : null;
    }
}
