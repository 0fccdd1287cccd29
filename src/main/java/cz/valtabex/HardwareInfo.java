/*
 * Singleton that gathers device facts as text: the Android ID, the telephony device ID, RAM and
 * storage sizes in MB, CPU details parsed from /proc/cpuinfo, raw /proc files read through
 * CmdExecute, and build fields. Each *Info method returns its own block of labelled lines that end
 * in "\r\n".
 */
package cz.valtabex;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;

public class HardwareInfo extends SimpleFactoryClass {
	private static SimpleFactoryClass m_ClassInstance = null;

	/**
	 * Created lazily on first call and cached in this class's own static field.
	 */
	public static HardwareInfo GetInstance() {
		if (m_ClassInstance == null) {
			m_ClassInstance = new HardwareInfo();
		}

		return (HardwareInfo) m_ClassInstance;
	}

	public String GetAndroidID() {
		return Settings.Secure.getString(AndroidLib.GetSharedContext()
				.getContentResolver(), android.provider.Settings.Secure.ANDROID_ID);
	}

	public String GetDeviceID() {
		TelephonyManager telephonyManager = ((TelephonyManager) AndroidLib
				.GetSharedContext().getSystemService(Context.TELEPHONY_SERVICE));

		return telephonyManager.getDeviceId();
	}

	public String GetMemoryInfo() {
		String result = "";

		result += "Paměť RAM:\r\n";
		result += "Velikost: " + Long.toString(GetMemorySize(false))
				+ " MB\r\n";
		result += "Volné místo: " + Long.toString(GetMemorySize(true))
				+ " MB\r\n";

		return result;
	}

	/**
	 * Integer division gives whole MB. For example, 3,221,225,472 bytes become 3072 and any
	 * remainder is dropped.
	 */
	public long GetMemorySize(boolean IsAvail) {
		long retVal = 0;

		ActivityManager actManager = (ActivityManager) AndroidLib
				.GetSharedContext().getSystemService(Context.ACTIVITY_SERVICE);
		ActivityManager.MemoryInfo memInfo = new ActivityManager.MemoryInfo();
		actManager.getMemoryInfo(memInfo);

		if (IsAvail) {
			retVal = memInfo.availMem;
		} else {
			retVal = memInfo.totalMem;
		}

		retVal = retVal / (1024 * 1024);

		return retVal;
	}

	/**
	 * Internal means the data partition and external means the external storage root. The size is
	 * block size times block count. For example, 4096 × 262,144 = 1,073,741,824 bytes, which
	 * becomes 1024 MB.
	 */
	public long GetFlashMemorySize(boolean IsInternal, boolean IsAvail) {
		long retVal = 0;

		File path;

		if (IsInternal) {
			path = Environment.getDataDirectory();
		} else {
			path = Environment.getExternalStorageDirectory();
		}

		StatFs stat = new StatFs(path.getPath());

		if (IsAvail) {
			long blockSize = stat.getBlockSizeLong();
			long availableBlocks = stat.getAvailableBlocksLong();
			retVal = blockSize * availableBlocks;
		} else {
			long blockSize = stat.getBlockSizeLong();
			long blockCount = stat.getBlockCountLong();
			retVal = blockSize * blockCount;
		}

		retVal /= (1024 * 1024);

		return retVal;
	}

	public String GetFlashMemoryInfo() {
		String result = "";

		result += "Interní úložiště:\r\n";
		result += "Celkové místo " + Long.toString(GetFlashMemorySize(true, false))
				+ " MB\r\n";
		result += "Volné místo " + Long.toString(GetFlashMemorySize(true, true))
				+ " MB\r\n";

		result += "\r\n";

		result += "Externí úložiště:\r\n";
		result += "Celkové místo " + Long.toString(GetFlashMemorySize(false, false))
				+ " MB\r\n";
		result += "Volné místo " + Long.toString(GetFlashMemorySize(false, true))
				+ " MB\r\n\r\n";

		return result;
	}

	public String GetCpuInfo() {
		String result = "";

		File cpuinfoFile = new File("/proc/cpuinfo");
		if (cpuinfoFile.exists()) {
			try {
				BufferedReader br = new BufferedReader(new FileReader(cpuinfoFile));
				String line;
				int processorCounter = 0;
				double bogomipsSum = 0;
				while ((line = br.readLine()) != null) {
					// Only the text between the first and second colon is kept, so a value that
					// contains a colon is cut short.
					String[] data = line.split(":");

					if (data.length > 1) {
						// startsWith is case-sensitive. "Processor" lines supply the CPU name, and
						// only lowercase "processor" lines count cores.
						if (data[0].startsWith("Processor")) {
							result += "CPU:" + data[1] + "\r\n";
						} else if (data[0].startsWith("Features")) {
							result += "Features:" + data[1] + "\r\n";
						} else if (data[0].startsWith("CPU architecture")) {
							result += "Architektura:" + data[1] + "\r\n";
						} else if (data[0].startsWith("Hardware")) {
							result += "Typ:" + data[1] + "\r\n";
						} else if (data[0].startsWith("BogoMIPS")) {
							double bogomips = 0;
							try {
								// Double.valueOf ignores the space that follows the colon, so "
								// 38.40" parses.
								bogomips = Double.valueOf(data[1]);
							} catch (NumberFormatException e) {
								// an unparsable value counts as zero
							}
							bogomipsSum += bogomips;
						} else if (data[0].startsWith("processor")) {
							processorCounter++;
						}
					}
				}
				if (processorCounter > 0) {
					// This gives the mean per core. Two cores at 38.4 each sum to 76.8, which
					// divides to 38.4. With no "processor" lines it is 0.
					bogomipsSum = bogomipsSum / processorCounter;
				} else {
					bogomipsSum = 0;
				}

				result += "Jader:" + Integer.toString(processorCounter) + "\r\n";
				result += "BogoMIPS:" + Double.toString(bogomipsSum) + "\r\n";

				br.close();
			} catch (IOException e) {
				// On a read error the lines gathered so far are still returned, without the core
				// and BogoMIPS totals.
				e.printStackTrace();
			}

		}

		return result;
	}

	public String GetCpuDetailInfo() {
		return ReadUnixProcFile("/proc/cpuinfo");
	}

	public String GetMemDetailInfo() {
		return ReadUnixProcFile("/proc/meminfo");
	}

	public String ReadUnixProcFile(String procFile) {
		String result = "";

		CmdExecute cmdexe = new CmdExecute();
		try {
			String command[] = {"/system/bin/cat", procFile};
			// The file is read by running cat through CmdExecute.run with "/system/bin/" as the
			// second argument. An IOException leaves the result as "".
			result = cmdexe.run(command, "/system/bin/");
		} catch (IOException e) {
			e.printStackTrace();
		}

		return result;
	}

	public String GetOsInfo() {
		String result = "";

		result += "Android verze:\r\n";
		result += Build.VERSION.RELEASE;
		result += "\r\n";
		result += "SDK " + Integer.toString(Build.VERSION.SDK_INT) + "\r\n";
		result += Build.VERSION.CODENAME + " ";
		result += Build.VERSION.INCREMENTAL + "\r\n";

		return result;
	}

	public String GetDeviceInfo() {
		String result = "";

		result += "Zařízení: " + Build.BRAND + " " + Build.PRODUCT + "\r\n";
		result += "Číslo sestavení: " + Build.DISPLAY + "\r\n";
		result += "CPU: " + Build.HARDWARE + "\r\n";

		result += "ABI: " + Build.CPU_ABI + " "
				+ Build.CPU_ABI2 + "\r\n";

		result += "Sériové číslo: " + Build.SERIAL + "\r\n";

		return result;
	}
}
