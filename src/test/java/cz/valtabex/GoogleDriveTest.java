package cz.valtabex;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.widget.EditText;

import com.google.android.gms.drive.Drive;
import com.google.android.gms.drive.DriveId;
import com.google.android.gms.drive.OpenFileActivityBuilder;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

/**
 * The Drive folder is a temporary folder; the GoogleDrive activity that the library starts is
 * launched as the host system would launch it.
 */
@RunWith(RobolectricTestRunner.class)
public class GoogleDriveTest {
	private static final String TEXT = "první řádek\ndruhý řádek\n";

	@Rule
	public TemporaryFolder m_Temp = new TemporaryFolder();

	private Activity m_Host;
	private File m_Drive;
	private File m_Local;
	private ActivityController<GoogleDrive> m_Controller;

	@Before
	public void setUp() throws IOException {
		m_Host = Robolectric.buildActivity(Activity.class).setup().get();
		AndroidLib.SetSharedActivity(m_Host);
		m_Drive = m_Temp.newFolder("drive");
		System.setProperty(Drive.FOLDER_PROPERTY, m_Drive.getPath());
		m_Local = new File(m_Temp.getRoot(), "local.txt");
	}

	@After
	public void tearDown() {
		System.clearProperty(Drive.FOLDER_PROPERTY);
	}

	private GoogleDrive LaunchStartedActivity() {
		Intent started = shadowOf(m_Host).getNextStartedActivity();
		// Fails at once if the library started something other than GoogleDrive; the controller is
		// kept so tests can drive later lifecycle steps.
		assertEquals(GoogleDrive.class.getName(), started.getComponent().getClassName());

		m_Controller = Robolectric.buildActivity(GoogleDrive.class, started);
		return m_Controller.setup().get();
	}

	/** What the activity asked Drive to show, sent as the system would send it. */
	private Intent SendIntentSenderRequest(GoogleDrive drive, int requestCode) {
		ShadowActivity.IntentSenderRequest request = shadowOf(drive).getLastIntentSenderRequest();
		assertEquals(requestCode, request.requestCode);
		// Sending the recorded IntentSender starts its intent, which is then read back from the
		// host's recorded starts.
		request.send();

		return shadowOf(m_Host).getNextStartedActivity();
	}

	/** The user's pick in the open-file picker, as the picker returns it. */
	private void Pick(GoogleDrive drive, String title) {
		drive.onActivityResult(1, Activity.RESULT_OK,
				new Intent().putExtra(OpenFileActivityBuilder.EXTRA_RESPONSE_DRIVE_ID, new DriveId(title)));
	}

	private String LogText(GoogleDrive drive) {
		int id = drive.getResources().getIdentifier("logText", "id", drive.getPackageName());
		// Tests match this text with endsWith, so only the latest message counts.
		return ((EditText) drive.findViewById(id)).getText().toString();
	}

	@Test
	public void saveFilePutsLocalBytesOnDrive() throws IOException {
		Files.writeString(m_Local.toPath(), TEXT);

		GoogleDrive.SaveFile(m_Local.getPath(), "text/plain", "Poznámky.txt");
		GoogleDrive drive = LaunchStartedActivity();

		assertEquals(TEXT, Files.readString(new File(m_Drive, "Poznámky.txt").toPath()));
		Intent dialog = SendIntentSenderRequest(drive, 2);
		assertEquals("text/plain", dialog.getType());
		assertEquals("Poznámky.txt", dialog.getStringExtra(Intent.EXTRA_TITLE));
		assertFalse(drive.isFinishing());
		assertEquals("", ActivityFactoryClass.GetActivityResult());

		drive.onActivityResult(2, Activity.RESULT_OK, null);
		assertTrue(drive.isFinishing());
		// The result is the local path that was saved, not the Drive title.
		assertEquals(m_Local.getPath(), ActivityFactoryClass.GetActivityResult());
	}

	@Test
	public void failedOrCancelledSaveGivesNoResult() throws IOException {
		GoogleDrive.SaveFile(new File(m_Temp.getRoot(), "chybí.txt").getPath(), "text/plain", "Poznámky.txt");
		GoogleDrive missing = LaunchStartedActivity();
		assertTrue(LogText(missing).endsWith("Soubor nebyl nalezen!"));
		assertTrue(missing.isFinishing());
		// A local file that does not exist ends the run before any dialog is requested.
		assertNull(shadowOf(missing).getLastIntentSenderRequest());

		Files.writeString(m_Local.toPath(), TEXT);
		GoogleDrive.SaveFile(m_Local.getPath(), "text/plain", "Poznámky.txt");
		GoogleDrive cancelled = LaunchStartedActivity();
		cancelled.onActivityResult(2, Activity.RESULT_CANCELED, null);
		assertTrue(cancelled.isFinishing());
		assertEquals("", ActivityFactoryClass.GetActivityResult());

		GoogleDrive.SaveFile(m_Local.getPath(), "text/plain", "Poznámky.txt");
		// The activity is only created here, so the shadow can be set to throw before start() asks
		// for the dialog.
		m_Controller = Robolectric.buildActivity(GoogleDrive.class, shadowOf(m_Host).getNextStartedActivity()).create();
		shadowOf(m_Controller.get()).setThrowIntentSenderException(true);
		GoogleDrive unlaunched = m_Controller.start().get();
		assertTrue(LogText(unlaunched).endsWith("Nelze spustit GoogleDrive Save File dialog!"));
		assertTrue(unlaunched.isFinishing());
		assertEquals("", ActivityFactoryClass.GetActivityResult());
	}

	@Test
	public void loadFileCopiesPickedDriveFile() throws IOException {
		Files.writeString(new File(m_Drive, "Poznámky.txt").toPath(), TEXT);

		GoogleDrive.LoadFile(m_Local.getPath(), "text/plain");
		GoogleDrive drive = LaunchStartedActivity();
		Intent picker = SendIntentSenderRequest(drive, 1);
		// The picker offers only the MIME types passed to LoadFile.
		assertArrayEquals(new String[] { "text/plain" }, picker.getStringArrayExtra(Intent.EXTRA_MIME_TYPES));
		assertFalse(drive.isFinishing());

		// Coming back from the picker starts the activity again, but shows no second picker.
		ShadowActivity.IntentSenderRequest request = shadowOf(drive).getLastIntentSenderRequest();
		// The request recorded before the restart is still the latest after it.
		m_Controller.pause().stop().restart().resume();
		assertSame(request, shadowOf(drive).getLastIntentSenderRequest());

		// Pick answers request code 1 with a DriveId whose title names the file in the Drive
		// folder.
		Pick(drive, "Poznámky.txt");

		assertEquals(TEXT, Files.readString(m_Local.toPath()));
		assertTrue(drive.isFinishing());
		assertEquals(m_Local.getPath(), ActivityFactoryClass.GetActivityResult());
	}

	@Test
	public void cancelledOrMissingPickGivesNoResult() throws IOException {
		GoogleDrive.LoadFile(m_Local.getPath(), "text/plain");
		GoogleDrive cancelled = LaunchStartedActivity();
		cancelled.onActivityResult(1, Activity.RESULT_CANCELED, null);
		assertTrue(cancelled.isFinishing());
		assertEquals("", ActivityFactoryClass.GetActivityResult());

		GoogleDrive.LoadFile(m_Local.getPath(), "text/plain");
		GoogleDrive missing = LaunchStartedActivity();
		Pick(missing, "chybí.txt");
		assertTrue(LogText(missing).endsWith("Nelze stáhnout soubor!"));
		assertTrue(missing.isFinishing());
		assertEquals("", ActivityFactoryClass.GetActivityResult());
		assertFalse(m_Local.exists());

		Files.writeString(new File(m_Drive, "Poznámky.txt").toPath(), TEXT);
		// /dev/full opens but fails every write with no space left. The download therefore fails
		// at writing and logs the same message as a file that is not found.
		GoogleDrive.LoadFile("/dev/full", "text/plain");
		GoogleDrive full = LaunchStartedActivity();
		Pick(full, "Poznámky.txt");
		assertTrue(LogText(full).endsWith("Nelze stáhnout soubor!"));
		assertTrue(full.isFinishing());
		assertEquals("", ActivityFactoryClass.GetActivityResult());
	}

	@Test
	public void missingDriveFolderFailsTheConnection() {
		System.setProperty(Drive.FOLDER_PROPERTY, new File(m_Temp.getRoot(), "none").getPath());

		GoogleDrive.LoadFile(m_Local.getPath(), "text/plain");
		GoogleDrive drive = LaunchStartedActivity();

		assertTrue(LogText(drive).endsWith("Připojení selhalo!Rezoluce nebyla nalezena!"));
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(dialog.isShowing());
		assertTrue(shadowOf(dialog).getMessage().toString().endsWith(" 1"));
		assertTrue(drive.isFinishing());
		assertNull(shadowOf(drive).getLastIntentSenderRequest());
	}
}
