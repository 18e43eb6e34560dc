package standin;

import com.alibaba.fastjson.JSONObject;

import java.util.HashSet;
import java.util.Set;

/**
 * The "me" tab and the settings: the header with the invite link, the settings data, the head
 * image, nickname, mobile phone and login password, and closing the account (注销账户).
 */
class MineApi {

    private final Backend b;
    /** Users who confirmed their present mobile by SMS and may bind a new one once. */
    private final Set<Integer> mobileChecked = new HashSet<>();

    MineApi(Backend b) {
        this.b = b;
        b.member("/member/core/indexInfo.shtml", this::header);
        b.open("/html/share/invite.html", this::invitePage);
        b.member("/member/user/getUserInfo.shtml", this::settings);
        b.member("/member/user/uploadHeadUrl.shtml", this::uploadHead);
        b.member("/member/user/updateNickName.shtml", this::nickName);
        b.member("/member/updateMobileSendSms.shtml", this::oldMobileSms);
        b.member("/member/user/updateMobileNext.shtml", this::checkOldMobile);
        b.member("/member/updateMobileSendSmsTwo.shtml", this::newMobileSms);
        b.member("/member/user/updateMobile.shtml", this::bindMobile);
        b.member("/member/password/updatePwd.shtml", this::password);
        b.member("/member/logout/getCancelInfo", this::canClose);
        b.member("/logoutUserSendSms", this::closeSms);
        b.member("/member/logout/LogOutUser", this::close);
    }

    /** → UserAccount {currentBlance, nickName, mobile, headUrl, shareLink (the invite page)}. */
    Reply header(Call c) {
        JSONObject o = UserApi.account(b, c.user);
        o.put("shareLink", b.baseUrl() + "/html/share/invite.html?inviteCode=" + c.user.inviteCode);
        return Reply.ok(o);
    }

    /** {inviteCode} → the invite page of the shop with that code. */
    Reply invitePage(Call c) {
        for (State.User u : b.state().users) {
            if (u.status == State.User.ACTIVE && u.inviteCode.equals(c.param("inviteCode"))) {
                return Reply.page("邀请有礼", "<p>" + Reply.escape(u.shopName) + " 邀请您一起来进货</p>\n<p>注册时填写邀请码 "
                        + Reply.escape(u.inviteCode) + "</p>");
            }
        }
        return Reply.page("邀请有礼", "<p>邀请已失效</p>");
    }

    /** → SettingModel {mobile, userShop {shopName}, userDetail {inviteCode, personalAuth}}. */
    Reply settings(Call c) {
        State.User u = c.user;
        JSONObject shop = new JSONObject(true);
        shop.put("shopName", u.shopName);
        JSONObject detail = new JSONObject(true);
        detail.put("inviteCode", u.inviteCode);
        detail.put("personalAuth", !IdCardApi.mine(b.state(), u).isEmpty());
        JSONObject r = new JSONObject(true);
        r.put("mobile", u.mobile);
        r.put("userShop", shop);
        r.put("userDetail", detail);
        return Reply.ok(r);
    }

    /** Multipart part "file" → the url of the new head image. */
    Reply uploadHead(Call c) {
        Call.Upload file = c.files.get("file");
        if (file == null || file.data.length == 0) {
            return Reply.fail("请选择图片");
        }
        int dot = file.fileName.lastIndexOf('.');
        String path = "/img/upload/" + (b.state().uploads.size() + 1) + (dot < 0 ? "" : file.fileName.substring(dot));
        b.state().uploads.put(path, file.data);
        c.user.headUrl = path;
        return Reply.ok(b.url(path));
    }

    /** {nickName}. */
    Reply nickName(Call c) {
        if (c.empty("nickName") || c.param("nickName").trim().isEmpty()) {
            return Reply.fail("昵称不能为空");
        }
        c.user.nickName = c.param("nickName").trim();
        return Reply.ok("修改成功", null);
    }

    /** {mobile}: the number bound now → a code to confirm it. */
    Reply oldMobileSms(Call c) {
        if (!c.user.mobile.equals(c.param("mobile"))) {
            return Reply.fail("手机号与当前绑定的不一致");
        }
        b.sendSms(c.user.mobile);
        return Reply.ok("短信发送成功", null);
    }

    /** {mobile, phone_code}: the code sent to the number bound now; then a new one may be bound. */
    Reply checkOldMobile(Call c) {
        if (!c.user.mobile.equals(c.param("mobile"))) {
            return Reply.fail("手机号与当前绑定的不一致");
        }
        if (!codeOk(c, c.user.mobile, "phone_code")) {
            return Reply.fail("短信验证码错误");
        }
        b.state().smsCodes.remove(c.user.mobile);
        mobileChecked.add(c.user.id);
        return Reply.ok(null);
    }

    /** {mobile}: the new number, after the present one was confirmed → a code to it. */
    Reply newMobileSms(Call c) {
        String mobile = c.param("mobile");
        Reply refused = newMobileRefused(c, mobile);
        if (refused != null) {
            return refused;
        }
        b.sendSms(mobile);
        return Reply.ok("短信发送成功", null);
    }

    /** {mobile, phone_code}: binds the new number; it logs in from now on. */
    Reply bindMobile(Call c) {
        String mobile = c.param("mobile");
        Reply refused = newMobileRefused(c, mobile);
        if (refused != null) {
            return refused;
        }
        if (!codeOk(c, mobile, "phone_code")) {
            return Reply.fail("短信验证码错误");
        }
        b.state().smsCodes.remove(mobile);
        mobileChecked.remove(c.user.id);
        c.user.mobile = mobile;
        return Reply.ok("修改成功", null);
    }

    /** {password (old), npassword, confirm_password}, each RSA(md5) → the new login password. */
    Reply password(Call c) {
        String old = b.decryptPassword(c.param("password"));
        String md5 = b.decryptPassword(c.param("npassword"));
        if (old == null || !old.equals(c.user.passwordMd5)) {
            return Reply.fail("原密码错误");
        }
        if (md5 == null || !md5.equals(b.decryptPassword(c.param("confirm_password")))) {
            return Reply.fail("两次输入的密码不一致");
        }
        c.user.passwordMd5 = md5;
        return Reply.ok("密码修改成功", null);
    }

    /** → {ifHaveOrder, ifHaveRefundOrder, ifHaveViolationRecord}: what stops closing the account. */
    Reply canClose(Call c) {
        JSONObject r = new JSONObject(true);
        r.put("ifHaveOrder", hasOpenOrder(c.user));
        r.put("ifHaveRefundOrder", hasOpenRefund(c.user));
        // No violation records are kept here.
        r.put("ifHaveViolationRecord", false);
        return Reply.ok(r);
    }

    /** {mobile}: the account's own number → the code that confirms closing it. */
    Reply closeSms(Call c) {
        if (!c.user.mobile.equals(c.param("mobile"))) {
            return Reply.fail("手机号与当前账户不一致");
        }
        b.sendSms(c.user.mobile);
        return Reply.ok("短信发送成功", null);
    }

    /** {cancelRemark (the reason), smsCode} → the account is closed and its session ends. */
    Reply close(Call c) {
        State.User u = c.user;
        if (!codeOk(c, u.mobile, "smsCode")) {
            return Reply.fail("短信验证码错误");
        }
        if (hasOpenOrder(u) || hasOpenRefund(u)) {
            return Reply.fail("您有未完成的订单或售后，暂不能注销");
        }
        if (c.empty("cancelRemark")) {
            return Reply.fail("请选择注销原因");
        }
        b.state().smsCodes.remove(u.mobile);
        u.status = State.User.CLOSED;
        u.cancelRemark = c.param("cancelRemark");
        b.logout(c);
        return Reply.ok("注销成功", null);
    }

    // ---- helpers ----

    private Reply newMobileRefused(Call c, String mobile) {
        if (!mobileChecked.contains(c.user.id)) {
            return Reply.fail("请先验证原手机号");
        }
        if (mobile == null || !mobile.matches("1\\d{10}")) {
            return Reply.fail("手机号格式不正确");
        }
        if (b.state().userByLogin(mobile) != null) {
            return Reply.fail("该手机号已被绑定");
        }
        return null;
    }

    private boolean codeOk(Call c, String mobile, String param) {
        return !c.empty(param) && c.param(param).equals(b.state().smsCodes.get(mobile));
    }

    /** An order not finished yet: unpaid, paid, waiting to ship or shipped. */
    private boolean hasOpenOrder(State.User u) {
        for (State.Order t : b.state().ordersOf(u)) {
            if (t.status == State.Order.UNPAID || t.status == State.Order.PAID || t.status == State.Order.TO_SHIP
                    || t.status == State.Order.SHIPPED) {
                return true;
            }
        }
        return false;
    }

    /** A refund applied for or agreed, not yet refused or paid back. */
    private boolean hasOpenRefund(State.User u) {
        for (State.Order t : b.state().ordersOf(u)) {
            for (State.OrderLine l : t.lines) {
                if (l.refundState == 1 || l.refundState == 2) {
                    return true;
                }
            }
        }
        return false;
    }
}
