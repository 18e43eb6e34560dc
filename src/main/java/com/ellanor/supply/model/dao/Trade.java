/*
 * Serializable bean for one trade: its tradeNo and parTradeNo, status, type and delivery codes,
 * registration time fields, and two TradeGoods lists. It also holds the consignee contact and
 * address, money totals, pre-sale details and the postid number. It holds data only, and no method
 * derives one field from another. Totals such as costTotal, postageTotal, preferent, couponAmount
 * and rcvTotal are each set by the caller, and nothing keeps them consistent. Getters and setters
 * pass values straight through, so the lists and the Date are shared by reference with whoever set
 * them.
 */
package com.ellanor.supply.model.dao;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

public class Trade implements Serializable{
	/**
	 * lessSecond is kept apart from regTime and regEndTime. No method here computes it from them,
	 * so it is only as current as the last setLessSecond call.
	 */
	private long lessSecond;
	private String logisticsCnName;
	/**
	 * detailList and tradeGoods are two independent TradeGoods lists. Setting one leaves the other
	 * untouched, so code that fills one must not assume the other holds the same items.
	 */
	private List<TradeGoods> detailList;
	private String parTradeNo;
	private String postInfo;
	private String tradeNo;
	/**
	 * regTime is a java.util.Date while regEndTime is a long, so comparing them needs a conversion
	 * such as regTime.getTime(). getRegTime also returns the same mutable Date the field holds.
	 */
	private Date regTime;
	private long regEndTime;
	/**
	 * tradeStatus is an int, but tradeType and delivery are short. For example, setDelivery(1)
	 * does not compile, because Java applies no narrowing conversion to method arguments, so it
	 * must be written setDelivery((short) 1).
	 */
	private int tradeStatus;
	private short tradeType;
	private short delivery;      	//配送方式
	/**
	 * salePrice and costPrice are stored beside costTotal and rcvTotal, but no method here relates
	 * them.
	 */
	private double salePrice;
	private double costPrice;
	private List<TradeGoods> tradeGoods;
	// 收货信息
	private String tel;      		//用户手机
	private String sndTo;           //收货人
	private String province;        //省
	private String city;            //市
	private String town;            //区县
	private String adr;             //收货地址
	/**
	 * All money amounts here are double and read as 0.0 until set, so an unset total cannot be
	 * told apart from a real zero.
	 */
	private double costTotal;       //成本总计
	private double postageTotal;    //邮费总计
	private double preferent;       //优惠
	private double rcvTotal;        //收益总计
	private double postalTax;       //行邮税总计
	private double fee;             //手续费总计
	private double couponAmount;    //优惠券金额
	private String remark;

	/**
	 * preSellTime is kept as a String rather than a date type, so it is never parsed or checked
	 * here.
	 */
	private String preSellTime;			//预售发货时间
	/**
	 * ifPreSell is an int flag rather than a boolean. It defaults to 0, and its accessors are
	 * getIfPreSell and setIfPreSell.
	 */
	private int ifPreSell;			//是否预售

	/**
	 * The field and its accessors use the spelling postid, with a lowercase i in getPostid and
	 * setPostid, so bean-based mapping sees a property named postid.
	 */
	private String postid;   //邮寄速递单号

	
	public long getRegEndTime() {
		return regEndTime;
	}
	public void setRegEndTime(long regEndTime) {
		this.regEndTime = regEndTime;
	}
	public double getSalePrice() {
		return salePrice;
	}
	public void setSalePrice(double salePrice) {
		this.salePrice = salePrice;
	}
	public double getCostPrice() {
		return costPrice;
	}
	public void setCostPrice(double costPrice) {
		this.costPrice = costPrice;
	}
	public String getRemark() {
		return remark;
	}
	public void setRemark(String remark) {
		this.remark = remark;
	}

	public String getPreSellTime() {
		return preSellTime;
	}
	public void setPreSellTime(String preSellTime) {
		this.preSellTime = preSellTime;
	}

	public int getIfPreSell() {
		return ifPreSell;
	}
	public void setIfPreSell(int ifPreSell) {
		this.ifPreSell = ifPreSell;
	}

	public String getParTradeNo() {
		return parTradeNo;
	}
	public void setParTradeNo(String parTradeNo) {
		this.parTradeNo = parTradeNo;
	}
	public double getCouponAmount() {
		return couponAmount;
	}
	public void setCouponAmount(double couponAmount) {
		this.couponAmount = couponAmount;
	}

	public String getPostInfo() {
		return postInfo;
	}
	public void setPostInfo(String postInfo) {
		this.postInfo = postInfo;
	}

	public String getTradeNo() {
		return tradeNo;
	}
	public void setTradeNo(String tradeNo) {
		this.tradeNo = tradeNo;
	}
	public Date getRegTime() {
		return regTime;
	}
	public void setRegTime(Date regTime) {
		this.regTime = regTime;
	}
	public int getTradeStatus() {
		return tradeStatus;
	}
	public void setTradeStatus(int tradeStatus) {
		this.tradeStatus = tradeStatus;
	}
	public String getTel() {
		return tel;
	}
	public void setTel(String tel) {
		this.tel = tel;
	}
	public String getSndTo() {
		return sndTo;
	}
	public void setSndTo(String sndTo) {
		this.sndTo = sndTo;
	}
	public String getProvince() {
		return province;
	}
	public void setProvince(String province) {
		this.province = province;
	}
	public String getCity() {
		return city;
	}
	public void setCity(String city) {
		this.city = city;
	}
	public String getTown() {
		return town;
	}
	public void setTown(String town) {
		this.town = town;
	}
	public String getAdr() {
		return adr;
	}
	public void setAdr(String adr) {
		this.adr = adr;
	}
	public long getLessSecond() {
		return lessSecond;
	}
	public void setLessSecond(long lessSecond) {
		this.lessSecond = lessSecond;
	}
	public String getPostid() {
		return postid;
	}
	public void setPostid(String postid) {
		this.postid = postid;
	}
	public short getTradeType() {
		return tradeType;
	}
	public void setTradeType(short tradeType) {
		this.tradeType = tradeType;
	}
	public short getDelivery() {
		return delivery;
	}
	public void setDelivery(short delivery) {
		this.delivery = delivery;
	}
	public List<TradeGoods> getTradeGoods() {
		return tradeGoods;
	}
	public void setTradeGoods(List<TradeGoods> tradeGoods) {
		this.tradeGoods = tradeGoods;
	}
	public List<TradeGoods> getDetailList() {
		return detailList;
	}
	public void setDetailList(List<TradeGoods> detailList) {
		this.detailList = detailList;
	}
	public String getLogisticsCnName() {
		return logisticsCnName;
	}
	public void setLogisticsCnName(String logisticsCnName) {
		this.logisticsCnName = logisticsCnName;
	}
	public double getPostageTotal() {
		return postageTotal;
	}
	public void setPostageTotal(double postageTotal) {
		this.postageTotal = postageTotal;
	}
	public double getPreferent() {
		return preferent;
	}
	public void setPreferent(double preferent) {
		this.preferent = preferent;
	}
	public double getRcvTotal() {
		return rcvTotal;
	}
	public void setRcvTotal(double rcvTotal) {
		this.rcvTotal = rcvTotal;
	}
	public double getPostalTax() {
		return postalTax;
	}
	public void setPostalTax(double postalTax) {
		this.postalTax = postalTax;
	}
	public double getFee() {
		return fee;
	}
	public void setFee(double fee) {
		this.fee = fee;
	}
	public double getCostTotal() {
		return costTotal;
	}
	public void setCostTotal(double costTotal) {
		this.costTotal = costTotal;
	}
	
}
