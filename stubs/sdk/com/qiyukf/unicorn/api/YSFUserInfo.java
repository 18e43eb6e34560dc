// Stand-in for the Qiyu customer-service SDK's com.qiyukf.unicorn.api.YSFUserInfo (served by no
// registry). The user shown to customer service: an id and a JSON list of fields.
package com.qiyukf.unicorn.api;

public class YSFUserInfo {

    public String userId;

    public String data;
}
