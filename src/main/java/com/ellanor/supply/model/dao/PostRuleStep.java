/*
 * Serializable bean for one step of a post rule, tying a saleType, a wsmId and a postRuleId to a
 * count and a weight, each read and written through plain getters and setters.
 */
package com.ellanor.supply.model.dao;

import java.io.Serializable;

public class PostRuleStep implements Serializable{
	private int saleType;
	private int wsmId;
	private int postRuleId;
	/**
	 * count is whole while weight is fractional, and both read as 0 until set.
	 */
	private int count;
	private double weight;
	public int getSaleType() {
		return saleType;
	}
	public void setSaleType(int saleType) {
		this.saleType = saleType;
	}
	public int getWsmId() {
		return wsmId;
	}
	public void setWsmId(int wsmId) {
		this.wsmId = wsmId;
	}
	public int getPostRuleId() {
		return postRuleId;
	}
	public void setPostRuleId(int postRuleId) {
		this.postRuleId = postRuleId;
	}
	public int getCount() {
		return count;
	}
	public void setCount(int count) {
		this.count = count;
	}
	public double getWeight() {
		return weight;
	}
	public void setWeight(double weight) {
		this.weight = weight;
	}
	
}
