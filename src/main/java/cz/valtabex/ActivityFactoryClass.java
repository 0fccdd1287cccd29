package cz.valtabex;

import android.app.Activity;
import android.content.Intent;

/**
 * Base of the library's activities. StartClass starts one from the shared Activity; the host
 * then reads GetActivityResult, as it reads GetFragmentResult for fragments.
 */
public class ActivityFactoryClass extends Activity {
	protected static String m_ActivityResult = "";

	/**
	 * Clears the result before starting, so a result left by an earlier run is not read.
	 */
	public static void StartClass(Class<?> activityClass) {
		m_ActivityResult = "";

		Activity activity = AndroidLib.GetSharedActivity();
		activity.startActivity(new Intent(activity, activityClass));
	}

	public static String GetActivityResult() {
		return m_ActivityResult;
	}
}
