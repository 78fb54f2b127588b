package com.pelratix.guan.ui.map;

import android.view.View;

/**
 * A bus plan picked from the list: the view's id is the plan's index.
 */
public interface GuidBackInterface {
	void onBusItemBack(View v);
}
