/*
 * Holds the holder id that every ServerTask sends as holder; it starts at 0.
 */
package com.drasato.epoints.model.server_models;

public class Card {

	private int cardHolderId;

	public int getCardHolderId() {
		return cardHolderId;
	}

	public void setCardHolderId(int cardHolderId) {
		this.cardHolderId = cardHolderId;
	}
}
