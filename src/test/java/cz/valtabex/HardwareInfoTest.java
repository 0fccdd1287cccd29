/*
 * Each test feeds one source of HardwareInfo through Robolectric and compares the CRLF-ended
 * report lines. The sources are shadows of settings, telephony, ActivityManager, StatFs and Build,
 * or the real /proc files of the machine running the tests. Sizes appear in whole megabytes, cut
 * down rather than rounded.
 */
package cz.valtabex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.ActivityManager;
import android.os.Build;
import android.os.Environment;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class HardwareInfoTest {
	@Rule
	public TemporaryFolder m_Temp = new TemporaryFolder();

	private final HardwareInfo m_Info = HardwareInfo.GetInstance();
	private Activity m_Host;

	@Before
	public void setUp() {
		m_Host = Robolectric.buildActivity(Activity.class).setup().get();
		AndroidLib.SetSharedActivity(m_Host);
	}

	@Test
	public void deviceIdentity() {
		Settings.Secure.putString(m_Host.getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2c3d4");
		// Granted because reading the device ID needs READ_PHONE_STATE.
		shadowOf(m_Host.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
		shadowOf(m_Host.getSystemService(TelephonyManager.class)).setDeviceId("356938035643809");

		assertEquals("a1b2c3d4", m_Info.GetAndroidID());
		assertEquals("356938035643809", m_Info.GetDeviceID());
	}

	@Test
	public void memoryReportInWholeMegabytes() {
		ActivityManager.MemoryInfo memInfo = new ActivityManager.MemoryInfo();
		memInfo.totalMem = 3221225472L;
		memInfo.availMem = 1073741824L + 1048575;
		shadowOf(m_Host.getSystemService(ActivityManager.class)).setMemoryInfo(memInfo);

		// 3221225472 / 1048576 = 3072, and (1073741824 + 1048575) / 1048576 = 1024.99…, reported
		// as 1024, so the figure is truncated.
		assertEquals("Paměť RAM:\r\nVelikost: 3072 MB\r\nVolné místo: 1024 MB\r\n", m_Info.GetMemoryInfo());
	}

	@Test
	public void storageReportOfInternalAndExternal() {
		// 4096-byte blocks: 15,000,000 of them overflow an int product.
		ShadowStatFs.registerStats(Environment.getDataDirectory(), 15000000, 300, 256);
		ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 2560, 600, 512);

		// With 4096-byte blocks, 15,000,000 blocks are 61,440,000,000 bytes, or 58593.75 MB, shown
		// as 58593, and 2560 blocks are exactly 10 MB. The free figures of 1 and 2 MB come out the
		// same whether counted from free or available blocks.
		assertEquals("Interní úložiště:\r\nCelkové místo 58593 MB\r\nVolné místo 1 MB\r\n\r\n"
				+ "Externí úložiště:\r\nCelkové místo 10 MB\r\nVolné místo 2 MB\r\n\r\n", m_Info.GetFlashMemoryInfo());
	}

	@Test
	public void cpuSummaryOfProcCpuinfo() throws IOException {
		int cores = 0;
		double bogomips = 0;
		// Expected values come from the same /proc/cpuinfo: one core per line starting
		// "processor", with BogoMIPS summed and averaged as a double. So 4 cores and no line
		// starting "BogoMIPS" expect the report to end with Jader:4, CRLF, BogoMIPS:0.0, CRLF.
		for (String line : Files.readAllLines(new File("/proc/cpuinfo").toPath())) {
			if (line.startsWith("processor")) {
				cores++;
			} else if (line.startsWith("BogoMIPS")) {
				bogomips += Double.parseDouble(line.split(":")[1]);
			}
		}

		String result = m_Info.GetCpuInfo();

		assertTrue(result, result.endsWith("Jader:" + cores + "\r\nBogoMIPS:" + bogomips / cores + "\r\n"));
	}

	@Test
	public void procDumpsThroughSystemCat() throws IOException {
		File file = m_Temp.newFile();
		Files.writeString(file.toPath(), "first line\nsecond line\n");

		// The trailing newline is dropped and the inner one kept.
		assertEquals("first line\nsecond line", m_Info.ReadUnixProcFile(file.getPath()));
		// These two read the live /proc/meminfo and /proc/cpuinfo, so only how they start is
		// checked.
		assertTrue(m_Info.GetMemDetailInfo().startsWith("MemTotal:"));
		assertTrue(m_Info.GetCpuDetailInfo().startsWith("processor"));
	}

	@Test
	public void osAndDeviceBuild() {
		ShadowBuild.setVersionRelease("15");
		ShadowBuild.setVersionCodename("REL");
		ShadowBuild.setVersionIncremental("12345");
		ShadowBuild.setBrand("Valtabex");
		ShadowBuild.setProduct("tablet");
		ShadowBuild.setHardware("ranchu");
		// Fields without a ShadowBuild setter are written by reflection.
		ReflectionHelpers.setStaticField(Build.class, "DISPLAY", "AP4A.250105");
		ReflectionHelpers.setStaticField(Build.class, "CPU_ABI", "arm64-v8a");
		ReflectionHelpers.setStaticField(Build.class, "CPU_ABI2", "armeabi");
		ReflectionHelpers.setStaticField(Build.class, "SERIAL", "SN42");

		// The SDK line is Build.VERSION.SDK_INT, which none of these setters changes.
		assertEquals("Android verze:\r\n15\r\nSDK 35\r\nREL 12345\r\n", m_Info.GetOsInfo());
		assertEquals("Zařízení: Valtabex tablet\r\nČíslo sestavení: AP4A.250105\r\nCPU: ranchu\r\n"
				+ "ABI: arm64-v8a armeabi\r\nSériové číslo: SN42\r\n", m_Info.GetDeviceInfo());
	}
}
