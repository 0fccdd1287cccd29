/*
 * Stand-in for Google Play services' ConnectionResult, with only what GoogleDrive calls. The
 * stand-in's connection fails only when the Drive folder is missing, which nothing can resolve.
 */
package com.google.android.gms.common;

import android.app.Activity;
import android.content.IntentSender;

public class ConnectionResult {
	public static final int SERVICE_MISSING = 1;

	private final int m_ErrorCode;

	public ConnectionResult(int errorCode) {
		m_ErrorCode = errorCode;
	}

	public int getErrorCode() {
		return m_ErrorCode;
	}

	public boolean hasResolution() {
		return false;
	}

	public void startResolutionForResult(Activity activity, int requestCode) throws IntentSender.SendIntentException {
		throw new IntentSender.SendIntentException("No resolution for error " + m_ErrorCode);
	}

	@Override
	public String toString() {
		return "ConnectionResult{errorCode=" + m_ErrorCode + "}";
	}
}
