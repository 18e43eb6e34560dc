package com.ellanor.supply.delegate;

import android.view.View;

/**
 * View代理接口
 */
public interface ViewDelegate {

	/**
	 * 判断是否可以下拉,如果不需要下拉功能可以直接return false
	 * 
	 * @param view
	 * @return true如果可以下拉否则返回false
	 */
	public boolean isReadyForPull(View view, float x, float y);

}
