package standin;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Real-name entries (实名认证) of the logged-in user: the name and ID card number customs needs for
 * a cross-border order.
 */
class IdCardApi {

    /** Most entries one user may keep. */
    static final int MAX = 20;

    private final Backend b;

    IdCardApi(Backend b) {
        this.b = b;
        b.member("/userIdCard/queryUserIdCardByUserId", this::list);
        b.member("/userIdCard/queryIdCardListByBlurry", this::search);
        b.member("/userIdCard/insertUserIdCard", this::insert);
        b.member("/userIdCard/updateUserIdCard", this::update);
        b.member("/userIdCard/updateFlagUserIdCard", this::setDefault);
        b.member("/userIdCard/deleteUserIdCardById", this::delete);
    }

    /** → [AuthInfo], the default one first. */
    Reply list(Call c) {
        JSONArray list = new JSONArray();
        for (State.IdCard e : mine(b.state(), c.user)) {
            if (e.isFlag == 1) {
                list.add(0, json(e));
            } else {
                list.add(json(e));
            }
        }
        return Reply.ok(list);
    }

    /** {param} → [AuthInfo] whose name or number contains the text. */
    Reply search(Call c) {
        if (c.empty("param")) {
            return Reply.fail("请输入实名人");
        }
        String key = c.param("param");
        JSONArray list = new JSONArray();
        for (State.IdCard e : mine(b.state(), c.user)) {
            if (e.realName.contains(key) || e.idCard.contains(key.toUpperCase())) {
                list.add(json(e));
            }
        }
        return Reply.ok(list);
    }

    /** {realName, idCard} → the new entry's id; the user's first entry becomes the default. */
    Reply insert(Call c) {
        State s = b.state();
        List<State.IdCard> mine = mine(s, c.user);
        String error = invalid(c, mine, null);
        if (error != null) {
            return Reply.fail(error);
        }
        if (mine.size() >= MAX) {
            return Reply.fail("最多添加" + MAX + "条实名认证信息");
        }
        State.IdCard e = new State.IdCard();
        e.id = s.nextIdCardId++;
        e.userId = c.user.id;
        e.realName = c.param("realName").trim();
        e.idCard = c.param("idCard").trim().toUpperCase();
        e.isFlag = mine.isEmpty() ? 1 : 0;
        s.idCards.add(e);
        return Reply.ok("保存成功", String.valueOf(e.id));
    }

    /** {id, realName, idCard} → message. */
    Reply update(Call c) {
        State.IdCard e = own(c);
        if (e == null) {
            return Reply.fail("实名信息不存在");
        }
        String error = invalid(c, mine(b.state(), c.user), e);
        if (error != null) {
            return Reply.fail(error);
        }
        e.realName = c.param("realName").trim();
        e.idCard = c.param("idCard").trim().toUpperCase();
        return Reply.ok("保存成功", null);
    }

    /** {id} → makes it the default entry. */
    Reply setDefault(Call c) {
        State.IdCard e = own(c);
        if (e == null) {
            return Reply.fail("实名信息不存在");
        }
        for (State.IdCard other : mine(b.state(), c.user)) {
            other.isFlag = other == e ? 1 : 0;
        }
        return Reply.ok("设置成功", null);
    }

    /** {id} → removes it. */
    Reply delete(Call c) {
        State.IdCard e = own(c);
        if (e == null) {
            return Reply.fail("实名信息不存在");
        }
        b.state().idCards.remove(e);
        return Reply.ok("删除成功", null);
    }

    // ---- helpers ----

    /** The message refusing the name and number sent, or null when they will do. */
    private static String invalid(Call c, List<State.IdCard> mine, State.IdCard editing) {
        if (c.empty("realName") || c.param("realName").trim().isEmpty()) {
            return "请输入您的真实姓名";
        }
        if (c.empty("idCard") || c.param("idCard").trim().isEmpty()) {
            return "请输入您的身份证号码";
        }
        String number = c.param("idCard").trim().toUpperCase();
        if (!number.matches("\\d{17}[0-9X]")) {
            return "请输入正确的身份证号码";
        }
        for (State.IdCard e : mine) {
            if (e != editing && e.idCard.equals(number)) {
                return "该身份证号码已添加";
            }
        }
        return null;
    }

    private State.IdCard own(Call c) {
        int id = c.intParam("id", 0);
        for (State.IdCard e : mine(b.state(), c.user)) {
            if (e.id == id) {
                return e;
            }
        }
        return null;
    }

    static List<State.IdCard> mine(State s, State.User u) {
        List<State.IdCard> list = new ArrayList<>();
        for (State.IdCard e : s.idCards) {
            if (e.userId == u.id) {
                list.add(e);
            }
        }
        return list;
    }

    /** The AuthInfo keys the app reads. */
    static JSONObject json(State.IdCard e) {
        JSONObject o = new JSONObject(true);
        o.put("id", String.valueOf(e.id));
        o.put("realName", e.realName);
        o.put("idCard", e.idCard);
        o.put("isFlag", e.isFlag);
        return o;
    }
}
