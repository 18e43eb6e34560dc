package standin;

import com.alibaba.fastjson.JSONObject;

import java.math.BigInteger;
import java.security.SecureRandom;
import java.util.Locale;

/**
 * Paying an order: the pay type offered first, balance payment with the pay password, the orders
 * handed to Alipay and WeChat (they stay unpaid: no payment service reports here), and setting the
 * pay password after an SMS check.
 */
class PayApi {

    /** code of a balance payment while the user has no pay password. */
    static final int NO_PAY_PASSWORD = 2001;
    /** getPayInfo types. */
    static final int WECHAT = 3, ALIPAY = 4, BALANCE = 5;
    /** getDefaultPayType answers. */
    static final int PAY_BALANCE = 0, PAY_ALIPAY = 2;

    private final Backend b;
    private final SecureRandom random = new SecureRandom();

    PayApi(Backend b) {
        this.b = b;
        b.member("/member/tradeFour/getDefaultPayType.shtml", this::defaultPayType);
        b.member("/newPay/payBeforeCheck", this::beforeCheck);
        b.member("/newPay/getPayInfo", this::payInfo);
        b.member("/setPayPwdSendSms", this::sendSms);
        b.member("/member/password/checkMobileCode", this::checkCode);
        b.member("/member/password/updatePayPwd", this::updatePayPwd);
    }

    /** {price} → 0 (balance) when the balance covers the price, else 2 (Alipay). */
    Reply defaultPayType(Call c) {
        return Reply.ok(c.user.balance >= c.doubleParam("price", 0) ? PAY_BALANCE : PAY_ALIPAY);
    }

    /** → ok when the user has a pay password, else code 2001. */
    Reply beforeCheck(Call c) {
        if (c.user.payPasswordMd5.isEmpty()) {
            return Reply.fail(NO_PAY_PASSWORD, "您还未设置支付密码，请先设置");
        }
        return Reply.ok(null);
    }

    /**
     * {tradeNo, type (3 WeChat, 4 Alipay, 5 balance), orderType, payPassWord = RSA(md5) for the
     * balance} → {tradeNo, result: the Alipay order string or the WeChat request fields}. The
     * balance pays at once: the pay password is checked, the balance taken and the order paid.
     */
    Reply payInfo(Call c) {
        State s = b.state();
        OrderApi.closeExpired(s);
        State.Order t = c.empty("tradeNo") ? null : s.order(c.param("tradeNo"));
        if (t == null || t.userId != c.user.id || t.deleted) {
            return Reply.fail("订单不存在");
        }
        if (t.status != State.Order.UNPAID) {
            return Reply.fail(t.status == State.Order.CLOSED || t.status == State.Order.CANCELLED
                    ? "订单已关闭" : "订单已支付");
        }
        double total = t.rcvTotal();
        JSONObject r = new JSONObject(true);
        r.put("tradeNo", t.tradeNo);
        switch (c.intParam("type", 0)) {
            case BALANCE: {
                State.User u = c.user;
                if (u.payPasswordMd5.isEmpty()) {
                    return Reply.fail(NO_PAY_PASSWORD, "您还未设置支付密码，请先设置");
                }
                String md5 = b.decryptPassword(c.param("payPassWord"));
                if (md5 == null || !md5.equalsIgnoreCase(u.payPasswordMd5)) {
                    return Reply.fail("支付密码错误");
                }
                if (u.balance < total) {
                    return Reply.fail("余额不足");
                }
                u.balance = State.money(u.balance - total);
                s.addAccountTrade(u, State.AccountTrade.PAY, -total, "订单支付", t.tradeNo);
                t.status = State.Order.PAID;
                return Reply.ok("支付成功", r);
            }
            case ALIPAY:
                // This order string carries no app id and no signature, unlike the signed order
                // strings a real backend hands to the Alipay SDK.
                r.put("result", "out_trade_no=" + t.tradeNo + "&total_amount="
                        + String.format(Locale.ROOT, "%.2f", total) + "&subject=订单" + t.tradeNo);
                return Reply.ok(r);
            case WECHAT: {
                JSONObject o = new JSONObject(true);
                // The app id and merchant id are the fixed text "standin", and the sign is only an
                // MD5 of the trade number and the total. In a real WeChat Pay request, the ids are
                // the merchant's own and the sign is computed over the request fields with the
                // merchant key.
                o.put("appid", "standin");
                o.put("partnerid", "standin");
                o.put("prepay_id", "prepay-" + t.tradeNo);
                o.put("nonce_str", new BigInteger(64, random).toString(32));
                o.put("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
                o.put("packageDto", "Sign=WXPay");
                o.put("sign", State.md5(t.tradeNo + total));
                r.put("result", o);
                return Reply.ok(r);
            }
            default:
                return Reply.fail("请选择支付方式");
        }
    }

    /** {mobile} → sends the code to the account's own mobile. */
    Reply sendSms(Call c) {
        if (c.empty("mobile")) {
            return Reply.fail("请输入手机号");
        }
        if (!c.param("mobile").equals(c.user.mobile)) {
            return Reply.fail("手机号与当前账号不符");
        }
        b.sendSms(c.user.mobile);
        return Reply.ok("短信发送成功", null);
    }

    /** {mobile, phone_code} → ok when the code sent to the account's mobile matches; allows updatePayPwd. */
    Reply checkCode(Call c) {
        State.User u = c.user;
        String code = b.state().smsCodes.get(u.mobile);
        if (!u.mobile.equals(c.param("mobile")) || code == null || !code.equals(c.param("phone_code"))) {
            return Reply.fail("验证码错误");
        }
        b.state().smsCodes.remove(u.mobile);
        u.payPwdChecked = true;
        return Reply.ok("验证成功", null);
    }

    /** {payPassWord = RSA(md5)} → sets the pay password once the SMS check passed. */
    Reply updatePayPwd(Call c) {
        State.User u = c.user;
        if (!u.payPwdChecked) {
            return Reply.fail("请先验证手机号");
        }
        String md5 = b.decryptPassword(c.param("payPassWord"));
        if (md5 == null) {
            return Reply.fail("请输入支付密码");
        }
        u.payPasswordMd5 = md5;
        u.payPwdChecked = false;
        return Reply.ok("支付密码设置成功", null);
    }
}
