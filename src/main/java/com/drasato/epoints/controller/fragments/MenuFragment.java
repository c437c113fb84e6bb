/*
 * Shows the shared cardholder types as single-choice rows, using each entry's toString, and checks
 * the row matching the current card's holder id.
 */
package com.drasato.epoints.controller.fragments;

import android.os.Bundle;
import android.support.v4.app.ListFragment;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import java.util.List;

import com.drasato.epoints.controller.managers.DataManager;
import com.drasato.epoints.model.server_models.CardholderType;

public class MenuFragment extends ListFragment {

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		updateMenu();
	}

	/**
	 * A new adapter wraps the list DataManager holds now. setCardholderTypes swaps in another
	 * list, so call this again to show it.
	 */
	public void updateMenu() {
		setListAdapter(new ArrayAdapter<Object>(getActivity(),
				android.R.layout.simple_list_item_single_choice,
				DataManager.getInstance().getCardholderTypes()));
	}

	public void setSelectedMenuItem() {
		getListView().setChoiceMode(ListView.CHOICE_MODE_SINGLE);
		List cardholderTypes = DataManager.getInstance().getCardholderTypes();
		// Every matching row is checked, and in single-choice mode the last match stays checked.
		// With no match the earlier check is left as it was.
		for (int i = 0; i < cardholderTypes.size(); i++) {
			if (((CardholderType) cardholderTypes.get(i)).getCardholderId() == DataManager
					.getInstance().getCard().getCardHolderId()) {
				getListView().setItemChecked(i, true);
			}
		}
	}
}
