/*
 * Serializable bean that pairs each today-prefixed figure (visitors, order count, income) with a
 * matching yes-prefixed one, all plain fields with getters and setters.
 */
package com.ellanor.supply.model.dao;

import java.io.Serializable;

public class Statistics implements Serializable{
	private int todayVisitor;
	private int yesVisitor;
	private int todayOrderCount;
	private int yesOrderCount;
	/**
	 * Income is stored as String while the visitor and order counts are int. Any arithmetic on
	 * income therefore needs parsing first, and an unset income is null where an unset count is 0.
	 */
	private String todayIncome;
	private String yesIncome;
	
	public int getTodayVisitor() {
		return todayVisitor;
	}
	public void setTodayVisitor(int todayVisitor) {
		this.todayVisitor = todayVisitor;
	}
	public int getYesVisitor() {
		return yesVisitor;
	}
	public void setYesVisitor(int yesVisitor) {
		this.yesVisitor = yesVisitor;
	}
	public int getTodayOrderCount() {
		return todayOrderCount;
	}
	public void setTodayOrderCount(int todayOrderCount) {
		this.todayOrderCount = todayOrderCount;
	}
	public int getYesOrderCount() {
		return yesOrderCount;
	}
	public void setYesOrderCount(int yesOrderCount) {
		this.yesOrderCount = yesOrderCount;
	}
	public String getTodayIncome() {
		return todayIncome;
	}
	public void setTodayIncome(String todayIncome) {
		this.todayIncome = todayIncome;
	}
	public String getYesIncome() {
		return yesIncome;
	}
	public void setYesIncome(String yesIncome) {
		this.yesIncome = yesIncome;
	}
}
