/*
 * Manages one shared progress dialog. showDialog closes any open dialog first, so at most one is
 * on screen, and hideDialog forgets it afterwards.
 */
package com.pelratix.guan.ui.manager;

import android.app.Activity;
import android.app.ProgressDialog;

/**
 * The one progress dialog shown while a request runs.
 */
public class MyDialogManager {
	private static MyDialogManager m_Instance;
	private ProgressDialog m_Dialog;

	public static synchronized MyDialogManager getManagerInstance() {
		if (m_Instance == null) {
			m_Instance = new MyDialogManager();
		}
		return m_Instance;
	}

	public void showDialog(Activity activity) {
		hideDialog();
		m_Dialog = new ProgressDialog(activity);
		m_Dialog.setMessage("加载中...");
		m_Dialog.show();
	}

	public void hideDialog() {
		if (m_Dialog != null && m_Dialog.isShowing()) {
			m_Dialog.dismiss();
		}
		// Cleared even when the dialog is not showing, so a second hide does nothing.
		m_Dialog = null;
	}
}
