// Stand-in for Umeng share's com.umeng.socialize.bean.SHARE_MEDIA (Umeng is served by no registry).
// The share targets the app names.
package com.umeng.socialize.bean;

public enum SHARE_MEDIA {
    WEIXIN,
    WEIXIN_CIRCLE,
    QQ,
    QZONE,
    SINA
}
