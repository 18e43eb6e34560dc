/*
 * Constants for the card-swipe code: direction codes passed to swipe listeners, plus the default
 * stack depth, scale step, vertical offset divisor and maximum rotation in degrees.
 */
package com.ellanor.supply.ui.widget.cardswipe;

/**
 * 卡片配置
 */
public final class CardConfig {

    public static final int SWIPING_NONE = 1;
    public static final int SWIPING_LEFT = 4;
    public static final int SWIPING_RIGHT = 8;

    public static final int SWIPED_LEFT = SWIPING_NONE;
    public static final int SWIPED_RIGHT = SWIPING_LEFT;


    public static final int DEFAULT_SHOW_ITEM = 3;
    public static final float DEFAULT_SCALE = 0.1f;
    public static final int DEFAULT_TRANSLATE_Y = 14;
    public static final float DEFAULT_ROTATE_DEGREE = 15.0f;
}
