/*
 * Stand-in for Google Play services' GoogleApiClient. Its one API is the Drive stand-in: connect()
 * succeeds when the Drive folder (Drive.getFolder()) exists and fails otherwise. The callbacks run
 * at once, on the calling thread.
 */
package com.google.android.gms.common.api;

import android.content.Context;
import android.os.Bundle;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.drive.Drive;

public class GoogleApiClient {
	public interface ConnectionCallbacks {
		void onConnected(Bundle connectionHint);

		void onConnectionSuspended(int cause);
	}

	public interface OnConnectionFailedListener {
		void onConnectionFailed(ConnectionResult result);
	}

	public static class Builder {
		private final Context m_Context;
		private ConnectionCallbacks m_Callbacks;
		private OnConnectionFailedListener m_FailedListener;

		public Builder(Context context) {
			m_Context = context;
		}

		/** The stand-in serves only Drive, so the API and scope change nothing. */
		public Builder addApi(Object api) {
			return this;
		}

		public Builder addScope(Object scope) {
			return this;
		}

		public Builder addConnectionCallbacks(ConnectionCallbacks callbacks) {
			m_Callbacks = callbacks;
			return this;
		}

		public Builder addOnConnectionFailedListener(OnConnectionFailedListener listener) {
			m_FailedListener = listener;
			return this;
		}

		public GoogleApiClient build() {
			return new GoogleApiClient(this);
		}
	}

	private final Builder m_Builder;
	private boolean m_Connected;

	private GoogleApiClient(Builder builder) {
		m_Builder = builder;
	}

	public Context getContext() {
		return m_Builder.m_Context;
	}

	public void connect() {
		if (Drive.getFolder().isDirectory()) {
			m_Connected = true;
			m_Builder.m_Callbacks.onConnected(null);
		} else {
			m_Builder.m_FailedListener.onConnectionFailed(new ConnectionResult(ConnectionResult.SERVICE_MISSING));
		}
	}

	public void disconnect() {
		m_Connected = false;
	}

	public boolean isConnected() {
		return m_Connected;
	}
}
