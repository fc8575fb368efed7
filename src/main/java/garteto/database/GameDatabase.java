/*
 * Wraps one process-wide SQLite database for the game. init opens it through GameDatabaseHelper
 * and probes a fixed set of tables; if the probe fails, it deletes the "data" database and reopens
 * it, and it sets ready only when the probe passes. Most data methods check ready first and return
 * null, -1 or false, or do nothing, when it is false. Writes turn a model object into
 * ContentValues through a converter method, then try an insert and fall back to updating the row
 * with the same key. The list and map readers walk a cursor into model objects and return null
 * rather than an empty collection, and the recreate methods drop and rebuild single tables.
 */
package garteto.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;
import android.util.SparseArray;

import com.calnoria.android.game.petgame.BirdlandGame;
import com.socialin.android.SinLog;

import java.util.ArrayList;

import garteto.birdland.BirdlandApi;
import garteto.model.CageRequest;
import garteto.model.Background;
import garteto.model.CollectionItem;
import garteto.model.ChristmasToy;
import garteto.model.RealChristmasToy;
import garteto.model.Good;
import garteto.model.Goal;
import garteto.model.InventoryItem;
import garteto.model.LevelReward;
import garteto.model.Message2;
import garteto.reward.UserDataManager;
import garteto.ui.AppUtils;

/**
 * Used as a singleton, so the connection, the helper and the ready flag held in its fields are
 * shared by every caller of getInstance.
 */
public class GameDatabase {

	private Context context;

	/**
	 * Becomes true only after isDatabaseIntact succeeds inside init, and gates nearly every read
	 * and write below.
	 */
	private boolean ready = false;

	/**
	 * Created lazily by getInstance and never replaced afterwards, so every caller gets the same
	 * object.
	 */
	private static GameDatabase instance;
	
	private GameDatabaseHelper helper;

	private SQLiteDatabase database;

	/**
	 * Package-visible and not final, so code in the same package can read or change it.
	 */
	static int DATABASE_VERSION = 13;

	private GameDatabase() {

	}

	/**
	 * The first call creates the instance without any locking. init must still be called with a
	 * Context before the data methods do anything.
	 */
	public static GameDatabase getInstance() {
		if (instance == null) {
			instance = new GameDatabase();
		}
		return instance;
	}

	public boolean isReady() {
		return ready;
	}

	/**
	 * Can be called more than once. A second call closes the previous helper and connection first
	 * and ignores any error from closing, so the new connection replaces the old one.
	 */
	public void init(Context context) {
		this.context = context;


		
		if(helper != null) {
			try {
				helper.close();
				database.close();
			} catch (Exception e) {}
		}

		try {
			helper = new GameDatabaseHelper(this.context);
			// getWritableDatabase opens the file, or creates it through the helper, before the
			// table probe runs against it.
			database = helper.getWritableDatabase();;
			
			// A failed probe closes the helper and throws, so the catch block below runs the same
			// recovery path as an exception from opening the database.
			if (isDatabaseIntact()) {
				ready = true;
			} else {
				helper.close();
				throw new IllegalStateException("database is not intact");
			}
		} catch (Exception e) {
			e.printStackTrace();
			// the database is corrupted, drop it and let the helper create it again
			this.context.deleteDatabase("data");
			try {
				// The same helper object is reused after the file was deleted. ready becomes true
				// only if the probe passes on the reopened database.
				database = helper.getWritableDatabase();;

				if (isDatabaseIntact()) {
					ready = true;
				}
			} catch (Exception ex) {
				ex.printStackTrace();
				ready = false;
			} catch(Error e2) {
				e2.printStackTrace();
				ready = false;
			}
		}
	}

	/**
	 * Opens a one-row cursor on each of eight tables. A missing table makes rawQuery throw, so
	 * true means only that all eight exist, not that their columns match. roulette_good,
	 * christmas_toy, real_christmas_toy and notification are not probed, and ready is not checked.
	 */
	public boolean isDatabaseIntact() {
		boolean res = false;
		try {
			SinLog.logDebug("testIsDbNotCorrupted");
			Cursor cursor = database.rawQuery("select * from goals limit 0,1", null);
			Cursor theme = database.rawQuery("select * from theme limit 0,1", null);
			Cursor wallpaper = database.rawQuery("select * from wallpaper limit 0,1", null);
			Cursor collection = database.rawQuery("select * from collection limit 0,1", null);
			Cursor collectionItem	= database.rawQuery("select * from collection_item limit 0,1", null);
			Cursor sentGift   = database.rawQuery("select * from sent_gift limit 0,1", null);
			Cursor unlockedGood	= database.rawQuery("select * from unlocked_good limit 0,1", null);
			Cursor takenCandy	= database.rawQuery("select * from taken_candy limit 0,1", null);
			cursor.close();
			theme.close();
			wallpaper.close();
			collection.close();
			collectionItem.close();

			sentGift.close();
			unlockedGood.close();
			takenCandy.close();
			
			res = true;
		} catch(Exception e) {
			e.printStackTrace();
		}
		return res;
	}
	
	/**
	 * Returns true if roulette_good could already be queried. Otherwise it drops and recreates the
	 * table with the same columns as recreateRouletteGoodsTable and returns false. It does not
	 * consult ready, so it needs the connection that init opened.
	 */
	public boolean recreateRouletteTableIfMissing() {
		boolean exist = true;
		try {
			Cursor cursor = database.rawQuery("select * from roulette_good limit 0,1", null);
			cursor.close();
		} catch(Exception e) {
			e.printStackTrace();
			exist = false;
		}
		
		if(!exist) {
			database.execSQL("DROP TABLE IF EXISTS roulette_good");
			database.execSQL("create table roulette_good ("
					+ "_id integer primary key, "
					+ "good_id integer, "
					+ "type text, "
					+ "probability integer, "
					+ "count integer, "
					+ "synched integer default 0" + ");");
		}
		return exist;
	}

	/**
	 * Closes only the helper. ready stays as it was, so calls made afterwards still pass the ready
	 * check.
	 */
	public void close2() {
		helper.close();
	}

	//BACKGROUNDS

	public long insertTheme(Background t) {
		long inserted = -1;

		if (!ready) {
			return inserted;
		}

		// themeToValues parses the id with Long.parseLong before the try, so a non-numeric id
		// throws NumberFormatException out of this method instead of being handled.
		ContentValues values = themeToValues(t);
		// when the insert fails the existing row is updated instead
		try {
			inserted = database.insertOrThrow("theme", null, values);
			if(inserted == -1) {
				int update = database.update("theme", values, "_id=" + Long.parseLong(t.getId()), null);
				SinLog.logDebug("table_theme affectedRowCount: " + update);
			}
		} 
		catch (SQLException e) {
			e.printStackTrace();
			int update = database.update("theme", values, "_id=" + Long.parseLong(t.getId()), null);
			SinLog.logDebug("table_theme  affectedRowCount: " + update);
		}

		// Callers get -1 both when the store is not ready and when the existing row was updated,
		// so the return value cannot tell those two cases apart.
		return inserted;
	}

	/**
	 * Returns null both when not ready and when the table has no rows. has_theme is read as true
	 * only for the stored value 1. This reader has no try block, so query errors reach the caller.
	 */
	public ArrayList<Background> getAllThemes() {
		ArrayList<Background> themes = null;
		if (!ready) {
			return themes;
		}

		Cursor cursor = database.rawQuery("select * from theme", null);
		if (cursor.moveToFirst()) {
			themes = new ArrayList<Background>();

			while (!cursor.isAfterLast()) {
				Background t = new Background();

				t.setId(String.valueOf(cursor.getLong(cursor.getColumnIndex("_id"))));
				t.setHasTheme(cursor.getInt(cursor.getColumnIndex("has_theme")) == 1);

				themes.add(t);

				cursor.moveToNext();
			}
		}
		cursor.close();

		return themes;
	}

	
	
	//GOALS
	public long insertGoal(Goal g) {
		long inserted = -1;

		if (!ready) {
			return inserted;
		}

			// The row is keyed on g.goalId, and the same id is used as the target of the fallback
			// update.
			ContentValues values = goalToValues(g);
			try {
				// when the insert fails the existing row is updated instead
				inserted = database.insertOrThrow("goals", null, values);
				if(inserted == -1) {
					int update = database.update("goals", values, "_id=" + g.goalId, null);
					SinLog.logInfo("affectedRowCount: " + update);
				}
			} catch(SQLException e) {
				SinLog.logInfo("SQLException on inserting goal, trying to update, exeption: " + e.getMessage());
				int update = database.update("goals", values, "_id=" + g.goalId, null);
				SinLog.logInfo("affectedRowCount: " + update);
			}
		return inserted; 
	}
	
	/**
	 * Does not consult ready and relies on the connection that init opened. It returns true when
	 * at least one row with that _id was removed, and false for an unknown id.
	 */
	public boolean deleteGoal(long id) {
		boolean success = false;
		int affectedRows = database.delete("goals", "_id=" + id, null);
		if(affectedRows > 0)
			success = true;
		return success;
	}
	
	
	public ArrayList<Goal> getAllGoals() {
		ArrayList<Goal> goals = null;
		if (!ready) {
			return goals;
		}
		Cursor cursor = null;
		try {
			// Reads the player's current level from UserDataManager on every call. Each call can
			// therefore return a different set of goals as the level changes.
			int level = UserDataManager.getInstance().userData.level;
			// With level 5, a goal whose min_level is 5 is returned and one with min_level 7 is
			// not. Rows with status 3 are always left out, whatever their level.
			cursor = database.rawQuery("select * from goals where min_level <=" + level + " and status !=3 order by position asc;", null);
			if (cursor.moveToFirst()) {
				goals = new ArrayList<Goal>();

				while (!cursor.isAfterLast()) {
					goals.add(new Goal(cursor));
					cursor.moveToNext();
				}					
			}
		
		} catch(Exception ex) {
			// If the failure happens partway through the loop, the list already built is still
			// returned, holding the rows read so far.
			BirdlandApi.reportException("Exception getting all goals, exception message:  " + ex.getMessage(), BirdlandGame.getInstance().activity);
		} finally {
			try {
				// cursor is still null if rawQuery itself threw. The empty catch swallows the
				// NullPointerException that close then raises.
				cursor.close();
			} catch(Exception e) {}
		}
		return goals;
	}
	
	/**
	 * Unlike getAllGoals, this applies no level or status filter. Every goal row comes back in
	 * position order.
	 */
	public ArrayList<Goal> getAllGoalsOrdered() {
		ArrayList<Goal> goals = null;
		if (!ready) {
			return goals;
		}
		Cursor cursor = null;
		try {
			cursor = database.rawQuery("select * from goals order by position asc;", null);
			if (cursor.moveToFirst()) {
				goals = new ArrayList<Goal>();
	
				while (!cursor.isAfterLast()) {
					goals.add(new Goal(cursor));
					
					cursor.moveToNext();
				}					
			}
		} catch(Exception ex) {
			BirdlandApi.reportException("Exception getting all goals, exception message:  " + ex.getMessage(), BirdlandGame.getInstance().activity);
		} finally {
			try {
				cursor.close();
			} catch(Exception e) {}
		}

		return goals;
	}

	public ArrayList<Goal> getNotSynchedClaimedGoals() {
		ArrayList<Goal> goals = null;
		if (!ready) {
			return goals;
		}
		Cursor cursor = null;
		try {
			// Picks exactly the status-3 rows that getAllGoals hides, limited to those whose
			// synched column is still 0.
			cursor = database.rawQuery("select * from goals where status=3 and synched=0;", null);
			if (cursor.moveToFirst()) {
				goals = new ArrayList<Goal>();

				while (!cursor.isAfterLast()) {
					goals.add(new Goal(cursor));
					cursor.moveToNext();
				}					
			}
			cursor.close();
		} catch(Exception ex) {
			BirdlandApi.reportException("Exception getting getNotSynchedClaimedGoals, exception message:  " + ex.getMessage(), BirdlandGame.getInstance().activity);
		} finally {
			try {
				cursor.close();
			} catch(Exception e) {}
		}
		return goals;
	}
	
	/**
	 * Dropping the table discards every stored goal, and callers must insert them again. The
	 * column names here have to match the keys written by goalToValues.
	 */
	public boolean recreateGoalsTable() {
		if(!ready) {
			return false;
		}
		
		database.execSQL("DROP TABLE IF EXISTS goals");
		database.execSQL("create table goals ("
										 		+ "_id integer primary key, "
										 		+ "title text, "
										 		+ "description text, "
										 		+ "value integer, "
										 		+ "count integer not null, "
										 		+ "type integer not null, "
										 		+ "reward text not null, "
										 		+ "img_url text, "
										 		+ "max_level integer not null, "
										 		+ "position integer not null, "
										 		+ "min_level integer not null, "
										 		+ "cage integer, "
										 		+ "hint text, "
										 		+ "released integer, "
										 		+ "statistics text, "
										 		+ "cur_count integer default 0, "
										 		+ "status integer, "
										 		+ "synched integer default 0, "
										 		+ "achievement_id text"
					 	+ ");");
		return true;
	}
		
	//GIFTS
	public CageRequest getSentGift(String giftReceiverId) {
		// receiverId is passed as a bound argument. String.valueOf turns a null id into the text
		// "null", so a null id matches only rows that store that text.
		CageRequest sentGift = null;
		if (!ready) {
			return sentGift;
		}
		Cursor cursor = null;
		try {
			cursor = database.rawQuery("select * from sent_gift where receiver_id=?;", new String[] { String.valueOf(giftReceiverId) });
			if (cursor.moveToFirst()) {
				// This empty object is replaced inside the loop. The method returns null only when
				// no row matched or the store is not ready.
				sentGift = new CageRequest();
				// the last matching row wins
				while (!cursor.isAfterLast()) {
					sentGift = new CageRequest(cursor);
					cursor.moveToNext();
				}					
			}
		} catch(Exception ex) {
			BirdlandApi.reportException("Exception getting a sent gift, exception message:  " + ex.getMessage(), BirdlandGame.getInstance().activity);
		} finally {
			try {
				cursor.close();
			} catch(Exception e) {}
		}
		return sentGift;
	}

	/**
	 * Keyed on sentGift.id. On failure it updates the row with that _id instead of the one with
	 * the same receiver.
	 */
	public long insertSentGift(CageRequest sentGift) {
		long inserted = -1;

		if (!ready) {
			return inserted;
		}

		ContentValues values = sentGiftToValues(sentGift);
		try {
			inserted = database.insertOrThrow("sent_gift", null, values);
			if(inserted == -1) {
				int update = database.update("sent_gift", values, "_id=" + sentGift.id, null);
				SinLog.logDebug("affectedRowCount: " + update);
			}
		} catch(SQLException e) {
			int update = database.update("sent_gift", values, "_id=" + sentGift.id, null);
			SinLog.logDebug("affectedRowCount: " + update);
		}


		return inserted;
	}
	
	//CHRISTMAS TOYS
	public RealChristmasToy getRealChristmasToy(String bagOwnerId) {
		// Returns the last row stored for bagOwnerId, or null when there is none or when reading
		// fails.
		RealChristmasToy ct = null;
		if (!ready) {
			return ct;
		}
		Cursor cursor = null;
		try {
			cursor = database.rawQuery("select * from real_christmas_toy where bag_owner_id=?;", new String[] { String.valueOf(bagOwnerId) });
			if (cursor.moveToFirst()) {
				ct = new RealChristmasToy();
				while (!cursor.isAfterLast()) {
					ct = new RealChristmasToy(cursor);
					cursor.moveToNext();
				}					
			}
		} catch(Exception ex) {
			BirdlandApi.reportException("Exception getting a christmas taken toy, exception message:  " + ex.getMessage(), BirdlandGame.getInstance().activity);
		} finally {
			try {
				cursor.close();
			} catch(Exception e) {}
		}
		return ct;
	}

	public long insertRealChristmasToy(RealChristmasToy ct) {
		long inserted = -1;

		if (!ready) {
			return inserted;
		}

		ContentValues values = realChristmasToyToValues(ct);
		try {
			// The values carry no _id, so an insert normally adds a new row. The fallback update
			// matches on bag_owner_id and rewrites every row for that owner.
			inserted = database.insertOrThrow("real_christmas_toy", null, values);
			if(inserted == -1) {
				int update = database.update("real_christmas_toy", values, "bag_owner_id=?", new String[] { String.valueOf(ct.bagOwnerId) });
				SinLog.logDebug("affectedRowCount: " + update);
			}
		} catch(SQLException e) {
			int update = database.update("real_christmas_toy", values,  "bag_owner_id=?", new String[] { String.valueOf(ct.bagOwnerId) });
			SinLog.logDebug("affectedRowCount: " + update);
		}


		return inserted;
	}
	
	/**
	 * Same lookup as getRealChristmasToy, but against the christmas_toy table. The last matching
	 * row is returned.
	 */
	public ChristmasToy getChristmasToy(String bagOwnerId) {
		ChristmasToy ct = null;
		if (!ready) {
			return ct;
		}
		Cursor cursor = null;
		try {
			cursor = database.rawQuery("select * from christmas_toy where bag_owner_id=?;", new String[] { String.valueOf(bagOwnerId) });
			if (cursor.moveToFirst()) {
				ct = new ChristmasToy();
				while (!cursor.isAfterLast()) {
					ct = new ChristmasToy(cursor);
					cursor.moveToNext();
				}					
			}
		} catch(Exception ex) {
			BirdlandApi.reportException("Exception getting a christmas taken toy, exception message:  " + ex.getMessage(), BirdlandGame.getInstance().activity);
		} finally {
			try {
				cursor.close();
			} catch(Exception e) {}
		}
		return ct;
	}

	public long insertChristmasToy(ChristmasToy ct) {
		long inserted = -1;

		if (!ready) {
			return inserted;
		}

		ContentValues values = christmasToyToValues(ct);
		try {
			// Mirrors insertRealChristmasToy for the christmas_toy table, with the same two
			// columns and the same bag_owner_id fallback.
			inserted = database.insertOrThrow("christmas_toy", null, values);
			if(inserted == -1) {
				int update = database.update("christmas_toy", values, "bag_owner_id=?", new String[] { String.valueOf(ct.bagOwnerId) });
				SinLog.logDebug("affectedRowCount: " + update);
			}
		} catch(SQLException e) {
			int update = database.update("christmas_toy", values,  "bag_owner_id=?", new String[] { String.valueOf(ct.bagOwnerId) });
			SinLog.logDebug("affectedRowCount: " + update);
		}


		return inserted;
	}

	
	//UNLOCKED GOODS
	
	public long insertUnlockedGood(Good unlockedGood) {
		long inserted = -1;

		if (!ready) {
			return inserted;
		}

		// Each unlocked good is keyed by its own id, not by good_id. Two goods with the same
		// good_id and different ids are therefore stored as separate rows.
		ContentValues values = unlockedGoodToValues(unlockedGood);

		try {
			// when the insert fails the existing row is updated instead
			inserted = database.insertOrThrow("unlocked_good", null, values);
			if(inserted == -1) {
				int update = database.update("unlocked_good", values, "_id=" + unlockedGood.id, null);
				SinLog.logDebug("affectedRowCount: " + update);
			}
		} 
		catch (SQLException e) {
			e.printStackTrace();
			int update = database.update("unlocked_good", values, "_id=" + unlockedGood.id, null);
			SinLog.logDebug("affectedRowCount: " + update);
		}			
		return inserted;
	}

	public ArrayList<Good> getAllUnlockedGoods() {
		ArrayList<Good> unlockedGoods = null;
		if (!ready) {
			return unlockedGoods;
		}
		// This reader has no try block, so a failing query propagates to the caller. When the
		// table is empty it returns null rather than an empty list.
		Cursor cursor = database.rawQuery("select * from unlocked_good", null);
		if (cursor.moveToFirst()) {
			unlockedGoods = new ArrayList<Good>();

			while (!cursor.isAfterLast()) {
				unlockedGoods.add(new Good(cursor));

				cursor.moveToNext();
			}
		}
		cursor.close();

		return unlockedGoods;
	}

	/**
	 * Rebuilds the table with only _id, good_id and type, which are exactly the keys
	 * unlockedGoodToValues writes. Every stored row is lost.
	 */
	public boolean recreateUnlockedGoodsTable() {
		if(!ready) {
			return false;
		}
		
		database.execSQL("DROP TABLE IF EXISTS unlocked_good");
		database.execSQL("create table unlocked_good ("
										 		+ "_id integer primary key, "
										 		+ "good_id integer, "
										 		+ "type text"
					 	+ ");");
		return true;
	}

	/*
	 * begining collection support
	 */


	public long insertCollection(LevelReward c) {
			// Stores only the collection row. Its items are written separately through
			// insertCollectionItem.
			long inserted = -1;

			if (!ready) {
				return inserted;
			}

			ContentValues values = collectionToValues(c);
			try {
				inserted = database.insertOrThrow("collection", null, values);
				if(inserted == -1) {
					int update = database.update("collection", values, "_id=" + c.id, null);
					SinLog.logDebug("affectedRowCount: " + update);
				}
			} catch(SQLException e) {
				int update = database.update("collection", values, "_id=" + c.id, null);
				SinLog.logDebug("affectedRowCount: " + update);
			}

			return inserted;
		}
		
		/**
		 * collection_id comes from c.collectionId. The column is not null, so an item must carry
		 * its parent's id before it is inserted.
		 */
		public long insertCollectionItem(CollectionItem c) {
			long inserted = -1;

			if (!ready) {
				return inserted;
			}

				ContentValues values = collectionItemToValues(c);
				try {
					inserted = database.insertOrThrow("collection_item", null, values);
					if(inserted == -1) {
						int update = database.update("collection_item", values, "_id=" + c.id, null);
						SinLog.logDebug("affectedRowCount: " + update);
					}
				} catch(SQLException e) {
					int update = database.update("collection_item", values, "_id=" + c.id, null);
					SinLog.logDebug("affectedRowCount: " + update);
				}


			return inserted;
		}

	/**
	 * Builds each LevelReward from its collection row plus a second cursor over that collection's
	 * items in position order. It returns null when no collection rows exist.
	 */
	public SparseArray<LevelReward> getAllCollections() {
		SparseArray<LevelReward> collections = null;
		if (!ready) {
			return collections;
		}

		Cursor cursor = null;
		Cursor itemCursor = null;
		try {
			cursor = database.rawQuery("select * from collection order by position asc;", null);
			if (cursor.moveToFirst()) {
				// Sized to the number of collection rows, since one entry is put per row.
				collections = new SparseArray<LevelReward>(cursor.getCount());
	
				while (!cursor.isAfterLast()) {
					int collectionId = cursor.getInt(cursor.getColumnIndex("_id"));
					// collectionId is an int read from the row, so concatenating it into the SQL
					// text yields a plain number, for example collection_id = 12.
					itemCursor = database.rawQuery("select * from collection_item where collection_id = " + collectionId + " order by position asc;", null);
					LevelReward collection = new LevelReward(cursor, itemCursor);

					// The map is keyed by collection.id, and SparseArray keeps its keys sorted.
					// Walking it by index therefore follows ascending id, not the position order
					// of the query.
					collections.put(collection.id, collection);					
					cursor.moveToNext();
				}				
			}
		} catch(Exception ex) {
			ex.printStackTrace();
			BirdlandApi.reportException("Exception getting all collections, exception message:  " + AppUtils.getStackTraceText(ex), BirdlandGame.getInstance().activity);
		} finally {
			try {
				cursor.close();
				itemCursor.close();
			} catch(Exception e) {}
		}


		return collections;
	}

	public ArrayList<LevelReward> getNotSynchedClaimedCollections() {
		ArrayList<LevelReward> collections = null;
		if (!ready) {
			return collections;
		}

		// When the showCollections flag in the user's config is off, no query runs and the method
		// returns null, the same as when nothing is pending.
		if(UserDataManager.getInstance().userData.config.showCollections) {
			Cursor cursor = null;
			try {
				// A collection with claimed_count 0 is skipped and one with claimed_count 2 is
				// returned, but only while its synched column is 0.
				cursor = database.rawQuery("select * from collection where claimed_count > 0  and synched=0;", null);
				if (cursor.moveToFirst()) {
					collections = new ArrayList<LevelReward>();
		
					while (!cursor.isAfterLast()) {
						// Uses the single-cursor LevelReward constructor, so no item cursor is
						// passed in for these collections.
						collections.add(new LevelReward(cursor));
						cursor.moveToNext();
					}					
				}
				cursor.close();
			} catch(Exception ex) {
				ex.printStackTrace();
				BirdlandApi.reportException("Exception getting getNotSynchedClaimedCollections, exception message:  " + ex.getMessage(), BirdlandGame.getInstance().activity);
			} finally {
				try {
					cursor.close();
				} catch(Exception e) {}
			}
		} 
		return collections;
	}
	
	/**
	 * Returns unsynced items across all collections, gated by the same showCollections flag as
	 * getNotSynchedClaimedCollections.
	 */
	public ArrayList<CollectionItem> getNotSynchedCollectionItems() {
		ArrayList<CollectionItem> collectionItems = null;
		if (!ready) {
			return collectionItems;
		}

		if(UserDataManager.getInstance().userData.config.showCollections) {
			Cursor cursor = null;
			try {
				cursor = database.rawQuery("select * from collection_item where synched=0;", null);
				if (cursor.moveToFirst()) {
					collectionItems = new ArrayList<CollectionItem>();
		
					while (!cursor.isAfterLast()) {
						collectionItems.add(new CollectionItem(cursor));
						cursor.moveToNext();
					}					
				}
				cursor.close();
			} catch(Exception ex) {
				ex.printStackTrace();
				BirdlandApi.reportException("Exception getting getNotSynchedCollectionItems, exception message:  " + ex.getMessage(), BirdlandGame.getInstance().activity);
			} finally {
				try {
					cursor.close();
				} catch(Exception e) {}
			}
		} 
		return collectionItems;
	}
	
	/**
	 * Returns the items of one collection keyed by item id, or null when it has none. An item
	 * appearing twice under the same id keeps only the later row.
	 */
	public SparseArray<CollectionItem> getCollectionItemsByCollectionId(int collectionId) {
		SparseArray<CollectionItem> collectionItems = null;
		if (!ready) {
			return collectionItems;
		}
		
		Cursor cursor = null;
		try {
			cursor = database.rawQuery("select * from collection_item where collection_id=" + collectionId + ";", null);
			if (cursor.moveToFirst()) {
				collectionItems = new SparseArray<CollectionItem>();
	
				while (!cursor.isAfterLast()) {
					CollectionItem ci = new CollectionItem(cursor);
					collectionItems.put(ci.id, ci);
					cursor.moveToNext();
				}					
			}
			cursor.close();
		} catch(Exception ex) {
			ex.printStackTrace();
			BirdlandApi.reportException("Exception getting getCollectionItemsByCollectionId, exception message:  " + ex.getMessage(), BirdlandGame.getInstance().activity);
		} finally {
			try {
				cursor.close();
			} catch(Exception e) {}
		}
		return collectionItems;
	}

	/**
	 * Drops and rebuilds the collection table, then rebuilds collection_item as well, so both
	 * tables end up empty together.
	 */
	public boolean recreateCollectionTable() {
			if(!ready) {
				return false;
			}
			
			database.execSQL("DROP TABLE IF EXISTS collection");
			database.execSQL("create table collection ("
											 		+ "_id integer primary key, "
											 		+ "name text, "
											 		+ "price integer, "
											 		+ "reward text not null, "
											 		+ "img_url text," 
											 		+ "released integer, " 
											 		+ "claimed_count integer default 0, "
										 			+ "position integer, "
											 		+ "min_level integer not null, "
											 		+ "max_level integer not null, "
											 		+ "synched integer default 0" 
						 	+ ");");
			// The ready check inside recreateCollectionItemsTable has already passed above, so
			// this call always runs both statements.
			recreateCollectionItemsTable();
			return true;
	}	
	
	
	public boolean recreateCollectionItemsTable() {
		if(!ready) {
			return false;
		}
		
		database.execSQL("DROP TABLE IF EXISTS collection_item");
		database.execSQL("create table collection_item ("
										 		+ "_id integer primary key, "
										 		+ "name text, "
										 		+ "price integer, "
										 		+ "collection_id integer not null, "
										 		+ "img_url text," 
										 		+ "released integer, " 
										 		+ "count integer default 0, " 
										 		+ "max_count integer, " 
										 		+ "position integer, "
										 		+ "probability integer, "
										 		+ "synched integer default 0" 
					 	+ ");");
		return true;
	}	
	
	/*
	 * end collection support
	 */
	
	/*
	 * beginning new roulettes stuff
	 */
	public long insertRouletteGood(InventoryItem rg) {
		// Keyed on rg.id. The synched value is written as given, so callers control whether the
		// row is later picked up by getNotSynchedRouletteGoods.
		long inserted = -1;

		if (!ready) {
			return inserted;
		}

			ContentValues values = rouletteGoodToValues(rg);
			try {
				inserted = database.insertOrThrow("roulette_good", null, values);
				if(inserted == -1) {
					int update = database.update("roulette_good", values, "_id=" + rg.id, null);
					SinLog.logDebug("affectedRowCount: " + update);
				}
			} catch(SQLException e) {
				e.printStackTrace();
				int update = database.update("roulette_good", values, "_id=" + rg.id, null);
				SinLog.logDebug("affectedRowCount: " + update);
			}

		return inserted;
	}
	
	/**
	 * Returns null when the table is empty, and partial results if reading fails after the map was
	 * created. Entries are keyed by the item's id.
	 */
	public SparseArray<InventoryItem> getAllRouletteGoods() {
		SparseArray<InventoryItem> rouletteGoods = null;
		if (!ready) {
			return rouletteGoods;
		}
		Cursor cursor = null;
		try {
			
			cursor = database.rawQuery("select * from roulette_good ;", null);
			if (cursor.moveToFirst()) {
				rouletteGoods = new SparseArray<InventoryItem>();
	
				while (!cursor.isAfterLast()) {
					InventoryItem rg = new InventoryItem(cursor);
					
					rouletteGoods.put(rg.id, rg);
					cursor.moveToNext();
				}					
			}
		} catch(Exception ex) {
			ex.printStackTrace();
			BirdlandApi.reportException("Exception getting all roulette goods, exception message:  " + AppUtils.getStackTraceText(ex), BirdlandGame.getInstance().activity);
		} finally {
			try {
				cursor.close();
			} catch(Exception e) {}
		}
		
		return rouletteGoods;
	}
	
	public ArrayList<InventoryItem> getNotSynchedRouletteGoods() {
		ArrayList<InventoryItem> goods = null;
		if (!ready) {
			return goods;
		}
		
		
		// Gated on the showRoulette config flag. When the flag is off, the method returns null
		// without querying.
		if(UserDataManager.getInstance().userData.config.showRoulette) {
			Cursor cursor = null;
			try {
				cursor = database.rawQuery("select * from roulette_good where synched=0;", null);
				if (cursor.moveToFirst()) {
					goods = new ArrayList<InventoryItem>();
		
					while (!cursor.isAfterLast()) {
						goods.add(new InventoryItem(cursor));
						cursor.moveToNext();
					}					
				}
				cursor.close();
			} catch(Exception ex) {
				ex.printStackTrace();
				BirdlandApi.reportException("Exception getting getNotSynchedRouletteGoods, exception message:  " + ex.getMessage(), BirdlandGame.getInstance().activity);
			} finally {
				try {
					cursor.close();
				} catch(Exception e) {}
			}
		} 
		return goods;
	}

	/**
	 * Same schema as recreateRouletteTableIfMissing, but it drops the table unconditionally and
	 * checks ready first.
	 */
	public boolean recreateRouletteGoodsTable() {
		if(!ready) {
			return false;
		}
		
		database.execSQL("DROP TABLE IF EXISTS roulette_good");
		database.execSQL("create table roulette_good ("
										 		+ "_id integer primary key, "
										 		+ "good_id integer, "
										 		+ "type text, " 
										 		+ "probability integer, "
										 		+ "count integer, " 
										 		+ "synched integer default 0" 
					 	+ ");");
		return true;
	}	
		
	/*
	 * end of the new roulettes stuff
	 */
	
	// CONVERTERS
	public ContentValues themeToValues(Background t) {
		ContentValues values = new ContentValues();

		values.put("_id", Long.parseLong(t.getId()));
		values.put("has_theme", t.hasTheme() ? 1 : 0);
		
		return values;
	}

	/**
	 * reward is stored through toString(), so a null reward throws NullPointerException here. The
	 * reward column is also declared not null in recreateGoalsTable.
	 */
	public ContentValues goalToValues(Goal g) {
		ContentValues values = new ContentValues();


		values.put("_id", g.goalId);
		values.put("count", g.count);
		values.put("description", g.description);
		values.put("hint", g.hint);
		values.put("img_url", g.imgUrl);
		values.put("max_level", g.maxLevel);
		values.put("min_level", g.minLevel);
		values.put("position", g.position);
		values.put("released", g.released? 1 : 0);
		values.put("reward", g.reward.toString());
		values.put("statistics", g.statistics);
		values.put("title", g.title);
		values.put("type", g.goalType);
		values.put("value", g.value);
		values.put("cur_count", g.curCount);
		values.put("cage", g.cage);
		values.put("status", g.status);
		values.put("synched", g.progress);
		values.put("achievement_id", g.achievementId);


		return values;
	}

	/**
	 * released becomes 1 or 0, and reward goes through toString(), which throws
	 * NullPointerException when it is null.
	 */
	public ContentValues collectionToValues(LevelReward c) {
		ContentValues values = new ContentValues();

		values.put("_id", c.id);
		values.put("img_url", c.imageUrl);
		values.put("released", c.released ? 1 : 0);
		values.put("reward", c.reward.toString());
		values.put("name", c.name);
		values.put("price", c.price);
		values.put("claimed_count", c.claimedCount);
		values.put("position", c.position);
		values.put("max_level", c.maxLevel);
		values.put("min_level", c.minLevel);
		values.put("synched", c.synched);

		return values;
	}
	
	/**
	 * Writes the keys matching the collection_item columns in recreateCollectionItemsTable.
	 * collection_id must be set, because that column is not null.
	 */
	public ContentValues collectionItemToValues(CollectionItem c) {
		ContentValues values = new ContentValues();

		values.put("_id", c.id);
		values.put("img_url", c.imageUrl);
		values.put("released", c.released ? 1 : 0);
		values.put("name", c.name);
		values.put("price", c.price);
		values.put("position", c.position);
		values.put("position", c.position);
		values.put("probability", c.probability);

		values.put("count", c.count);
		values.put("max_count", c.maxCount);
		values.put("collection_id", c.collectionId);
		values.put("synched", c.synched);
		return values;
	}

	public ContentValues unlockedGoodToValues(Good unlockedGood) {
		ContentValues values = new ContentValues();

		values.put("_id", unlockedGood.id);
		values.put("good_id", unlockedGood.goodId);
		values.put("type", unlockedGood.type);

		return values;
	}

	/**
	 * _id, date_sent and receiver_id are the columns that getSentGift looks up by receiver.
	 */
	public ContentValues sentGiftToValues(CageRequest sentGift) {
		ContentValues values = new ContentValues();
		values.put("_id", sentGift.id);
		values.put("date_sent", sentGift.dateSent);
		values.put("receiver_id", sentGift.receiverId);

		return values;
	}
	
	public ContentValues rouletteGoodToValues(InventoryItem rg) {
		ContentValues values = new ContentValues();
		values.put("_id", rg.id);
		values.put("count", rg.count);
		values.put("good_id", rg.goodId);
		values.put("probability", rg.probability);
		values.put("type", rg.type);
		values.put("synched", rg.synched);
		
		return values;
	}
	
	/**
	 * Only bag_owner_id and date_taken are written. That is why the christmas toy inserts fall
	 * back to updating by owner instead of by _id.
	 */
	public ContentValues christmasToyToValues(ChristmasToy ct) {
		ContentValues values = new ContentValues();
		values.put("bag_owner_id", ct.bagOwnerId);

		values.put("date_taken", ct.dateTaken);

		
		return values;
	}
	
	public ContentValues realChristmasToyToValues(RealChristmasToy ct) {
		ContentValues values = new ContentValues();
		values.put("bag_owner_id", ct.bagOwnerId);
		values.put("date_taken", ct.dateTaken);
		
		return values;
	}
	
	/**
	 * Reads only the first row of wallpaper and returns false when the table is empty. The two
	 * Log.i calls trace the row check and the flag.
	 */
	public boolean isWallpaperSet() {

		boolean wallpaperSet = false;
		if (!ready) {
			return wallpaperSet;
		}
		
		Cursor cursor = database.rawQuery("select iswallpaperset from wallpaper", null);
		boolean hasRows = cursor.moveToFirst();
		Log.i("tag", "has rows : " + hasRows);
		if(!hasRows) {
			cursor.close();
		} else {
			wallpaperSet = cursor.getInt(cursor.getColumnIndex("iswallpaperset")) == 1;
			Log.i("tag", "flag " + wallpaperSet);
			cursor.close();
		}
		return wallpaperSet;
	}

	/**
	 * The update has no where clause, so every wallpaper row gets the new ischanged value. If
	 * there are no rows, a single row is inserted holding only ischanged.
	 */
	public void setWallpaperChanged(int isChanged) {
		if (!ready) {
			return;
		}

		ContentValues values = new ContentValues();
		values.put("ischanged", isChanged);
		int affectedRows = database.update("wallpaper", values, null, null);

		if (affectedRows == 0) {
			// the record does not exist in the database so insert it
			database.insertOrThrow("wallpaper", null, values);
		} 
	}

	/**
	 * Same update-then-insert approach as setWallpaperChanged. The inserted row holds only
	 * iswallpaperset, and ischanged stays at its column default.
	 */
	public void setWallpaperSet(int isSet) {
		if (!ready) {
			return;
		}

		ContentValues values = new ContentValues();
		values.put("iswallpaperset", isSet);
		if (database.update("wallpaper", values, null, null) == 0) {
			database.insertOrThrow("wallpaper", null, values);
		}
	}
		
	/**
	 * Reads ischanged from the first row and clears it once read. If it holds 1, the first call
	 * returns true and writes 0, so an immediate second call returns false.
	 */
	public boolean consumeWallpaperChanged() {

		boolean wallpaperChanged = false;
		
		if (!ready) {
			return wallpaperChanged;
		}
		
		Cursor cursor = database.rawQuery("select ischanged from wallpaper", null);
		boolean hasRows = cursor.moveToFirst();
		if(!hasRows) {
			cursor.close();
		} else {
			wallpaperChanged = cursor.getInt(cursor.getColumnIndex("ischanged")) == 1;
			cursor.close();
			if(wallpaperChanged) {
				// Reset after the cursor is closed. Clearing goes through setWallpaperChanged, so
				// it updates every wallpaper row.
				setWallpaperChanged(0);
			}
		}
		
		return wallpaperChanged;
	}
		
	//NOTIFICATIONS
	public ContentValues notificationToValues(Message2 notification) {
		// The message text is stored in a column named message, not text.
		ContentValues values = new ContentValues();
		
		values.put("_id", notification.id);
		values.put("name", notification.name);
		values.put("message", notification.text);
		
		return values;
	}
	
	public long insertNotification(Message2 notification) {
		long inserted = -1;

		if (!ready) {
			return inserted;
		}

			// Keyed on notification.id. It uses Log.d with its own tag instead of SinLog for the
			// affected row count.
			ContentValues values = notificationToValues(notification);
			try {
				inserted = database.insertOrThrow("notification", null, values);
				if(inserted == -1) {
					int update = database.update("notification", values, "_id=" + notification.id, null);
					Log.d("NOTIFICATION", "affectedRowCount: " + update);
				}
			} catch(SQLException e) {
				e.printStackTrace();
				int update = database.update("notification", values, "_id=" + notification.id, null);
				Log.d("NOTIFICATION", "affectedRowCount: " + update);
			}
		return inserted;
	}
	
	/**
	 * Failures are reported with the context passed in, not with the game activity the other
	 * readers use. It returns null when there are no rows.
	 */
	public ArrayList<Message2> getAllNotifications(Context context) {
		ArrayList<Message2> notifications = null;

		if (!ready) {
			return notifications;
		}

		Cursor cursor = null;
		
		try {
			cursor = database.rawQuery("select * from notification", null);
			if (cursor.moveToFirst()) {
				notifications = new ArrayList<Message2>();

				while (!cursor.isAfterLast()) {
					notifications.add(new Message2(cursor));

					cursor.moveToNext();
				}
			}
			cursor.close();
		} catch(Exception e) {
			e.printStackTrace();
			BirdlandApi.reportException("Exception getting getAllNotifications, exception message:  " + e.getMessage(), context);
		} finally {
			try { cursor.close(); } catch(Exception ex) { }
		}

		return notifications;
	}
}
