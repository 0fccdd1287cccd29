/*
 * Stand-in for Google Play services' Status: code 0 is success.
 */
package com.google.android.gms.common.api;

public class Status {
	public static final int SUCCESS = 0;
	public static final int ERROR = 1;

	private final int m_StatusCode;
	private final String m_Message;

	public Status(int statusCode, String message) {
		m_StatusCode = statusCode;
		m_Message = message;
	}

	/**
	 * Only code 0 succeeds here; in Google Play services, negative codes count as success too.
	 */
	public boolean isSuccess() {
		return m_StatusCode == SUCCESS;
	}

	@Override
	public String toString() {
		return "Status{statusCode=" + m_StatusCode + ", message=" + m_Message + "}";
	}
}
