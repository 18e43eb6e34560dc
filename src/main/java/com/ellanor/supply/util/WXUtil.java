/*
 * Holds one WeChat API object created from the app id returned by NativeHelper. It uses that
 * object to send an authorization request with the snsapi_userinfo scope.
 */
package com.ellanor.supply.util;

import android.content.Context;

import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class WXUtil {
	
	public final static String GET_ACCESS_TOKEN = "https://api.weixin.qq.com/sns/oauth2/access_token";
	public final static String GET_USER_INFO = "https://api.weixin.qq.com/sns/userinfo";
	
	private static WXUtil instance = null;
	
	private IWXAPI api = null;
	
	private WXUtil(Context context) {
		String WXAPPID = NativeHelper.getWXAPPID();
		api = WXAPIFactory.createWXAPI(context, WXAPPID, false);
	}
	
	/**
	 * Only the first context passed here builds the API. Contexts passed on later calls are
	 * ignored.
	 */
	public static WXUtil getInstance(Context context) {
		if(instance == null) {
			instance = new WXUtil(context);
		}
		return instance;
	}

	public void sendAuth() {
		SendAuth.Req req = new SendAuth.Req();
		req.scope = "snsapi_userinfo";
		req.state = "myso";
		api.sendReq(req);
	}
}
