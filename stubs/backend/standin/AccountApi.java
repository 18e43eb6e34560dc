package standin;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

/**
 * The account outside the login itself: registration (shop types, SMS code, qualification photo),
 * resetting the login password by SMS, and logging out.
 */
class AccountApi {

    private final Backend b;

    AccountApi(Backend b) {
        this.b = b;
        b.open("/register/registerNewZero", this::shopTypes);
        b.open("/registerSendSms.shtml", this::registerSms);
        b.open("/register/upload.shtml", this::upload);
        b.open("/register/registerAll.shtml", this::register);
        b.open("/findPwdSendSms.shtml", this::resetSms);
        b.open("/user/forgotpassword/stepFirst.shtml", this::resetPassword);
        b.member("/member/user/exitLogin.shtml", this::logout);
    }

    /** {parentId} → the shop types below it: [{id, name, imgUrl (sample picture), shopUrl}]. */
    Reply shopTypes(Call c) {
        int parentId = c.intParam("parentId", 0);
        JSONArray list = new JSONArray();
        for (State.ShopType t : b.state().shopTypes) {
            if (t.parentId == parentId) {
                JSONObject o = new JSONObject(true);
                o.put("id", String.valueOf(t.id));
                o.put("name", t.name);
                o.put("imgUrl", b.url(t.img));
                o.put("shopUrl", t.shopUrl);
                list.add(o);
            }
        }
        return Reply.ok(list);
    }

    /** {mobile} → a code for a number not yet registered. */
    Reply registerSms(Call c) {
        String mobile = c.param("mobile");
        if (!isMobile(mobile)) {
            return Reply.fail("手机号格式不正确");
        }
        if (byMobile(mobile) != null) {
            return Reply.fail("该手机号已注册");
        }
        b.sendSms(mobile);
        return Reply.ok("短信发送成功", null);
    }

    /** Multipart part "file" → the url of the stored picture. */
    Reply upload(Call c) {
        Call.Upload file = c.files.get("file");
        if (file == null || file.data.length == 0) {
            return Reply.fail("请选择图片");
        }
        int dot = file.fileName.lastIndexOf('.');
        String path = "/img/upload/" + (b.state().uploads.size() + 1) + (dot < 0 ? "" : file.fileName.substring(dot));
        b.state().uploads.put(path, file.data);
        return Reply.ok(b.url(path));
    }

    /**
     * The registration form → a new account under review. The SMS code is used up; the password
     * arrives as RSA(md5) twice (password, confirm_password).
     */
    Reply register(Call c) {
        State state = b.state();
        String mobile = c.param("mobile");
        if (c.empty("credentialsUrl")) {
            return Reply.fail("请上传商家资质");
        }
        if (!isMobile(mobile)) {
            return Reply.fail("手机号格式不正确");
        }
        if (byMobile(mobile) != null) {
            return Reply.fail("该手机号已注册");
        }
        if (c.empty("phone_code") || !c.param("phone_code").equals(state.smsCodes.get(mobile))) {
            return Reply.fail("短信验证码错误");
        }
        if (c.empty("userName") || state.userByLogin(c.param("userName")) != null) {
            return Reply.fail("用户名已存在");
        }
        String md5 = b.decryptPassword(c.param("password"));
        if (md5 == null || !md5.equals(b.decryptPassword(c.param("confirm_password")))) {
            return Reply.fail("两次输入的密码不一致");
        }
        if (c.empty("shopName")) {
            return Reply.fail("请填写店铺名称");
        }
        if (c.empty("province") || c.empty("district")) {
            return Reply.fail("请选择所在城市");
        }
        State.ShopType type = state.shopType(c.intParam("userCategory", 0));
        State.ShopType parent = type == null ? null : state.shopType(type.parentId);
        if (parent == null || parent.parentId == 0) {
            return Reply.fail("请选择店铺类型");
        }
        if (parent.shopUrl && c.empty("shopUrl")) {
            return Reply.fail("请填写网店网址/实体店地址");
        }
        State.User u = new State.User();
        for (State.User other : state.users) {
            u.id = Math.max(u.id, other.id + 1);
        }
        u.userName = c.param("userName");
        u.mobile = mobile;
        u.passwordMd5 = md5;
        u.payPasswordMd5 = "";
        u.nickName = "";
        u.headUrl = "";
        u.status = State.User.REVIEWING;
        u.shopName = c.param("shopName");
        u.inviteCode = "";
        u.userCategory = type.id;
        u.province = c.param("province");
        u.district = c.param("district");
        u.wechat = c.param("wechat");
        u.qq = c.param("qq");
        u.email = c.param("email");
        u.shopUrl = c.param("shopUrl");
        u.credentialsUrl = c.param("credentialsUrl");
        state.users.add(u);
        state.smsCodes.remove(mobile);
        return Reply.ok("提交成功", null);
    }

    /** {mobile} → a code for a registered number. */
    Reply resetSms(Call c) {
        if (byMobile(c.param("mobile")) == null) {
            return Reply.fail("该手机号未注册");
        }
        b.sendSms(c.param("mobile"));
        return Reply.ok("短信发送成功", null);
    }

    /** {mobile, phone_code, password = RSA(md5)} → the new login password; the code is used up. */
    Reply resetPassword(Call c) {
        String mobile = c.param("mobile");
        State.User u = byMobile(mobile);
        if (u == null) {
            return Reply.fail("该手机号未注册");
        }
        if (c.empty("phone_code") || !c.param("phone_code").equals(b.state().smsCodes.get(mobile))) {
            return Reply.fail("短信验证码错误");
        }
        String md5 = b.decryptPassword(c.param("password"));
        if (md5 == null) {
            return Reply.fail("密码格式错误");
        }
        u.passwordMd5 = md5;
        b.state().smsCodes.remove(mobile);
        return Reply.ok("密码修改成功", null);
    }

    /** Ends the session. */
    Reply logout(Call c) {
        b.logout(c);
        return Reply.ok("退出成功", null);
    }

    private State.User byMobile(String mobile) {
        return State.first(b.state().users, u -> u.mobile.equals(mobile));
    }

    private static boolean isMobile(String s) {
        return s != null && s.matches("1\\d{10}");
    }
}
