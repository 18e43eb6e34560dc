/*
 * Collects the app's shared string settings in one class: a base host, debug and log switches,
 * storage directory names, request paths on the server, static page paths and short identifier
 * strings. Most members are static final strings read directly by other classes without an
 * instance. A handful are plain static fields that any class can reassign while the app runs. In
 * this class a value that begins with a slash is a path, and values without one are either
 * identifiers or complete URLs.
 */
package com.ellanor.supply.util;

/**
 * Holds only static members. A static final string set from a literal is a constant that
 * referencing classes copy when they are built, so editing one means rebuilding those classes,
 * while the non-final fields are read at run time.
 */
public class Constants {

    /**
     * Not final, so any class may replace it at run time and later reads see the new value. It
     * starts with the same text as MAIN_HOST, and since it has no trailing slash, concatenating a
     * path such as REQ_LOGIN after it gives exactly one slash between them.
     */
    public static String HOST = "https://api.example";
    /**
     * 是否是调试状态
     */
    public static boolean IS_DEBUG = false;
    /**
     * 是否打印log
     */
    public static boolean isLog = true;
    /**
     * An absolute path ending in a slash, so a file name can be appended directly; unlike the
     * relative directory names further down, it needs no base directory. Not final, so it can be
     * changed at run time.
     */
    public static String logDir = "/sdcard/bbc/crash/";
    /**
     * These guide keys are plain identifiers, not paths, so they are not joined to a host. Their
     * numbering is not contiguous, so code cannot build them by looping over a counter.
     */
    public static final String GUIDE_1 = "guide1";
    public static final String GUIDE_2 = "guide2";
    public static final String GUIDE_3 = "guide3";
    public static final String GUIDE_4 = "guide4";
    public static final String GUIDE_5 = "guide5";
    public static final String GUIDE_8 = "guide8";
    /**
     * Like the guide keys, these values are short identifiers rather than paths. ISLOGIN and
     * COOKIE keep the exact case shown, and string keys match only on exact case.
     */
    public static final String DOWN_URL = "downUrl";
    public static final String EXIT = "exit";
    public static final String ISLOGIN = "isLogin";
    public static final String COOKIE = "Cookie";
    public static final String PHONE_NUMBER = "phoneNumber";
    public static final String ORDER_STATUS1 = "ORDER_STATUS1";
    public static final String ORDER_STATUS2 = "ORDER_STATUS2";
    public static final String ORDER_STATUS3 = "ORDER_STATUS3";
    public static final String ORDER_STATUS4 = "ORDER_STATUS4";
    /**
     * Ends in an open id parameter, so the notice id is appended directly with no separator:
     * appending 42 gives a path ending in ?id=42. TONGZHI below follows the same pattern.
     */
    public static final String GONGGAO ="/html/index/public1.html?id=";
    public static final String TONGZHI = "/html/index/notice1.html?id=";
    public static final String BROADCAST_ACTION_INIT_DATA = "BROADCAST_ACTION_INIT_DATA";
    /**
     * Paths under /html/ end in .html and point at static pages. Many of the request paths end in
     * .shtml but some have no suffix at all, so each constant holds its complete path and callers
     * add nothing to it.
     */
    public static final String YJDF = "/html/help1/one-acting.html";
    public static final String CHONGZHI = "/member/pay/chargeOrder.shtml";
    public static final String VERSION = "version";
    public static final String NEWUSER_START_DATE = "newuserStartDate";
    public static final String NEWUSER_START_COUNT = "newuserStartCount";
    public static final String CURRENTBLANCE = "currentBlance";
    public static final String DATE_SELECT_FILTER = "dateSelectFilter";
    public static final String TONGJI_DAY_ACTIVITY = "/member/core/addRecord.shtml";//埋点统计-每日活动

    public static final String REBATE_INFO = "/html/help1/rebate.html";
    public static final String KUAJINGJIESHAO = "/html/help1/help-cross-border.html";
    public static final String RICHANGYUNYING = "/html/help1/help-day.html";
    public static final String CHONGZHI_XIEYI = "/html/help1/recharge-protocol.html";
    public static final String COUPON_INFO = "/html/help1/coupon.html";
    public static final String SHOUHOUSHUOMING = "/html/help1/help-service.html";  //售后说明

    /**
     * ABOUT_US_1 and ABOUT_US are two different pages whose paths differ only by the trailing 1,
     * so picking the wrong constant loads the other page.
     */
    public static final String ABOUT_US_1 = "/html/help1/about-us1.html";

    public static final String ABOUT_US = "/html/help1/about-us.html";

    /**
     * Registration pages sit under /html/login-register/ rather than /html/help1/, as
     * PRIVACY_PROTOCOL does further down.
     */
    public static final String REGISTER_XIEYI =  "/html/login-register/protocol1.html";
    public static final String STORE_INFO =  "/html/help1/about-store.html";
    public static final String REGISTER_SHARE =  "/core/share/getCoreShareByType"; //分享
    /**
     * TEXT_HOST and PRE_HOST use http while MAIN_HOST uses https. The scheme therefore belongs to
     * each host value and must not be added or changed by code that joins a host to a path.
     */
    public static final String TEXT_HOST = "http://staging.example";  // 测试环境
    public static final String PRE_HOST = "http://prev.api.example";    // 预发环境
    public static final String MAIN_HOST = "https://api.example";  // 正式环境
    /**
     * Holds a key, not a host, so it must not be used as a base for a request path.
     */
    public static final String HOST_CHANGE = "changeHostStr";  //切换环境
    /**
     * Stored as a double, so arithmetic with it yields a double that must be cast or rounded
     * before use as an int size. Being final, it cannot be tuned at run time.
     */
    public static final double BANNER_SIZE = 0.4;

    /**
     * These directory names are relative and have no leading or trailing slash. A base directory
     * plus a separator must come before them, and a separator before any file name. tmpImageDir,
     * shareImageDir and qrImageDir each sit under the imageDir text.
     */
    public static String tmpImageDir = "bbc/Image/tmp";

    public static String imageDir = "bbc/Image";

    public static String cacheDir = "bbc/Cache";

    public static String shareImageDir = "bbc/Image/share";

    public static String qrImageDir = "bbc/Image/qrImage";

    public static String isYH = "isYH";

    public final static String isActivated = "isActivated";    //是否开通云店

    public final static String GET_CLOUD_STORE_HOME = "/member/goodsStandard/store/userStoreInfoSeven.shtml"; //云店首页获取首页 信息

    /**
     * Keys such as this one, UPDATE_STORE_PRODUCTS and UPDATE_CART_NUM are identifiers, unlike the
     * path constants around them. They have no leading slash, so they are never confused with a
     * path when read.
     */
    public final static String UPDATE_STORE_INFO = "updateStoreInfo"; //修改云店信息

    public final static String SHOP_NAME = "shopName"; //店铺名称

    public final static String SHOP_BG = "shopBackground"; //店铺背景

    public final static String SHOP_HEADIMG = "shopHeadImage"; //店铺logo

    public final static String UPDATE_STORE_PRODUCTS = "updateStoreProducts"; //修改云店商品

    public final static String UPDATE_CART_NUM = "updateCartNum"; //修改购物车数量

    public final static String SHOP_DESC = "shopDesc"; //店铺描述

    /**
     * From here the request paths fall into groups by their leading segment, such as /member/,
     * /user/, /advertise/ and /userStore/. The segment is part of the value, so moving an endpoint
     * to another group means editing the whole string.
     */
    public final static String GET_ALL_NOTICE = "/member/core/findNoticePager.shtml"; //我的通告

    public final static String GET_ALL_ANNOUNCEMENT = "/member/core/findAnnouncementPage.shtml"; //我的公告

    /**
     * GET_USER_INFO and GET_USERSETTING_INFO below are two different paths even though their
     * comments read the same, so callers must pick by path, not by comment.
     */
    public final static String GET_USER_INFO = "/member/core/indexInfo.shtml"; //获取用户信息

    public final static String UPDATE_MINE_NICKNAME = "/member/user/updateNickName.shtml"; //修改达人昵称

    public final static String UP_MINE_HEADIMG = "/member/user/uploadHeadUrl.shtml"; //上传达人头像

    public final static String GET_ORDER_LIST_BY_STATUS = "/member/trade/querySeven.shtml"; //查询订单列表

    public final static String GET_ORDER_LIST_BY_SH = "/member/trade/queryRefundListSeven.shtml"; //查询退货订单列表

    public final static String GET_ORDER_INFO_BY_NO = "/member/trade/queryOrderDetailSeven.shtml"; //根据订单id查询订单详情

    public final static String GET_ORDER_LIST_NUMBER = "/member/trade/countByTradeStatus.shtml"; //获取订单数量

    public final static String GET_DATA_LIST = "/member/solr/getData.shtml"; //获取搜索结果

    public final static String GET_STORE_PRODUCT_LIST = "/userStore/searchStoreByPageSeven.shtml"; //获取商铺商品列表

    public final static String GET_TYPE_LIST = "/advertise/findGoodsClassSeven.shtml"; //获取类目

    public final static String GET_TOW_CATEGORY_LIST = "/advertise/findGoodsTwoClassByIdSeven.shtml"; //获取2级类目

    /**
     * SUBMIT_MOBILE, GET_MESSAGE_CODE and GET_MESSAGE_CODE2 sit outside /member/, like REQ_LOGIN
     * and the /register/ paths.
     */
    public final static String SUBMIT_MOBILE = "/user/forgotpassword/stepFirst.shtml"; //提交手机号请求获取验证码

    public final static String GET_RELATION_PRODUCT_LIST = "/member/search/getTextSearch.shtml"; //获取搜索相关商品

    public final static String SUBMIT_MODIFY_PWD = "/member/password/updatePwd.shtml"; //修改密码

    public final static String GET_MESSAGE_CODE = "/registerSendSms.shtml"; //发送注册验证码

    public final static String GET_MESSAGE_CODE2 = "/findPwdSendSms.shtml"; //发送找回密码验证码

    public final static String GET_USERSETTING_INFO = "/member/user/getUserInfo.shtml"; //获取用户信息

    public final static String GET_USERACCOUNT_INFO = "/member/user/userAccount.shtml"; //获取用户和支出信息

    public final static String GET_ACCOUNT_TRADE= "/member/user/queryAccountTrade.shtml"; //查询资金流水记录

    public final static String DAY_ACTIVE ="startActive";  //每日开团

    public final static String CHECK_CLOUD_ACTIVATED = "/member/user/getActivated.shtml"; //判断是否已开通云店

    public final static String SETTLEMENT_GET_COUPON = "/member/tradeSix/getCouponDiscountNew.shtml"; //结算获取优惠券折扣

    /**
     * CREATE_ORDER, SUBMIT_ORDER_NEW and REQ_NEW_SETTLEMENT_INFO are distinct paths under
     * different groups, so each call site decides which one it reaches.
     */
    public final static String CREATE_ORDER = "/member/tradeSix/createOrder.shtml"; //创建订单

    public final static String GET_HOME_DATA = "/member/index/indexInfoSeven.shtml"; //获取首页数据

    public final static String NEW_HOME_DATA = "/member/index/indexInfoPartOne.shtml"; //新的首页数据

    public final static String GET_VERSION = "/version/getVersionSix.shtml"; //获取版本信息

    public final static String LOGOUT = "/member/user/exitLogin.shtml"; //退出登录

    public final static String GET_STATISTICS_INFO = "/member/statistics/getCountByDate.shtml"; //按日期获取统计信息

    public final static String CHECK_PREFERENTIAL_STATUS = "/member/pay/getPreferentialStatus.shtml"; //查询优惠状态

    public final static String GET_TX_TOKEN = "/member/income/getToken.shtml"; //提现获取token

    public final static String GET_NEWUSER_PRODUCT_LIST = "/member/goodsStandard/goodsNewsRegList.shtml"; //获取新用户商品列表

    /**
     * SEARCH_HISTORY, NICK_NAME and USER_ID are identifiers. NICK_NAME holds userName, and
     * USER_NAME further down holds userName2, so the two never collide.
     */
    public final static String SEARCH_HISTORY = "searchHistory"; //搜索历史

    public final static String NICK_NAME = "userName"; //用户昵称

    public final static String USER_ID = "userId"; //用户id

    public static final String GET_ACTIVATION_GOODS = "/member/goods/findGoodsSeven.shtml";  //获取可激活商品list

    public static final String GET_ACTIVATION_GOODS_INFO = "/member/goodsStandard/goodsActivityDetailSeven.shtml";   //获取激活商品的详情

    public static final String ADD_PRODUCT_TO_CLOUD = "/member/goodsStandard/store/addGoodsStoreSeven.shtml";   //添加商品到云店

    public static final String ADD_RECEIVE_NOTIFCATION = "/member/goodsStandard/notify/addNotifySeven.shtml";   //添加到货通知

    public static final String GET_CLOUD_STORE_CLASS = "/member/goodsStandard/store/queryStoreCategorySeven.shtml";   //获取云店分类列表

    public static final String CREATE_UPDATE_CLOUD_STORE_CLASS = "/advertise/updateStoreGoodsClassSeven.shtml";   //创建或修改云店分类

    public static final String BATCH_ADD_TO_CLOUD_STORE_CLASS = "/member/goodsStandard/store/addGoodsToCategorySeven.shtml";   //批量添加商品到云店分类

    public static final String BATCH_REMOVE_TO_CLOUD_STORE_CLASS = "/member/goodsStandard/store/removeGoodsToCategorySeven.shtml";   //批量从云店分类移除商品

    public static final String MODIFY_CLOUD_STORE_PRODUCT_SORT = "/member/goods/store/sortGoodsStore.shtml";   //修改云店商品排序

    public static final String MODIFY_CLOUD_STORE_CLASS_SORT = "/member/goodsStandard/store/sortStoreCategorySeven.shtml";   //修改云店分类排序

    public static final String DEL_PRODUCT_TO_CLOUD = "/member/goods/store/delGoodsStore.shtml";   //从云店删除商品

    public static final String BATCH_DELETE_TO_CLOUD_STORE = "/member/goods/store/batchDelGoods.shtml";   //云店批量删除商品

    public static final String BATCH_DOWN_TO_CLOUD_STORE = "/member/goods/store/batchDelGoodsStore.shtml";   //云店批量下架商品

    public static final String BATCH_UPLOAD_TO_CLOUD_STORE = "/member/goodsStandard/store/batchAddGoodsStoreSeven.shtml";   //云店批量添加商品

    public static final  String MODIFY_PRODUCT_PRICE ="/member/update/updateSkuPrice.shtml";  //修改商品的价格

    public static final String MODIFY_CLOUD_STORE_INFO = "/member/goods/store/updateUserStore.shtml";  //修改云店的店铺信息

    public static final String MODIFY_CLOUD_STORE_IMAGE = "/member/goods/store/updateStoreImg.shtml";  //修改云店的背景图

    public static final String GET_CLOUD_STORE_BACKGROUND_LIST = "/member/goods/store/queryDefaultBackImg.shtml";  //获取云店自定义背景图列表

    public static final String BATCH_ADD_CART = "/member/car/batchAddCarSix.shtml";  //添加购物车

    public static final String GET_CART_LIST = "/member/car/selectCarListEight.shtml";  //查询购物车列表

    public static final String DELETE_CARTS = "/member/car/batchDeleteCars.shtml";  //批量删除购物车

    public static final String GET_CART_NUM = "/member/car/carCount.shtml";  //查询购物车数量

    public static final String GET_ADDRESS_LIST = "/userAddr/getUserAddrList.shtml";  //查询用户地址列表

    public static final String GET_ADDRESS = "/userAddr/getUserAddrById.shtml";  //查询用户地址信息

    public static final String ADD_ADDRESS = "/userAddr/insertUserAddr.shtml";  //添加用户地址

    public static final String EDIT_ADDRESS = "/userAddr/updateUserAddr.shtml";  //修改用户地址

    public static final String DELETE_ADDRESS = "/userAddr/deleteUserAddr.shtml";  //删除用户地址

    public static final String GET_LOGISTICS_INFO_BY_POST_ID = "/member/logistics/getLogisticsInfoByEight.shtml"; //获取物流详情

    public static final String GET_POST_RULE= "/member/goodsStandard/getPostRule.shtml"; //购物车商品 获取邮费

    public static final String GET_SETTLEMENT_POST_RULE= "/member/tradeFour/getPostRule.shtml"; //结算商品 获取邮费

    public static final String GET_DEF_PAYWAY= "/member/tradeFour/getDefaultPayType.shtml"; //提交订单，获取默认支付方式

    public static final String UPDATE_ORDER_INFO= "/member/trade/updateTradeStatus.shtml"; //修改订单状态

    public static final String GET_INCOME_INFO= "/member/income/incomeInfo.shtml"; //查询收益信息

    public static final String QUERY_INCOME_LIST= "/member/income/queryIncomeList.shtml "; //查询收益明细

    public static final String SAFE_CHECK_SEND_MSG = "/member/updateAliAccountSms.shtml";//发送修改支付宝之前验证码

    public static final String SAFE_CHECK= "/member/income/aliBindCodeValide.shtml"; //验证验证码是否有效

    public static final String BINDING_ZFB= "/member/income/aliBind.shtml"; //绑定支付宝

    public static final String TIXIAN= "/member/income/enchashment.shtml"; //提现

    public static final String GET_RSA_PUBLICKEY= "/getpublickey.shtml"; //获取rsa加密公钥

    public static final String BINDING_WX= "/member/income/wxBind.shtml"; //绑定微信

    public static final String GET_NYSO_IMAGE_FIRST= "/member/share/queryNew.shtml"; //获取第一张卖家秀图片

    public static final String UPLOAD_IMAGE= "/member/share/uploadImg.shtml"; // 上传图片

    /**
     * UPLOAD_IMAGE_NEW has no suffix and lives under a different group from UPLOAD_IMAGE. The two
     * are therefore not interchangeable by editing only the suffix.
     */
    public static final String UPLOAD_IMAGE_NEW= "/o2oShop/upload/uploadFile"; // 上传图片

    public static final String DELETE_MY_IMAGE_BY_ID= "/member/share/deleteMateria.shtml"; //删除图片素材

    public static final String GET_MY_IMAGE_LIST= "/member/share/queryUserImgList.shtml"; // 拉取我的图片

    public static final String UPLOAD_IMAGES= "/member/share/shareSave.shtml"; //分享图片上传服务器

    public static final String GET_BRAND_TYPE_LIST= "/member/solr/getGroup.shtml"; //获取品牌分类列表

    public static final String GET_BRAND_LIST= "/member/brand/queryBrandList.shtml"; //获取品牌列表

    public static final String GET_COUNTRY_SHOP_LIST= "/advertise/queryCountryListSeven.shtml"; //获取国家馆商品列表

    public static final String GET_PRODUCT_INFO = "/member/goodsStandard/detailSix.shtml";   //获取商品信息

    public static final String GET_SUBJECT_PRODUCT_LIST = "/member/goods/searchGoodsByPageSeven.shtml";   //获取搜索商品列表

    public static final String NEW_SUBJECT_LIST = "/member/index/indexInfoNewTheme.shtml";  //新的专题列表

    public static final String NEW_SUBJECT_PRODUCT_LIST = "/theme/getGoodsByThemeId.shtml";  // 新的专题商品列表

    public static final String NEW_HOT_SALE_LIST = "/member/index/getHotListSeven.shtml";  //热销列表

    /**
     * Has no suffix, unlike NEW_HOT_SALE_LIST just above, so the two differ in more than the
     * suffix and are separate paths.
     */
    public static final String NEW_HOT_SALE_LIST_NEW = "/member/index/getTopHotList";  //热销列表二合一接口

    public static final String GET_HOT_KEY = "/member/search/getHotSearch.shtml";  //获取搜索热词

    public static final String REQ_HOME_QQB = "/member/index/getIndexTheme";   //获取首页主题

    public static final String REQ_InfoCount = "/member/index/getInfoCount";   //获取会员资讯信息

    public static final String INCOME_STATISTICS = "/member/statistics/getOrderIncome.shtml";   //获取订单收入

    public static final String ORDER_COUNT = "/member/statistics/getOrderCountByDate.shtml";   //获取订单数量

    /**
     * USER_NAME holds userName2, one character away from NICK_NAME's userName. The two stay
     * separate keys only as long as their values differ.
     */
    public static final String USER_NAME = "userName2";  //用户名称

    public static final String USER_LOOK = "/member/statistics/getVisitorCount.shtml";   //平台流量统计

    public static final String REQ_LOG_OFF = "/member/logout/LogOutUser";   //用户注销

    public static final String LOGOFF_REASON = "LOGOFF_REASON";   //注销原因

    public static final String PRIVACY_PROTOCOL = "/html/login-register/register-protocol.html";   //隐私声明协议

    public static final String LOGOFF_PROTOCOL = "/html/help1/loginout.html";   //注销协议

    public static final String CEHCK_CAN_LOGOFF = "/member/logout/getCancelInfo";   //检测是否可以开启注销操作

    public static final String LOGOFF_SEND_SMS = "/logoutUserSendSms";   //注销手机发送消息

    public static final String SHOURUHELP = "/html/help1/income-help.html";   //收入说明

    public static final String START_DATE = "startDate";   //开始日期

    public static final String GET_NYSO_FIRST = "getNysoFirst";   //首次查询卖家秀

    public final static String GET_REBATE_LIST = "/member/couponPolicyNyso/queryCouponRebateList.shtml"; //获取返利信息列表

    public final static String GET_COUPON = "/member/couponNyso/reveiveCoupon.shtml"; //领券

    public final static String GET_COUPON_LIST = "/member/couponNyso/queryCouponList.shtml"; //获取优惠券列表

    /**
     * These pay password paths have no .shtml suffix, while SET_PAY_PWD_SEND_SMS sits at the top
     * level rather than under /member/password/.
     */
    public final static String UPDATE_PAY_PWD = "/member/password/updatePayPwd"; //修改支付密码

    public final static String CHECK_PAY_PWD_SEND_SMS = "/member/password/checkMobileCode"; //校验支付密码短信验证码

    public final static String SET_PAY_PWD_SEND_SMS = "/setPayPwdSendSms"; //设置支付密码发送短信

    public final static String CHECK_IS_SET_PAY_PWD = "/newPay/payBeforeCheck"; //检查是否需要设置密码

    public final static String SUBMIT_ORDER_NEW = "/newTrade/createTrade"; //新的提交订单接口

    public final static String SUBMIT_PAY = "/newPay/getPayInfo"; //提交支付获取支付信息

    public final static String REQ_NEW_SETTLEMENT_INFO = "/newTrade/tradeInfo"; //提新的结算页面获取信息

    public final static String SAVE_TO_PICTURE = "saveToPicture"; //保存到本地

    public final static String REGISTER_NEW_ZERO = "/register/registerNewZero"; //新的注册服务

    /**
     * A complete URL with its own scheme, host and query string whose parameter values are already
     * percent-encoded. It is used as written: it is not joined to HOST and not encoded again, or
     * the parameters would be escaped twice.
     */
    public final static String ONLINE_SERVICE = "http://chat.example/im_client/?web_plugin_id=YOUR_WEB_PLUGIN_ID&cur_title=input%E5%92%8C%E6%B5%8F%E8%A7%88%E5%99%A8%E5%9B%9E%E9%80%80%E4%BA%8B%E4%BB%B6&src_url=&cur_url=file%3A%2F%2F%2FC%3A%2FUsers%2Fuser%2FDesktop%2Fnum.html&pre_url=file%3A%2F%2F%2FC%3A%2FUsers%2Fuser%2FDesktop%2Fnum.html&_INVITE_USER_KEY=YOUR_INVITE_USER_KEY&agent_id=YOUR_AGENT_ID";

    /**
     * REQ_LOGIN sits under /user/ rather than /member/, so it is reached with no member segment.
     */
    public final static String REQ_LOGIN = "/user/login/loginFive.shtml";   //登录

    public final static String RELATION_LIST = "/member/goodsStandard/findSameGoods.shtml";   //商品的相关推荐

    public final static String REQ_TJ_SHOP = "/userStore/addUserStoreRecomend";    //添加到推荐

    public final static String REQ_CANCELTJ_SHOP = "/userStore/cancleUserStoreRecomend";    //从推荐中移除

    public static final String UPDATE_PUSH_CLIENTID = "/member/core/updateClientId.shtml";   //更新推送clientId

    public static final String REGISTER_UPLOAD_IMAGE = "/register/upload.shtml";   //上传图片到服务器

    public static final String SUBMIT_REGISTER_INFO = "/register/registerAll.shtml";   //注册提交信息到服务器

    public static final String UPDATE_MOBILE_SENDSMS ="/member/updateMobileSendSms.shtml";  //  修改手机号  发送验证码

    public static final String UPDATE_MOBILE_SENDSMSTWO ="/member/updateMobileSendSmsTwo.shtml";  //  修改新手机号码  发送验证码

    public static final String UPDATE_MOBILE_NEXT ="/member/user/updateMobileNext.shtml";  //修改手机号第一步

    public static final String UPDATE_MOBILE ="/member/user/updateMobile.shtml";  //修改手机号

    public static final String GET_Bottom_Content = "/member/tradeSix/getBottomContent";  //获取退货返本等的信息

    public static final String SHOW_BUY_SERVICE = "/member/tradeSix/getIfCheckDeliveryType";  //获取 购买支持的服务

    public static final String GAVE_SERVICE = "GAVE_SERVICE";

    public static final String HOME_INDEX_DATA = "HOME";

    /**
     * A file URL into the app's bundled assets, complete with its own scheme, so it must not be
     * prefixed with HOST.
     */
    public static final String ERR_DEF = "file:///android_asset/www/404.html";

    public static final String USER_HEADIMG = "headImage";  //用户头像

    /**
     * The /userIdCard/ paths and SEARCH_ADDRESS_BY_KEY have no suffix, so each is used exactly as
     * written.
     */
    public static final String REQ_AUTH_LIST = "/userIdCard/queryUserIdCardByUserId";  //请求认证信息列表

    public static final String SEARCH_AUTHINFO_BY_KEY = "/userIdCard/queryIdCardListByBlurry";  //请求认证信息列表

    public static final String SEARCH_ADDRESS_BY_KEY = "/userAddr/queryAddrListByBlurry";  //请求地址信息列表

    public static final String SAVE_PERSONAL_AUTH = "/userIdCard/insertUserIdCard";  //提交身份认证信息

    public static final String MODFIY_AUTH_INFO = "/userIdCard/updateUserIdCard";  //修改身份认证信息

    public static final String DEL_AUTH_BY_ID = "/userIdCard/deleteUserIdCardById";  //删除身份认证信息

    public static final String SET_AUTH_DEF = "/userIdCard/updateFlagUserIdCard";  //设置默认身份认证

    /**
     * Like the other identifiers, INVITATION_CODE has no leading slash, so it is not a path to
     * join to a host.
     */
    public static final String INVITATION_CODE = "invitationCode";  //邀请码

}
