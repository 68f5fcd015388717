/*
 * Keeps at most one ProgressDialog in static state, together with the Context that opened it.
 * Showing a new dialog first dismisses the previous one. Dismissal only acts when the caller
 * passes the same Context that showed the dialog, so one screen cannot close another screen's
 * dialog.
 */
package com.brisalor.android.obd.yz_golo.inspection.view;

import android.app.ProgressDialog;
import android.content.Context;

/**
 * One waiting dialog at a time, shown over a screen and dismissed for it.
 */
public class GoloProgressDialog {
	private static ProgressDialog dialog;
	private static Context owner;

	public static void showProgressDialog(Context context, String msg) {
		dismissProgressDialog(owner);
		dialog = new ProgressDialog(context);
		dialog.setMessage(msg);
		dialog.setCancelable(true);
		owner = context;
		dialog.show();
	}

	public static void showProgressDialog(Context context, int msgRes) {
		showProgressDialog(context, context.getString(msgRes));
	}

	public static void dismissProgressDialog(Context context) {
		if (dialog != null && owner == context) {
			// A dialog the user already cancelled is no longer showing, so only the references are
			// cleared.
			if (dialog.isShowing()) {
				dialog.dismiss();
			}
			dialog = null;
			owner = null;
		}
	}
}
