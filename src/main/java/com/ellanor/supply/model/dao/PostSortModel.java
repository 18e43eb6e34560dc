/*
 * Serializable bean pairing a post string with a delivery code, used as a sort entry for common
 * postage templates.
 */
package com.ellanor.supply.model.dao;

import java.io.Serializable;

/** 
 * @ClassName PostSortModel 
 * @Description 常用邮费模板sort实体
 */  
public class PostSortModel implements Serializable {
	private String post;
	private int deliveryCode;

	public PostSortModel(){

	}

	/**
	 * The Integer argument is unboxed into the int field, so passing null throws
	 * NullPointerException.
	 */
	public PostSortModel(String post, Integer integer) {
		this.post = post;
		this.deliveryCode = integer;
	}

	public int getDeliveryCode() {
		return deliveryCode;
	}

	public void setDeliveryCode(int deliveryCode) {
		this.deliveryCode = deliveryCode;
	}

	public String getPost() {
		return post;
	}
	public void setPost(String post) {
		this.post = post;
	}



}
