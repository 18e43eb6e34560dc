/*
 * Serializable bean for one tier of a SKU's stepped wholesale pricing, pairing an int
 * intervalFirst with the double wholesale price for that tier.
 */
package com.ellanor.supply.model.dao;

import java.io.Serializable;

/** 
 * @ClassName SkuPrice 
 * @Description 商品sku批发价
 */  
public class SkuPrice implements Serializable {
	
	private int intervalFirst;       		 		//阶梯区间
	private double price;              		 		//批发价
	
	public int getIntervalFirst() {
		return intervalFirst;
	}
	public void setIntervalFirst(int intervalFirst) {
		this.intervalFirst = intervalFirst;
	}
	public double getPrice() {
		return price;
	}
	public void setPrice(double price) {
		this.price = price;
	}
	
}
