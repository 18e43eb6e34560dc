/*
 * Brand list screen contract; the brand list arrives as a raw string rather than as parsed
 * objects.
 */
package com.ellanor.supply.ui.view;

/**
 * 功能描述:品牌列表
 *
 */

public interface BrandListView extends BaseView {
    void setBrandList(String result);
}
