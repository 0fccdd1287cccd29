package cz.valtabex;

import android.app.Activity;
import android.content.Context;

/**
 * Entry point of the library. The host app hands in its Activity once, before any other call;
 * every other class reaches the Activity and its Context through here.
 */
public class AndroidLib {
	private static Activity m_SharedActivity = null;

	public static void SetSharedActivity(Activity m_SharedActivity) {
		AndroidLib.m_SharedActivity = m_SharedActivity;
	}

	public static Activity GetSharedActivity() {
		return m_SharedActivity;
	}

	public static Context GetSharedContext() {
		return m_SharedActivity;
	}
}
