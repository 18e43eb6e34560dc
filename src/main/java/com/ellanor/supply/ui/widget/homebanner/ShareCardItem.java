/*
 * Holds the list of advertising subjects handed to ShareCardView.setCardData, which copies its
 * contents into the view's own list.
 */
package com.ellanor.supply.ui.widget.homebanner;

import com.ellanor.supply.model.dao.Subject;

import java.util.ArrayList;
import java.util.List;

/**
 * 存储 ShareCardView 数据的实体类：轮播的广告专题
 */
public class ShareCardItem {

    private List<Subject> dataList = new ArrayList<>();

    public List<Subject> getDataList() {
        return dataList;
    }

    /**
     * Stores the given list itself, not a copy.
     */
    public void setDataList(List<Subject> dataList) {
        this.dataList = dataList;
    }
}
