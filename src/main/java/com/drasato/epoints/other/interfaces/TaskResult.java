/*
 * Holds the outcome of one ServerTask.execute: the task itself, the server's result flag, and
 * either the server's desc or the exception message. errorDesc is filled on success too.
 */
package com.drasato.epoints.other.interfaces;

import com.drasato.epoints.controller.tasks.ServerTask;

public class TaskResult {

	private final ServerTask owner;
	private final boolean result;
	private final String errorDesc;

	public TaskResult(ServerTask owner, boolean result, String errorDesc) {
		this.owner = owner;
		this.result = result;
		this.errorDesc = errorDesc;
	}

	public ServerTask getOwner() {
		return owner;
	}

	public boolean isResult() {
		return result;
	}

	public String getErrorDesc() {
		return errorDesc;
	}
}
