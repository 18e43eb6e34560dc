package standin;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

/**
 * The logged-in user's cloud store (云店): activation and its products, the store header and
 * banners, the store's goods with their shelf state, recommendation, order, classes and prices,
 * and the promotion material (图文素材) of goods.
 */
class StoreApi {

    private final Backend b;
    /** Numbers the uploaded images. */
    private int uploads;

    StoreApi(Backend b) {
        this.b = b;
        b.member("/member/user/getActivated.shtml", this::activated);
        b.member("/member/goods/findGoodsSeven.shtml", this::activationGoods);
        b.member("/member/goodsStandard/goodsActivityDetailSeven.shtml", this::activationDetail);
        b.member("/member/goodsStandard/store/userStoreInfoSeven.shtml", this::storeInfo);
        b.member("/member/goods/store/updateUserStore.shtml", this::updateStore);
        b.member("/member/goods/store/updateStoreImg.shtml", this::updateStoreImg);
        b.member("/member/goods/store/queryDefaultBackImg.shtml", this::backImgs);
        b.member("/userStore/searchStoreByPageSeven.shtml", this::goods);
        b.member("/member/goodsStandard/store/batchAddGoodsStoreSeven.shtml", this::putOn);
        b.member("/member/goods/store/batchDelGoodsStore.shtml", this::takeOff);
        b.member("/member/goods/store/batchDelGoods.shtml", this::delete);
        b.member("/member/goods/store/sortGoodsStore.shtml", this::sortGoods);
        b.member("/member/update/updateSkuPrice.shtml", this::updatePrices);
        b.member("/member/goodsStandard/store/queryStoreCategorySeven.shtml", this::classes);
        b.member("/advertise/updateStoreGoodsClassSeven.shtml", this::updateClass);
        b.member("/member/goodsStandard/store/sortStoreCategorySeven.shtml", this::sortClasses);
        b.member("/member/goodsStandard/store/addGoodsToCategorySeven.shtml", this::addToClass);
        b.member("/member/goodsStandard/store/removeGoodsToCategorySeven.shtml", this::removeFromClass);
        b.member("/member/share/queryUserImgList.shtml", this::materias);
        b.member("/member/share/deleteMateria.shtml", this::deleteMateria);
        b.member("/member/share/uploadImg.shtml", this::uploadImg);
        b.member("/member/share/shareSave.shtml", this::saveMateria);
        b.open("/html/store/index.html", this::storePage);
        b.open("/html/store/goods.html", this::goodsPage);
    }

    // ---- activation ----

    /** → result true once the user's store is activated. */
    Reply activated(Call c) {
        return Reply.ok(b.state().storeActivated(c.user));
    }

    /** → [Product{goodsNo, goodsName, imgUrl3, price1}]: the goods that activate a store. */
    Reply activationGoods(Call c) {
        JSONArray list = new JSONArray();
        for (State.Goods g : b.state().activationGoods) {
            JSONObject o = new JSONObject(true);
            o.put("goodsNo", g.goodsNo);
            o.put("goodsName", g.name);
            o.put("imgUrl3", b.url(g.img));
            o.put("price1", g.minPrice());
            list.add(o);
        }
        return Reply.ok(list);
    }

    /**
     * {goodsNo} of an activation goods → {goods: GoodsStandard with skuList and goodsImgList,
     * postRule}. Activation goods ship free (saleType 1), so the rule carries no fees.
     */
    Reply activationDetail(Call c) {
        State.Goods g = c.empty("goodsNo") ? null : b.state().goodsByNo(c.param("goodsNo"));
        if (g == null || !b.state().activationGoods.contains(g)) {
            return Reply.fail("该商品不是开店商品");
        }
        JSONObject goods = CatalogApi.goodsItem(b, g);
        goods.put("saleType", 1);
        goods.put("postRuleId", 0);
        goods.put("description", g.name);
        JSONArray imgs = new JSONArray();
        imgs.add(image(g.img, 1));
        imgs.add(image(g.img.replace(".png", "-detail.png"), 2));
        goods.put("goodsImgList", imgs);
        JSONArray skus = new JSONArray();
        for (State.Sku s : g.skus) {
            JSONObject k = new JSONObject(true);
            k.put("skuId", s.id);
            k.put("goodsId", g.id);
            k.put("skuNo", s.skuNo);
            k.put("skuName", s.name);
            k.put("barCode", s.barCode);
            k.put("realStock", s.stock);
            k.put("weight", s.weight);
            k.put("skuImg", b.url(g.img));
            k.put("skuPriceList", GoodsApi.priceList(b.state(), s));
            skus.add(k);
        }
        goods.put("skuList", skus);
        JSONObject rule = new JSONObject(true);
        rule.put("postRuleId", 0);
        rule.put("adress", "");
        rule.put("state", 0);
        JSONObject r = new JSONObject(true);
        r.put("goods", goods);
        r.put("postRule", rule);
        return Reply.ok(r);
    }

    // ---- store header ----

    /** → {userStore{storeName, storeExplan, storeHeadUrl, storeBackUrl}, subjectList, storeUrl}. */
    Reply storeInfo(Call c) {
        State.Store st = store(c);
        if (st == null) {
            return Reply.fail(NOT_ACTIVATED);
        }
        JSONObject store = new JSONObject(true);
        store.put("storeName", storeName(c.user));
        store.put("storeExplan", st.explan);
        store.put("storeHeadUrl", b.url(st.headUrl));
        store.put("storeBackUrl", b.url(st.backUrl));
        JSONArray banners = new JSONArray();
        for (JSONObject s : b.state().storeBanners) {
            JSONObject o = new JSONObject(true);
            o.putAll(s);
            o.put("imgUrl", b.url(s.getString("imgUrl")));
            if (s.containsKey("url")) {
                o.put("url", b.url(s.getString("url")));
            }
            banners.add(o);
        }
        JSONObject r = new JSONObject(true);
        r.put("userStore", store);
        r.put("subjectList", banners);
        r.put("storeUrl", storeUrl(c.user));
        return Reply.ok(r);
    }

    /** {storeName | storeExplan | storeBackUrl}: changes what is sent. */
    Reply updateStore(Call c) {
        State.Store st = store(c);
        if (st == null) {
            return Reply.fail(NOT_ACTIVATED);
        }
        if (c.param("storeName") == null && c.param("storeExplan") == null && c.empty("storeBackUrl")) {
            return Reply.fail("参数错误");
        }
        if (c.param("storeName") != null) {
            String name = c.param("storeName").trim();
            if (name.isEmpty()) {
                return Reply.fail("店铺名称不能为空");
            }
            if (name.length() > 20) {
                return Reply.fail("店铺名称不能超过20个字");
            }
            st.name = name;
        }
        if (c.param("storeExplan") != null) {
            if (c.param("storeExplan").length() > 30) {
                return Reply.fail("店铺介绍不能超过30个字");
            }
            st.explan = c.param("storeExplan");
        }
        if (!c.empty("storeBackUrl")) {
            st.backUrl = c.param("storeBackUrl");
        }
        return Reply.ok("保存成功", null);
    }

    /** Multipart file plus type "1" head image / "2" background → result: the new image's url. */
    Reply updateStoreImg(Call c) {
        State.Store st = store(c);
        if (st == null) {
            return Reply.fail(NOT_ACTIVATED);
        }
        String type = c.param("type");
        if (!"1".equals(type) && !"2".equals(type)) {
            return Reply.fail("参数错误");
        }
        String path = saveUpload(c, "/img/store/upload/");
        if (path == null) {
            return Reply.fail("请选择图片");
        }
        if ("1".equals(type)) {
            st.headUrl = path;
        } else {
            st.backUrl = path;
        }
        return Reply.ok("上传成功", b.url(path));
    }

    /** → [{defaultImg, defaultSmallImg}]. */
    Reply backImgs(Call c) {
        JSONArray list = new JSONArray();
        for (JSONObject img : b.state().storeBackImgs) {
            JSONObject o = new JSONObject(true);
            o.put("defaultImg", b.url(img.getString("defaultImg")));
            o.put("defaultSmallImg", b.url(img.getString("defaultSmallImg")));
            list.add(o);
        }
        return Reply.ok(list);
    }

    /** {storeId, ispreview?} → the store's page: its name, introduction and goods on the shelf. */
    Reply storePage(Call c) {
        State.User u = b.state().user(c.intParam("storeId", 0));
        if (u == null || !b.state().storeActivated(u)) {
            return Reply.page("云店", "<p>店铺不存在</p>");
        }
        StringBuilder body = new StringBuilder();
        if ("1".equals(c.param("ispreview"))) {
            body.append("<p>（预览）</p>\n");
        }
        body.append("<p>").append(Reply.escape(u.store.explan)).append("</p>\n<ul>\n");
        for (State.StoreGoods i : b.state().storeGoods) {
            if (i.userId == u.id && i.onShelf) {
                body.append("<li><a href=\"goods.html?storeId=").append(u.id).append("&amp;goodsNo=")
                        .append(i.goods.goodsNo).append("\">").append(Reply.escape(i.goods.name)).append("</a> ¥")
                        .append(String.format(Locale.ROOT, "%.2f", minPrice(i))).append("</li>\n");
            }
        }
        return Reply.page(storeName(u), body.append("</ul>").toString());
    }

    /** {storeId, goodsNo} → a goods of the store at the store's price. */
    Reply goodsPage(Call c) {
        State.User u = b.state().user(c.intParam("storeId", 0));
        State.Goods g = c.empty("goodsNo") ? null : b.state().goodsByNo(c.param("goodsNo"));
        State.StoreGoods i = u == null || g == null ? null : b.state().storeGoods(u, g);
        if (i == null || !i.onShelf || !b.state().storeActivated(u)) {
            return Reply.page("云店", "<p>商品已下架</p>");
        }
        return Reply.page(g.name, "<p>" + Reply.escape(storeName(u)) + "</p>\n<p>¥"
                + String.format(Locale.ROOT, "%.2f", minPrice(i)) + "</p>");
    }

    // ---- store goods ----

    /**
     * The store's goods: storeType "2" the store page (on sale, recommended first); else filtered
     * by isDelete ("0" on sale / "1" off the shelf), isRecommend ("1"), storeCategoryId (a class;
     * 0 the goods on sale in none); in the manual order (seqNum, then newest added), or by orderBy
     * (ss time added, xl sales, kc stock) with up "1" ascending / "0" descending; paged.
     * → {dataList [GoodsStandard], total}.
     */
    Reply goods(Call c) {
        if (store(c) == null) {
            return Reply.fail(NOT_ACTIVATED);
        }
        boolean storePage = "2".equals(c.param("storeType"));
        List<State.StoreGoods> found = new ArrayList<>();
        for (State.StoreGoods i : mine(c)) {
            if (storePage && !i.onShelf
                    || "0".equals(c.param("isDelete")) && !i.onShelf
                    || "1".equals(c.param("isDelete")) && i.onShelf
                    || "1".equals(c.param("isRecommend")) && !i.recommend
                    || !c.empty("storeCategoryId") && (!i.onShelf || i.classId != c.intParam("storeCategoryId", 0))) {
                continue;
            }
            found.add(i);
        }
        Comparator<State.StoreGoods> by;
        String orderBy = c.empty("orderBy") ? "" : c.param("orderBy");
        switch (orderBy) {
            case "ss":
                by = Comparator.comparingLong(i -> i.addedAt);
                break;
            case "xl":
                by = Comparator.comparingLong(i -> i.goods.totalSales);
                break;
            case "kc":
                by = Comparator.comparingInt(i -> i.goods.realStock());
                break;
            default:
                by = null;
                break;
        }
        if (by != null) {
            found.sort("1".equals(c.param("up")) ? by : by.reversed());
        } else {
            Comparator<State.StoreGoods> manual = Comparator.comparingInt((State.StoreGoods i) -> i.seqNum).reversed()
                    .thenComparing(Comparator.comparingLong((State.StoreGoods i) -> i.addedAt).reversed());
            if (storePage) {
                manual = Comparator.comparing((State.StoreGoods i) -> !i.recommend).thenComparing(manual);
            }
            found.sort(manual);
        }
        JSONArray list = new JSONArray();
        for (State.StoreGoods i : c.page(found)) {
            list.add(item(c.user, i));
        }
        JSONObject r = new JSONObject(true);
        r.put("dataList", list);
        r.put("total", found.size());
        return Reply.ok(r);
    }

    /** {goodsIds}: puts store goods back on the shelf; goods off sale cannot be. */
    Reply putOn(Call c) {
        if (store(c) == null) {
            return Reply.fail(NOT_ACTIVATED);
        }
        List<State.StoreGoods> items = items(c);
        if (items == null) {
            return Reply.fail("请选择商品");
        }
        for (State.StoreGoods i : items) {
            if (i.goods.status != 1) {
                return Reply.fail("商品已下架，不能上架：" + i.goods.name);
            }
        }
        for (State.StoreGoods i : items) {
            if (!i.onShelf) {
                i.onShelf = true;
                i.addedAt = System.currentTimeMillis();
            }
        }
        return Reply.ok("上架成功", null);
    }

    /** {goodsIds}: takes store goods off the shelf; they are no longer recommended. */
    Reply takeOff(Call c) {
        if (store(c) == null) {
            return Reply.fail(NOT_ACTIVATED);
        }
        List<State.StoreGoods> items = items(c);
        if (items == null) {
            return Reply.fail("请选择商品");
        }
        for (State.StoreGoods i : items) {
            i.onShelf = false;
            i.recommend = false;
        }
        return Reply.ok("下架成功", null);
    }

    /** {goodsIds}: removes goods from the store. */
    Reply delete(Call c) {
        if (store(c) == null) {
            return Reply.fail(NOT_ACTIVATED);
        }
        List<State.StoreGoods> items = items(c);
        if (items == null) {
            return Reply.fail("请选择商品");
        }
        b.state().storeGoods.removeAll(items);
        return Reply.ok("删除成功", null);
    }

    /** {goodsStoreList: JSON [{goodsId, seqNum}]}: the manual order, higher first. */
    Reply sortGoods(Call c) {
        if (store(c) == null) {
            return Reply.fail(NOT_ACTIVATED);
        }
        JSONArray list = c.empty("goodsStoreList") ? new JSONArray() : JSON.parseArray(c.param("goodsStoreList"));
        if (list.isEmpty()) {
            return Reply.fail("没有要排序的商品");
        }
        for (int k = 0; k < list.size(); k++) {
            State.StoreGoods i = entry(c, list.getJSONObject(k).getIntValue("goodsId"));
            if (i != null) {
                i.seqNum = list.getJSONObject(k).getIntValue("seqNum");
            }
        }
        return Reply.ok("排序成功", null);
    }

    /**
     * {priceList: JSON [{goodsId, skuId, price}]}: the store's retail price of skus of goods in
     * the store; not below the wholesale price.
     */
    Reply updatePrices(Call c) {
        if (store(c) == null) {
            return Reply.fail(NOT_ACTIVATED);
        }
        JSONArray list = c.empty("priceList") ? new JSONArray() : JSON.parseArray(c.param("priceList"));
        if (list.isEmpty()) {
            return Reply.fail("请输入新的售价");
        }
        List<Object[]> changes = new ArrayList<>();
        for (int k = 0; k < list.size(); k++) {
            JSONObject o = list.getJSONObject(k);
            State.StoreGoods i = entry(c, o.getIntValue("goodsId"));
            State.Sku sku = b.state().sku(o.getIntValue("skuId"));
            if (i == null || sku == null || sku.goods != i.goods) {
                return Reply.fail("请先将商品上传云店");
            }
            double price = o.getDoubleValue("price");
            double cost = GoodsApi.price(b.state(), sku);
            if (price < cost) {
                return Reply.fail(sku.name + " 售价不能低于批发价 " + String.format(Locale.ROOT, "%.2f", cost));
            }
            changes.add(new Object[]{i, sku, State.money(price)});
        }
        for (Object[] ch : changes) {
            ((State.StoreGoods) ch[0]).prices.put(((State.Sku) ch[1]).id, (Double) ch[2]);
        }
        return Reply.ok("售价修改成功", null);
    }

    // ---- classes ----

    /**
     * → [CloudStoreClass{id, categoryName, num, seqNum, isDelete}] higher seqNum first, then
     * {id 0, 未分类}: num counts the goods on sale in each.
     */
    Reply classes(Call c) {
        State.Store st = store(c);
        if (st == null) {
            return Reply.fail(NOT_ACTIVATED);
        }
        List<State.StoreClass> sorted = new ArrayList<>(st.classes);
        sorted.sort(Comparator.comparingInt((State.StoreClass k) -> k.seqNum).reversed()
                .thenComparingInt(k -> k.id));
        JSONArray list = new JSONArray();
        for (State.StoreClass k : sorted) {
            list.add(storeClass(k.id, k.name, count(c, k.id), k.seqNum));
        }
        list.add(storeClass(0, "未分类", count(c, 0), 0));
        return Reply.ok(list);
    }

    /** {categoryName, id (0 new), isDelete (1 deletes)}: creates, renames or deletes a class. */
    Reply updateClass(Call c) {
        State.Store st = store(c);
        if (st == null) {
            return Reply.fail(NOT_ACTIVATED);
        }
        int id = c.intParam("id", 0);
        State.StoreClass k = id == 0 ? null : st.storeClass(id);
        if (id != 0 && k == null) {
            return Reply.fail("分类不存在");
        }
        if (k != null && c.intParam("isDelete", 0) == 1) {
            st.classes.remove(k);
            for (State.StoreGoods i : mine(c)) {
                if (i.classId == k.id) {
                    i.classId = 0;
                }
            }
            return Reply.ok("删除成功", null);
        }
        String name = c.empty("categoryName") ? "" : c.param("categoryName").trim();
        if (name.isEmpty()) {
            return Reply.fail("请输入分类名称");
        }
        for (State.StoreClass other : st.classes) {
            if (other != k && other.name.equals(name)) {
                return Reply.fail("分类名称已存在");
            }
        }
        if (k == null) {
            k = new State.StoreClass();
            k.id = b.state().nextStoreClassId++;
            st.classes.add(k);
        }
        k.name = name;
        return Reply.ok(id == 0 ? "新建成功" : "修改成功", null);
    }

    /** {storeCategoryList: JSON [{id, seqNum}]}; the 未分类 entry (id 0) stays last. */
    Reply sortClasses(Call c) {
        State.Store st = store(c);
        if (st == null) {
            return Reply.fail(NOT_ACTIVATED);
        }
        JSONArray list = c.empty("storeCategoryList") ? new JSONArray() : JSON.parseArray(c.param("storeCategoryList"));
        for (int n = 0; n < list.size(); n++) {
            State.StoreClass k = st.storeClass(list.getJSONObject(n).getIntValue("id"));
            if (k != null) {
                k.seqNum = list.getJSONObject(n).getIntValue("seqNum");
            }
        }
        return Reply.ok("排序成功", null);
    }

    /** {goodsIds, storeCategoryId}: moves goods into the class. */
    Reply addToClass(Call c) {
        State.Store st = store(c);
        if (st == null) {
            return Reply.fail(NOT_ACTIVATED);
        }
        State.StoreClass k = st.storeClass(c.intParam("storeCategoryId", 0));
        if (k == null) {
            return Reply.fail("请选择分类");
        }
        List<State.StoreGoods> items = items(c);
        if (items == null) {
            return Reply.fail("请选择商品");
        }
        for (State.StoreGoods i : items) {
            i.classId = k.id;
        }
        return Reply.ok("已添加至分类“" + k.name + "”", null);
    }

    /** {goodsIds, storeCategoryId}: takes the goods out of that class. */
    Reply removeFromClass(Call c) {
        if (store(c) == null) {
            return Reply.fail(NOT_ACTIVATED);
        }
        int classId = c.intParam("storeCategoryId", 0);
        List<State.StoreGoods> items = items(c);
        if (items == null) {
            return Reply.fail("请选择商品");
        }
        for (State.StoreGoods i : items) {
            if (i.classId == classId) {
                i.classId = 0;
            }
        }
        return Reply.ok("已移出分类", null);
    }

    // ---- promotion material ----

    /** {goodsId, type?}: type 2 → the official material, else the user's own; newest first. */
    Reply materias(Call c) {
        int userId = c.intParam("type", 0) == 2 ? 0 : c.user.id;
        JSONArray list = new JSONArray();
        for (State.Material m : materiasOf(c.intParam("goodsId", 0), userId)) {
            list.add(materia(m));
        }
        return Reply.ok(list);
    }

    /** {goodsId, id}: deletes one of the user's own materials. */
    Reply deleteMateria(Call c) {
        for (State.Material m : materiasOf(c.intParam("goodsId", 0), c.user.id)) {
            if (m.id == c.intParam("id", 0)) {
                b.state().materials.remove(m);
                return Reply.ok("删除成功", null);
            }
        }
        return Reply.fail("素材不存在");
    }

    /** Multipart file → result: the image's url. */
    Reply uploadImg(Call c) {
        String path = saveUpload(c, "/img/materia/upload/");
        return path == null ? Reply.fail("请选择图片") : Reply.ok("上传成功", b.url(path));
    }

    /** {goodsId, des, imgUrls (comma-separated)}: saves the user's own material. */
    Reply saveMateria(Call c) {
        State.Goods g = b.state().goodsById(c.intParam("goodsId", 0));
        if (g == null) {
            return Reply.fail("商品不存在");
        }
        if (c.empty("des")) {
            return Reply.fail("请填写推广文案");
        }
        if (c.empty("imgUrls")) {
            return Reply.fail("请上传图片");
        }
        State.Material m = new State.Material();
        for (State.Material other : b.state().materials) {
            m.id = Math.max(m.id, other.id);
        }
        m.id++;
        m.userId = c.user.id;
        m.goodsId = g.id;
        m.des = c.param("des");
        m.createTime = System.currentTimeMillis();
        m.imgs.addAll(Arrays.asList(c.param("imgUrls").split(",")));
        b.state().materials.add(m);
        return Reply.ok("保存成功", null);
    }

    // ---- helpers ----

    static final String NOT_ACTIVATED = "请先开通云店";

    /** The caller's store, or null when it is not activated. */
    private State.Store store(Call c) {
        return b.state().storeActivated(c.user) ? c.user.store : null;
    }

    /** The caller's store goods, on the shelf or not. */
    private List<State.StoreGoods> mine(Call c) {
        List<State.StoreGoods> list = new ArrayList<>();
        for (State.StoreGoods sg : b.state().storeGoods) {
            if (sg.userId == c.user.id) {
                list.add(sg);
            }
        }
        return list;
    }

    /** The caller's store entry of the goods, or null. */
    private State.StoreGoods entry(Call c, int goodsId) {
        State.Goods g = b.state().goodsById(goodsId);
        return g == null ? null : b.state().storeGoods(c.user, g);
    }

    /** The store's name; the shop's name until the owner names the store. */
    private static String storeName(State.User u) {
        return u.store.name.isEmpty() ? u.shopName : u.store.name;
    }

    /** The page of the user's store, which shares link to. */
    String storeUrl(State.User u) {
        return b.url("/html/store/index.html?storeId=" + u.id);
    }

    /** The caller's store goods named by goodsIds ("id,id"); null when none is in the store. */
    private List<State.StoreGoods> items(Call c) {
        String ids = c.param("goodsIds");
        List<State.StoreGoods> items = new ArrayList<>();
        if (ids != null) {
            for (String id : ids.split(",")) {
                State.StoreGoods i = id.trim().isEmpty() ? null : entry(c, Integer.parseInt(id.trim()));
                if (i != null) {
                    items.add(i);
                }
            }
        }
        return items.isEmpty() ? null : items;
    }

    /** Goods on sale in the class (0: in none). */
    private int count(Call c, int classId) {
        int n = 0;
        for (State.StoreGoods i : mine(c)) {
            if (i.onShelf && i.classId == classId) {
                n++;
            }
        }
        return n;
    }

    private static JSONObject storeClass(int id, String name, int num, int seqNum) {
        JSONObject o = new JSONObject(true);
        o.put("id", id);
        o.put("categoryName", name);
        o.put("num", num);
        o.put("seqNum", seqNum);
        o.put("isDelete", 0);
        return o;
    }

    /** A store goods: the tile keys at the store's prices, its profit, recommendation, SKUs and link. */
    private JSONObject item(State.User u, State.StoreGoods i) {
        State.Goods g = i.goods;
        double min = Double.MAX_VALUE;
        double max = 0;
        double profit = Double.MAX_VALUE;
        JSONArray skus = new JSONArray();
        for (State.Sku s : g.skus) {
            min = Math.min(min, GoodsApi.storePrice(i, s));
            max = Math.max(max, GoodsApi.storePrice(i, s));
            profit = Math.min(profit, GoodsApi.storePrice(i, s) - GoodsApi.price(b.state(), s));
            skus.add(GoodsApi.sku(b, i, g, s));
        }
        JSONObject o = CatalogApi.goodsItem(b, g);
        o.put("minPriceToC", min);
        o.put("maxPriceToC", max);
        o.put("minProfit", State.money(profit));
        o.put("isRecommend", i.recommend);
        o.put("skuList", skus);
        o.put("shareLink", b.url("/html/store/goods.html?storeId=" + u.id + "&goodsNo=" + g.goodsNo));
        return o;
    }

    private static double minPrice(State.StoreGoods i) {
        double min = Double.MAX_VALUE;
        for (State.Sku s : i.goods.skus) {
            min = Math.min(min, GoodsApi.storePrice(i, s));
        }
        return min;
    }

    /** Material of the goods by the user (0: official), newest first. */
    private List<State.Material> materiasOf(int goodsId, int userId) {
        List<State.Material> list = new ArrayList<>();
        for (State.Material m : b.state().materials) {
            if (m.goodsId == goodsId && m.userId == userId) {
                list.add(m);
            }
        }
        list.sort(Comparator.comparingLong((State.Material m) -> m.createTime).reversed());
        return list;
    }

    private JSONObject materia(State.Material m) {
        JSONArray imgs = new JSONArray();
        for (String img : m.imgs) {
            JSONObject o = new JSONObject(true);
            o.put("imgUrl", b.url(img));
            imgs.add(o);
        }
        JSONObject o = new JSONObject(true);
        o.put("id", m.id);
        o.put("des", m.des);
        o.put("createTime", m.createTime);
        o.put("userImgList", imgs);
        return o;
    }

    private JSONObject image(String path, int type) {
        JSONObject o = new JSONObject(true);
        o.put("imgUrl", b.url(path));
        o.put("type", type);
        return o;
    }

    /** Names an uploaded image "file" under the folder (served as a placeholder); null without one. */
    private String saveUpload(Call c, String folder) {
        Call.Upload file = c.files.get("file");
        if (file == null || file.data.length == 0) {
            return null;
        }
        // Only the presence and length of the uploaded bytes are checked here, and the bytes are
        // then dropped, so a later request for the returned path cannot give back the uploaded
        // image. A real upload service stores the file it is sent. The path is built from the
        // user's id and a counter that lives only in this object, so the numbering starts over
        // with each new StoreApi.
        return folder + c.user.id + "-" + (++uploads) + ".png";
    }
}
