/*
 * Search contract: it supplies the key and receives a list of related product strings and an array
 * of hot keys.
 */
package com.ellanor.supply.ui.view;

import java.util.List;

/**
 * 功能描述:搜索
 */

public interface SearchView extends BaseView {
    String getKey();

    void setRelationProductList(List<String> data);

    void initHotKey(String[] data);
}
