/*
 * Stand-in for Google Play services' MetadataChangeSet: the MIME type and title of a new file.
 */
package com.google.android.gms.drive;

public class MetadataChangeSet {
	public static class Builder {
		private String m_MimeType;
		private String m_Title;

		public Builder setMimeType(String mimeType) {
			m_MimeType = mimeType;
			return this;
		}

		public Builder setTitle(String title) {
			m_Title = title;
			return this;
		}

		public MetadataChangeSet build() {
			return new MetadataChangeSet(m_MimeType, m_Title);
		}
	}

	private final String m_MimeType;
	private final String m_Title;

	private MetadataChangeSet(String mimeType, String title) {
		m_MimeType = mimeType;
		m_Title = title;
	}

	String getMimeType() {
		return m_MimeType;
	}

	String getTitle() {
		return m_Title;
	}
}
