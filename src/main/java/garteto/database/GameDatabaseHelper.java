package garteto.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

class GameDatabaseHelper extends SQLiteOpenHelper {
	/**
	 * Every table onCreate makes must be listed here, or an upgrade leaves it in place and its
	 * create table fails.
	 */
	private static final String[] TABLES = { "goals", "theme", "wallpaper", "collection", "collection_item", "sent_gift",
			"unlocked_good", "taken_candy", "roulette_good", "christmas_toy", "real_christmas_toy", "notification" };

	GameDatabaseHelper(Context context) {
		// The file is named data; raising GameDatabase.DATABASE_VERSION triggers onUpgrade.
		super(context, "data", null, GameDatabase.DATABASE_VERSION);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL("create table goals (_id integer primary key, title text, description text, value integer, "
				+ "count integer not null, type integer not null, reward text not null, img_url text, max_level integer not null, "
				+ "position integer not null, min_level integer not null, cage integer, hint text, released integer, statistics text, "
				+ "cur_count integer default 0, status integer, synched integer default 0, achievement_id text);");
		db.execSQL("create table theme (_id integer primary key, has_theme integer);");
		db.execSQL("create table wallpaper (iswallpaperset integer default 0, ischanged integer default 0);");
		db.execSQL("create table collection (_id integer primary key, name text, price integer, reward text not null, img_url text, "
				+ "released integer, claimed_count integer default 0, position integer, min_level integer not null, "
				+ "max_level integer not null, synched integer default 0);");
		db.execSQL("create table collection_item (_id integer primary key, name text, price integer, collection_id integer not null, "
				+ "img_url text, released integer, count integer default 0, max_count integer, position integer, probability integer, "
				+ "synched integer default 0);");
		db.execSQL("create table sent_gift (_id integer primary key, date_sent integer, receiver_id text);");
		db.execSQL("create table unlocked_good (_id integer primary key, good_id integer, type text);");
		db.execSQL("create table taken_candy (_id integer primary key, date_taken integer);");
		db.execSQL("create table roulette_good (_id integer primary key, good_id integer, type text, probability integer, "
				+ "count integer, synched integer default 0);");
		// One row per bag owner; a second insert for the same owner breaks the unique constraint.
		db.execSQL("create table christmas_toy (bag_owner_id text unique, date_taken integer);");
		db.execSQL("create table real_christmas_toy (bag_owner_id text unique, date_taken integer);");
		db.execSQL("create table notification (_id integer primary key, name text, message text);");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// An upgrade from any version drops all stored data and rebuilds the schema; nothing is
		// migrated.
		for (String table : TABLES) {
			db.execSQL("DROP TABLE IF EXISTS " + table);
		}
		onCreate(db);
	}
}
