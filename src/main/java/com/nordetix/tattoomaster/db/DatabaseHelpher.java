/*
 * Defines the app's SQLite database file and creates its tables: a list of sticker names,
 * per-sticker counts and types, per-item like records, downloaded wallpapers and recommended
 * wallpaper apps. onCreate builds every table when the file is new. onUpgrade only reruns the two
 * IF NOT EXISTS creators, so older databases gain the sticker tables and keep all their existing
 * rows. The nested constant classes hold the table and column names used by both the DDL here and
 * SportDatabase. The read helpers take an already opened database, run SELECT queries, and map
 * each row to a wallpaper model by column name.
 */
package com.nordetix.tattoomaster.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.nordetix.tattoomaster.ad.RecommandWallpaperInfo;
import com.nordetix.tattoomaster.ad.WallpaperInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Opens sports.db through SQLiteOpenHelper, which calls onCreate for a new file and onUpgrade when
 * the stored schema version is lower than DB_VERSION.
 */
public class DatabaseHelpher extends SQLiteOpenHelper {

    private static final String DB_NAME = "sports.db";

    /**
     * Raising this number makes SQLiteOpenHelper call onUpgrade on existing installs, and only the
     * sticker tables are created there.
     */
    private static final int DB_VERSION = 3;

    public DatabaseHelpher(Context context) {
        // The null cursor factory gives the default cursors; the file itself is opened on the
        // first getWritableDatabase or getReadableDatabase call.
        super(context, DB_NAME, null, DB_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // No table references another, so the order does not matter; SQLiteOpenHelper runs all
        // four inside its creation transaction.
        createTeamCateTable(db);
        createWallpaperTable(db);
        createStickersNumbers(db);
        createStickersLike(db);
    }

    private void createStickersLike(SQLiteDatabase db) {
        // IF NOT EXISTS lets onUpgrade call this on a database that already has the table without
        // failing. like_uid holds an explore item id, and like_state holds 0 for liked and 1 for
        // not liked, as SportDatabase writes it.
        db.execSQL(String.format("CREATE TABLE IF NOT EXISTS %s(" +
                                "_id INTEGER PRIMARY KEY AUTOINCREMENT," +
                                "%s INTEGER," +
                                "%s INTEGER," +
                                "%s INTEGER)",
                        Table.StickerLikes.TABLE_NAME,
                        Table.StickerLikes.LIKE_UID,
                        Table.StickerLikes.LIKE_STATE,
                        Table.StickerLikes.LIKE_NUMBERS)
        );
        Log.e("createStickersNumbers", "chuangjian");
    }

    /**
     * Public so SportDatabase can create the table when it finds it missing, and IF NOT EXISTS
     * makes repeat calls harmless. stickers_type has no default, so rows inserted with only an id
     * and a count hold NULL there.
     */
    public void createStickersNumbers(SQLiteDatabase db) {
        db.execSQL(String.format("CREATE TABLE IF NOT EXISTS %s(" +
                                "_id INTEGER PRIMARY KEY AUTOINCREMENT," +
                                "%s INTEGER," +
                                "%s INTEGER," +
                                "%s INTEGER)",
                        Table.StikersCate.TABLE_NAME,
                        Table.StikersCate.STICKERS_ID,
                        Table.StikersCate.STICKERS_NUMBERS,
                        Table.StikersCate.STICKERS_TYPE
                )
        );
        Log.e("createStickersNumbers", "chuangjian");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        Log.e("createStickersNumbers", "onUpgrade");
        createStickersNumbers(db);
        createStickersLike(db);
    }

    private void createTeamCateTable(SQLiteDatabase db) {
        // Plain CREATE TABLE fails if the table already exists, so this must only run on a fresh
        // database, as it does from onCreate.
        db.execSQL(String.format("CREATE TABLE %s(" +
                                "_id INTEGER PRIMARY KEY AUTOINCREMENT," +
                                "%s VARCHAR"
                                + ")",
                        Table.RemindCate.TABLE_NAME, Table.RemindCate.STICKERS_NAME));
    }

    private void createWallpaperTable(SQLiteDatabase db) {
        // The table name is written out here instead of using Wallpaper.TABLE_NAME. The two must
        // stay equal, or the reads below query a table that does not exist.
        db.execSQL("CREATE TABLE wallpaper_table (" +
                "_id INTEGER PRIMARY KEY AUTOINCREMENT," +
                Wallpaper.COLUMN_PREVIEW_URL + " TEXT," +
                Wallpaper.COLUMN_DOWNLOAD_URL + " TEXT," +
                Wallpaper.COLUMN_MD5 + " TEXT," +
                Wallpaper.COLUMN_SHORT_URL + " TEXT," +
                Wallpaper.COLUMN_LOCAL_DIR + " TEXT," +
                Wallpaper.COLUMN_SIZE + " INTEGER," +
                Wallpaper.COLUMN_WALLPAPER_ID + " INTEGER," +
                Wallpaper.COLUMN_IS_CLICK + " INTEGER," +
                Wallpaper.COLUMN_SOURCE_TYPE + " INTEGER," +
                Wallpaper.COLUMN_PACKAGE_NAME + " TEXT" + ")");

        db.execSQL("CREATE TABLE " + RecommandWallpaper.TABLE_NAME + " (" +
                "_id INTEGER PRIMARY KEY AUTOINCREMENT," +
                RecommandWallpaper.COLUMN_APP_ID + " INTEGER," +
                RecommandWallpaper.COLUMN_APP_NAME + " TEXT," +
                RecommandWallpaper.COLUMN_APP_DESC + " TEXT," +
                RecommandWallpaper.COLUMN_PREVIEW_URL + " TEXT," +
                RecommandWallpaper.COLUMN_DOWNLOAD_URL + " TEXT," +
                RecommandWallpaper.COLUMN_ZIP_URL + " TEXT," +
                RecommandWallpaper.COLUMN_ZIP_SIZE + " INTEGER," +
                RecommandWallpaper.COLUMN_PACKAGE_NAME + " TEXT," +
                RecommandWallpaper.COLUMN_BACK_COLOR + " TEXT," +
                RecommandWallpaper.COLUMN_FONT_COLOR + " TEXT," +
                RecommandWallpaper.COLUMN_MD5 + " TEXT," +
                RecommandWallpaper.COLUMN_LOCAL_DIR + " TEXT," +
                RecommandWallpaper.COLUMN_SHORT_URL + " TEXT," +
                RecommandWallpaper.COLUMN_IS_CLICK + " INTEGER" + ")");
        // The index on app_id serves the per-app lookup in getRecommandInfo, and "if not exists"
        // keeps this statement from failing when the index is already there.
        db.execSQL("CREATE INDEX if not exists index_appId ON " + RecommandWallpaper.TABLE_NAME + "(" + RecommandWallpaper.COLUMN_APP_ID + ")");
    }

    private Cursor getInfoListCursor(SQLiteDatabase db, String tableName) {
        // The table name is concatenated into the SQL, so callers pass only the constant names
        // from this class. The caller owns the returned cursor and must close it.
        return db.rawQuery("SELECT * FROM " + tableName, null);
    }

    /**
     * Returns one info per row, in the order SQLite yields them, and an empty list for an empty
     * table. The cursor is closed in finally even if mapping a row throws.
     */
    public List<RecommandWallpaperInfo> getRecommandList(SQLiteDatabase db) {
        Cursor cursor = getInfoListCursor(db, RecommandWallpaper.TABLE_NAME);
        List<RecommandWallpaperInfo> infos = new ArrayList<>();
        try {
            while (cursor.moveToNext()) {
                infos.add(cursorToRecommandInfo(cursor));
            }
        } finally {
            if (null != cursor) {
                cursor.close();
            }
        }
        return infos;
    }

    /**
     * Same pattern as getRecommandList, run over the wallpaper table; the mapper marks every
     * returned info as local.
     */
    public List<WallpaperInfo> getWallpaperList(SQLiteDatabase db) {
        Cursor cursor = getInfoListCursor(db, Wallpaper.TABLE_NAME);
        List<WallpaperInfo> infos = new ArrayList<>();
        try {
            while (cursor.moveToNext()) {
                infos.add(cursorToWallpaperInfo(cursor));
            }
        } finally {
            if (null != cursor) {
                cursor.close();
            }
        }
        return infos;
    }

    /**
     * Looks up each column by name, so the column order of SELECT * does not matter, but the
     * cursor must include all fourteen named columns.
     */
    private RecommandWallpaperInfo cursorToRecommandInfo(Cursor cursor) {
        int appId = cursor.getInt(cursor.getColumnIndex(RecommandWallpaper.COLUMN_APP_ID));
        String appName = cursor.getString(cursor.getColumnIndex(RecommandWallpaper.COLUMN_APP_NAME));
        String appDesc = cursor.getString(cursor.getColumnIndex(RecommandWallpaper.COLUMN_APP_DESC));
        String packageName = cursor.getString(cursor.getColumnIndex(RecommandWallpaper.COLUMN_PACKAGE_NAME));
        String previewUrl = cursor.getString(cursor.getColumnIndex(RecommandWallpaper.COLUMN_PREVIEW_URL));
        String zipUrl = cursor.getString(cursor.getColumnIndex(RecommandWallpaper.COLUMN_ZIP_URL));
        String md5 = cursor.getString(cursor.getColumnIndex(RecommandWallpaper.COLUMN_MD5));
        int zipSize = cursor.getInt(cursor.getColumnIndex(RecommandWallpaper.COLUMN_ZIP_SIZE));
        String downloadUrl = cursor.getString(cursor.getColumnIndex(RecommandWallpaper.COLUMN_DOWNLOAD_URL));
        String bgcolor = cursor.getString(cursor.getColumnIndex(RecommandWallpaper.COLUMN_BACK_COLOR));
        String fontColor = cursor.getString(cursor.getColumnIndex(RecommandWallpaper.COLUMN_FONT_COLOR));
        String localDir = cursor.getString(cursor.getColumnIndex(RecommandWallpaper.COLUMN_LOCAL_DIR));
        String shortUrl = cursor.getString(cursor.getColumnIndex(RecommandWallpaper.COLUMN_SHORT_URL));
        int isClick = cursor.getInt(cursor.getColumnIndex(RecommandWallpaper.COLUMN_IS_CLICK));

        // None of these setters receives _id, so the row id is not carried into the model.
        RecommandWallpaperInfo info = new RecommandWallpaperInfo();
        info.setAppId(appId);
        info.setAppName(appName);
        info.setAppDesc(appDesc);
        info.setPreviewUrl(previewUrl);
        info.setZipUrl(zipUrl);
        info.setDownloadUrl(downloadUrl);
        info.setPackageName(packageName);
        info.setMd5(md5);
        info.setBackColor(bgcolor);
        info.setFontColor(fontColor);
        info.setZipSize(zipSize);
        info.setShortUrl(shortUrl);
        info.setLocalDir(localDir);
        info.setIsClick(isClick);
        return info;
    }

    /**
     * Maps the ten named wallpaper columns by name; _id is ignored here as well.
     */
    private WallpaperInfo cursorToWallpaperInfo(Cursor cursor) {
        int wallpaperId = cursor.getInt(cursor.getColumnIndex(Wallpaper.COLUMN_WALLPAPER_ID));
        String previewUrl = cursor.getString(cursor.getColumnIndex(Wallpaper.COLUMN_PREVIEW_URL));
        String downloadUrl = cursor.getString(cursor.getColumnIndex(Wallpaper.COLUMN_DOWNLOAD_URL));
        String md5 = cursor.getString(cursor.getColumnIndex(Wallpaper.COLUMN_MD5));
        int size = cursor.getInt(cursor.getColumnIndex(Wallpaper.COLUMN_SIZE));
        String shortUrl = cursor.getString(cursor.getColumnIndex(Wallpaper.COLUMN_SHORT_URL));
        String localDir = cursor.getString(cursor.getColumnIndex(Wallpaper.COLUMN_LOCAL_DIR));
        int isClick = cursor.getInt(cursor.getColumnIndex(Wallpaper.COLUMN_IS_CLICK));
        int sourceType = cursor.getInt(cursor.getColumnIndex(Wallpaper.COLUMN_SOURCE_TYPE));
        String packageName = cursor.getString(cursor.getColumnIndex(Wallpaper.COLUMN_PACKAGE_NAME));
        WallpaperInfo info = new WallpaperInfo();
        info.setWallpaperId(wallpaperId);
        info.setSize(size);
        info.setMd5(md5);
        info.setPreviewUrl(previewUrl);
        // entries read from the database are stored locally
        info.setLocal(true);
        info.setDownloadUrl(downloadUrl);
        info.setShortUrl(shortUrl);
        info.setLocalDir(localDir);
        info.setIsClick(isClick);
        info.setSourceType(sourceType);
        info.setPackageName(packageName);
        return info;
    }

    /**
     * Returns the first row whose app_id equals appId, or null when none matches. appId is an int,
     * so the concatenated SQL is always a numeric comparison. If several rows share an app_id,
     * only the first one SQLite yields is returned; for example, two rows with app_id 7 give back
     * one info.
     */
    public RecommandWallpaperInfo getRecommandInfo(SQLiteDatabase db, int appId) {
        Cursor cursor = db.rawQuery("SELECT * FROM " + RecommandWallpaper.TABLE_NAME + " where " + RecommandWallpaper.COLUMN_APP_ID + " = " + appId, null);
        RecommandWallpaperInfo info = null;
        try {
            if (cursor.moveToFirst()) {
                info = cursorToRecommandInfo(cursor);
            }
        } finally {
            if (null != cursor) {
                cursor.close();
            }
        }
        return info;
    }

    /**
     * Same lookup, by wallpaper_id on the wallpaper table. That table has no index, so SQLite
     * scans it; the result is null when no row matches.
     */
    public WallpaperInfo getWallpaperInfo(SQLiteDatabase db, int wallpaperId) {
        Cursor cursor = db.rawQuery("SELECT * FROM " + Wallpaper.TABLE_NAME + " where " + Wallpaper.COLUMN_WALLPAPER_ID + " = " + wallpaperId, null);
        WallpaperInfo info = null;
        try {
            if (cursor.moveToFirst()) {
                info = cursorToWallpaperInfo(cursor);
            }
        } finally {
            if (null != cursor) {
                cursor.close();
            }
        }
        return info;
    }

    /**
     * Groups the name constants for the three sticker-related tables. The protected constructors
     * stop these holders from being instantiated outside the package and subclasses.
     */
    public static class Table {

        protected Table() {
        }

        public static class RemindCate {

            protected RemindCate() {

            }

            /**
             * Table of plain sticker names written by SportDatabase.saveStickers and
             * removeStickers, with a single text column besides _id.
             */
            public static final String TABLE_NAME = "sports_remind_type";
            public static final String STICKERS_NAME = "stickers";

        }

        public static class StikersCate {

            protected StikersCate() {

            }

            /**
             * One row per sticker, keyed by sticker_id. The column has no UNIQUE constraint;
             * SportDatabase keeps one row per id by checking for an existing row before inserting.
             */
            public static final String TABLE_NAME = "stikers_numbers";

            public static final String STICKERS_ID = "sticker_id";
            public static final String STICKERS_NUMBERS = "stickers_numbers";
            public static final String STICKERS_TYPE = "stickers_type";
        }

        public static class StickerLikes {

            protected StickerLikes() {

            }

            /**
             * One row per item, keyed by like_uid. This column also has no UNIQUE constraint and
             * is kept single by the update-or-insert in SportDatabase.saveHotExplores.
             */
            public static final String TABLE_NAME = "stickers_likes";

            public static final String LIKE_UID = "like_uid";
            public static final String LIKE_STATE = "like_state";
            public static final String LIKE_NUMBERS = "like_numbers";

        }
    }

    /**
     * Column names of wallpaper_table. Several names repeat in RecommandWallpaper, which works
     * because each set belongs to its own table.
     */
    public static class Wallpaper {
        public static final String TABLE_NAME = "wallpaper_table";

        public static final String COLUMN_WALLPAPER_ID = "wallpaper_id";
        public static final String COLUMN_PREVIEW_URL = "preview_url";
        public static final String COLUMN_DOWNLOAD_URL = "download_url";
        public static final String COLUMN_MD5 = "md5";
        public static final String COLUMN_SHORT_URL = "short_url";
        public static final String COLUMN_LOCAL_DIR = "local_dir";
        public static final String COLUMN_SIZE = "size";
        public static final String COLUMN_IS_CLICK = "is_click";
        public static final String COLUMN_SOURCE_TYPE = "source_type";
        public static final String COLUMN_PACKAGE_NAME = "package_name";
    }

    /**
     * Column names of the recommended-app table, which is created with an index on app_id.
     */
    public static class RecommandWallpaper {
        public static final String TABLE_NAME = "recommand_wallpaper";

        public static final String COLUMN_APP_ID = "app_id";
        public static final String COLUMN_APP_NAME = "app_name";
        public static final String COLUMN_APP_DESC = "app_desc";
        public static final String COLUMN_PREVIEW_URL = "preview_url";
        public static final String COLUMN_DOWNLOAD_URL = "download_url";
        public static final String COLUMN_ZIP_URL = "zip_url";
        public static final String COLUMN_ZIP_SIZE = "zip_size";
        public static final String COLUMN_PACKAGE_NAME = "package_name";
        public static final String COLUMN_BACK_COLOR = "back_color";
        public static final String COLUMN_FONT_COLOR = "font_color";
        public static final String COLUMN_MD5 = "md5";
        public static final String COLUMN_LOCAL_DIR = "local_dir";
        public static final String COLUMN_SHORT_URL = "short_url";
        public static final String COLUMN_IS_CLICK = "is_click";
    }

}
