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
    /** A page of the server's own (under /html/) sent as HTML instead of the envelope, or null. */
    public String html;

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

    /** The server's own page with the title and body (HTML), as the app's web views show it. */
    public static Reply page(String title, String body) {
        Reply r = new Reply(true, null, null, OK);
        r.html = "<!DOCTYPE html>\n<html lang=\"zh-CN\">\n<head><meta charset=\"UTF-8\">"
                + "<meta name=\"viewport\" content=\"width=device-width, initial-scale=1\"><title>"
                + escape(title) + "</title></head>\n<body>\n<h3>" + escape(title) + "</h3>\n" + body + "\n</body>\n</html>\n";
        return r;
    }

    /** The text with the characters HTML gives a meaning escaped. */
    public static String escape(String text) {
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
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
