package garteto.model;

import android.database.Cursor;

public class ChristmasToy {
	public String bagOwnerId;
	public long dateTaken;

	public ChristmasToy() {
	}

	public ChristmasToy(String bagOwnerId, long dateTaken) {
		this.bagOwnerId = bagOwnerId;
		this.dateTaken = dateTaken;
	}

	/**
	 * Reads the current christmas_toy row, where bag_owner_id is unique.
	 */
	public ChristmasToy(Cursor cursor) {
		bagOwnerId = cursor.getString(cursor.getColumnIndex("bag_owner_id"));
		dateTaken = cursor.getLong(cursor.getColumnIndex("date_taken"));
	}
}
