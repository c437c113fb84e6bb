/*
 * Calls cardtypes and, on success, replaces DataManager's card type list with the parsed entries.
 */
package com.drasato.epoints.controller.tasks;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.drasato.epoints.controller.managers.DataManager;
import com.drasato.epoints.model.server_models.Card;
import com.drasato.epoints.model.server_models.CardType;

public class GetCardTypesTask extends ServerTask {

	public GetCardTypesTask(Card card) {
		super(card, "cardtypes");
	}

	@Override
	protected void onSuccess(JSONObject json) throws JSONException {
		JSONArray list = json.getJSONArray("list");
		// The fresh list is stored only after every entry parses, so a JSONException partway
		// through leaves the cached types untouched.
		List cardTypes = new ArrayList();
		for (int i = 0; i < list.length(); i++) {
			cardTypes.add(new CardType(list.getJSONObject(i)));
		}
		DataManager.getInstance().setCardTypes(cardTypes);
	}
}
