/*
 * Serializable bean for one group of goods at settlement, keyed by a delivery code. It carries the
 * group's goods total, postage total, their combined total and rcvTotal alongside its GoodsSku
 * list. No method computes or checks these totals, so goodsAndFeeTaxTotal agrees with goodsTotal
 * plus postageTotal only if the caller sets them that way.
 */
package com.ellanor.supply.model.dao;

import java.io.Serializable;
import java.util.List;

public class SettlementGoods implements Serializable {
	  
	/**
	 * This is an int, while Trade keeps delivery as a short, so moving a value from here into a
	 * Trade needs an explicit cast.
	 */
	private int delivery;                  				//配送方式
	private double goodsAndFeeTaxTotal;  				//商品+邮费总计
	private double goodsTotal;            				//商品总计
	private double postageTotal;          				//邮费总计
	private double rcvTotal;              				//供应商收益总计
	private List<GoodsSku> goodsList;       			//商品sku列表
	
	

	public int getDelivery() {
		return delivery;
	}

	public void setDelivery(int delivery) {
		this.delivery = delivery;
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

	public List<GoodsSku> getGoodsList() {
		return goodsList;
	}

	/**
	 * The given list reference is stored as is, so later changes the caller makes to that list
	 * show through getGoodsList.
	 */
	public void setGoodsList(List<GoodsSku> goodsList) {
		this.goodsList = goodsList;
	}
}
