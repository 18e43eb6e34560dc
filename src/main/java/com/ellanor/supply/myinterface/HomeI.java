/*
 * Declares what a host provides: setting a status bar value, updating a bar from a title, a float
 * and a flag, handling an int click code, and returning a guide ImageView.
 */
package com.ellanor.supply.myinterface;

import android.widget.ImageView;

public interface HomeI
{
	void setStatusBar(String bar);

	void scrollingBar(String title, float f1, boolean flag);

	void click(int flag);

	ImageView getGuideView();
}
