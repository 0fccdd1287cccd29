/*
 * Singleton that opens a mail chooser for a message to one address, with a subject, a body and a
 * required file attachment. It reports failures with a toast and a false return.
 */
package cz.valtabex;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;

import java.io.File;

public class Mail extends SimpleFactoryClass {
	private static SimpleFactoryClass m_ClassInstance = null;

	public static Mail GetInstance() {
		if (m_ClassInstance == null) {
			m_ClassInstance = new Mail();
		}

		return (Mail) m_ClassInstance;
	}
	
	public boolean SendMail(String adress, String subject, String text, String filePath) {
		// ACTION_SENDTO with a mailto: URI sends the chooser only to apps that handle mail
		// addresses.
		Intent emailIntent = new Intent(android.content.Intent.ACTION_SENDTO,
				Uri.parse("mailto:" + adress));
		emailIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, subject);
		emailIntent.putExtra(android.content.Intent.EXTRA_TEXT, text);
		
		// The attachment is required. A missing or unreadable file stops the send before any app
		// opens.
		File file = FileUtils.StringToFile(filePath, true);
        if (file == null) {
    		ShowToast("Příloha nebyla nalezena!");
    		return false;
        }

        emailIntent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(file));
		
		try {
			AndroidLib.GetSharedActivity().startActivity(
						Intent.createChooser(emailIntent,
							"Odeslat e-mail..."));
		} catch (ActivityNotFoundException ex) {
			ShowToast("Nelze spustit e-mailového klienta!");
			return false;
		}
		
		// true only means a chooser was started. It does not mean the mail was sent.
		return true;
	}
}
