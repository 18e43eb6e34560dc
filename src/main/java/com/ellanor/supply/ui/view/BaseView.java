/*
 * Base contract the other view interfaces here extend: a failure message callback plus access to a
 * Context.
 */
package com.ellanor.supply.ui.view;

import android.content.Context;

public interface BaseView {
    void onFailure(String msg);
    Context getContext();
}
