package com.sy4399.ttlq;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.Toast;

/**
 * Toasts and confirm dialogs on MainActivity. The pressed confirm button reaches Unity's callback
 * as "1" for OK and "0" for cancel.
 */
public class AlertUtils {
	public static void toast(String msg) {
		Toast.makeText(MainActivity.getInstance(), msg, Toast.LENGTH_SHORT).show();
	}

	public static void showConfirm(String title, String msg, String okLabel, String cancelLabel, final String callback) {
		DialogInterface.OnClickListener click = new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				// Both buttons share this listener, so anything but the positive button answers
				// "0".
				UnityUtils.call(callback, which == DialogInterface.BUTTON_POSITIVE ? "1" : "0");
			}
		};
		// Needs the running MainActivity, since the dialog is built on it.
		new AlertDialog.Builder(MainActivity.getInstance()).setTitle(title).setMessage(msg)
				.setPositiveButton(okLabel, click).setNegativeButton(cancelLabel, click).show();
	}
}
