/*
 * Asks the requestcard call for a card of the given type id, sending the number along with it.
 */
package com.drasato.epoints.controller.tasks;

import com.drasato.epoints.model.server_models.Card;

public class RequestNewCardTask extends ServerTask {

	public RequestNewCardTask(Card card, String number, String cardTypeId) {
		super(card, "requestcard", "number", number, "type", cardTypeId);
	}
}
