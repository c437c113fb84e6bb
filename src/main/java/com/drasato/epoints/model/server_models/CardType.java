/*
 * Holds one card type parsed from a server list entry, plus a helper that builds a spinner adapter
 * of the cached type names.
 */
package com.drasato.epoints.model.server_models;

import android.content.Context;
import android.widget.ArrayAdapter;

import org.json.JSONException;
import org.json.JSONObject;

import com.drasato.epoints.controller.managers.DataManager;

public class CardType {

	private final int cardTypeID;
	private final String name;

	public CardType(JSONObject json) throws JSONException {
		cardTypeID = json.getInt("id");
		name = json.getString("name");
	}

	public int getCardTypeID() {
		return cardTypeID;
	}

	public static ArrayAdapter<String> getCardTypeAdapter(Context context) {
		ArrayAdapter<String> adapter = new ArrayAdapter<String>(context,
				android.R.layout.simple_spinner_item);
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		// Names are added in DataManager's list order, so adapter position i maps to
		// getCardTypes().get(i). With no cached types the adapter is empty.
		for (Object cardType : DataManager.getInstance().getCardTypes()) {
			adapter.add(((CardType) cardType).name);
		}
		return adapter;
	}
}
