package standin;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.math.BigInteger;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

/**
 * The user's money: balance and its records, recharge orders, income and its records, withdrawal,
 * and the Alipay and WeChat accounts income is withdrawn to.
 */
class MoneyApi {

    /** Withdrawal limits per withdrawal to Alipay or WeChat. */
    static final double MAX_TRANSFER = 200, MIN_ALIPAY = 0.1, MIN_WECHAT = 1;

    private final Backend b;
    private final SecureRandom random = new SecureRandom();
    /** Withdrawal token handed out to each user, used once. */
    private final Map<Integer, String> tokens = new HashMap<>();
    /** Users who passed the SMS check and may bind an account once. */
    private final Set<Integer> checked = new HashSet<>();

    MoneyApi(Backend b) {
        this.b = b;
        b.member("/member/user/userAccount.shtml", this::account);
        b.member("/member/user/queryAccountTrade.shtml", this::accountTrades);
        b.member("/member/pay/getPreferentialStatus.shtml", this::promotion);
        b.member("/member/pay/chargeOrder.shtml", this::chargeOrder);
        b.member("/member/income/incomeInfo.shtml", this::incomeInfo);
        b.member("/member/income/queryIncomeList.shtml", this::incomes);
        b.member("/member/income/getToken.shtml", this::token);
        b.member("/member/income/enchashment.shtml", this::withdraw);
        b.member("/member/updateAliAccountSms.shtml", this::sendCheckSms);
        b.member("/member/income/aliBindCodeValide.shtml", this::checkCode);
        b.member("/member/income/aliBind.shtml", this::bindAlipay);
        b.member("/member/income/wxBind.shtml", this::bindWechat);
    }

    /** → {balance (text, 2 decimals), lockAmount}. */
    Reply account(Call c) {
        JSONObject r = new JSONObject(true);
        r.put("balance", String.format(Locale.ROOT, "%.2f", c.user.balance));
        r.put("lockAmount", c.user.lockAmount);
        return Reply.ok(r);
    }

    /**
     * {page, pageSize, type ("" all, 1–4), createTimeStart?, createTimeEnd? ("yyyy-MM-dd", both
     * days included)} → {dataList [{amount, createTime, reason, serialNumber, tradeNo}]}, newest first.
     */
    Reply accountTrades(Call c) {
        int type = c.intParam("type", 0);
        LocalDate from = c.empty("createTimeStart") ? null : LocalDate.parse(c.param("createTimeStart"));
        LocalDate to = c.empty("createTimeEnd") ? null : LocalDate.parse(c.param("createTimeEnd"));
        List<State.AccountTrade> found = new ArrayList<>();
        for (State.AccountTrade a : b.state().accountTrades) {
            LocalDate day = State.dayOf(a.time);
            if (a.userId == c.user.id && (type == 0 || a.type == type)
                    && (from == null || !day.isBefore(from)) && (to == null || !day.isAfter(to))) {
                found.add(0, a);
            }
        }
        JSONArray list = new JSONArray();
        for (State.AccountTrade a : c.page(found)) {
            JSONObject o = new JSONObject(true);
            o.put("amount", String.format(Locale.ROOT, "%+.2f", a.amount));
            o.put("createTime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ROOT).format(new Date(a.time)));
            o.put("reason", a.reason);
            o.put("serialNumber", a.serialNumber);
            o.put("tradeNo", a.tradeNo);
            list.add(o);
        }
        JSONObject r = new JSONObject(true);
        r.put("dataList", list);
        return Reply.ok(r);
    }

    /** → true while a recharge promotion runs. */
    Reply promotion(Call c) {
        return Reply.ok(b.state().rechargePromotion);
    }

    /**
     * {type ("1" Alipay, "2" WeChat), amount} → a recharge order, unpaid: for Alipay the order
     * string the Alipay SDK takes, for WeChat the fields of its pay request.
     */
    Reply chargeOrder(Call c) {
        String type = c.param("type");
        double amount = c.doubleParam("amount", 0);
        if (!"1".equals(type) && !"2".equals(type)) {
            return Reply.fail("请选择支付方式");
        }
        if (amount <= 0) {
            return Reply.fail("请输入正确的充值金额");
        }
        State.Recharge r = new State.Recharge();
        r.orderNo = String.format(Locale.ROOT, "CZ%08d", b.state().recharges.size() + 1);
        r.userId = c.user.id;
        r.type = type;
        r.amount = State.money(amount);
        r.time = System.currentTimeMillis();
        b.state().recharges.add(r);
        String total = String.format(Locale.ROOT, "%.2f", r.amount);
        if ("1".equals(type)) {
            // This order string carries no app id and no signature, unlike the signed order
            // strings a real backend hands to the Alipay SDK.
            return Reply.ok("out_trade_no=" + r.orderNo + "&total_amount=" + total + "&subject=账户充值");
        }
        JSONObject o = new JSONObject(true);
        // The app id and merchant id are the fixed text "standin", and the sign is only an MD5 of
        // the order number and the total. In a real WeChat Pay request, the ids are the merchant's
        // own and the sign is computed over the request fields with the merchant key.
        o.put("appid", "standin");
        o.put("partnerid", "standin");
        o.put("prepay_id", "prepay-" + r.orderNo);
        o.put("nonce_str", new BigInteger(64, random).toString(32));
        o.put("timestamp", String.valueOf(r.time / 1000));
        o.put("packageDto", "Sign=WXPay");
        o.put("sign", State.md5(r.orderNo + total));
        return Reply.ok(o);
    }

    /** → {currentBalance, aliAccount, aliName, wxHead, wxNick, wxName, cardId}. */
    Reply incomeInfo(Call c) {
        State.User u = c.user;
        JSONObject r = new JSONObject(true);
        r.put("currentBalance", u.income);
        r.put("aliAccount", u.aliAccount);
        r.put("aliName", u.aliName);
        r.put("wxHead", u.wxHead);
        r.put("wxNick", u.wxNick);
        r.put("wxName", u.wxName);
        r.put("cardId", u.cardId);
        return Reply.ok(r);
    }

    /**
     * {page, pageSize, type ("" all, 1 income, 2 withdrawal, 3 frozen and unfrozen)} →
     * {dataList [{type, stat, amount, currentBalance, createTime (ms), remark}]}, newest first.
     */
    Reply incomes(Call c) {
        int type = c.intParam("type", 0);
        List<State.IncomeRecord> found = new ArrayList<>();
        for (State.IncomeRecord r : b.state().incomes) {
            boolean inTab = type == 0 || r.type == type
                    || type == State.IncomeRecord.FREEZE && r.type == State.IncomeRecord.UNFREEZE;
            if (r.userId == c.user.id && inTab) {
                found.add(0, r);
            }
        }
        JSONArray list = new JSONArray();
        for (State.IncomeRecord r : c.page(found)) {
            JSONObject o = new JSONObject(true);
            o.put("type", r.type);
            o.put("stat", r.stat);
            o.put("amount", r.amount);
            o.put("currentBalance", r.currentBalance);
            o.put("createTime", r.time);
            o.put("remark", r.remark);
            list.add(o);
        }
        JSONObject r = new JSONObject(true);
        r.put("dataList", list);
        return Reply.ok(r);
    }

    /** → a new one-time withdrawal token (text). */
    Reply token(Call c) {
        String token = new BigInteger(130, random).toString(32);
        tokens.put(c.user.id, token);
        return Reply.ok(token);
    }

    /**
     * {type (0 balance, 1 Alipay, 2 WeChat), amount, token, wxType} → takes the amount from the
     * income: to the balance at once, to Alipay or WeChat as a transfer in progress.
     */
    Reply withdraw(Call c) {
        State.User u = c.user;
        String token = c.param("token");
        if (token == null || !token.equals(tokens.remove(u.id))) {
            return Reply.fail("请勿重复提交");
        }
        int type = c.intParam("type", -1);
        double amount = State.money(c.doubleParam("amount", 0));
        if (amount <= 0 || amount > u.income) {
            return Reply.fail("请输入可以提现的金额");
        }
        String to;
        if (type == 0) {
            to = "账户余额";
        } else if (type == 1) {
            if (u.aliAccount.isEmpty()) {
                return Reply.fail("请先绑定支付宝账号");
            }
            if (amount < MIN_ALIPAY) {
                return Reply.fail("支付宝提现必须大于等于0.1元");
            }
            to = "支付宝 " + u.aliAccount;
        } else if (type == 2) {
            if (u.wxOpenId.isEmpty()) {
                return Reply.fail("请先绑定微信");
            }
            if (amount < MIN_WECHAT) {
                return Reply.fail("微信提现必须大于等于1元");
            }
            to = "微信 " + u.wxNick;
        } else {
            return Reply.fail("请选择到账方式");
        }
        if (type != 0 && amount > MAX_TRANSFER) {
            return Reply.fail("单笔提现限额200元");
        }
        u.income = State.money(u.income - amount);
        State.IncomeRecord r = new State.IncomeRecord();
        r.userId = u.id;
        r.type = State.IncomeRecord.WITHDRAW;
        r.stat = type == 0 ? State.IncomeRecord.DONE : State.IncomeRecord.IN_PROGRESS;
        r.amount = amount;
        r.currentBalance = u.income;
        r.time = System.currentTimeMillis();
        r.remark = "提现到" + to;
        b.state().incomes.add(r);
        if (type == 0) {
            u.balance = State.money(u.balance + amount);
            b.state().addAccountTrade(u, State.AccountTrade.RECHARGE, amount, "收入提现", "");
        }
        return Reply.ok("提现申请已提交", null);
    }

    /** Sends the check code to the user's own mobile. */
    Reply sendCheckSms(Call c) {
        b.sendSms(c.user.mobile);
        return Reply.ok("短信发送成功", null);
    }

    /** {phoneCode} → ok when it is the last code sent to the user's mobile; then one bind may follow. */
    Reply checkCode(Call c) {
        String code = b.state().smsCodes.get(c.user.mobile);
        if (c.empty("phoneCode") || !c.param("phoneCode").equals(code)) {
            return Reply.fail("验证码错误");
        }
        b.state().smsCodes.remove(c.user.mobile);
        checked.add(c.user.id);
        return Reply.ok(null);
    }

    /** {aliAccount, aliName} → binds (or replaces) the Alipay account. */
    Reply bindAlipay(Call c) {
        if (c.empty("aliAccount") || c.empty("aliName")) {
            return Reply.fail("请输入支付宝帐号和绑定的姓名");
        }
        if (!checked.remove(c.user.id)) {
            return Reply.fail("请先完成安全校验");
        }
        c.user.aliAccount = c.param("aliAccount").trim();
        c.user.aliName = c.param("aliName").trim();
        return Reply.ok("绑定成功", null);
    }

    /** {openId, wxHead, wxNick, wxName, cardId} → binds (or replaces) the WeChat account. */
    Reply bindWechat(Call c) {
        if (c.empty("openId")) {
            return Reply.fail("请先授权微信");
        }
        if (c.empty("wxName") || c.empty("cardId")) {
            return Reply.fail("请输入微信绑定姓名和身份证号");
        }
        if (!checked.remove(c.user.id)) {
            return Reply.fail("请先完成安全校验");
        }
        State.User u = c.user;
        u.wxOpenId = c.param("openId");
        u.wxHead = c.empty("wxHead") ? "" : c.param("wxHead");
        u.wxNick = c.empty("wxNick") ? "" : c.param("wxNick");
        u.wxName = c.param("wxName").trim();
        u.cardId = c.param("cardId").trim();
        return Reply.ok("绑定成功", null);
    }
}
