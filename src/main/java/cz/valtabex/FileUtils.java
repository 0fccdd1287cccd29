/*
 * Static helpers that turn path strings into File objects, copy one stream into another, and read
 * a stream or file back as text with its lines joined by "\n".
 */
package cz.valtabex;

import android.os.Environment;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;

public class FileUtils {
	public static String GetExternalStorageDirectory()
	{
		return Environment.getExternalStorageDirectory().toString();
	}
	
	public static String AddExternalStorageDirectory(String m_FileName)
	{
		File sdcard = Environment.getExternalStorageDirectory();
		
		return new File(sdcard,m_FileName).toString();
	}
	
	/**
	 * With bExistsCheck set, a missing or unreadable path gives null. Without it the File is
	 * returned unchecked, so it can name a file that is still to be written.
	 */
	public static File StringToFile(String m_FileName, boolean bExistsCheck) {
		File file = new File(m_FileName);
		if (bExistsCheck) {
			if ((!file.exists()) || (!file.canRead())) {
				return null;
			}
		}
	
		return file;
	}
	
	/**
	 * Creates the directory chain first when it is missing. The result of mkdirs is not checked,
	 * so the returned File may still sit in a directory that does not exist.
	 */
	public static File StringToFile(String m_Path, String m_FileName) {
		File dir = new File(m_Path);
		
		if (!dir.exists()) {
			dir.mkdirs();
		}
		
		return new File(dir, m_FileName);
	}
	
	/**
	 * Copies in 1024-byte chunks until the end of the stream, and any exception gives false.
	 * Neither stream is closed here, so the caller closes both.
	 */
	public static boolean CopyStream(InputStream from, OutputStream to) {
		try {
			byte[] buffer = new byte[1024];
			int n;
	
			// read returns -1 at the end and may return fewer bytes than the buffer holds, so only
			// n bytes are written each pass.
			while ((n = from.read(buffer, 0, buffer.length)) != -1) {
				to.write(buffer, 0, n);
			}
	
		} catch (Exception ex) {
			return false;
		}
	
		return true;
	}
	
	/**
	 * Puts "\n" only between lines, so "a\r\nb\n" becomes "a\nb" and a final line break is
	 * dropped. Closing the reader also closes the source.
	 */
	public static String StreamToString(InputStream source) throws IOException {
		BufferedReader reader = new BufferedReader(new InputStreamReader(source));
		StringBuilder strbuf = new StringBuilder();
		String line;
		Boolean first = true;
		
		while ((line = reader.readLine()) != null) {
			if (first) {
				strbuf.append(line);
				first = false;
			} else {
				strbuf.append("\n");
				strbuf.append(line);
			}
		}
	
		reader.close();
		return strbuf.toString();
	}
	
	public static String LoadStringFromFile(String m_FileName) throws IOException {
		String retVal;
		
		File file = new File(m_FileName);
		FileInputStream stream = new FileInputStream(file);
		retVal = StreamToString(stream);
		stream.close();
		
		return retVal;
	}
}
