/*
 * Splash screen contract that receives a version result as a string.
 */
package com.ellanor.supply.ui.view;

/**
 * 功能描述:新手引导页
 *
 */

public interface SplashView extends BaseView {
    void setVersion(String result);
}
