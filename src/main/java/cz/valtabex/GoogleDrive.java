/*
 * Activity that copies one file between local storage and Google Drive. LoadFile or SaveFile
 * stores the request in static fields, because those entry points have no instance, and then calls
 * StartClass. Each onStart connects a Drive client. onConnected, or an already connected client,
 * runs StartRequest once per activity. A load opens the Drive picker and downloads the picked file
 * to the local path. A save uploads the local file's contents through the Drive create dialog.
 * Every outcome ends in finish(), and the inherited m_ActivityResult gets the local path only on
 * success.
 */
package cz.valtabex;

import android.app.Activity;
import android.content.Intent;
import android.content.IntentSender;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.Toast;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.drive.CreateFileActivityBuilder;
import com.google.android.gms.drive.Drive;
import com.google.android.gms.drive.DriveApi;
import com.google.android.gms.drive.DriveFile;
import com.google.android.gms.drive.DriveId;
import com.google.android.gms.drive.MetadataChangeSet;
import com.google.android.gms.drive.OpenFileActivityBuilder;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class GoogleDrive extends ActivityFactoryClass implements
GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener {
	/**
	 * Resource id found by name at run time, because the layout and view are looked up with
	 * getIdentifier and not through a generated R class.
	 */
	private int R_id_logText;
	private EditText logText;

	private GoogleApiClient m_GoogleApiClient;
	
	/**
	 * true means save to Drive and false means load from Drive. StartRequest reads it.
	 */
	private static boolean m_SaveOrLoad;
	private static String m_MimeType;
	private static String m_DocumentTitle;
	/**
	 * For a load this is the download target, so it is not checked for existence. For a save it is
	 * null when SaveFile found no readable file.
	 */
	private static File m_LocalFile;

	/**
	 * Set once the save or load has started, so a later start or reconnection does not start it
	 * again.
	 */
	private boolean m_RequestStarted;

	/**
	 * The picker, the create dialog and the resolution each return to onActivityResult.
	 */
	private static final int REQUEST_CODE_OPENER = 1;
	private static final int REQUEST_CODE_CREATOR = 2;	
	private static final int REQUEST_CODE_RESOLUTION = 3;
	
	public static void LoadFile(String sourcePath, String m_MimeType) {
		GoogleDrive.m_MimeType = m_MimeType;
		m_SaveOrLoad = false;
		
		// bExistsCheck is false because the target file may not exist before the download creates
		// it.
		m_LocalFile = FileUtils.StringToFile(sourcePath, false);
		
	    StartClass(GoogleDrive.class);
	}
	
	public static void SaveFile(String path, String m_MimeType, String m_DocumentTitle) {
		GoogleDrive.m_MimeType = m_MimeType;
		GoogleDrive.m_DocumentTitle = m_DocumentTitle;
		
		// The existence check makes m_LocalFile null for a missing source file. SaveFileToDrive
		// handles that case.
		m_LocalFile = FileUtils.StringToFile(path, true);

		m_SaveOrLoad = true;
	    
	    StartClass(GoogleDrive.class);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		int R_layout = getResources().getIdentifier("activity_google_drive", "layout", getPackageName());
		setContentView(R_layout);
		R_id_logText = getResources().getIdentifier("logText", "id", getPackageName());
		logText = findViewById(R_id_logText);
	}

	@Override
	protected void onStart() {
		super.onStart();

		// onStart runs on every return to the foreground, for example after the picker closes.
		// That makes Connect run again, and the m_RequestStarted guard keeps the request from
		// starting twice.
		logText.append("Starting...");

		Connect();
	}

	@Override
	protected void onDestroy() {
		Disconnect();
		super.onDestroy();
	}

	private void Disconnect() {
		if (m_GoogleApiClient != null) {
			m_GoogleApiClient.disconnect();
		}
		logText.append("Odpojuji se...");
	}

	public boolean IsConnected() {
		return m_GoogleApiClient.isConnected();
	}

	private void Connect() {
		// The client is built once per activity with the file-only Drive scope, and this activity
		// handles its callbacks.
		if (m_GoogleApiClient == null) {
			logText.append("Vytvářím API klienta...");
			
			m_GoogleApiClient = new GoogleApiClient.Builder(AndroidLib.GetSharedContext())
					.addApi(Drive.API).addScope(Drive.SCOPE_FILE)
					.addConnectionCallbacks(this)
					.addOnConnectionFailedListener(this).build();
		}
		logText.append("Připojuji se...");
		
		// A client that is already connected gets no callback from connect, so StartRequest is
		// called here directly. Otherwise onConnected or onConnectionFailed continues the flow.
		if (m_GoogleApiClient.isConnected()) {
			logText.append("Připojení je OK...");
			StartRequest();
		} else {
			m_GoogleApiClient.connect();
		}
	}

	/**
	 * Runs the pending save or load, once for the life of this activity.
	 */
	private void StartRequest() {
		if (m_RequestStarted) {
			return;
		}
		m_RequestStarted = true;
		if (m_SaveOrLoad) {
			SaveFileToDrive();
		} else {
			LoadFileFromDrive();
		}
	}

	private void LoadFileFromDrive() {
		// The picker is limited to the one stored MIME type, and its choice comes back under
		// REQUEST_CODE_OPENER.
		IntentSender intentSender = Drive.DriveApi.newOpenFileActivityBuilder()
				.setMimeType(new String[] { m_MimeType })  
				.build(m_GoogleApiClient);
		try {
			startIntentSenderForResult(intentSender, REQUEST_CODE_OPENER, null,
					0, 0, 0);
		} catch (IntentSender.SendIntentException e) {
			Toast.makeText(AndroidLib.GetSharedActivity(), 
					"Unable to send intent", Toast.LENGTH_LONG).show();
			logText.append("Nelze spustit GoogleDrive Open File dialog!");
		}
	}

	@Override
	public void onActivityResult(final int requestCode, final int resultCode,
			final Intent data) {
		// A resolution that succeeded connects again. Anything else, such as a cancelled pick,
		// closes the activity at once, and only the create dialog's OK makes the local path the
		// result. In the opener case it closes only when the download callback runs.
		if (requestCode == REQUEST_CODE_OPENER && resultCode == Activity.RESULT_OK) {
			DriveId driveId = data 
					.getParcelableExtra(OpenFileActivityBuilder.EXTRA_RESPONSE_DRIVE_ID); 
			DriveFile file = Drive.DriveApi.getFile(m_GoogleApiClient, driveId); 
			// The open runs asynchronously. The callback writes the download over m_LocalFile
			// through a FileOutputStream and then finishes the activity, whatever the outcome.
			file.open(m_GoogleApiClient, DriveFile.MODE_READ_ONLY,  null).setResultCallback( 
					new ResultCallback<DriveApi.DriveContentsResult>() { 
						@Override public void onResult(final DriveApi.DriveContentsResult result) { 
							final Status status = result.getStatus();
							if (status.isSuccess()) {

								InputStream from = result.getDriveContents().getInputStream();
								FileOutputStream to;
								try {
									to = new FileOutputStream(m_LocalFile);
								} catch (FileNotFoundException e) {
									// An unwritable target, such as a missing parent directory,
									// throws FileNotFoundException here.
									logText.append("Soubor " + m_LocalFile.toString() +  " nebyl nalezen!");
									finish();
									return;
								}
								
								boolean copied = FileUtils.CopyStream(from,to);
								// The output is closed before the copy result is checked, so a
								// failed copy still releases the file.
								try {
									to.close();
								} catch (IOException e) {
									logText.append("Nelze uzavřít soubor!");
									finish();
									return;
								}
								if (!copied) {
									logText.append("Nelze stáhnout soubor!");
									finish();
									return;
								}

								// Set only after the whole contents were copied and the output
								// closed. The early returns above leave it unset.
								m_ActivityResult  = m_LocalFile.toString();
								
								logText.append("Stáhnutí souboru " + m_LocalFile.toString() + " proběhlo v pořádku.");
								Toast.makeText(AndroidLib.GetSharedContext() , "Loading " + m_LocalFile.toString() + " successfull" , Toast.LENGTH_LONG).show();
							} else {
								logText.append("Nelze stáhnout soubor!");
								Toast.makeText(GoogleDrive.this, status.toString(), Toast.LENGTH_LONG).show();
							}
							 
							finish(); 
						}
					});
		} else if (requestCode == REQUEST_CODE_RESOLUTION && resultCode == Activity.RESULT_OK) {
			// After the user resolves a connection failure, a new connect leads to onConnected,
			// which starts the request.
			m_GoogleApiClient.connect();
		} else {
			if (requestCode == REQUEST_CODE_CREATOR && resultCode == Activity.RESULT_OK) {
				m_ActivityResult  = m_LocalFile.toString();
			}
			finish(); 
		}
		
		// This runs right away in the opener case, before the download callback has done its work.
		super.onActivityResult(requestCode, resultCode, data);
	}
	
	private void SaveFileToDrive() {
		// Null when SaveFile found no readable file at its path.
		if (m_LocalFile == null) {
			logText.append("Soubor nebyl nalezen!");
			finish();
			return;
		}
		// Drive first creates empty contents. The local file is copied into their output stream,
		// and those same contents then go into the create dialog.
		Drive.DriveApi.newDriveContents(m_GoogleApiClient).setResultCallback(new ResultCallback<DriveApi.DriveContentsResult>() {
			@Override
			public void onResult(final DriveApi.DriveContentsResult result) {
				if (!result.getStatus().isSuccess()) {
					logText.append("Nelze vytvořit obsah souboru!");
					finish();
					return;
				}
				OutputStream to = result.getDriveContents().getOutputStream();

				FileInputStream from;
				try {
					from = new FileInputStream(m_LocalFile);
				} catch (FileNotFoundException e) {
					logText.append("Soubor " + m_LocalFile.toString() + " nebyl nalezen!");
					finish();
					return;
				}

				// write content to DriveContents
				boolean copied = FileUtils.CopyStream(from,to);
				// A failed close of the input is only logged. Whether the copy finished decides if
				// the upload goes on.
				try {
					from.close();
				} catch (IOException e) {
					logText.append("Nelze uzavřít soubor!");
				}
				if (!copied) {
					logText.append("Nelze přečíst soubor " + m_LocalFile.toString() + "!");
					finish();
					return;
				}

				// The title and MIME type are only the initial values in the create dialog. An OK
				// there sets the result in onActivityResult.
				MetadataChangeSet changeSet = new MetadataChangeSet.Builder()
				.setMimeType(m_MimeType).setTitle(m_DocumentTitle).build();

				CreateFileActivityBuilder createFileActivityBuilder = Drive.DriveApi.newCreateFileActivityBuilder();
				createFileActivityBuilder.setInitialMetadata(changeSet);
				createFileActivityBuilder.setInitialDriveContents(result.getDriveContents());

				IntentSender intentSender = createFileActivityBuilder.build(m_GoogleApiClient);

				try {
					startIntentSenderForResult(intentSender, REQUEST_CODE_CREATOR, null, 0, 0, 0);
				} catch (IntentSender.SendIntentException e) {
					logText.append("Nelze spustit GoogleDrive Save File dialog!");
					Toast.makeText(AndroidLib.GetSharedContext(), "Failed to launch file chooser.", Toast.LENGTH_LONG).show();
					finish();
				}
			}
		});		
	}

	@Override
	public void onConnectionFailed(ConnectionResult result) {
		logText.append("Připojení selhalo!");
		
		Toast.makeText(AndroidLib.GetSharedActivity(), "GoogleApiClient connection failed: " + result.toString(), Toast.LENGTH_LONG).show();

		// With no resolution, the standard error dialog for the code is shown on the shared
		// activity and this activity closes.
		if (!result.hasResolution()) {
			logText.append("Rezoluce nebyla nalezena!");
			GoogleApiAvailability.getInstance().getErrorDialog(AndroidLib.GetSharedActivity(), result.getErrorCode(), 0).show(); 
			finish(); 
			return; 
		} 

		try {
			// The resolution UI comes back under REQUEST_CODE_RESOLUTION. Only RESULT_OK
			// reconnects; any other result closes the activity.
			result.startResolutionForResult(this, REQUEST_CODE_RESOLUTION); 
		} catch (IntentSender.SendIntentException e) {
			logText.append("Výjimka během rezoluce!");
			Toast.makeText(AndroidLib.GetSharedContext(), "Exception while starting resolution activity " + e.toString(), Toast.LENGTH_LONG).show();
			finish();
		}
	}

	@Override
	public void onConnected(Bundle connectionHint) {
		Toast.makeText(AndroidLib.GetSharedActivity(), "API client connected." ,Toast.LENGTH_LONG).show();
		logText.append("API klient připojen.");
		StartRequest();
	}

	@Override
	public void onConnectionSuspended(int cause) {
		Toast.makeText(AndroidLib.GetSharedActivity(), "GoogleApiClient connection suspended", Toast.LENGTH_LONG).show();
		logText.append("GoogleApiClient připojení pozastaveno.");
	}

	
}
