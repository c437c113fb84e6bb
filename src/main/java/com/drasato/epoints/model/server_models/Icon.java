/*
 * Wraps one add-card flag; MainActivity seeds a default from resources.
 */
package com.drasato.epoints.model.server_models;

public class Icon {

	private final int addCardFlag;

	public Icon(int addCardFlag) {
		this.addCardFlag = addCardFlag;
	}

	public int getAddCardFlag() {
		return addCardFlag;
	}
}
