/*
 * Stand-in for Google Play services' GoogleApiAvailability: its error dialog is a plain dialog
 * that names the error code.
 */
package com.google.android.gms.common;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;

public class GoogleApiAvailability {
	private static final GoogleApiAvailability m_Instance = new GoogleApiAvailability();

	public static GoogleApiAvailability getInstance() {
		return m_Instance;
	}

	public Dialog getErrorDialog(Activity activity, int errorCode, int requestCode) {
		return new AlertDialog.Builder(activity).setMessage("Google Play services error " + errorCode).create();
	}
}
