/*
 * One test plays the host end to end, asserting nothing: it hands AndroidLib a Robolectric
 * activity, runs each job once and prints what comes back. For Drive it points the folder property
 * at a temp folder and lets SaveFile start GoogleDrive. It then launches that activity from the
 * recorded intent and feeds it the create dialog's OK.
 */
package cz.valtabex;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.google.android.gms.drive.Drive;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.file.Files;

/**
 * Plays the host app: hands AndroidLib its Activity, calls the jobs and prints what they return.
 * Run it with: mvn test -Dtest=Example
 */
@RunWith(RobolectricTestRunner.class)
public class Example {
	@Test
	public void run() throws Exception {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		AndroidLib.SetSharedActivity(activity);

		HardwareInfo info = HardwareInfo.GetInstance();
		System.out.println("ANDROID_ID: " + info.GetAndroidID());
		System.out.print(info.GetMemoryInfo());
		System.out.print(info.GetFlashMemoryInfo());
		System.out.print(info.GetCpuInfo());
		System.out.print(info.GetOsInfo());
		System.out.print(info.GetDeviceInfo());
		// Only the first line of the memory detail is printed.
		System.out.println(info.GetMemDetailInfo().split("\n")[0]);

		File dir = Files.createTempDirectory("example").toFile();
		File file = new File(dir, "zprava.txt");
		Files.writeString(file.toPath(), "Ahoj\nsvěte\n");
		System.out.println("SendMail: " + Mail.GetInstance().SendMail("info@example.cz", "Zpráva", "Text", file.getPath()));
		// This pops the mail chooser, so the getNextStartedActivity below sees the start that
		// SaveFile makes.
		System.out.println("Started: " + shadowOf(activity).getNextStartedActivity());

		MyVibrator.GetInstance().Vibrate(200);
		System.out.println("Vibrating: " + shadowOf(activity.getSystemService(android.os.Vibrator.class)).isVibrating());

		File drive = new File(dir, "drive");
		drive.mkdir();
		System.setProperty(Drive.FOLDER_PROPERTY, drive.getPath());
		GoogleDrive.SaveFile(file.getPath(), "text/plain", "zprava.txt");
		Intent started = shadowOf(activity).getNextStartedActivity();
		GoogleDrive googleDrive = Robolectric.buildActivity(GoogleDrive.class, started).setup().get();
		googleDrive.onActivityResult(2, Activity.RESULT_OK, null); // the user saves in the create dialog
		// Newlines become spaces so the two saved lines print on one.
		System.out.println("Saved to Drive: " + GoogleDrive.GetActivityResult() + " -> "
				+ Files.readString(new File(drive, "zprava.txt").toPath()).replace("\n", " "));
	}
}
