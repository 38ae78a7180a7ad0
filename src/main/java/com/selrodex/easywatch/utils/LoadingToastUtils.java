/*
 * Shows one loading dialog at a time and one reused short toast. The dialog is kept in a static
 * field. It is replaced when an Activity other than its owner asks for it, and it is dropped on
 * dismiss, so the next show builds a new one.
 */
package com.selrodex.easywatch.utils;

import android.app.Activity;
import android.widget.Toast;

import com.selrodex.easywatch.engine.AppEngine;
import com.selrodex.easywatch.view.customview.LoadingDialog;
import com.selrodex.easywatch.view.customview.toast.SuperToast;

public class LoadingToastUtils {

	private static final boolean enabled = true;

	/**
	 * One shared dialog. It is built again when another Activity asks for it.
	 */
	private static LoadingDialog loadingDialog;
	private static boolean loading = false;
	private static SuperToast superToast = null;
	private static Toast toast = null;

	public static void showLoading(Activity context) {

		// A finishing Activity gets no dialog.
		if (!enabled || context.isFinishing())
			return;
		if (loadingDialog == null || loadingDialog.getOwnerActivity() != context)
			loadingDialog = new LoadingDialog(context);
		if (!loadingDialog.isShowing()) {
			loadingDialog.show();
		}

	}

	public static void dismissLoading() {
		if (loadingDialog == null || !loadingDialog.isShowing())
			return;
		loadingDialog.dismiss();
		loadingDialog = null;
	}

	public static void showLoading(Activity context, String message) {

		if (!enabled || context.isFinishing())
			return;
		if (loadingDialog == null || loadingDialog.getOwnerActivity() != context)
			loadingDialog = new LoadingDialog(context);
		// Unlike the one-argument form, this calls show even when the dialog is already showing,
		// and only then updates the message.
		loadingDialog.show();
		loadingDialog.setMessage(message);

	}

	public static void setLoadingMessage(String message) {
		if (loadingDialog != null)
			loadingDialog.setMessage(message);

	}

	public static void showToast(String msg) {

		// The single toast is built on the application context. Later calls replace its text, so a
		// new message takes over the shown toast instead of queueing behind it.
		if (toast == null) {
			toast = Toast.makeText(AppEngine.getInstance()
					.getApplicationContext(), msg, Toast.LENGTH_SHORT);
		} else {
			toast.setText(msg);
			toast.setDuration(Toast.LENGTH_SHORT);
		}

		toast.show();

	}

}
