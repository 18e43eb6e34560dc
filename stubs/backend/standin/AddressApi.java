package standin;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.List;

/**
 * Shipping addresses of the logged-in user.
 */
class AddressApi {

    private final Backend b;

    AddressApi(Backend b) {
        this.b = b;
        b.member("/userAddr/getUserAddrList.shtml", this::list);
        b.member("/userAddr/getUserAddrById.shtml", this::byId);
        b.member("/userAddr/insertUserAddr.shtml", this::insert);
        b.member("/userAddr/updateUserAddr.shtml", this::update);
        b.member("/userAddr/deleteUserAddr.shtml", this::delete);
        b.member("/userAddr/queryAddrListByBlurry", this::search);
    }

    /** → [Address], the default one first. */
    Reply list(Call c) {
        JSONArray list = new JSONArray();
        for (State.Address a : b.state().addressesOf(c.user)) {
            if ("1".equals(a.flag)) {
                list.add(0, json(a));
            } else {
                list.add(json(a));
            }
        }
        return Reply.ok(list);
    }

    /** {param} → [Address] whose receiver, phone, region or street contains the text. */
    Reply search(Call c) {
        if (c.empty("param")) {
            return Reply.fail("请输入收货人或地址");
        }
        String key = c.param("param");
        JSONArray list = new JSONArray();
        for (State.Address a : b.state().addressesOf(c.user)) {
            if (a.personName.contains(key) || a.servNum.contains(key) || a.areaName.contains(key)
                    || a.address.contains(key)) {
                list.add(json(a));
            }
        }
        return Reply.ok(list);
    }

    /** {addr_id} → Address. */
    Reply byId(Call c) {
        State.Address a = own(c);
        return a == null ? Reply.fail("地址不存在") : Reply.ok(json(a));
    }

    /** {area_name, address, person_name, serv_num, card_no, flag} → message. */
    Reply insert(Call c) {
        String missing = missing(c);
        if (missing != null) {
            return Reply.fail(missing);
        }
        State.Address a = new State.Address();
        a.id = b.state().nextAddressId++;
        a.userId = c.user.id;
        fill(a, c);
        b.state().addresses.add(a);
        return Reply.ok("新增地址成功", "新增地址成功");
    }

    /** {addr_id} + the fields of insert → message. */
    Reply update(Call c) {
        State.Address a = own(c);
        if (a == null) {
            return Reply.fail("地址不存在");
        }
        String missing = missing(c);
        if (missing != null) {
            return Reply.fail(missing);
        }
        fill(a, c);
        return Reply.ok("修改地址成功", "修改地址成功");
    }

    /** {addr_id} → message. */
    Reply delete(Call c) {
        State.Address a = own(c);
        if (a == null) {
            return Reply.fail("地址不存在");
        }
        b.state().addresses.remove(a);
        return Reply.ok("删除成功", "删除成功");
    }

    /** The addr_id address when it belongs to the caller. */
    private State.Address own(Call c) {
        State.Address a = b.state().address(c.intParam("addr_id", 0));
        return a != null && a.userId == c.user.id ? a : null;
    }

    private static String missing(Call c) {
        if (c.empty("person_name")) {
            return "请填写收货人姓名";
        }
        if (c.empty("serv_num")) {
            return "请填写收货人手机号";
        }
        if (c.empty("area_name")) {
            return "请选择所在地区";
        }
        if (c.empty("address")) {
            return "请填写详细地址";
        }
        return null;
    }

    /** Copies the form into the address; a new default clears the user's other defaults. */
    private void fill(State.Address a, Call c) {
        a.personName = c.param("person_name");
        a.servNum = c.param("serv_num");
        a.areaName = c.param("area_name");
        a.address = c.param("address");
        a.cardNo = c.empty("card_no") ? "" : c.param("card_no");
        a.flag = "1".equals(c.param("flag")) ? "1" : "0";
        if ("1".equals(a.flag)) {
            List<State.Address> mine = b.state().addressesOf(c.user);
            for (State.Address other : mine) {
                if (other != a) {
                    other.flag = "0";
                }
            }
        }
    }

    /** The Address keys the app reads. */
    static JSONObject json(State.Address a) {
        JSONObject o = new JSONObject(true);
        o.put("addr_id", a.id);
        o.put("person_name", a.personName);
        o.put("serv_num", a.servNum);
        o.put("area_name", a.areaName);
        o.put("address", a.address);
        o.put("card_no", a.cardNo);
        o.put("flag", a.flag);
        return o;
    }
}
