// Stand-in for the sliding-menu library, which no registry here serves: a panel over the content
// that is shown or hidden at once, without sliding.
package com.jeremyfeinstein.slidingmenu.lib;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class SlidingMenu extends FrameLayout {

	public SlidingMenu(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public boolean isMenuShowing() {
		return getVisibility() == VISIBLE;
	}

	public void showMenu() {
		setVisibility(VISIBLE);
	}

	/**
	 * animate is ignored here; in the library, true slides the menu.
	 */
	public void showMenu(boolean animate) {
		showMenu();
	}

	public void showContent() {
		setVisibility(GONE);
	}

	public void showContent(boolean animate) {
		showContent();
	}
}
