/*
 * Adds nothing to StaggeredGridLayoutManager: the constructor passes the span count and
 * orientation straight through.
 */
package com.ellanor.supply.ui.widget.recyclelayout;

import androidx.recyclerview.widget.StaggeredGridLayoutManager;

/**
 * 瀑布流布局（猜你喜欢的商品列表）
 */
public class MyStaggeredGridLayoutManager extends StaggeredGridLayoutManager {

    public MyStaggeredGridLayoutManager(int spanCount, int orientation) {
        super(spanCount, orientation);
    }
}
