/*
 * Each test hands AndroidLib a fresh Robolectric activity in setUp, then calls one library job and
 * checks what the shadows recorded. The shadows record started intents, the latest toast, the
 * vibrator state, the host's fragments, files and declared receivers. The handover has to come
 * first, since the jobs reach their Context through AndroidLib.
 */
package cz.valtabex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.admin.DeviceAdminInfo;
import android.app.admin.DeviceAdminReceiver;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.os.Vibrator;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowVibrator;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;

/**
 * The jobs that the host calls once it has handed AndroidLib its Activity, besides HardwareInfo
 * and GoogleDrive.
 */
@RunWith(RobolectricTestRunner.class)
public class AndroidLibTest {
	@Rule
	public TemporaryFolder m_Temp = new TemporaryFolder();

	private Activity m_Host;

	@Before
	public void setUp() {
		// setup() takes the activity through create, start and resume, so it can start activities
		// and hold fragments like a running host.
		m_Host = Robolectric.buildActivity(Activity.class).setup().get();
		AndroidLib.SetSharedActivity(m_Host);
	}

	@Test
	public void sharesTheHostActivity() {
		assertSame(m_Host, AndroidLib.GetSharedActivity());
		assertSame(m_Host, AndroidLib.GetSharedContext());
	}

	@Test
	public void sendMailStartsChooserWithAttachment() throws IOException {
		File attachment = m_Temp.newFile("report.txt");

		assertTrue(Mail.GetInstance().SendMail("info@example.cz", "Hlášení", "Dobrý den", attachment.getPath()));

		// getNextStartedActivity removes the intent it returns, so each call sees the next start
		// in order, and null once none is left.
		Intent chooser = shadowOf(m_Host).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		// The mail intent travels inside the chooser as its EXTRA_INTENT, with the recipient as
		// mailto: data and the attachment as a file Uri.
		Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT, Intent.class);
		assertEquals(Intent.ACTION_SENDTO, mail.getAction());
		assertEquals("mailto:info@example.cz", mail.getDataString());
		assertEquals("Hlášení", mail.getStringExtra(Intent.EXTRA_SUBJECT));
		assertEquals("Dobrý den", mail.getStringExtra(Intent.EXTRA_TEXT));
		assertEquals(Uri.fromFile(attachment), mail.getParcelableExtra(Intent.EXTRA_STREAM, Uri.class));
	}

	@Test
	public void sendMailFailsWithToast() throws IOException {
		assertFalse(Mail.GetInstance().SendMail("info@example.cz", "S", "T", "/no/such/attachment"));
		assertEquals("Příloha nebyla nalezena!", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(m_Host).getNextStartedActivity());

		// checkActivities(true) makes a start throw when no activity resolves the intent. With no
		// mail app in the test, the second call fails on starting even though its attachment
		// exists.
		shadowOf(m_Host.getApplication()).checkActivities(true);
		assertFalse(Mail.GetInstance().SendMail("info@example.cz", "S", "T", m_Temp.newFile().getPath()));
		assertEquals("Nelze spustit e-mailového klienta!", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void vibratesForGivenMilliseconds() {
		MyVibrator.GetInstance().Vibrate(300);

		ShadowVibrator vibrator = shadowOf(m_Host.getSystemService(Vibrator.class));
		assertTrue(vibrator.isVibrating());
		assertEquals(300, vibrator.getMilliseconds());
	}

	@Test
	public void fragmentIsDoneOnceAnActivityResultReachesIt() {
		FragmentFactoryClass fragment = new FragmentFactoryClass();
		String tag = fragment.toString();
		// The fragment is added under the tag toString() gives. Idling the main looper runs the
		// pending transaction, without which findFragmentByTag would still return null.
		fragment.RunFragment();
		shadowOf(Looper.getMainLooper()).idle();

		assertSame(fragment, m_Host.getFragmentManager().findFragmentByTag(tag));
		assertFalse(fragment.IsFragmentDone());

		Intent pick = new Intent(Intent.ACTION_PICK);
		fragment.startActivityForResult(pick, 7);
		// receiveResult delivers the result through the host to the fragment that asked. A cancel
		// with null data still marks it done, with an empty result.
		shadowOf(m_Host).receiveResult(pick, Activity.RESULT_CANCELED, null);

		assertTrue(fragment.IsFragmentDone());
		assertEquals("", fragment.GetFragmentResult());
	}

	@Test
	public void fileHelpers() throws IOException {
		File sdcard = Environment.getExternalStorageDirectory();
		assertEquals(sdcard.toString(), FileUtils.GetExternalStorageDirectory());
		assertEquals(new File(sdcard, "a.txt").toString(), FileUtils.AddExternalStorageDirectory("a.txt"));

		File dir = new File(m_Temp.getRoot(), "x/y");
		File file = FileUtils.StringToFile(dir.getPath(), "z.txt");
		assertTrue(dir.isDirectory());
		// With true, a file that does not exist gives null; with false, the File comes back
		// anyway. StringToFile(dir, name) made the folders x/y but not the file.
		assertNull(FileUtils.StringToFile(file.getPath(), true));
		assertEquals(file, FileUtils.StringToFile(file.getPath(), false));

		String text = "řádek\r\n".repeat(300);
		FileOutputStream out = new FileOutputStream(file);
		assertTrue(FileUtils.CopyStream(new ByteArrayInputStream(text.getBytes()), out));
		out.close();
		assertEquals(file, FileUtils.StringToFile(file.getPath(), true));
		// 300 lines of 7 chars make 2100. Dropping 300 CRs leaves 1800, and dropping the last LF
		// leaves 1799, so the loaded text keeps LF between lines but has none after the last.
		assertEquals(text.replace("\r\n", "\n").substring(0, text.length() - 300 - 1), FileUtils.LoadStringFromFile(file.getPath()));

		// out is already closed, so the copy fails on writing and CopyStream reports false instead
		// of throwing.
		assertFalse(FileUtils.CopyStream(new ByteArrayInputStream(text.getBytes()), out));
	}

	@Test
	public void adminReceiverIsDeclaredForDeviceAdmin() throws Exception {
		List<ResolveInfo> receivers = m_Host.getPackageManager().queryBroadcastReceivers(
				new Intent(DeviceAdminReceiver.ACTION_DEVICE_ADMIN_ENABLED).setPackage(m_Host.getPackageName()),
				PackageManager.GET_META_DATA);

		assertEquals(1, receivers.size());
		assertEquals(Manifest.permission.BIND_DEVICE_ADMIN, receivers.get(0).activityInfo.permission);
		// DeviceAdminInfo parses the receiver's device-admin meta-data, hence GET_META_DATA above;
		// it throws if that meta-data is missing or malformed.
		DeviceAdminInfo admin = new DeviceAdminInfo(m_Host, receivers.get(0));
		assertEquals(MyAdminReceiver.class.getName(), admin.getReceiverName());
	}
}
