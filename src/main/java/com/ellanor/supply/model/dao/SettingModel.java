/*
 * Serializable holder that groups a mobile string with a UserShop and a UserDetail so the three
 * travel together. Every field starts null and changes only through its setter.
 */
package com.ellanor.supply.model.dao;

import java.io.Serializable;

public class SettingModel implements Serializable{
	private String mobile;
	private UserShop userShop;
	private UserDetail userDetail;

	public String getMobile() {
		return mobile;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}

	public UserShop getUserShop() {
		return userShop;
	}

	public void setUserShop(UserShop userShop) {
		this.userShop = userShop;
	}

	public UserDetail getUserDetail() {
		return userDetail;
	}

	public void setUserDetail(UserDetail userDetail) {
		this.userDetail = userDetail;
	}

}
