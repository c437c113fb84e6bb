/*
 * Sends the typed number to the addcard call for the card's holder.
 */
package com.drasato.epoints.controller.tasks;

import com.drasato.epoints.model.server_models.Card;

public class AddCardTask extends ServerTask {

	public AddCardTask(Card card, String number) {
		super(card, "addcard", "number", number);
	}
}
