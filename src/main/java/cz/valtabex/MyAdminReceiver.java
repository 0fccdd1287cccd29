/*
 * Device admin receiver with no overrides, so every callback keeps its default behaviour.
 */
package cz.valtabex;

import android.app.admin.DeviceAdminReceiver;

public class MyAdminReceiver extends DeviceAdminReceiver {
}
