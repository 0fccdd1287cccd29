/*
 * Stand-in for Google Play services' DriveContents: the bytes a Drive file held when opened, and
 * what is written to new contents until the create-file dialog stores them.
 */
package com.google.android.gms.drive;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

public class DriveContents {
	private final byte[] m_Bytes;
	private final ByteArrayOutputStream m_Written = new ByteArrayOutputStream();

	DriveContents(byte[] bytes) {
		m_Bytes = bytes;
	}

	public InputStream getInputStream() {
		return new ByteArrayInputStream(m_Bytes);
	}

	public OutputStream getOutputStream() {
		return m_Written;
	}

	byte[] getWrittenBytes() {
		return m_Written.toByteArray();
	}
}
