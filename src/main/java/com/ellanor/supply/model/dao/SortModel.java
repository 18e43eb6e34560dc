/*
 * Serializable bean wrapping a Brand together with the sortLetters string that places it in a
 * brand index. Both fields start null until set.
 */
package com.ellanor.supply.model.dao;

import java.io.Serializable;

/** 
 * @ClassName SortModel 
 * @Description 品牌索引sort实体
 */  
public class SortModel implements Serializable {
	private Brand brandBean;

	private String sortLetters;  //显示数据拼音的首字母
	
	public Brand getBrandBean() {
		return brandBean;
	}
	public void setBrandBean(Brand brandBean) {
		this.brandBean = brandBean;
	}
	public String getSortLetters() {
		return sortLetters;
	}
	public void setSortLetters(String sortLetters) {
		this.sortLetters = sortLetters;
	}
	
	
	
}
