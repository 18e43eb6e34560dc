package com.ellanor.supply.model.api;

import android.content.Context;

import com.ellanor.supply.model.listener.SearchListener;

import java.util.Map;

/**
 * Contract for hot keywords, products related to a keyword, and a screen query built from two
 * parameter maps, reported through SearchListener.
 */
public interface SearchModel {

  public void getHotKey(Context context, SearchListener listener);

  public void getRelationProductList(Context context, SearchListener listener,
      String keyword);

  public void screen(Context context, SearchListener listener,
      Map<String, Object> newStr, Map<String, Object> dimCode);

}
