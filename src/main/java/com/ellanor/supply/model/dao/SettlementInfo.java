/*
 * Serializable bean for the base data of an order settlement page. It holds a jump link, flags for
 * showing the consignee list and the buyer address, and the overall goods, postage, combined and
 * rcvTotal amounts. It also holds the bottom hint text, the per-delivery SettlementGoods groups,
 * the default address and real-name info, and the user's coupon list. These totals sit beside the
 * ones in each SettlementGoods, but nothing here sums or compares them, so callers must fill them
 * in consistently.
 */
package com.ellanor.supply.model.dao;

import java.io.Serializable;
import java.util.List;

/** 
 * @ClassName SettlementInfo 
 * @Description 订单结算基础信息
 */  
public class SettlementInfo implements Serializable {
			
	private String linkUrl;                 		 	  //跳转链接
	/**
	 * Because the field is named isShowTitle, its accessors are isShowTitle and setShowTitle,
	 * which is the JavaBean naming for a boolean property called showTitle. Renaming the field or
	 * the methods changes the property name that bean-based tools see.
	 */
	private boolean isShowTitle;            		 	  //是否显示收货人列表模块
	private double goodsAndFeeTaxTotal; 		 	  	  //商品+邮费总计
	private double goodsTotal;         		      	  	  //商品总计
	private double postageTotal;        		      	  //邮费总计
	private double rcvTotal;             		      	  //供应商收益总计
	/**
	 * The field and its accessors share the spelling bootomStr, so any code or mapping that names
	 * this property must use that exact spelling.
	 */
	private String bootomStr; 							  //底部提示文字
	private List<SettlementGoods> tradeGoodsList;         //不同配送方式的商品项列表
	private Address userAddr;                 		  	  //用户（默认）地址
	private AuthInfo userIdCard;            		      //用户（默认）实名信息
	private List<Coupon> userCouponList;    		      //用户优惠券列表

	
	/**
	 * The field defaults to false until setIfShowBuyUser is called. Its getter is isIfShowBuyUser,
	 * following the is-prefix rule for booleans.
	 */
	private boolean ifShowBuyUser;  //采购人地址是否显示
	
	public boolean isIfShowBuyUser() {
		return ifShowBuyUser;
	}
	public void setIfShowBuyUser(boolean ifShowBuyUser) {
		this.ifShowBuyUser = ifShowBuyUser;
	}
	public String getBootomStr() {
		return bootomStr;
	}
	public void setBootomStr(String bootomStr) {
		this.bootomStr = bootomStr;
	}
	public double getGoodsAndFeeTaxTotal() {
		return goodsAndFeeTaxTotal;
	}
	public void setGoodsAndFeeTaxTotal(double goodsAndFeeTaxTotal) {
		this.goodsAndFeeTaxTotal = goodsAndFeeTaxTotal;
	}
	public double getGoodsTotal() {
		return goodsTotal;
	}
	public void setGoodsTotal(double goodsTotal) {
		this.goodsTotal = goodsTotal;
	}
	public boolean isShowTitle() {
		return isShowTitle;
	}
	public void setShowTitle(boolean isShowTitle) {
		this.isShowTitle = isShowTitle;
	}
	public String getLinkUrl() {
		return linkUrl;
	}
	public void setLinkUrl(String linkUrl) {
		this.linkUrl = linkUrl;
	}

	public double getPostageTotal() {
		return postageTotal;
	}
	public void setPostageTotal(double postageTotal) {
		this.postageTotal = postageTotal;
	}
	public double getRcvTotal() {
		return rcvTotal;
	}
	public void setRcvTotal(double rcvTotal) {
		this.rcvTotal = rcvTotal;
	}
	public List<SettlementGoods> getTradeGoodsList() {
		return tradeGoodsList;
	}
	public void setTradeGoodsList(List<SettlementGoods> tradeGoodsList) {
		this.tradeGoodsList = tradeGoodsList;
	}
	public Address getUserAddr() {
		return userAddr;
	}
	public void setUserAddr(Address userAddr) {
		this.userAddr = userAddr;
	}
	public AuthInfo getUserIdCard() {
		return userIdCard;
	}
	public void setUserIdCard(AuthInfo userIdCard) {
		this.userIdCard = userIdCard;
	}
	public List<Coupon> getUserCouponList() {
		return userCouponList;
	}
	public void setUserCouponList(List<Coupon> userCouponList) {
		this.userCouponList = userCouponList;
	}
	
}
