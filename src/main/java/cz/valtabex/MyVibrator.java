/*
 * Singleton that gets the system vibrator from the shared context in its constructor and vibrates
 * for a given number of milliseconds.
 */
package cz.valtabex;

import android.content.Context;
import android.os.Vibrator;

public class MyVibrator extends SimpleFactoryClass {
	private static SimpleFactoryClass m_ClassInstance = null;

	public static MyVibrator GetInstance() {
		if (m_ClassInstance == null) {
			m_ClassInstance = new MyVibrator();
		}

		return (MyVibrator) m_ClassInstance;
	}
	
	private Vibrator m_Vibrator;
	
	public MyVibrator(){
		m_Vibrator = (Vibrator) AndroidLib.GetSharedContext().getSystemService(Context.VIBRATOR_SERVICE);
	}
	
	public void Vibrate(int duration) {
		// The int is widened to milliseconds, so Vibrate(500) runs for half a second.
		m_Vibrator.vibrate(duration);
	}
}
