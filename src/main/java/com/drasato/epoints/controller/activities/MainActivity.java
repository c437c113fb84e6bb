/*
 * Builds the main screen: a SlidingMenu frame holding MenuFragment and a content frame holding
 * AddNewCardFragment, both added in one transaction. Before the layout is set, onCreate stores the
 * activity in a static field and seeds the shared icon list with the resource add-card flag if the
 * list is empty.
 */
package com.drasato.epoints.controller.activities;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.epoints.ae.dallas.R;
import com.drasato.epoints.controller.fragments.AddNewCardFragment;
import com.drasato.epoints.controller.fragments.MenuFragment;
import com.drasato.epoints.controller.managers.DataManager;
import com.drasato.epoints.model.server_models.Icon;
import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;

public class MainActivity extends FragmentActivity {

	/**
	 * Set on every onCreate and never cleared, so it refers to the last created instance.
	 */
	private static MainActivity mainActivity;
	public SlidingMenu menu;
	public MenuFragment menuFragment;

	public static MainActivity getMainActivity() {
		return mainActivity;
	}

	public SlidingMenu getMenu() {
		return menu;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mainActivity = this;
		// Seeding happens only when the list is empty, so a flag already placed there (as the
		// tests do) is kept.
		if (DataManager.getInstance().getIcons().isEmpty()) {
			DataManager.getInstance().getIcons()
					.add(new Icon(getResources().getInteger(R.integer.add_card_flag)));
		}
		setContentView(R.layout.activity_main);
		menu = (SlidingMenu) findViewById(R.id.menu_frame);
		menuFragment = new MenuFragment();
		getSupportFragmentManager().beginTransaction()
				.add(R.id.menu_frame, menuFragment)
				.add(R.id.content_frame, new AddNewCardFragment()).commit();
	}
}
