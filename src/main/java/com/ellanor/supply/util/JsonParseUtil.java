/*
 * Turns server JSON response strings into model objects and plain values. Many parsers first
 * unwrap the "result" field with getResultJson, sometimes then a nested list field such as
 * "dataList" with getStringValue, and hand the remaining text to the shared gson3 instance. gson3
 * reads dates from epoch numbers and reads empty-string numbers as zero. Coupon, rebate and
 * map-value parsing use fastjson instead, and the two map parsers use gson2. The single-value
 * getters catch every exception and return a default, while the other methods let parse errors
 * propagate to the caller.
 */
package com.ellanor.supply.util;

import com.alibaba.fastjson.JSON;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;
import com.ellanor.supply.model.dao.ActivityNewBean;
import com.ellanor.supply.model.dao.Address;
import com.ellanor.supply.model.dao.AuthInfo;
import com.ellanor.supply.model.dao.Brand;
import com.ellanor.supply.model.dao.CartResult;
import com.ellanor.supply.model.dao.Category;
import com.ellanor.supply.model.dao.CheckCanLogoff;
import com.ellanor.supply.model.dao.CloudStoreClass;
import com.ellanor.supply.model.dao.CloudStoreInfo;
import com.ellanor.supply.model.dao.CoreAnnouncement;
import com.ellanor.supply.model.dao.CoreNotice;
import com.ellanor.supply.model.dao.Coupon;
import com.ellanor.supply.model.dao.CouponPolicyNyso;
import com.ellanor.supply.model.dao.EveryDayCardModel;
import com.ellanor.supply.model.dao.GoodsCountry;
import com.ellanor.supply.model.dao.GoodsMateria;
import com.ellanor.supply.model.dao.GoodsStandard;
import com.ellanor.supply.model.dao.GoodsStoreImg;
import com.ellanor.supply.model.dao.LinkData;
import com.ellanor.supply.model.dao.Logistics;
import com.ellanor.supply.model.dao.NewZeroBean;
import com.ellanor.supply.model.dao.PayOrder;
import com.ellanor.supply.model.dao.PostModel;
import com.ellanor.supply.model.dao.Product;
import com.ellanor.supply.model.dao.PushData;
import com.ellanor.supply.model.dao.ServiceType;
import com.ellanor.supply.model.dao.SettingModel;
import com.ellanor.supply.model.dao.SettlementInfo;
import com.ellanor.supply.model.dao.SpecialSale;
import com.ellanor.supply.model.dao.Statistics;
import com.ellanor.supply.model.dao.StatisticsVO;
import com.ellanor.supply.model.dao.Subject;
import com.ellanor.supply.model.dao.SysVer;
import com.ellanor.supply.model.dao.Trade;
import com.ellanor.supply.model.dao.TradeGoodsCar;
import com.ellanor.supply.model.dao.UserAccount;
import com.ellanor.supply.model.dao.UserAccountIncome;
import com.ellanor.supply.model.dao.UserAmount;
import com.ellanor.supply.model.dao.UserDetail;
import com.ellanor.supply.model.dao.UserIncome;

import java.lang.reflect.Type;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class JsonParseUtil {

  /**
   * Throws if "success" is missing or not a boolean; org.json also accepts the strings "true" and
   * "false" here.
   */
  public static boolean isSuccessResponse(String json) throws Exception {
    return new JSONObject(json).getBoolean("success");
  }

  /**
   * Status 0 means success; a missing or non-numeric "status" throws instead of returning false.
   */
  public static boolean isStatusResponse(String json) throws Exception {
    return new JSONObject(json).getInt("status") == 0;
  }

  /**
   * The key's value is read back as JSON text and parsed by fastjson into a JSONObject, which is
   * itself a Map<String, Object>.
   */
  public static Map<String, Object> parseMapValue(String json, String key) {
    return JSON.parseObject(getStringValue(json, key));
  }

  /**
   * False comes back both for a real false and for malformed JSON or a missing key, so callers
   * cannot tell the two apart.
   */
  public static boolean getBooleanValue(String json, String key) {
    boolean result = false;
    try {
      result = new JSONObject(json).getBoolean(key);
    } catch (JSONException e) {
      e.printStackTrace();
    } catch (Exception e) {
      e.printStackTrace();
    }
    return result;
  }

  /**
   * Returns 0 on any failure; org.json truncates a fractional value, so 2.7 gives 2.
   */
  public static int getIntValue(String json, String key) {
    int result = 0;
    try {
      result = new JSONObject(json).getInt(key);
    } catch (JSONException e) {
      e.printStackTrace();
    } catch (Exception e) {
      e.printStackTrace();
    }
    return result;
  }

  /**
   * The result is boxed but never null: failures leave it at 0.
   */
  public static Long getLongValue(String json, String key) {
    Long result = 0L;
    Long.valueOf(0L);
    try {
      result = new JSONObject(json).getLong(key);
    } catch (JSONException e) {
      e.printStackTrace();
    } catch (Exception e) {
      e.printStackTrace();
    }
    return result;
  }

  /**
   * Never null: any failure leaves the result at 0.0.
   */
  public static Double getDoubleValue(String json, String key) {
    Double result = 0.0D;
    Double.valueOf(0.0D);
    try {
      result = new JSONObject(json).getDouble(key);
    } catch (JSONException e) {
      e.printStackTrace();
    } catch (Exception e) {
      e.printStackTrace();
    }
    return result;
  }

  /**
   * org.json's getString returns a nested object or array as its JSON text, which is what lets
   * callers chain this to dig out inner lists. A missing key or bad input gives null, and a
   * missing key prints no trace.
   */
  public static String getStringValue(String json, String key) {
    String result = null;
    try {
      result = new JSONObject(json).getString(key);
    } catch (JSONException e) {
    } catch (Exception e) {
      e.printStackTrace();
    }
    return result;
  }

  /**
   * Expects a bare JSON array of strings, with no "result" unwrapping.
   */
  public static List<String> getStringList(String json) throws Exception {
    return gson3.fromJson(json, new TypeToken<List<String>>() {
    }.getType());
  }

  /**
   * Throws JSONException when "message" is absent.
   */
  public static String getMsgValue(String json) throws Exception {
    return new JSONObject(json).getString("message");
  }

  /**
   * Every caller of this throws when "result" is absent. An object or array under "result" comes
   * back as its serialized text, ready for a second parse.
   */
  public static String getResultJson(String json) throws Exception {
    return new JSONObject(json).getString("result");
  }

  /**
   * With a blank key the "result" value itself is parsed as the list. Otherwise the named field
   * inside it is used, and a missing field gives null text, which Gson turns into a null list.
   */
  public static List<CoreNotice> getNoticList(String json, String key) throws Exception {
    json = getResultJson(json);
    if (!BBCUtil.isEmpty(key)) {
      json = getStringValue(json, key);
    }
    return gson3.fromJson(json, new TypeToken<List<CoreNotice>>() {
    }.getType());
  }

  /**
   * Same unwrapping as getNoticList: "result", then the optional key, then Gson.
   */
  public static List<CoreAnnouncement> getAnnouncementList(String json, String key) throws Exception {
    json = getResultJson(json);
    if (!BBCUtil.isEmpty(key)) {
      json = getStringValue(json, key);
    }
    return gson3.fromJson(json, new TypeToken<List<CoreAnnouncement>>() {
    }.getType());
  }

  /**
   * Reads itemkey from the top level without unwrapping "result", and returns null rather than
   * throwing when that field is missing or empty.
   */
  public static List<CoreAnnouncement> getAnnouncementList2(String json, String itemkey) throws Exception {
    String json2 = getStringValue(json, itemkey);
    if (BBCUtil.isEmpty(json2))
      return null;
    else
      return gson3.fromJson(json2, new TypeToken<List<CoreAnnouncement>>() {
      }.getType());
  }

  /**
   * For {"result":{"dataList":[...]}} this yields the Trade list. A missing "dataList" gives null
   * text, which Gson returns as a null list.
   */
  public static List<Trade> getTradeList(String json) throws Exception {
    json = getStringValue(getResultJson(json), "dataList");
    return gson3.fromJson(json, new TypeToken<List<Trade>>() {
    }.getType());
  }

  public static List<UserAmount> getUserAmount(String json) throws Exception {
    json = getStringValue(getResultJson(json), "dataList");
    return gson3.fromJson(json, new TypeToken<List<UserAmount>>() {
    }.getType());
  }

  public static List<UserIncome> getUserIncome(String json) throws Exception {
    json = getStringValue(getResultJson(json), "dataList");
    return gson3.fromJson(json, new TypeToken<List<UserIncome>>() {
    }.getType());
  }

  /**
   * Parses the object under "result".
   */
  public static PayOrder getPayOrder(String json) throws Exception {
    json = getResultJson(json);
    return gson3.fromJson(json, PayOrder.class);
  }

  /**
   * Takes the bare user object; the caller must already have removed any response envelope.
   */
  public static UserDetail parseUserInfo(String json) throws Exception {
    return gson3.fromJson(json, UserDetail.class);
  }

  public static UserAccount parseUserAccount(String json) throws Exception {
    json = getResultJson(json);
    return gson3.fromJson(json, UserAccount.class);
  }

  public static SettingModel parseSetting(String json) throws Exception {
    return gson3.fromJson(json, SettingModel.class);
  }

  public static SysVer parseVersion(String json) throws Exception {
    return gson3.fromJson(json, SysVer.class);
  }

  /**
   * Bare array, no envelope unwrapping.
   */
  public static List<Brand> parseBrandList(String json) throws Exception {
    return gson3.fromJson(json, new TypeToken<List<Brand>>() {
    }.getType());
  }

  public static List<GoodsStandard> parseProductList3(String json) throws Exception {
    return gson3.fromJson(json, new TypeToken<List<GoodsStandard>>() {
    }.getType());
  }

  /**
   * Unlike parseProductList3, this one unwraps "result" first and maps into Product rather than
   * GoodsStandard.
   */
  public static List<Product> parseProductList2(String json) throws Exception {
    json = getResultJson(json);
    return gson3.fromJson(json, new TypeToken<List<Product>>() {
    }.getType());
  }

  public static GoodsStandard parseProduct2(String json) throws Exception {
    return gson3.fromJson(json, GoodsStandard.class);
  }

  public static List<Subject> getSubjectList(String json) throws Exception {
    return gson3.fromJson(json, new TypeToken<List<Subject>>() {
    }.getType());
  }

  public static List<EveryDayCardModel> getEveryDayCardModel(String json) throws Exception {
    return gson3.fromJson(json, new TypeToken<List<EveryDayCardModel>>() {
    }.getType());
  }

  public static List<LinkData> getHotKeyList(String json) throws Exception {
    return gson3.fromJson(json, new TypeToken<List<LinkData>>() {
    }.getType());
  }

  /**
   * Unwraps "result" and expects an array there.
   */
  public static List<Address> getAddressList(String json) throws Exception {
    json = getResultJson(json);
    return gson3.fromJson(json, new TypeToken<List<Address>>() {
    }.getType());
  }

  public static List<AuthInfo> getAuthInfoList(String json) throws Exception {
    json = getResultJson(json);
    return gson3.fromJson(json, new TypeToken<List<AuthInfo>>() {
    }.getType());
  }

  public static Address parseAddress(String json) throws Exception {
    return gson3.fromJson(json, Address.class);
  }

  public static List<Category> getCategoryList(String json) throws Exception {
    return gson3.fromJson(json, new TypeToken<List<Category>>() {
    }.getType());
  }

  public static List<GoodsCountry> getGoodsCountryList(String json) throws Exception {
    return gson3.fromJson(json, new TypeToken<List<GoodsCountry>>() {
    }.getType());
  }

  /**
   * Parses the single Trade object under "result".
   */
  public static Trade parseTrade(String json) throws Exception {
    json = getResultJson(json);
    return gson3.fromJson(json, Trade.class);
  }

  /**
   * The list sits under "result" then "logisList"; a missing key yields a null list.
   */
  public static List<Logistics> getLogisticsList(String json) throws Exception {
    json = getStringValue(getResultJson(json), "logisList");
    return gson3.fromJson(json, new TypeToken<List<Logistics>>() {
    }.getType());
  }

  public static Statistics parseStatistics(String json) throws Exception {
    json = getResultJson(json);
    return gson3.fromJson(json, Statistics.class);
  }

  /**
   * Cart entries sit under "result" then "voList".
   */
  public static List<CartResult> parseCartList(String json) throws Exception {
    json = getStringValue(getResultJson(json), "voList");
    return gson3.fromJson(json, new TypeToken<List<CartResult>>() {
    }.getType());
  }

  public static List<GoodsMateria> parseGoodsMaterias(String json) throws Exception {
    json = getResultJson(json);
    return gson3.fromJson(json, new TypeToken<List<GoodsMateria>>() {
    }.getType());
  }

  public static GoodsMateria parseGoodsMateria(String json) throws Exception {
    json = getResultJson(json);
    return gson3.fromJson(json, GoodsMateria.class);
  }

  public static UserAccountIncome parseUserAccountIncome(String json) throws Exception {
    json = getResultJson(json);
    return gson3.fromJson(json, UserAccountIncome.class);
  }

  public static List<StatisticsVO> parseStatisticsVO(String json) throws Exception {
    json = getResultJson(json);
    return gson3.fromJson(json, new TypeToken<List<StatisticsVO>>() {
    }.getType());
  }

  public static SpecialSale parseSpecialSale(String json) throws Exception {
    return gson3.fromJson(json, SpecialSale.class);
  }

  public static CloudStoreInfo parseCloudStoreInfo(String json) throws Exception {
    return gson3.fromJson(json, CloudStoreInfo.class);
  }

  public static List<CloudStoreClass> parseCloudStoreClassList(String json) throws Exception {
    json = getResultJson(json);
    return gson3.fromJson(json, new TypeToken<List<CloudStoreClass>>() {
    }.getType());
  }

  public static List<GoodsStoreImg> parseGoodsStoreImgList(String json) throws Exception {
    json = getResultJson(json);
    return gson3.fromJson(json, new TypeToken<List<GoodsStoreImg>>() {
    }.getType());
  }

  public static PostModel parsePostModel(String json) throws Exception {
    return gson3.fromJson(json, PostModel.class);
  }

  public static PushData parsePushData(String json) throws Exception {
    return gson3.fromJson(json, PushData.class);
  }

  public static Subject parseSubject(String json) throws Exception {
    return gson3.fromJson(json, Subject.class);
  }

  /**
   * gson2 has none of gson3's adapters, so Date and empty-string numeric fields in Brand follow
   * default Gson handling. The LinkedHashMap keeps keys in the order they appear in the JSON.
   */
  public static LinkedHashMap<String, List<Brand>> parseGsonMap(String param) throws Exception {
    return gson2.fromJson(param, new TypeToken<LinkedHashMap<String, List<Brand>>>() {
    }.getType());
  }

  /**
   * Same map shape as parseGsonMap, with GoodsStandard values and default Gson handling.
   */
  public static LinkedHashMap<String, List<GoodsStandard>> parseGsonMap2(String param) throws Exception {
    return gson2.fromJson(param, new TypeToken<LinkedHashMap<String, List<GoodsStandard>>>() {
    }.getType());
  }

  /**
   * Unwraps "result" then "dataList", then parses with fastjson, so gson3's empty-number and date
   * adapters do not apply to coupons.
   */
  public static List<Coupon> getCouponList(String json) throws Exception {
    json = getResultJson(json);
    json = getStringValue(json, "dataList");
    return getCouponList2(json);
  }

  /**
   * Takes a bare JSON array; fastjson maps each element to Coupon.
   */
  public static List<Coupon> getCouponList2(String json) throws Exception {
    return JSON.parseArray(json, Coupon.class);
  }

  public static List<CouponPolicyNyso> getRebateList(String json) throws Exception {
    return JSON.parseArray(json, CouponPolicyNyso.class);
  }

  /**
   * Only the "deleteList" part under "result" is read here.
   */
  public static List<TradeGoodsCar> getInvalidCarList(String param) throws Exception {
    param = getResultJson(param);
    param = getStringValue(param, "deleteList");
    return gson3.fromJson(param, new TypeToken<List<TradeGoodsCar>>() {
    }.getType());
  }

  // 0元购列表数据
  public static List<NewZeroBean> getNewZeroList(String param) throws Exception {
    // The list is the "result" value itself, with no nested key.
    param = getResultJson(param);
    return gson3.fromJson(param, new TypeToken<List<NewZeroBean>>() {
    }.getType());
  }

  /**
   * Declares no checked exception, but Gson's JsonSyntaxException is unchecked and still reaches
   * the caller on bad input.
   */
  public static ServiceType parseServiceType(String param) {
    return gson3.fromJson(param, ServiceType.class);
  }

  public static SettlementInfo parseSettlementInfo(String param) {
    return gson3.fromJson(param, SettlementInfo.class);
  }

  public static CheckCanLogoff parseCheckLogoff(String param) {
    return gson3.fromJson(param, CheckCanLogoff.class);
  }

  /**
   * Parses the array found directly under "result".
   */
  public static List<ActivityNewBean> parseQQB(String param) throws Exception {
    param = getResultJson(param);
    return gson3.fromJson(param, new TypeToken<List<ActivityNewBean>>() {
    }.getType());
  }


  /**
   * Date -- > long  自定义解析器; 空字符串的 int/double/long 解析为 0
   */
  public static Gson gson3 = new GsonBuilder().registerTypeAdapter(Date.class, new JsonDeserializer<Date>() {
    // The value is taken as milliseconds since the epoch. An object or array element makes
    // getAsJsonPrimitive throw, and a non-numeric string makes getAsLong throw.
    @Override
    public Date deserialize(JsonElement json, Type typeOfT,
                            JsonDeserializationContext context) throws JsonParseException {
      return new Date(json.getAsJsonPrimitive().getAsLong());
    }
  })
      .registerTypeAdapter(int.class, new JsonDeserializer<Integer>() {
        // Registered for primitive int only, so boxed Integer fields keep Gson's default handling.
        // An empty string gives 0, and a numeric string such as "12" gives 12.
        public Integer deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context)
            throws JsonParseException {
          if (BBCUtil.isEmpty(json.getAsString())) {
            return 0;
          } else {
            return json.getAsInt();
          }
        }
      })
      .registerTypeAdapter(double.class, new JsonDeserializer<Double>() {
        // Applies to primitive double fields: "" becomes 0.0 and "3.5" becomes 3.5.
        public Double deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context)
            throws JsonParseException {
          if (BBCUtil.isEmpty(json.getAsString())) {
            return 0.0;
          } else {
            return json.getAsDouble();
          }
        }
      }).registerTypeAdapter(long.class,
          new JsonDeserializer<Long>() {
            // Applies to primitive long fields; Date fields still go through the epoch adapter
            // above. "" becomes 0, and other strings must hold a whole number.
            public Long deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context)
                throws JsonParseException {
              if (BBCUtil.isEmpty(json.getAsString())) {
                return (long) 0;
              } else {
                return json.getAsLong();
              }
            }
          }).create();

  /**
   * Used only by the two LinkedHashMap parsers and registers no custom deserializers.
   */
  private static Gson gson2 = new GsonBuilder().enableComplexMapKeySerialization().create();


}
