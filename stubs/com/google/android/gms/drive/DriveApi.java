/*
 * Stand-in for Google Play services' DriveApi, with only what GoogleDrive calls.
 */
package com.google.android.gms.drive;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Status;

public class DriveApi {
	public static class DriveContentsResult {
		private final Status m_Status;
		private final DriveContents m_DriveContents;

		DriveContentsResult(Status status, DriveContents driveContents) {
			m_Status = status;
			m_DriveContents = driveContents;
		}

		public Status getStatus() {
			return m_Status;
		}

		public DriveContents getDriveContents() {
			return m_DriveContents;
		}
	}

	/**
	 * Always succeeds at once with empty contents and ignores the client; the Play services call
	 * is answered by Drive and can fail.
	 */
	public PendingResult<DriveContentsResult> newDriveContents(GoogleApiClient client) {
		return new PendingResult<>(new DriveContentsResult(new Status(Status.SUCCESS, null), new DriveContents(new byte[0])));
	}

	public DriveFile getFile(GoogleApiClient client, DriveId driveId) {
		return new DriveFile(driveId);
	}

	public OpenFileActivityBuilder newOpenFileActivityBuilder() {
		return new OpenFileActivityBuilder();
	}

	public CreateFileActivityBuilder newCreateFileActivityBuilder() {
		return new CreateFileActivityBuilder();
	}
}
