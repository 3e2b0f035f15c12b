/*
 * Holds one writable connection to the helper's database and implements the store contract over
 * the sticker-name, sticker-count and like tables. The constructor opens the database once, and
 * every method reuses mDatabase. Most methods check isOpen first; when the database is closed they
 * return an empty list, a default value or nothing. Writes that must keep one row per key (sticker
 * counts, likes) first query for an existing row and then update or insert it. Like records store
 * liked as state 0 and not liked as state 1.
 */
package com.nordetix.tattoomaster.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.util.Log;

import com.nordetix.tattoomaster.db.DatabaseHelpher.Table;
import com.nordetix.tattoomaster.model.TattooItem;
import com.nordetix.tattoomaster.model.ExploreItem;

import java.util.ArrayList;
import java.util.List;

public class SportDatabase implements SportDatabaseInf{
	
	private SQLiteDatabase mDatabase;
	
	private DatabaseHelpher databaseHelpher;
	
	public SportDatabase(Context context) {
		databaseHelpher = new DatabaseHelpher(context);
		// getWritableDatabase creates or upgrades the file here, so constructing this object may
		// run the helper's onCreate or onUpgrade on the calling thread.
		mDatabase = databaseHelpher.getWritableDatabase();
	}
	
	@Override
	public synchronized boolean isOpen(){
		
		return mDatabase.isOpen();
		
	}

	@Override
	public List<String> getAllRemindSportCate() {
		// Returns every stored name in row order, duplicates included, and an empty list when the
		// database is closed.
		List<String> cates = new ArrayList<String>();
		if(isOpen()){
			String sql = String.format("SELECT * FROM %s", Table.RemindCate.TABLE_NAME);
			Cursor cursor = mDatabase.rawQuery(sql, null);
			if(cursor != null){
				try {
					while (cursor.moveToNext()) {
						cates.add(cursor.getString(cursor.getColumnIndex(Table.RemindCate.STICKERS_NAME)));
					}
				} finally {
					cursor.close();
				}
			}
		}
		return cates;
	}

	@Override
	public void saveStickers(String stickers) {
		if(isOpen()){
			ContentValues values = new ContentValues();
			values.put(Table.RemindCate.STICKERS_NAME, stickers);
			// Inserts a new row on every call, so saving the same name twice stores it twice.
			mDatabase.insert(Table.RemindCate.TABLE_NAME, null, values );
		}
	}

	@Override
	public void removeStickers(String stickers) {
		if(isOpen()){
			// The name is bound as a parameter. Every row with that name is deleted, and a name
			// that is not stored deletes nothing.
			String sql = String.format("DELETE FROM %s WHERE %s= ?", Table.RemindCate.TABLE_NAME,Table.RemindCate.STICKERS_NAME);
			mDatabase.execSQL(sql, new Object[]{stickers});
		}
	}

	@Override
	public void saveStickersNumbers(List<TattooItem> stickerltems) {
		if(isOpen()){
			for (TattooItem stickerItem : stickerltems) {
				// Update-or-insert per item keeps one row per sticker id. An existing row gets
				// only its count replaced and keeps its type; a new row gets the id and count and
				// a NULL type. For example, items with ids 3 and 9, where only 3 is stored, update
				// row 3 and insert row 9. Each statement commits on its own, so a failure partway
				// leaves the earlier items saved.
				if (getisExist(stickerItem)) {
					String[] newCondtionArgs = { String.valueOf(stickerItem.getStickerId()) };
					ContentValues cv = new ContentValues();
					cv.put(Table.StikersCate.STICKERS_NUMBERS, stickerItem.getStickerNumbers());
					mDatabase.update(Table.StikersCate.TABLE_NAME, cv, Table.StikersCate.STICKERS_ID + "=?", newCondtionArgs);
				} else {
					ContentValues values = new ContentValues();
					values.put(Table.StikersCate.STICKERS_ID, stickerItem.getStickerId());
					values.put(Table.StikersCate.STICKERS_NUMBERS,stickerItem.getStickerNumbers());
					mDatabase.insert(Table.StikersCate.TABLE_NAME, null, values);
				}
			}
		}
	}

	@Override
	public List<TattooItem> getStickersNumbers() {
		// Returns only the id and count of each row; the stored type is not read into the items.
		List<TattooItem> cates = new ArrayList<TattooItem>();
		if(isOpen()){
			String sql = String.format("SELECT * FROM %s", Table.StikersCate.TABLE_NAME);
			Cursor cursor = mDatabase.rawQuery(sql, null);
			try {
				while (cursor.moveToNext()) {
					TattooItem stickerItem=new TattooItem();
					stickerItem.setStickerId(cursor.getInt(cursor.getColumnIndex(Table.StikersCate.STICKERS_ID)));
					stickerItem.setStickerNumbers(cursor.getInt(cursor.getColumnIndex(Table.StikersCate.STICKERS_NUMBERS)));
					cates.add(stickerItem);
				}
			} finally {
				cursor.close();
			}
		}
		return cates;
	}

	@Override
    public void setStickersType(int stickersId, int stickersType) {
        if (isOpen()) {
            Log.e("getStickersType", stickersType+"=="+stickersId);
            String[] newCondtionArgs = { String.valueOf(stickersId) };
            ContentValues cv = new ContentValues();
            cv.put(Table.StikersCate.STICKERS_TYPE, stickersType);
            // Changes every row with this id. If saveStickersNumbers has not yet inserted the id,
            // no row matches and the type is not stored.
            mDatabase.update(Table.StikersCate.TABLE_NAME, cv, Table.StikersCate.STICKERS_ID + "=?", newCondtionArgs);
        }
    }

	@Override
    public int getStickersType(int stickersId) {
        // Stays 0 when the database is closed, the table is missing or no row matches, so callers
        // cannot tell those cases from a stored type of 0.
        int stickersType = 0;
        Log.e("createStickersNumbers", "getStickersType");
        if (isOpen()) {
            // Checks sqlite_master first so a missing table is created instead of the query
            // failing; the call that creates the table still returns 0.
            if (tabIsExist(Table.StikersCate.TABLE_NAME)) {
                String sql = String.format("SELECT * FROM %s WHERE %s='" + stickersId + "'", Table.StikersCate.TABLE_NAME,Table.StikersCate.STICKERS_ID);
                Cursor cursor = mDatabase.rawQuery(sql, null);
                try {
                    if (cursor.moveToFirst()) {
		                // Only the first matching row is read.
		                stickersType = cursor.getInt(cursor.getColumnIndex(Table.StikersCate.STICKERS_TYPE));
		                Log.e("getStickersType", stickersType + "=====" + cursor.getInt(cursor.getColumnIndex(Table.StikersCate.STICKERS_ID)));
		            }
                } finally {
                    cursor.close();
                }
            } else {
                databaseHelpher.createStickersNumbers(mDatabase);
            }
        }
        return stickersType;
    }

	@Override
	public void getExploreLikeInfo(ExploreItem exploreItem) {
		if (isOpen()) {
			String[] newCondtionArgs = {String.valueOf(exploreItem.getId())};
			String[] columns={Table.StickerLikes.LIKE_NUMBERS, Table.StickerLikes.LIKE_STATE};
			Cursor cursor = null;
			try {
				cursor = mDatabase.query(Table.StickerLikes.TABLE_NAME, columns, Table.StickerLikes.LIKE_UID + "=?", newCondtionArgs, null, null, null);
				// With no like row for the id, the item is left as it was. With a row, its count
				// is replaced, and liked becomes true only for state 0.
				if (cursor.moveToNext()) {
					int likeNumbers = cursor.getInt(cursor.getColumnIndex(Table.StickerLikes.LIKE_NUMBERS));
					int likeState = cursor.getInt(cursor.getColumnIndex(Table.StickerLikes.LIKE_STATE));
					exploreItem.setLikeNumbers(likeNumbers);
					if (likeState == 0 ) {
						exploreItem.setLiked(true);
					}else{
						exploreItem.setLiked(false);
					}
				}
			} finally {
				cursor.close();
			}
		}
	}

	@Override
	public void updateExploreLikeInfo(ExploreItem exploreItem) {
		boolean open = isOpen();
		try {
			if (open) {
				ContentValues cv = new ContentValues();
				String[] newCondtionArgs = { String.valueOf(exploreItem.getId()) };
				// like state 0 marks a liked item, 1 an unliked one
				if (exploreItem.isLiked()) {
					cv.put(Table.StickerLikes.LIKE_STATE,0);
				}else{
					cv.put(Table.StickerLikes.LIKE_STATE,1);
				}
				cv.put(Table.StickerLikes.LIKE_NUMBERS, exploreItem.getLikeNumbers());
				// Only updates, so an item that has no row from saveHotExplores is not stored. A
				// SQLiteException is printed and swallowed.
				mDatabase.update(Table.StickerLikes.TABLE_NAME, cv, Table.StickerLikes.LIKE_UID + "=?", newCondtionArgs);
			}
		} catch (SQLiteException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void saveHotExplores(List<ExploreItem> exploreItems) {
		Log.e("saveHotExplores", exploreItems.toString());
		try {
			// Runs without the isOpen check and inside one try, so the first SQLiteException ends
			// the loop: later items are skipped while earlier ones stay written.
			for (ExploreItem exploreItem : exploreItems) {
				int uid = exploreItem.getId();
				String id = String.valueOf(uid);
				String[] newCondtionArgs = {id};
				Cursor cursor = mDatabase.query(Table.StickerLikes.TABLE_NAME, null, Table.StickerLikes.LIKE_UID + "=?", newCondtionArgs, null, null, null);
				boolean hasItem = false;
				if (cursor.moveToNext()) {
					hasItem = true;
				}
				// The existence cursor is closed before the write, so only one cursor per item is
				// open at a time.
				cursor.close();
				if (hasItem) {
					ContentValues cv = new ContentValues();
					cv.put(Table.StickerLikes.LIKE_NUMBERS, exploreItem.getLikeNumbers());
					if (exploreItem.isLiked()) {
						cv.put(Table.StickerLikes.LIKE_STATE,0);
					}else{
						cv.put(Table.StickerLikes.LIKE_STATE,1);
					}
					mDatabase.update(Table.StickerLikes.TABLE_NAME, cv, Table.StickerLikes.LIKE_UID + "=?", newCondtionArgs);
				} else {
					ContentValues  values = new ContentValues();
					values.put(Table.StickerLikes.LIKE_UID, uid);
					values.put(Table.StickerLikes.LIKE_NUMBERS, exploreItem.getLikeNumbers());
					if (exploreItem.isLiked()) {
						values.put(Table.StickerLikes.LIKE_STATE,0);
					}else{
						values.put(Table.StickerLikes.LIKE_STATE,1);
					}
					mDatabase.insert(Table.StickerLikes.TABLE_NAME, null, values);
				}
			}
		} catch (SQLiteException e) {
			e.printStackTrace();
		}
	}

	public boolean tabIsExist(String tabName) {
		// Returns false for a null name, for any query error and when no table of that name
		// exists. The name is trimmed and bound as a parameter.
		boolean result = false;
		if (tabName != null) {
			Cursor cursor = null;
			try {
				String sql = "select count(*)as c from sqlite_master where type = 'table' and name = ? ";
				cursor = mDatabase.rawQuery(sql, new String[]{tabName.trim()});
				if (cursor.moveToNext()) {
					int count = cursor.getInt(0);
					if (count > 0) {
						result = true;
					}
				}
			} catch (Exception e) {
			} finally {
				if (cursor != null) {
					cursor.close();
				}
			}
		}
		return result;
	}

	/**
	 * True when at least one row has the item's sticker id; the cursor is closed in finally after
	 * the return value is chosen.
	 */
	public boolean getisExist(TattooItem stickerItem) {
		String[] newCondtionArgs = {String.valueOf(stickerItem.getStickerId())};
		Cursor cursor = mDatabase.query(Table.StikersCate.TABLE_NAME,
				null,
				Table.StikersCate.STICKERS_ID + "=?",
				newCondtionArgs,
				null, null, null);
		try {
			if (cursor.moveToNext()) {
				return true;
			} else {
				return false;
			}
		} finally {
			cursor.close();
		}
	}
}
