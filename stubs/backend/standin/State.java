package standin;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.parser.Feature;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.time.LocalDate;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Everything the stand-in backend knows, in memory, loaded from seed.json. Handlers read and change
 * it while holding the lock of this object (Backend takes it around every request); a test that
 * reads it while the app runs should do the same.
 */
public class State {

    public static final long MINUTE = 60 * 1000L;
    public static final long HOUR = 60 * MINUTE;
    public static final long DAY = 24 * HOUR;
    /** An unpaid order closes this long after it was placed. */
    public static final long PAY_LIMIT = 30 * MINUTE;

    /** When the seed was loaded; seed times ("daysAgo", "hoursAgo") count back from here. */
    public final long loadedAt = System.currentTimeMillis();

    public final List<User> users = new ArrayList<>();
    public final List<Category> categories = new ArrayList<>();
    public final List<Country> countries = new ArrayList<>();
    public final List<Brand> brands = new ArrayList<>();
    public final List<Goods> goods = new ArrayList<>();
    public final List<Address> addresses = new ArrayList<>();
    public final List<Parcel> parcels = new ArrayList<>();
    public final List<Order> orders = new ArrayList<>();
    public final List<String> hotSearch = new ArrayList<>();
    public final List<Notice> notices = new ArrayList<>();
    /** App versions by platform type ("2" = Android), as the seed gives them. */
    public final Map<String, JSONObject> versions = new LinkedHashMap<>();
    /** Splash advert sent with the version reply; none unless the seed has "splash". */
    public JSONObject splash;
    /** Last SMS code sent to each mobile number. */
    public final Map<String, String> smsCodes = new HashMap<>();

    public int nextAddressId = 1;

    public static class User {
        public static final int REVIEWING = 0;
        public static final int ACTIVE = 1;
        public int id;
        public String userName;
        public String mobile;
        /** md5 hex of the login password. */
        public String passwordMd5;
        /** md5 hex of the payment password, or "" when none is set. */
        public String payPasswordMd5;
        public String nickName;
        public String headUrl;
        public int status;
        public double balance;
        public double lockAmount;
        public String shopName;
        public String inviteCode;
        /** Visitors of the user's cloud store per day. */
        public final Map<LocalDate, Integer> visits = new HashMap<>();
    }

    public static class Category {
        public int id;
        public int parentId;
        /** 1 top, 2 second, 3 third level. */
        public int level;
        public String name;
        public String img;
        public String hotSaleImg;
    }

    public static class Country {
        public int id;
        public String name;
        public String img;
    }

    public static class Brand {
        public int id;
        public String name;
        /** "A".."Z" or "#". */
        public String initial;
        public String logo;
        public boolean hot;
        public boolean auth;
    }

    public static class Goods {
        public int id;
        public String goodsNo;
        public String name;
        public int brandId;
        /** Third-level category. */
        public int categoryId;
        public int countryId;
        /** 1 bonded, 2 Hong Kong direct, 4 overseas direct, 5 domestic. */
        public int deliveryType;
        /** 1 on sale, 2 off sale. */
        public int status;
        public int ifNew;
        public double taxRate;
        public long totalSales;
        public long listedAt;
        public String img;
        public final List<Sku> skus = new ArrayList<>();

        public int realStock() {
            int n = 0;
            for (Sku s : skus) {
                n += s.stock;
            }
            return n;
        }

        public double minPrice() {
            double p = Double.MAX_VALUE;
            for (Sku s : skus) {
                p = Math.min(p, s.price);
            }
            return p;
        }

        public double maxPrice() {
            double p = 0;
            for (Sku s : skus) {
                p = Math.max(p, s.price);
            }
            return p;
        }

        public double minPriceToC() {
            double p = Double.MAX_VALUE;
            for (Sku s : skus) {
                p = Math.min(p, s.priceToC);
            }
            return p;
        }

        public double maxPriceToC() {
            double p = 0;
            for (Sku s : skus) {
                p = Math.max(p, s.priceToC);
            }
            return p;
        }
    }

    public static class Sku {
        public int id;
        public String skuNo;
        public Goods goods;
        public String name;
        public String barCode;
        /** Wholesale price the shop owner pays. */
        public double price;
        /** Retail price. */
        public double priceToC;
        public int stock;
        public double weight;
    }

    public static class Address {
        public int id;
        public int userId;
        public String personName;
        public String servNum;
        /** Province, city and district separated by spaces. */
        public String areaName;
        public String address;
        public String cardNo;
        /** "1" default, "0" not. */
        public String flag;
    }

    public static class Parcel {
        public String postId;
        public String company;
        public String telephone;
        public String icon;
        /** Oldest first. */
        public final List<Trace> traces = new ArrayList<>();
    }

    public static class Trace {
        public long time;
        public String context;
    }

    public static class Order {
        /** -3 closed unpaid, 0 cancelled, 1 unpaid, 2/5 awaiting shipment, 7 shipped, 11 done. */
        public static final int CLOSED = -3, CANCELLED = 0, UNPAID = 1, PAID = 2, TO_SHIP = 5, SHIPPED = 7, DONE = 11;
        /** source: 1 the owner's own purchase, 2 an order placed in the owner's cloud store. */
        public static final int PURCHASE = 1, STORE = 2;
        public String tradeNo;
        public String parTradeNo = "";
        public int userId;
        public int source;
        public int tradeType;
        public int status;
        public boolean deleted;
        public long regTime;
        public long regEndTime;
        public int delivery;
        /** Tracking numbers, comma-separated, "" before shipping. */
        public String postid = "";
        public String logisticsCnName = "";
        public String sndTo;
        public String tel;
        public String province;
        public String city;
        public String town;
        public String adr;
        public String remark = "";
        public double postageTotal;
        public double postalTax;
        public double fee;
        public double preferent;
        public double couponAmount;
        public final List<OrderLine> lines = new ArrayList<>();

        /** Goods at the price charged on this order. */
        public double goodsTotal() {
            double t = 0;
            for (OrderLine l : lines) {
                t += l.sellPrice * l.count;
            }
            return money(t);
        }

        /** Goods at wholesale cost. */
        public double costTotal() {
            double t = 0;
            for (OrderLine l : lines) {
                t += l.costPrice * l.count;
            }
            return money(t);
        }

        public double rcvTotal() {
            return money(goodsTotal() + postageTotal + postalTax + fee - preferent - couponAmount);
        }

        public boolean hasRefund() {
            for (OrderLine l : lines) {
                if (l.refundState != 0) {
                    return true;
                }
            }
            return false;
        }
    }

    public static class OrderLine {
        public Sku sku;
        public int count;
        /** Price charged on the order: wholesale for a purchase, retail for a store order. */
        public double sellPrice;
        /** Wholesale cost. */
        public double costPrice;
        /** 0 none, 1 applied, 2 agreed, 3 refused, 4 refunded. */
        public int refundState;
    }

    public static class Notice {
        /** 1 announcement (to everyone), 2 notice (to one user). */
        public int kind;
        public int id;
        public int userId;
        public String title;
        public String content;
        public long createTime;
        public boolean read;
    }

    public static State load(Path seed) throws IOException {
        String text = new String(Files.readAllBytes(seed), StandardCharsets.UTF_8);
        State s = new State();
        s.fill(JSON.parseObject(text, Feature.OrderedField));
        return s;
    }

    private void fill(JSONObject seed) {
        JSONObject vs = seed.getJSONObject("versions");
        for (String type : vs.keySet()) {
            versions.put(type, vs.getJSONObject(type));
        }
        splash = seed.getJSONObject("splash");
        for (JSONObject o : objects(seed, "users")) {
            User u = new User();
            u.id = o.getIntValue("id");
            u.userName = o.getString("userName");
            u.mobile = o.getString("mobile");
            u.passwordMd5 = md5(o.getString("password"));
            String pay = o.getString("payPassword");
            u.payPasswordMd5 = pay == null || pay.isEmpty() ? "" : md5(pay);
            u.nickName = o.getString("nickName");
            u.headUrl = o.getString("headUrl");
            u.status = o.getIntValue("status");
            u.balance = o.getDoubleValue("balance");
            u.lockAmount = o.getDoubleValue("lockAmount");
            u.shopName = o.getString("shopName");
            u.inviteCode = o.getString("inviteCode");
            for (JSONObject v : objects(o, "visits")) {
                u.visits.put(today().minusDays(v.getIntValue("daysAgo")), v.getIntValue("count"));
            }
            users.add(u);
        }
        for (JSONObject o : objects(seed, "categories")) {
            Category c = new Category();
            c.id = o.getIntValue("id");
            c.parentId = o.getIntValue("parentId");
            c.level = c.parentId == 0 ? 1 : category(c.parentId).level + 1;
            c.name = o.getString("name");
            c.img = o.getString("img");
            c.hotSaleImg = o.getString("hotSaleImg");
            categories.add(c);
        }
        for (JSONObject o : objects(seed, "countries")) {
            Country c = new Country();
            c.id = o.getIntValue("id");
            c.name = o.getString("name");
            c.img = o.getString("img");
            countries.add(c);
        }
        for (JSONObject o : objects(seed, "brands")) {
            Brand b = new Brand();
            b.id = o.getIntValue("id");
            b.name = o.getString("name");
            b.initial = o.getString("initial");
            b.logo = o.getString("logo");
            b.hot = o.getBooleanValue("hot");
            b.auth = o.getBooleanValue("auth");
            brands.add(b);
        }
        for (JSONObject o : objects(seed, "goods")) {
            Goods g = new Goods();
            g.id = o.getIntValue("id");
            g.goodsNo = o.getString("goodsNo");
            g.name = o.getString("name");
            g.brandId = o.getIntValue("brandId");
            g.categoryId = o.getIntValue("categoryId");
            g.countryId = o.getIntValue("countryId");
            g.deliveryType = o.getIntValue("deliveryType");
            g.status = o.getIntValue("status");
            g.ifNew = o.getIntValue("ifNew");
            g.taxRate = o.getDoubleValue("taxRate");
            g.totalSales = o.getLongValue("totalSales");
            g.listedAt = loadedAt - o.getIntValue("listedDaysAgo") * DAY;
            g.img = o.getString("img");
            for (JSONObject k : objects(o, "skus")) {
                Sku sku = new Sku();
                sku.id = k.getIntValue("id");
                sku.skuNo = k.getString("skuNo");
                sku.goods = g;
                sku.name = k.getString("name");
                sku.barCode = k.getString("barCode");
                sku.price = k.getDoubleValue("price");
                sku.priceToC = k.getDoubleValue("priceToC");
                sku.stock = k.getIntValue("stock");
                sku.weight = k.getDoubleValue("weight");
                g.skus.add(sku);
            }
            goods.add(g);
        }
        for (JSONObject o : objects(seed, "addresses")) {
            Address a = new Address();
            a.id = o.getIntValue("id");
            a.userId = o.getIntValue("userId");
            a.personName = o.getString("personName");
            a.servNum = o.getString("servNum");
            a.areaName = o.getString("areaName");
            a.address = o.getString("address");
            a.cardNo = o.getString("cardNo");
            a.flag = o.getString("flag");
            addresses.add(a);
            nextAddressId = Math.max(nextAddressId, a.id + 1);
        }
        for (JSONObject o : objects(seed, "parcels")) {
            Parcel p = new Parcel();
            p.postId = o.getString("postId");
            p.company = o.getString("company");
            p.telephone = o.getString("telephone");
            p.icon = o.getString("icon");
            for (JSONObject t : objects(o, "traces")) {
                Trace tr = new Trace();
                tr.time = loadedAt - t.getIntValue("hoursAgo") * HOUR;
                tr.context = t.getString("context");
                p.traces.add(tr);
            }
            parcels.add(p);
        }
        for (JSONObject o : objects(seed, "orders")) {
            Order t = new Order();
            t.tradeNo = o.getString("tradeNo");
            t.userId = o.getIntValue("userId");
            t.source = o.getIntValue("source");
            t.status = o.getIntValue("status");
            t.regTime = seedTime(o.getIntValue("daysAgo"), o.getIntValue("minutesAgo"));
            t.regEndTime = t.regTime + PAY_LIMIT;
            if (o.containsKey("postid")) {
                t.postid = o.getString("postid");
                t.logisticsCnName = parcel(t.postid.split(",")[0]).company;
            }
            if (o.containsKey("remark")) {
                t.remark = o.getString("remark");
            }
            t.postageTotal = o.getDoubleValue("postageTotal");
            shipTo(t, address(o.getIntValue("addrId")));
            for (JSONObject l : objects(o, "lines")) {
                OrderLine line = new OrderLine();
                line.sku = skuByNo(l.getString("skuNo"));
                line.count = l.getIntValue("count");
                line.costPrice = line.sku.price;
                line.sellPrice = t.source == Order.STORE ? line.sku.priceToC : line.sku.price;
                line.refundState = l.getIntValue("refundState");
                t.lines.add(line);
            }
            t.delivery = t.lines.get(0).sku.goods.deliveryType;
            double tax = 0;
            for (OrderLine l : t.lines) {
                tax += l.sellPrice * l.count * l.sku.goods.taxRate;
            }
            t.postalTax = money(tax);
            orders.add(t);
        }
        hotSearch.addAll(seed.getJSONArray("hotSearch").toJavaList(String.class));
        for (JSONObject o : objects(seed, "notices")) {
            Notice n = new Notice();
            n.id = o.getIntValue("id");
            n.kind = o.getIntValue("kind");
            n.userId = o.getIntValue("userId");
            n.title = o.getString("title");
            n.content = o.getString("content");
            n.createTime = loadedAt - o.getIntValue("daysAgo") * DAY;
            notices.add(n);
        }
    }

    private static List<JSONObject> objects(JSONObject o, String key) {
        List<JSONObject> list = new ArrayList<>();
        JSONArray a = o.getJSONArray(key);
        if (a != null) {
            for (int i = 0; i < a.size(); i++) {
                list.add(a.getJSONObject(i));
            }
        }
        return list;
    }

    /**
     * A seed time: today's entries lie minutesAgo before loading (but not before midnight), older
     * ones at 10:00 of that day, so "today" and "yesterday" hold whenever the seed is loaded.
     */
    private long seedTime(int daysAgo, int minutesAgo) {
        if (daysAgo == 0) {
            return Math.max(startOfDay(today()), loadedAt - minutesAgo * MINUTE);
        }
        return startOfDay(today().minusDays(daysAgo)) + 10 * HOUR;
    }

    /** Copies the address into the order's receiver fields. */
    public static void shipTo(Order t, Address a) {
        String[] area = a.areaName.split(" ");
        t.sndTo = a.personName;
        t.tel = a.servNum;
        t.province = area.length > 0 ? area[0] : "";
        t.city = area.length > 1 ? area[1] : "";
        t.town = area.length > 2 ? area[2] : "";
        t.adr = a.address;
    }

    // ---- look-ups ----

    public User user(int id) {
        for (User u : users) {
            if (u.id == id) {
                return u;
            }
        }
        return null;
    }

    /** By user name or mobile number. */
    public User userByLogin(String name) {
        for (User u : users) {
            if (u.userName.equals(name) || u.mobile.equals(name)) {
                return u;
            }
        }
        return null;
    }

    public Category category(int id) {
        for (Category c : categories) {
            if (c.id == id) {
                return c;
            }
        }
        return null;
    }

    public Country country(int id) {
        for (Country c : countries) {
            if (c.id == id) {
                return c;
            }
        }
        return null;
    }

    public Brand brand(int id) {
        for (Brand b : brands) {
            if (b.id == id) {
                return b;
            }
        }
        return null;
    }

    public Goods goodsByNo(String goodsNo) {
        for (Goods g : goods) {
            if (g.goodsNo.equals(goodsNo)) {
                return g;
            }
        }
        return null;
    }

    public Goods goodsById(int id) {
        for (Goods g : goods) {
            if (g.id == id) {
                return g;
            }
        }
        return null;
    }

    public Sku sku(int id) {
        for (Goods g : goods) {
            for (Sku s : g.skus) {
                if (s.id == id) {
                    return s;
                }
            }
        }
        return null;
    }

    public Sku skuByNo(String skuNo) {
        for (Goods g : goods) {
            for (Sku s : g.skus) {
                if (s.skuNo.equals(skuNo)) {
                    return s;
                }
            }
        }
        return null;
    }

    public Address address(int id) {
        for (Address a : addresses) {
            if (a.id == id) {
                return a;
            }
        }
        return null;
    }

    public List<Address> addressesOf(User u) {
        List<Address> list = new ArrayList<>();
        for (Address a : addresses) {
            if (a.userId == u.id) {
                list.add(a);
            }
        }
        return list;
    }

    public Parcel parcel(String postId) {
        for (Parcel p : parcels) {
            if (p.postId.equals(postId)) {
                return p;
            }
        }
        return null;
    }

    public Order order(String tradeNo) {
        for (Order t : orders) {
            if (t.tradeNo.equals(tradeNo)) {
                return t;
            }
        }
        return null;
    }

    /** The user's orders that are not deleted, newest first. */
    public List<Order> ordersOf(User u) {
        List<Order> list = new ArrayList<>();
        for (Order t : orders) {
            if (t.userId == u.id && !t.deleted) {
                list.add(t);
            }
        }
        list.sort((a, b) -> Long.compare(b.regTime, a.regTime));
        return list;
    }

    // ---- helpers ----

    public static LocalDate today() {
        return LocalDate.now();
    }

    public static LocalDate dayOf(long time) {
        return java.time.Instant.ofEpochMilli(time).atZone(ZoneId.systemDefault()).toLocalDate();
    }

    public static long startOfDay(LocalDate d) {
        return d.atStartOfDay(ZoneId.systemDefault()).toInstant().toEpochMilli();
    }

    /** Rounded to cents. */
    public static double money(double v) {
        return Math.round(v * 100) / 100.0;
    }

    /** Lowercase hex md5 of the UTF-8 bytes, as the app's EncryptUtil.md5. */
    public static String md5(String s) {
        try {
            byte[] d = MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder();
            for (byte b : d) {
                sb.append(String.format(Locale.ROOT, "%02x", b & 0xff));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
