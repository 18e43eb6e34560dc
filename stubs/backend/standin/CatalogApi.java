/*
 * Registers eight catalog handlers through b.open and answers them from the shared State, building
 * JSON objects whose keys keep their insertion order. search and groups both go through matching,
 * which keeps only goods with status 1 and applies the keyword and mode keys. search also applies
 * the name, price, stock and delivery filters. It then sorts by total sales when sort is empty or
 * unknown, descending unless order is "1", and pages the result with Call.page. groups collects
 * the distinct brands, third-level categories and countries of the matches without those filters.
 * goodsItem and brand build the goods-tile and brand shapes that the other handlers reuse.
 */
package standin;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

/**
 * Categories, brands and goods search. Browsing needs no login.
 */
class CatalogApi {

    /** Brand index letters, in the order of the app's BrandListActivity.keys. */
    static final String[] LETTERS = {"A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M",
            "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z", "#"};

    private final Backend b;

    CatalogApi(Backend b) {
        this.b = b;
        b.open("/advertise/findGoodsClassSeven.shtml", this::topCategories);
        b.open("/advertise/findGoodsTwoClassByIdSeven.shtml", this::subCategories);
        b.open("/advertise/queryCountryListSeven.shtml", this::countries);
        b.open("/member/brand/queryBrandList.shtml", this::brands);
        b.open("/member/search/getHotSearch.shtml", this::hotSearch);
        b.open("/member/search/getTextSearch.shtml", this::textSearch);
        b.open("/member/solr/getData.shtml", this::search);
        b.open("/member/solr/getGroup.shtml", this::groups);
    }

    /** → [{categoryId, categoryName, hotSaleImgUrl}] of the top level. */
    Reply topCategories(Call c) {
        JSONArray list = new JSONArray();
        for (State.Category cat : b.state().categories) {
            if (cat.level == 1) {
                JSONObject o = new JSONObject(true);
                o.put("categoryId", cat.id);
                o.put("categoryName", cat.name);
                o.put("hotSaleImgUrl", b.url(cat.hotSaleImg));
                list.add(o);
            }
        }
        return Reply.ok(list);
    }

    /** {categoryId} of a top category → [{id, name, imgUrl, threeCategoryList[{id, threeName, imgUrl}]}]. */
    Reply subCategories(Call c) {
        State.Category top = b.state().category(c.intParam("categoryId", 0));
        if (top == null || top.level != 1) {
            return Reply.fail("分类不存在");
        }
        JSONArray list = new JSONArray();
        for (State.Category two : b.state().categories) {
            if (two.parentId != top.id) {
                continue;
            }
            JSONArray threes = new JSONArray();
            for (State.Category three : b.state().categories) {
                if (three.parentId == two.id) {
                    JSONObject t = new JSONObject(true);
                    t.put("id", three.id);
                    t.put("threeName", three.name);
                    t.put("imgUrl", b.url(three.img));
                    threes.add(t);
                }
            }
            JSONObject o = new JSONObject(true);
            o.put("id", two.id);
            o.put("name", two.name);
            o.put("imgUrl", b.url(two.img));
            o.put("threeCategoryList", threes);
            list.add(o);
        }
        return Reply.ok(list);
    }

    /**
     * {page, pageSize} → the country pavilions: [{title, imgUrl2, extendId (country id),
     * goodsStandList (up to 6 of its goods on sale)}].
     */
    Reply countries(Call c) {
        JSONArray list = new JSONArray();
        for (State.Country country : c.page(b.state().countries)) {
            JSONArray goods = new JSONArray();
            for (State.Goods g : b.state().goods) {
                if (g.countryId == country.id && g.status == 1 && goods.size() < 6) {
                    goods.add(goodsItem(b, g));
                }
            }
            JSONObject o = new JSONObject(true);
            o.put("title", country.name);
            o.put("imgUrl2", b.url(country.img));
            o.put("extendId", country.id);
            o.put("goodsStandList", goods);
            list.add(o);
        }
        return Reply.ok(list);
    }

    /**
     * {brandName?} → {hotBrandList, authBrandList, brandMap {letter: [Brand]}}; a brand name keeps
     * only brands whose name contains it.
     */
    Reply brands(Call c) {
        String name = c.empty("brandName") ? null : c.param("brandName").toLowerCase();
        JSONArray hot = new JSONArray();
        JSONArray auth = new JSONArray();
        Map<String, JSONArray> byLetter = new LinkedHashMap<>();
        for (String letter : LETTERS) {
            byLetter.put(letter, new JSONArray());
        }
        for (State.Brand brand : b.state().brands) {
            if (name != null && !brand.name.toLowerCase().contains(name)) {
                continue;
            }
            if (brand.hot) {
                hot.add(brand(brand));
            }
            if (brand.auth) {
                auth.add(brand(brand));
            }
            JSONArray group = byLetter.get(brand.initial);
            (group != null ? group : byLetter.get("#")).add(brand(brand));
        }
        JSONObject map = new JSONObject(true);
        for (Map.Entry<String, JSONArray> e : byLetter.entrySet()) {
            if (!e.getValue().isEmpty()) {
                map.put(e.getKey(), e.getValue());
            }
        }
        JSONObject r = new JSONObject(true);
        r.put("hotBrandList", hot);
        r.put("authBrandList", auth);
        r.put("brandMap", map);
        return Reply.ok(r);
    }

    /** → [{linkContent}]. */
    Reply hotSearch(Call c) {
        JSONArray list = new JSONArray();
        for (String word : b.state().hotSearch) {
            JSONObject o = new JSONObject(true);
            o.put("linkContent", word);
            list.add(o);
        }
        return Reply.ok(list);
    }

    /** {search} → up to 10 goods and brand names containing the text. */
    Reply textSearch(Call c) {
        Set<String> words = new LinkedHashSet<>();
        if (!c.empty("search")) {
            String text = c.param("search").toLowerCase();
            for (State.Brand brand : b.state().brands) {
                if (brand.name.toLowerCase().contains(text)) {
                    words.add(brand.name);
                }
            }
            for (State.Goods g : b.state().goods) {
                if (g.status == 1 && g.name.toLowerCase().contains(text)) {
                    words.add(g.name);
                }
            }
        }
        List<String> list = new ArrayList<>(words);
        return Reply.ok(list.subList(0, Math.min(10, list.size())));
    }

    /**
     * Goods on sale matching the keyword (name or search), the mode keys (topCategory,
     * twoCategory, threeCategory, brandId, countryId, ifNew) and the filter keys (brandName,
     * categoryName, countryName, startPrice, endPrice, stockStart, stockEnd, deliveryType); sorted
     * by sort (xl sales, sj price, kcl stock, sjsj listing time) and order ("1" ascending, else
     * descending); paged. → {list, total}.
     */
    Reply search(Call c) {
        List<State.Goods> found = matching(c, true);
        Comparator<State.Goods> by;
        String sort = c.empty("sort") ? "xl" : c.param("sort");
        switch (sort) {
            case "sj":
                by = Comparator.comparingDouble(State.Goods::minPrice);
                break;
            case "kcl":
                by = Comparator.comparingInt(State.Goods::realStock);
                break;
            case "sjsj":
                by = Comparator.comparingLong(g -> g.listedAt);
                break;
            default:
                by = Comparator.comparingLong(g -> g.totalSales);
                break;
        }
        found.sort("1".equals(c.param("order")) ? by : by.reversed());
        JSONArray list = new JSONArray();
        for (State.Goods g : c.page(found)) {
            list.add(goodsItem(b, g));
        }
        JSONObject r = new JSONObject(true);
        r.put("list", list);
        r.put("total", found.size());
        return Reply.ok(r);
    }

    /**
     * The filter choices for the goods the keyword or mode keys select:
     * {brandList [Brand], typeList [third-level Category], countryList [GoodsCountry]}.
     */
    Reply groups(Call c) {
        Map<Integer, JSONObject> brands = new LinkedHashMap<>();
        Map<Integer, JSONObject> types = new LinkedHashMap<>();
        Map<Integer, JSONObject> countries = new LinkedHashMap<>();
        for (State.Goods g : matching(c, false)) {
            State.Brand brand = b.state().brand(g.brandId);
            brands.put(brand.id, brand(brand));
            State.Category cat = b.state().category(g.categoryId);
            JSONObject t = new JSONObject(true);
            t.put("id", cat.id);
            t.put("name", cat.name);
            types.put(cat.id, t);
            State.Country country = b.state().country(g.countryId);
            JSONObject k = new JSONObject(true);
            k.put("id", country.id);
            k.put("name", country.name);
            countries.put(country.id, k);
        }
        JSONObject r = new JSONObject(true);
        r.put("brandList", new ArrayList<>(brands.values()));
        r.put("typeList", new ArrayList<>(types.values()));
        r.put("countryList", new ArrayList<>(countries.values()));
        return Reply.ok(r);
    }

    /** Goods on sale that match the request; the filter keys count only when withFilters. */
    private List<State.Goods> matching(Call c, boolean withFilters) {
        State s = b.state();
        String key = !c.empty("name") ? c.param("name") : c.param("search");
        key = key == null || key.isEmpty() ? null : key.toLowerCase();
        List<State.Goods> found = new ArrayList<>();
        for (State.Goods g : s.goods) {
            State.Category three = s.category(g.categoryId);
            State.Category two = s.category(three.parentId);
            State.Category top = s.category(two.parentId);
            State.Brand brand = s.brand(g.brandId);
            State.Country country = s.country(g.countryId);
            if (g.status != 1) {
                continue;
            }
            if (key != null && !(g.name.toLowerCase().contains(key) || brand.name.toLowerCase().contains(key)
                    || three.name.contains(key) || two.name.contains(key) || top.name.contains(key)
                    || country.name.contains(key))) {
                continue;
            }
            if (!c.empty("topCategory") && top.id != c.intParam("topCategory", 0)
                    || !c.empty("twoCategory") && two.id != c.intParam("twoCategory", 0)
                    || !c.empty("threeCategory") && three.id != c.intParam("threeCategory", 0)
                    || !in(c, "brandId", g.brandId)
                    || !in(c, "countryId", g.countryId)
                    || "1".equals(c.param("ifNew")) && g.ifNew != 1) {
                continue;
            }
            if (withFilters && (!c.empty("brandName") && !brand.name.equals(c.param("brandName"))
                    || !c.empty("categoryName") && !three.name.equals(c.param("categoryName"))
                    || !c.empty("countryName") && !country.name.equals(c.param("countryName"))
                    || g.minPrice() < c.doubleParam("startPrice", 0)
                    || g.minPrice() > c.doubleParam("endPrice", Double.MAX_VALUE)
                    || g.realStock() < c.intParam("stockStart", 0)
                    || g.realStock() > c.intParam("stockEnd", Integer.MAX_VALUE)
                    || !c.empty("deliveryType") && g.deliveryType != c.intParam("deliveryType", 0))) {
                continue;
            }
            found.add(g);
        }
        return found;
    }

    /** True when the parameter is absent or its comma-separated ids contain the id. */
    private static boolean in(Call c, String name, int id) {
        return c.empty(name) || Arrays.asList(c.param(name).split(",")).contains(String.valueOf(id));
    }

    /** The Brand keys the app reads. */
    JSONObject brand(State.Brand brand) {
        JSONObject o = new JSONObject(true);
        o.put("brandId", brand.id);
        o.put("brandName", brand.name);
        o.put("name", brand.name);
        o.put("brandLogo", b.url(brand.logo));
        return o;
    }

    /** A goods tile (GoodsStandard keys the lists read). */
    static JSONObject goodsItem(Backend b, State.Goods g) {
        State.Brand brand = b.state().brand(g.brandId);
        JSONObject o = new JSONObject(true);
        o.put("goodsId", g.id);
        o.put("goodsNo", g.goodsNo);
        o.put("goodsName", g.name);
        o.put("imgUrl", b.url(g.img));
        o.put("status", g.status);
        o.put("realStock", g.realStock());
        o.put("totalSales", g.totalSales);
        o.put("minPrice", g.minPrice());
        o.put("maxPrice", g.maxPrice());
        o.put("minPriceToC", g.minPriceToC());
        o.put("maxPriceToC", g.maxPriceToC());
        o.put("appPrice", String.format(Locale.ROOT, "%.2f", g.minPrice()));
        o.put("brandId", brand.id);
        o.put("brandName", brand.name);
        o.put("brandLogo", b.url(brand.logo));
        o.put("countryOrigin", b.state().country(g.countryId).name);
        o.put("deliveryType", g.deliveryType);
        o.put("ifNew", g.ifNew);
        o.put("taxRate", g.taxRate);
        return o;
    }
}
