/*
 * Holds one cardholder type from a server list entry. toString returns the name, which is the text
 * the menu's ArrayAdapter shows.
 */
package com.drasato.epoints.model.server_models;

import org.json.JSONException;
import org.json.JSONObject;

public class CardholderType {

	private final int cardholderId;
	private final String name;

	public CardholderType(JSONObject json) throws JSONException {
		cardholderId = json.getInt("id");
		name = json.getString("name");
	}

	public int getCardholderId() {
		return cardholderId;
	}

	@Override
	public String toString() {
		return name;
	}
}
