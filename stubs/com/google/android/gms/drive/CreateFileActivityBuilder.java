/*
 * Stand-in for Google Play services' create-file dialog. The stand-in accepts its own dialog:
 * build() stores the contents in the Drive folder under the metadata's title.
 */
package com.google.android.gms.drive;

import android.content.Intent;
import android.content.IntentSender;

import com.google.android.gms.common.api.GoogleApiClient;

import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;

public class CreateFileActivityBuilder {
	private MetadataChangeSet m_Metadata;
	private DriveContents m_DriveContents;

	public CreateFileActivityBuilder setInitialMetadata(MetadataChangeSet metadata) {
		m_Metadata = metadata;
		return this;
	}

	public CreateFileActivityBuilder setInitialDriveContents(DriveContents driveContents) {
		m_DriveContents = driveContents;
		return this;
	}

	public IntentSender build(GoogleApiClient client) {
		try {
			Files.write(new File(Drive.getFolder(), m_Metadata.getTitle()).toPath(), m_DriveContents.getWrittenBytes());
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}

		Intent intent = new Intent(Intent.ACTION_CREATE_DOCUMENT).setType(m_Metadata.getMimeType())
				.putExtra(Intent.EXTRA_TITLE, m_Metadata.getTitle());
		return Drive.getIntentSender(client, intent);
	}
}
