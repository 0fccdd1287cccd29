/*
 * Stand-in for Google Play services' DriveId: names a file of the Drive folder by its title.
 * Whoever plays the open-file picker makes one with the constructor.
 */
package com.google.android.gms.drive;

import android.os.Parcel;
import android.os.Parcelable;

public class DriveId implements Parcelable {
	private final String m_Title;

	public DriveId(String title) {
		m_Title = title;
	}

	public String getTitle() {
		return m_Title;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(m_Title);
	}

	public static final Creator<DriveId> CREATOR = new Creator<DriveId>() {
		@Override
		public DriveId createFromParcel(Parcel source) {
			return new DriveId(source.readString());
		}

		@Override
		public DriveId[] newArray(int size) {
			return new DriveId[size];
		}
	};
}
