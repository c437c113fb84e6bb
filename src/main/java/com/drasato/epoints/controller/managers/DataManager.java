/*
 * A lazily created singleton holding state shared across screens and tasks: the current card, the
 * icon list and the last fetched card type and cardholder type lists.
 */
package com.drasato.epoints.controller.managers;

import java.util.ArrayList;
import java.util.List;

import com.drasato.epoints.model.server_models.Card;

public class DataManager {

	private static DataManager instance;
	/**
	 * card and icons are changed in place. The two type lists are replaced whole by their setters,
	 * so an old list reference goes stale.
	 */
	private final Card card = new Card();
	private final List icons = new ArrayList();
	private List cardTypes = new ArrayList();
	private List cardholderTypes = new ArrayList();

	public static synchronized DataManager getInstance() {
		if (instance == null) {
			instance = new DataManager();
		}
		return instance;
	}

	public Card getCard() {
		return card;
	}

	public List getIcons() {
		return icons;
	}

	public List getCardTypes() {
		return cardTypes;
	}

	public void setCardTypes(List cardTypes) {
		this.cardTypes = cardTypes;
	}

	public List getCardholderTypes() {
		return cardholderTypes;
	}

	public void setCardholderTypes(List cardholderTypes) {
		this.cardholderTypes = cardholderTypes;
	}
}
