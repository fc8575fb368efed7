package garteto.model;

import android.database.Cursor;

public class CageRequest {
	public int id;
	public String receiverId;
	public long dateSent;

	public CageRequest() {
	}

	public CageRequest(String receiverId, long dateSent) {
		this.receiverId = receiverId;
		this.dateSent = dateSent;
	}

	/**
	 * The cursor must be on a sent_gift row with _id, receiver_id and date_sent.
	 */
	public CageRequest(Cursor cursor) {
		id = cursor.getInt(cursor.getColumnIndex("_id"));
		receiverId = cursor.getString(cursor.getColumnIndex("receiver_id"));
		dateSent = cursor.getLong(cursor.getColumnIndex("date_sent"));
	}
}
