/*
 * Stand-in for Google Play services' DriveFile: a file of the Drive folder.
 */
package com.google.android.gms.drive;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Status;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

public class DriveFile {
	public static final int MODE_READ_ONLY = 268435456;

	private final DriveId m_DriveId;

	DriveFile(DriveId driveId) {
		m_DriveId = driveId;
	}

	/**
	 * Reads the whole file; a file that the Drive folder lacks gives a failed Status.
	 */
	public PendingResult<DriveApi.DriveContentsResult> open(GoogleApiClient client, int mode, Object listener) {
		File file = new File(Drive.getFolder(), m_DriveId.getTitle());
		try {
			byte[] bytes = Files.readAllBytes(file.toPath());
			return new PendingResult<>(new DriveApi.DriveContentsResult(new Status(Status.SUCCESS, null), new DriveContents(bytes)));
		} catch (IOException e) {
			return new PendingResult<>(new DriveApi.DriveContentsResult(new Status(Status.ERROR, e.toString()), null));
		}
	}
}
