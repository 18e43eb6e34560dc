package standin;

import com.alibaba.fastjson.JSONObject;

import java.security.interfaces.RSAPublicKey;

/**
 * App start-up: version check (with the optional splash advert) and the RSA public key.
 */
class AppApi {

    private final Backend b;

    AppApi(Backend b) {
        this.b = b;
        b.open("/version/getVersionSix.shtml", this::version);
        b.open("/getpublickey.shtml", this::publicKey);
    }

    /** {type} → {sys: version of that platform, subject: splash advert when there is one}. */
    Reply version(Call c) {
        b.state().versionChecks++;
        JSONObject sys = b.state().versions.get(c.param("type"));
        if (sys == null) {
            return Reply.fail("没有该类型的版本信息");
        }
        JSONObject r = new JSONObject(true);
        JSONObject v = new JSONObject(true);
        v.putAll(sys);
        v.put("url", b.url(sys.getString("url")));
        r.put("sys", v);
        JSONObject splash = b.state().splash;
        if (splash != null) {
            JSONObject s = new JSONObject(true);
            s.putAll(splash);
            s.put("imgUrl", b.url(splash.getString("imgUrl")));
            s.put("imgUrl2", b.url(splash.getString("imgUrl2")));
            r.put("subject", s);
        }
        return Reply.ok(r);
    }

    /** {modulus, exponent} as lowercase hex. */
    Reply publicKey(Call c) {
        RSAPublicKey key = b.publicKey();
        JSONObject r = new JSONObject(true);
        r.put("modulus", key.getModulus().toString(16));
        r.put("exponent", key.getPublicExponent().toString(16));
        return Reply.ok(r);
    }
}
