package com.gardavo.Aquapop;

import android.app.AlertDialog;
import android.content.Context;

public class AlertDialogManager {
	/** Shows an alert with an OK button that closes it; status picks a success or failure icon. */
	public void showAlertDialog(Context context, String title, String message, Boolean status) {
		new AlertDialog.Builder(context)
			.setTitle(title)
			.setMessage(message)
			.setIcon(Boolean.TRUE.equals(status) ? android.R.drawable.ic_dialog_info : android.R.drawable.ic_dialog_alert)
			.setPositiveButton("OK", null)
			.show();
	}
}
