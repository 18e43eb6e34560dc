package standin;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.serializer.SerializerFeature;

/**
 * One JSON reply in the app's envelope: {"success", "message", "result", "code"}.
 */
public class Reply {

    public static final int OK = 200;
    public static final int FAILED = 400;
    public static final int NOT_LOGGED_IN = 401;

    public final boolean success;
    public final String message;
    public final Object result;
    public final int code;

    public Reply(boolean success, String message, Object result, int code) {
        this.success = success;
        this.message = message;
        this.result = result;
        this.code = code;
    }

    public static Reply ok(Object result) {
        return new Reply(true, "操作成功", result, OK);
    }

    public static Reply ok(String message, Object result) {
        return new Reply(true, message, result, OK);
    }

    public static Reply fail(String message) {
        return new Reply(false, message, null, FAILED);
    }

    public static Reply fail(int code, String message) {
        return new Reply(false, message, null, code);
    }

    public String toJson() {
        JSONObject o = new JSONObject(true);
        o.put("success", success);
        o.put("message", message);
        o.put("result", result);
        o.put("code", code);
        // No "$ref" output: one list may appear twice in a reply (e.g. tradeGoods and detailList).
        return JSON.toJSONString(o, SerializerFeature.WriteMapNullValue,
                SerializerFeature.DisableCircularReferenceDetect);
    }
}
