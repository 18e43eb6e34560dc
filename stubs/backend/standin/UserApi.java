package standin;

import com.alibaba.fastjson.JSONObject;

import java.util.Locale;

/**
 * Login and the account itself.
 */
class UserApi {

    private final Backend b;

    UserApi(Backend b) {
        this.b = b;
        b.open("/user/login/loginFive.shtml", this::login);
    }

    /**
     * {userName (user name or mobile), password = RSA(md5(password))} → the account; starts the
     * session. An account still under review answers the message "200002"; a closed one is refused.
     */
    Reply login(Call c) {
        State.User u = b.state().userByLogin(c.param("userName"));
        String md5 = b.decryptPassword(c.param("password"));
        if (u == null || md5 == null || !md5.equalsIgnoreCase(u.passwordMd5)) {
            return Reply.fail("用户名或密码错误");
        }
        if (u.status == State.User.CLOSED) {
            return Reply.fail("该账户已注销");
        }
        if (u.status != State.User.ACTIVE) {
            return Reply.fail("200002");
        }
        b.login(c, u);
        return Reply.ok("登录成功", account(b, u));
    }

    /** The UserAccount keys the app reads. */
    static JSONObject account(Backend b, State.User u) {
        JSONObject o = new JSONObject(true);
        o.put("userName", u.userName);
        o.put("nickName", u.nickName);
        o.put("mobile", u.mobile);
        o.put("headUrl", b.url(u.headUrl));
        o.put("currentBlance", String.format(Locale.ROOT, "%.2f", u.balance));
        return o;
    }
}
