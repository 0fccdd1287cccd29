/*
 * Stand-in for Google Play services' Drive API. Drive is a folder of this machine, named by the
 * system property drive.dir; a Drive file is a file of that folder, named by its title.
 */
package com.google.android.gms.drive;

import android.app.PendingIntent;
import android.content.Intent;
import android.content.IntentSender;

import com.google.android.gms.common.api.GoogleApiClient;

import java.io.File;

public class Drive {
	public static final String FOLDER_PROPERTY = "drive.dir";

	public static final Object API = new Object();
	public static final Object SCOPE_FILE = new Object();
	public static final DriveApi DriveApi = new DriveApi();

	public static File getFolder() {
		return new File(System.getProperty(FOLDER_PROPERTY, ""));
	}

	static IntentSender getIntentSender(GoogleApiClient client, Intent intent) {
		return PendingIntent.getActivity(client.getContext(), 0, intent, PendingIntent.FLAG_IMMUTABLE).getIntentSender();
	}
}
