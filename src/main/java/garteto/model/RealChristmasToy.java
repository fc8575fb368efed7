package garteto.model;

import android.database.Cursor;

public class RealChristmasToy {
	public String bagOwnerId;
	public long dateTaken;

	public RealChristmasToy() {
	}

	public RealChristmasToy(String bagOwnerId, long dateTaken) {
		this.bagOwnerId = bagOwnerId;
		this.dateTaken = dateTaken;
	}

	/**
	 * Same columns as ChristmasToy, read from real_christmas_toy.
	 */
	public RealChristmasToy(Cursor cursor) {
		bagOwnerId = cursor.getString(cursor.getColumnIndex("bag_owner_id"));
		dateTaken = cursor.getLong(cursor.getColumnIndex("date_taken"));
	}
}
