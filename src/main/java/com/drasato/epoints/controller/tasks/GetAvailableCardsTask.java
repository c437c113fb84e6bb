/*
 * Calls cards and, on success, parses each list entry into a CardholderType. The results are kept
 * in this task, not in DataManager, so they reach the menu only when a caller reads
 * getCardholderTypes and stores them.
 */
package com.drasato.epoints.controller.tasks;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.drasato.epoints.model.server_models.Card;
import com.drasato.epoints.model.server_models.CardholderType;

public class GetAvailableCardsTask extends ServerTask {

	private final List cardholderTypes = new ArrayList();

	public GetAvailableCardsTask(Card card) {
		super(card, "cards");
	}

	@Override
	protected void onSuccess(JSONObject json) throws JSONException {
		JSONArray list = json.getJSONArray("list");
		for (int i = 0; i < list.length(); i++) {
			cardholderTypes.add(new CardholderType(list.getJSONObject(i)));
		}
	}

	public List getCardholderTypes() {
		return cardholderTypes;
	}
}
