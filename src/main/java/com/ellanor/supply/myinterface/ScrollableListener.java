package com.ellanor.supply.myinterface;

import android.view.MotionEvent;

public interface ScrollableListener
{
    boolean isViewBeingDragged(MotionEvent e);
}
