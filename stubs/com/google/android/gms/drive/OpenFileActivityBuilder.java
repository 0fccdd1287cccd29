/*
 * Stand-in for Google Play services' open-file picker: the IntentSender's intent carries the MIME
 * types; the pick comes back under EXTRA_RESPONSE_DRIVE_ID.
 */
package com.google.android.gms.drive;

import android.content.Intent;
import android.content.IntentSender;

import com.google.android.gms.common.api.GoogleApiClient;

public class OpenFileActivityBuilder {
	public static final String EXTRA_RESPONSE_DRIVE_ID = "response_drive_id";

	private String[] m_MimeTypes;

	public OpenFileActivityBuilder setMimeType(String[] mimeTypes) {
		m_MimeTypes = mimeTypes;
		return this;
	}

	public IntentSender build(GoogleApiClient client) {
		Intent intent = new Intent(Intent.ACTION_OPEN_DOCUMENT).setType("*/*")
				.putExtra(Intent.EXTRA_MIME_TYPES, m_MimeTypes);
		return Drive.getIntentSender(client, intent);
	}
}
