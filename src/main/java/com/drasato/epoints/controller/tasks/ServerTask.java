/*
 * execute builds the URL, blocks while it reads the whole reply, and parses the reply as JSON. It
 * calls the subclass's onSuccess only when result is true and returns the outcome as a TaskResult.
 * Because it blocks on I/O, TaskExecutor calls it from doInBackground.
 */
package com.drasato.epoints.controller.tasks;

import android.content.Context;

import java.io.InputStream;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Scanner;

import org.json.JSONException;
import org.json.JSONObject;

import com.epoints.ae.dallas.R;
import com.drasato.epoints.model.server_models.Card;
import com.drasato.epoints.other.interfaces.TaskResult;

// Calls GET <server_url><path>?holder=<card holder id>&<params>, which answers
// {"result":bool,"desc":string,"list":[...]}; params are name, value pairs.
public abstract class ServerTask {

	private final Card card;
	private final String path;
	private final String[] params;

	protected ServerTask(Card card, String path, String... params) {
		this.card = card;
		this.path = path;
		this.params = params;
	}

	public TaskResult execute(Context context) {
		try {
			StringBuilder url = new StringBuilder(context.getString(R.string.server_url))
					.append(path).append("?holder=").append(card.getCardHolderId());
			// Params are read in pairs, so the array must have an even length. Values are
			// URL-encoded; names are not. For example, ("number", "4 1") appends &number=4+1.
			for (int i = 0; i < params.length; i += 2) {
				url.append('&').append(params[i]).append('=')
						.append(URLEncoder.encode(params[i + 1], "UTF-8"));
			}
			InputStream in = new URL(url.toString()).openStream();
			// The \A delimiter makes next() return the whole stream as one token. An empty reply
			// throws, and the catch below handles it.
			JSONObject json = new JSONObject(new Scanner(in, "UTF-8").useDelimiter("\\A").next());
			in.close();
			boolean result = json.getBoolean("result");
			if (result) {
				onSuccess(json);
			}
			return new TaskResult(this, result, json.optString("desc"));
		} catch (Exception e) {
			return new TaskResult(this, false, e.getMessage());
		}
	}

	protected void onSuccess(JSONObject json) throws JSONException {
	}
}
