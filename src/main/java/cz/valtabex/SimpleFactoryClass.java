package cz.valtabex;

import android.widget.Toast;

/**
 * Base of the library's singletons.
 */
public class SimpleFactoryClass {
	protected void ShowToast(String message) {
		Toast.makeText(AndroidLib.GetSharedContext() , message , Toast.LENGTH_LONG).show();
	}
}
