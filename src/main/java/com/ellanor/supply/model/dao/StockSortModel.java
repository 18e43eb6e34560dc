/*
 * Serializable bean holding a range of goods stock as a stockStart and stockEnd pair.
 */
package com.ellanor.supply.model.dao;

import java.io.Serializable;

/** 
 * @ClassName StockSortModel
 * @Description 商品库存区间实体
 */  
public class StockSortModel implements Serializable {
	/**
	 * Both bounds are boxed Integers, so either may be null. Nothing checks that stockStart is no
	 * greater than stockEnd.
	 */
	private Integer stockStart;
	private Integer stockEnd;

	public StockSortModel() {

	}
	public StockSortModel(Integer stockStart, Integer stockEnd) {
		this.stockStart = stockStart;
		this.stockEnd = stockEnd;
	}

	public Integer getStockStart() {
		return stockStart;
	}
	public void setStockStart(Integer stockStart) {
		this.stockStart = stockStart;
	}
	public Integer getStockEnd() {
		return stockEnd;
	}
	public void setStockEnd(Integer stockEnd) {
		this.stockEnd = stockEnd;
	}


}
