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
import java.util.function.Predicate;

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
    /** Rebate activities (累计返利). */
    public final List<Rebate> rebates = new ArrayList<>();
    /** Coupon kinds, the coupons users received, and real-name entries (实名认证) for customs. */
    public final List<Coupon> coupons = new ArrayList<>();
    public final List<UserCoupon> userCoupons = new ArrayList<>();
    public final List<IdCard> idCards = new ArrayList<>();
    public int nextUserCouponId = 1;
    public int nextIdCardId = 1;
    /** Balance records (账户明细), income records (收支明细) and recharge orders, oldest first. */
    public final List<AccountTrade> accountTrades = new ArrayList<>();
    public final List<IncomeRecord> incomes = new ArrayList<>();
    public final List<Recharge> recharges = new ArrayList<>();
    /** Whether a recharge promotion runs (the hint on the recharge screen). */
    public boolean rechargePromotion;
    public final List<Theme> themes = new ArrayList<>();
    public final List<FlashSale> flashSales = new ArrayList<>();
    public final List<PostRule> postRules = new ArrayList<>();
    /** Cart lines (进货单) of all users. */
    public final List<CartLine> cart = new ArrayList<>();
    public int nextCartId = 1;
    /** Goods in the users' cloud stores. */
    public final List<StoreGoods> storeGoods = new ArrayList<>();
    /** Promotion material (图文素材) of goods: official (userId 0) and the users' own. */
    public final List<Material> materials = new ArrayList<>();
    public final List<ArrivalNotice> arrivalNotices = new ArrayList<>();
    /** Goods the users looked at (浏览记录), oldest first. */
    public final List<Browse> browses = new ArrayList<>();
    /** App versions by platform type ("2" = Android), as the seed gives them. */
    public final Map<String, JSONObject> versions = new LinkedHashMap<>();
    /** Splash advert sent with the version reply; none unless the seed has "splash". */
    public JSONObject splash;
    /**
     * The home page as the seed's "home" lays it out: banners, links (quick buttons), strips (image
     * rows), floors (theme rows), weekGoods and the newStore block.
     */
    public JSONObject home;
    /** Times a client asked for its version (each app start, and the flash-sale screen). */
    public int versionChecks;
    /** Last SMS code sent to each mobile number. */
    public final Map<String, String> smsCodes = new HashMap<>();
    /** Shop types offered at registration, three levels. */
    public final List<ShopType> shopTypes = new ArrayList<>();
    /** Files uploaded through the upload endpoints, by the path of the url answered. */
    public final Map<String, byte[]> uploads = new LinkedHashMap<>();

    public int nextAddressId = 1;
    /** Cloud store: goods sold to activate a store, preset backgrounds, banners of the store home. */
    public final List<Goods> activationGoods = new ArrayList<>();
    public final List<JSONObject> storeBackImgs = new ArrayList<>();
    public final List<JSONObject> storeBanners = new ArrayList<>();
    public int nextStoreClassId = 1;

    public static class User {
        public static final int REVIEWING = 0;
        public static final int ACTIVE = 1;
        /** Closed by its owner (注销账户): it no longer logs in. */
        public static final int CLOSED = 2;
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
        /** The reason given when the account was closed. */
        public String cancelRemark = "";
        public double balance;
        public double lockAmount;
        public String shopName;
        public String inviteCode;
        /** As registered: level-3 shop type, city, contact, shop address, qualification photo. */
        public int userCategory;
        public String province;
        public String district;
        public String wechat;
        public String qq;
        public String email;
        public String shopUrl;
        public String credentialsUrl;
        /** Whether the user's cloud store is activated. */
        public boolean activated;
        /** Income (收入) that can be withdrawn. */
        public double income;
        /** Bound Alipay account and its holder's name, "" when none. */
        public String aliAccount = "";
        public String aliName = "";
        /** Bound WeChat identity, real name and ID card number, "" when none. */
        public String wxOpenId = "";
        public String wxHead = "";
        public String wxNick = "";
        public String wxName = "";
        public String cardId = "";
        /** Passed the SMS check before setting the pay password; cleared once it is set. */
        public boolean payPwdChecked;
        /** Visitors of the user's cloud store per day. */
        public final Map<LocalDate, Integer> visits = new HashMap<>();
        /** The header and classes of the user's cloud store, activated or not. */
        public final Store store = new Store();
    }

    public static class ShopType {
        public int id;
        /** 0 for the top level. */
        public int parentId;
        public String name;
        /** Sample picture of the qualification (second level). */
        public String img;
        /** Whether the shop address (online shop url or street address) is required. */
        public boolean shopUrl;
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
        /** New-store discount rate, e.g. 0.85; 0 when the goods has none. */
        public double newDiscount;
        /** Its postage rule (运费模板). */
        public int postRuleId;
        public final List<Sku> skus = new ArrayList<>();

        public int realStock() {
            return skus.stream().mapToInt(s -> s.stock).sum();
        }

        public double minPrice() {
            return skus.stream().mapToDouble(s -> s.price).min().orElse(Double.MAX_VALUE);
        }

        public double maxPrice() {
            return skus.stream().mapToDouble(s -> s.price).max().orElse(0);
        }

        public double minPriceToC() {
            return skus.stream().mapToDouble(s -> s.priceToC).min().orElse(Double.MAX_VALUE);
        }

        public double maxPriceToC() {
            return skus.stream().mapToDouble(s -> s.priceToC).max().orElse(0);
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
        /** Most units in one order (单笔限购), 0 when unlimited. */
        public int limitNum;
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
        /** Placed with ifActivityTrade (an activation product); once paid the store is activated. */
        public boolean activityTrade;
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

    /** A theme (专题) of goods, grouped under tab names. */
    public static class Theme {
        public int id;
        public String title;
        public String img;
        public String shareContent;
        /** A member (VIP) theme runs until then, and its goods' pages show it; 0 for other themes. */
        public long memberEndTime;
        /** Tab name to its goods, in seed order. */
        public final Map<String, List<Goods>> tabs = new LinkedHashMap<>();
    }

    /** A flash-sale session (限时抢购) with its goods at the session price. */
    public static class FlashSale {
        public int id;
        public long startTime;
        public long endTime;
        public final List<FlashItem> items = new ArrayList<>();
    }

    public static class FlashItem {
        public Goods goods;
        public double price;
        /** Units the session offers, and units bought so far. */
        public int stock;
        public int bought;
    }

    /** A change of a user's balance. */
    public static class AccountTrade {
        /** 1 consumption, 2 recharge, 3 refund, 4 price difference refunded. */
        public static final int PAY = 1, RECHARGE = 2, REFUND = 3, PRICE_DIFF = 4;
        public int userId;
        public int type;
        /** Signed: negative when the balance went down. */
        public double amount;
        public long time;
        public String reason;
        public String serialNumber;
        /** The order concerned, "" when none. */
        public String tradeNo = "";
    }

    /** A change of a user's income. */
    public static class IncomeRecord {
        /** 1 income, 2 withdrawal, 3 frozen, 4 unfrozen. */
        public static final int INCOME = 1, WITHDRAW = 2, FREEZE = 3, UNFREEZE = 4;
        /** 1 done, 2 in progress, 3 failed. */
        public static final int DONE = 1, IN_PROGRESS = 2, FAILED = 3;
        public int userId;
        public int type;
        public int stat;
        public double amount;
        /** Income balance after the change. */
        public double currentBalance;
        public long time;
        public String remark;
    }

    /** A recharge order; the balance grows only when the payment service reports it paid. */
    public static class Recharge {
        public String orderNo;
        public int userId;
        /** "1" Alipay, "2" WeChat. */
        public String type;
        public double amount;
        public long time;
        public boolean paid;
    }

    /** A postage rule (运费模板): a fee for the first weight, then one per further step of weight. */
    public static class PostRule {
        public int id;
        public double firstHeavy;
        public double firstFee;
        public double nextHeavy;
        public double nextFee;
        /** Provinces charged other fees: province to {firstFee, nextFee}. */
        public final Map<String, double[]> areaFees = new HashMap<>();
        /** Provinces the rule does not deliver to. */
        public final List<String> noDelivery = new ArrayList<>();
    }

    /** A line of a user's cart. */
    public static class CartLine {
        public int id;
        public int userId;
        public Sku sku;
        public int count;
    }

    /** A goods in a user's cloud store. */
    public static class StoreGoods {
        public int userId;
        public Goods goods;
        /** On sale in the store (上架); false once taken off (下架). */
        public boolean onShelf = true;
        public boolean recommend;
        /** Store prices the owner set, by SKU id; the SKU's retail price otherwise. */
        public final Map<Integer, Double> prices = new HashMap<>();
        /** Manual order (排序), higher first; 0 is unset and sorts last. */
        public int seqNum;
        /** When it went on the store's shelf (上架时间). */
        public long addedAt;
        /** Store class (分类) id, 0 for none (未分类). */
        public int classId;
    }

    /** Promotion material of a goods: a text and pictures. */
    public static class Material {
        public int id;
        public int goodsId;
        /** 0 for the official material. */
        public int userId;
        public String des;
        public final List<String> imgs = new ArrayList<>();
        public long createTime;
    }

    /** A request to be told by SMS when a goods is back in stock (到货通知). */
    public static class ArrivalNotice {
        public int userId;
        public int goodsId;
        public String mobile;
        public long time;
    }

    public static class Browse {
        public int userId;
        public int goodsId;
        public long time;
    }

    /** A user's cloud store (云店): its header and goods classes; its goods are in storeGoods. */
    public static class Store {
        /** "" until named: the shop name stands for it. */
        public String name = "";
        public String explan = "";
        public String headUrl = "";
        public String backUrl = "";
        public final List<StoreClass> classes = new ArrayList<>();

        public StoreClass storeClass(int id) {
            return first(classes, c -> c.id == id);
        }
    }

    public static class StoreClass {
        public int id;
        public String name;
        /** Higher first; 0 unset. */
        public int seqNum;
    }

    /** A coupon kind (优惠券). */
    public static class Coupon {
        /** category: 1 cash, 2 money off above a threshold, 3 a rate of the price. */
        public static final int CASH = 1, FULL_CUT = 2, DISCOUNT = 3;
        public int id;
        public String name;
        public int category;
        /** Goods total the order must reach (满 amount 元可用), 0 for none. */
        public double amount;
        /** Money off (CASH, FULL_CUT), or the rate paid (DISCOUNT, e.g. 0.95). */
        public double discount;
        /** 0 all goods, 1 only the goods in goodsIds. */
        public int useOccasion;
        public final List<Integer> goodsIds = new ArrayList<>();
        public long startTime;
        public long endTime;
    }

    /** A coupon a user received; one order uses it up. */
    public static class UserCoupon {
        public int id;
        public int userId;
        public Coupon coupon;
        public long obtainTime;
        /** The order that used it, "" while unused. */
        public String usedTradeNo = "";
    }

    /** A real name with its ID card number, declared to customs for cross-border orders. */
    public static class IdCard {
        public int id;
        public int userId;
        public String realName;
        public String idCard;
        /** 1 the user's default entry, 0 not. */
        public int isFlag;
    }

    /** A rebate activity: goods bought in its time, counted in pieces or money, earn a cash coupon. */
    public static class Rebate {
        /** type: 1 counted in pieces, 2 in money. */
        public static final int BY_QUANTITY = 1, BY_MONEY = 2;
        public int id;
        public String name;
        /** Its rules, "#" between lines. */
        public String desc;
        public int type;
        /** The cash coupon earned. */
        public double discount;
        public long startTime;
        public long endTime;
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
        home = seed.getJSONObject("home");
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
            u.activated = o.getBooleanValue("activated");
            u.income = o.getDoubleValue("income");
            if (o.containsKey("aliAccount")) {
                u.aliAccount = o.getString("aliAccount");
                u.aliName = o.getString("aliName");
            }
            for (JSONObject v : objects(o, "visits")) {
                u.visits.put(today().minusDays(v.getIntValue("daysAgo")), v.getIntValue("count"));
            }
            users.add(u);
        }
        for (JSONObject o : objects(seed, "shopTypes")) {
            ShopType t = new ShopType();
            t.id = o.getIntValue("id");
            t.parentId = o.getIntValue("parentId");
            t.name = o.getString("name");
            t.img = o.getString("img");
            t.shopUrl = o.getBooleanValue("shopUrl");
            shopTypes.add(t);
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
            g.newDiscount = o.getDoubleValue("newDiscount");
            g.postRuleId = o.getIntValue("postRuleId");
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
                sku.limitNum = k.getIntValue("limitNum");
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
        for (JSONObject o : objects(seed, "coupons")) {
            Coupon cp = new Coupon();
            cp.id = o.getIntValue("id");
            cp.name = o.getString("name");
            cp.category = o.getIntValue("category");
            cp.amount = o.getDoubleValue("amount");
            cp.discount = o.getDoubleValue("discount");
            cp.useOccasion = o.getIntValue("useOccasion");
            if (o.containsKey("goods")) {
                cp.goodsIds.addAll(o.getJSONArray("goods").toJavaList(Integer.class));
            }
            cp.startTime = loadedAt - o.getIntValue("startDaysAgo") * DAY;
            cp.endTime = loadedAt + o.getIntValue("endsInDays") * DAY;
            coupons.add(cp);
        }
        for (JSONObject o : objects(seed, "userCoupons")) {
            UserCoupon uc = new UserCoupon();
            uc.id = nextUserCouponId++;
            uc.userId = o.getIntValue("userId");
            uc.coupon = coupon(o.getIntValue("couponId"));
            uc.obtainTime = loadedAt - o.getIntValue("daysAgo") * DAY;
            if (o.containsKey("usedTradeNo")) {
                uc.usedTradeNo = o.getString("usedTradeNo");
            }
            userCoupons.add(uc);
        }
        for (JSONObject o : objects(seed, "idCards")) {
            IdCard c = new IdCard();
            c.id = nextIdCardId++;
            c.userId = o.getIntValue("userId");
            c.realName = o.getString("realName");
            c.idCard = o.getString("idCard");
            c.isFlag = o.getIntValue("isFlag");
            idCards.add(c);
        }
        for (JSONObject o : objects(seed, "postRules")) {
            PostRule r = new PostRule();
            r.id = o.getIntValue("id");
            r.firstHeavy = o.getDoubleValue("firstHeavy");
            r.firstFee = o.getDoubleValue("firstFee");
            r.nextHeavy = o.getDoubleValue("nextHeavy");
            r.nextFee = o.getDoubleValue("nextFee");
            for (JSONObject a : objects(o, "areas")) {
                for (String province : a.getJSONArray("provinces").toJavaList(String.class)) {
                    r.areaFees.put(province, new double[]{a.getDoubleValue("firstFee"), a.getDoubleValue("nextFee")});
                }
            }
            if (o.containsKey("noDelivery")) {
                r.noDelivery.addAll(o.getJSONArray("noDelivery").toJavaList(String.class));
            }
            postRules.add(r);
        }
        for (JSONObject o : objects(seed, "cart")) {
            CartLine line = new CartLine();
            line.id = nextCartId++;
            line.userId = o.getIntValue("userId");
            line.sku = skuByNo(o.getString("skuNo"));
            line.count = o.getIntValue("count");
            cart.add(line);
        }
        for (JSONObject o : objects(seed, "storeGoods")) {
            StoreGoods sg = new StoreGoods();
            sg.userId = o.getIntValue("userId");
            sg.goods = goodsByNo(o.getString("goodsNo"));
            sg.onShelf = !o.containsKey("onShelf") || o.getBooleanValue("onShelf");
            sg.recommend = o.getBooleanValue("recommend");
            sg.seqNum = o.getIntValue("seqNum");
            sg.addedAt = loadedAt - o.getIntValue("addedDaysAgo") * DAY;
            sg.classId = o.getIntValue("classId");
            storeGoods.add(sg);
        }
        for (JSONObject o : objects(seed, "materials")) {
            Material m = new Material();
            m.id = o.getIntValue("id");
            m.goodsId = goodsByNo(o.getString("goodsNo")).id;
            m.userId = o.getIntValue("userId");
            m.des = o.getString("des");
            m.imgs.addAll(o.getJSONArray("imgs").toJavaList(String.class));
            m.createTime = loadedAt - o.getIntValue("daysAgo") * DAY;
            materials.add(m);
        }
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
        for (JSONObject o : objects(seed, "rebates")) {
            Rebate r = new Rebate();
            r.id = o.getIntValue("id");
            r.name = o.getString("name");
            r.desc = o.getString("desc");
            r.type = o.getIntValue("type");
            r.discount = o.getDoubleValue("discount");
            r.startTime = loadedAt - o.getIntValue("startDaysAgo") * DAY;
            r.endTime = loadedAt + o.getIntValue("endsInDays") * DAY;
            rebates.add(r);
        }
        rechargePromotion = seed.getBooleanValue("rechargePromotion");
        for (JSONObject o : objects(seed, "accountTrades")) {
            AccountTrade a = addAccountTrade(user(o.getIntValue("userId")), o.getIntValue("type"),
                    o.getDoubleValue("amount"), o.getString("reason"), o.getString("tradeNo"));
            a.time = seedTime(o.getIntValue("daysAgo"), o.getIntValue("minutesAgo"));
        }
        for (JSONObject o : objects(seed, "incomes")) {
            IncomeRecord r = new IncomeRecord();
            r.userId = o.getIntValue("userId");
            r.type = o.getIntValue("type");
            r.stat = o.getIntValue("stat");
            r.amount = o.getDoubleValue("amount");
            r.currentBalance = o.getDoubleValue("currentBalance");
            r.time = seedTime(o.getIntValue("daysAgo"), o.getIntValue("minutesAgo"));
            r.remark = o.getString("remark");
            incomes.add(r);
        }
        for (JSONObject o : objects(seed, "themes")) {
            Theme t = new Theme();
            t.id = o.getIntValue("id");
            t.title = o.getString("title");
            t.img = o.getString("img");
            t.shareContent = o.getString("shareContent");
            if (o.containsKey("memberEndsInDays")) {
                t.memberEndTime = loadedAt + o.getIntValue("memberEndsInDays") * DAY;
            }
            for (JSONObject tab : objects(o, "tabs")) {
                List<Goods> list = new ArrayList<>();
                for (Object id : tab.getJSONArray("goods")) {
                    list.add(goodsById((Integer) id));
                }
                t.tabs.put(tab.getString("name"), list);
            }
            themes.add(t);
        }
        for (JSONObject o : objects(seed, "flashSales")) {
            FlashSale f = new FlashSale();
            f.id = o.getIntValue("id");
            f.startTime = loadedAt + o.getIntValue("startsInHours") * HOUR;
            f.endTime = f.startTime + o.getIntValue("hours") * HOUR;
            for (JSONObject i : objects(o, "goods")) {
                FlashItem item = new FlashItem();
                item.goods = goodsById(i.getIntValue("goodsId"));
                item.price = i.getDoubleValue("price");
                item.stock = i.getIntValue("stock");
                item.bought = i.getIntValue("bought");
                f.items.add(item);
            }
            flashSales.add(f);
        }
        fillStores(seed);
    }

    private void fillStores(JSONObject seed) {
        for (JSONObject o : objects(seed, "stores")) {
            Store st = user(o.getIntValue("userId")).store;
            st.name = o.getString("name");
            st.explan = o.getString("explan");
            st.headUrl = o.getString("headUrl");
            st.backUrl = o.getString("backUrl");
            for (JSONObject k : objects(o, "classes")) {
                StoreClass c = new StoreClass();
                c.id = k.getIntValue("id");
                c.name = k.getString("name");
                c.seqNum = k.getIntValue("seqNum");
                st.classes.add(c);
                nextStoreClassId = Math.max(nextStoreClassId, c.id + 1);
            }
        }
        JSONObject cloud = seed.getJSONObject("cloudStore");
        if (cloud == null) {
            return;
        }
        for (Object id : cloud.getJSONArray("activationGoods")) {
            activationGoods.add(goodsById((Integer) id));
        }
        storeBackImgs.addAll(objects(cloud, "backImgs"));
        storeBanners.addAll(objects(cloud, "banners"));
    }

    /** True once the store is activated: in the seed, or by a paid activation order. */
    public boolean storeActivated(User u) {
        if (u.activated) {
            return true;
        }
        for (Order t : orders) {
            if (t.userId == u.id && t.activityTrade && (t.status == Order.PAID || t.status == Order.TO_SHIP
                    || t.status == Order.SHIPPED || t.status == Order.DONE)) {
                u.activated = true;
                return true;
            }
        }
        return false;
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
        // Each load gives seeded records new times measured from the moment of loading, so the
        // same seed yields different timestamps on every run, whereas a real backend keeps the
        // time each record was created.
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
        return first(users, u -> u.id == id);
    }

    /** By user name or mobile number. */
    public User userByLogin(String name) {
        return first(users, u -> u.userName.equals(name) || u.mobile.equals(name));
    }

    public ShopType shopType(int id) {
        return first(shopTypes, t -> t.id == id);
    }

    public Category category(int id) {
        return first(categories, c -> c.id == id);
    }

    public Country country(int id) {
        return first(countries, c -> c.id == id);
    }

    public Brand brand(int id) {
        return first(brands, b -> b.id == id);
    }

    public Goods goodsByNo(String goodsNo) {
        return first(goods, g -> g.goodsNo.equals(goodsNo));
    }

    public Goods goodsById(int id) {
        return first(goods, g -> g.id == id);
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

    public Theme theme(int id) {
        return first(themes, t -> t.id == id);
    }

    public FlashSale flashSale(int id) {
        return first(flashSales, f -> f.id == id);
    }

    /** The session running at the time, or null. */
    public FlashSale flashSaleAt(long time) {
        return first(flashSales, f -> f.startTime <= time && time < f.endTime);
    }

    /** The first session starting after the time, or null. */
    public FlashSale flashSaleAfter(long time) {
        FlashSale next = null;
        for (FlashSale f : flashSales) {
            if (f.startTime > time && (next == null || f.startTime < next.startTime)) {
                next = f;
            }
        }
        return next;
    }

    /** Records a change of the user's balance, now, with a new serial number. */
    public AccountTrade addAccountTrade(User u, int type, double amount, String reason, String tradeNo) {
        AccountTrade a = new AccountTrade();
        a.userId = u.id;
        a.type = type;
        a.amount = amount;
        a.time = System.currentTimeMillis();
        a.reason = reason;
        a.serialNumber = String.format(Locale.ROOT, "LS%08d", accountTrades.size() + 1);
        a.tradeNo = tradeNo == null ? "" : tradeNo;
        accountTrades.add(a);
        return a;
    }

    public PostRule postRule(int id) {
        return first(postRules, r -> r.id == id);
    }

    /** The user's cart lines, oldest first. */
    public List<CartLine> cartOf(User u) {
        return all(cart, line -> line.userId == u.id);
    }

    /** The goods' entry in the user's cloud store (on shelf or not), or null. */
    public StoreGoods storeGoods(User u, Goods g) {
        return first(storeGoods, sg -> sg.userId == u.id && sg.goods == g);
    }

    public Coupon coupon(int id) {
        return first(coupons, c -> c.id == id);
    }

    public Address address(int id) {
        return first(addresses, a -> a.id == id);
    }

    public List<Address> addressesOf(User u) {
        return all(addresses, a -> a.userId == u.id);
    }

    public Parcel parcel(String postId) {
        return first(parcels, p -> p.postId.equals(postId));
    }

    public Order order(String tradeNo) {
        return first(orders, t -> t.tradeNo.equals(tradeNo));
    }

    /** The user's orders that are not deleted, newest first. */
    public List<Order> ordersOf(User u) {
        List<Order> list = all(orders, t -> t.userId == u.id && !t.deleted);
        list.sort((a, b) -> Long.compare(b.regTime, a.regTime));
        return list;
    }

    // ---- helpers ----

    /** The first item that passes the test, or null. */
    static <T> T first(List<T> list, Predicate<T> test) {
        for (T t : list) {
            if (test.test(t)) {
                return t;
            }
        }
        return null;
    }

    /** The items that pass the test, in list order. */
    static <T> List<T> all(List<T> list, Predicate<T> test) {
        List<T> found = new ArrayList<>();
        for (T t : list) {
            if (test.test(t)) {
                found.add(t);
            }
        }
        return found;
    }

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
