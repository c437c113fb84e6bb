/*
 * Shows a titled alert whose single button, labelled from quit_button_ok, has no listener and just
 * closes the dialog.
 */
package utils;

import android.app.AlertDialog;
import android.content.Context;

import com.epoints.ae.dallas.R;

public class MessageUtils {

	public static void showMessage(Context context, String title, String message) {
		new AlertDialog.Builder(context).setTitle(title).setMessage(message)
				.setPositiveButton(R.string.quit_button_ok, null).show();
	}
}
