/*
 * Serializable bean linking a goodsId to its seqNum position in a sorted product list.
 */
package com.ellanor.supply.model.dao;

import java.io.Serializable;

public class StoreProduct implements Serializable {
	
	private int goodsId;             		 		 //商品 id
	/**
	 * As an int, an unset seqNum reads as 0, the value the noted range treats as empty.
	 */
	private int seqNum;            			 		 //排序  0-10  0代表没值 并且排在最后
	
	
	public int getGoodsId() {
		return goodsId;
	}
	public void setGoodsId(int goodsId) {
		this.goodsId = goodsId;
	}
	public int getSeqNum() {
		return seqNum;
	}
	public void setSeqNum(int seqNum) {
		this.seqNum = seqNum;
	}
  
	
}
