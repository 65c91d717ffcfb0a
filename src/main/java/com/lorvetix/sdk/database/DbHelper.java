/*
 * Stores string key/value rows in SQLite tables whose names callers choose, through one instance
 * per process. The database file location is picked once, when that instance is built: a path
 * under the app's files directory when external storage is mounted and reports more than 50 MB
 * free, otherwise the bare file name. onCreate makes no tables, so a caller must call createTable
 * for a table before put, get, remove or clear use it. Every operation is synchronized, opens the
 * database, does its work and closes it again, and logs SQLite failures instead of throwing them.
 */
package com.lorvetix.sdk.database;

import android.annotation.SuppressLint;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;

import com.lorvetix.sdk.util.SdkLog;

import java.io.File;

/**
 * SQLiteOpenHelper
 *
 */
public class DbHelper extends SQLiteOpenHelper implements KeyValueStore {
    private static final String TAG = "SQLiteOpenHelper---> ";
    private static final String DB_NAME = "lorvetix.db";
    private static final int DB_VERSION = 1;
    private static final String KEY_COLUMN = "key";
    private static final String VALUE_COLUMN = "value";
    /**
     * Volatile so that the double-checked locking in getInstance hands other threads a fully built
     * helper.
     */
    private static volatile DbHelper instance;

    /**
     * Only the first caller's context reaches the constructor; contexts passed after the instance
     * exists are ignored.
     */
    public static DbHelper getInstance(Context context) {
        if (instance == null) {
            synchronized (DbHelper.class) {
                if (instance == null) {
                    instance = new DbHelper(context);
                }
            }
        }
        return instance;
    }

    private DbHelper(Context context) {
        super(context, getDatabasePath(context), null, DB_VERSION);
    }

    private static String getDatabasePath(Context context) {
        String path = DB_NAME;
        // All three checks must pass to use the absolute path. If any fails, including an
        // exception while measuring space, the bare name stays, and SQLiteOpenHelper opens it in
        // the app's default database directory.
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            File files = context.getFilesDir();
            if (files != null) {
                if (hasEnoughSpace()) {
                    path = files + File.separator + DB_NAME;
                }
            }
        }
        return path;
    }

    private static boolean hasEnoughSpace() {
        try {
            // Any exception while reading storage stats counts as not enough space.
            return getAvailableSpaceMb() > 50;
        } catch (Exception e) {
            return false;
        }
    }

    @SuppressWarnings("deprecation")
    @SuppressLint("NewApi")
    private static long getAvailableSpaceMb() {
        String path = Environment.getExternalStorageDirectory().getPath();
        StatFs stat = new StatFs(path);
        long blockSize = 0;
        long availableBlocks = 0;
        // The long getters exist from API 18; older devices use the int getters instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            blockSize = stat.getBlockSizeLong();
            availableBlocks = stat.getAvailableBlocksLong();
        } else {
            blockSize = stat.getBlockSize();
            availableBlocks = stat.getAvailableBlocks();
        }
        // Free bytes divided by 1,048,576 give whole megabytes, rounded down. For example, 25,600
        // free blocks of 4,096 bytes are 104,857,600 bytes, which is 100 MB and passes the 50 MB
        // check.
        return (availableBlocks * blockSize) / (1024 * 1024);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // empty
    }

    /**
     * With DB_VERSION fixed at 1 this is not reached; raising the version would call it and leave
     * existing tables as they are.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // empty
    }

    @Override
    public synchronized void createTable(String tableName) {
        SQLiteDatabase db = null;
        try {
            db = getWritableDatabase();
            // IF NOT EXISTS makes repeat calls for the same table do nothing. The key column has
            // no unique constraint.
            db.execSQL("CREATE TABLE IF NOT EXISTS  " + tableName
                            + " ( " + KEY_COLUMN + " VARCHAR(30),"
                            + VALUE_COLUMN + " VARCHAR" + ")"
            );
        } catch (SQLiteException e) {
            SdkLog.e(TAG, e.getMessage());
        } finally {
            if (db != null) {
                db.close();
            }
        }
    }

    @Override
    public synchronized void put(String tableName, String key, String value) {
        SQLiteDatabase db = null;
        try {
            db = getWritableDatabase();
            ContentValues values = new ContentValues();
            values.put(KEY_COLUMN, key);
            values.put(VALUE_COLUMN, value);
            if (db != null) {
                // insert adds a new row on every call, so putting the same key twice leaves two
                // rows. get then reads the last one the query returns, and remove deletes them
                // all.
                db.insert(tableName, null, values);
            }
        } catch (SQLiteException e) {
            SdkLog.e(TAG, e.getMessage());
        } finally {
            if (db != null) {
                db.close();
            }
        }
    }

    @Override
    public synchronized int remove(String tableName, String key) {
        SQLiteDatabase db = null;
        try {
            db = getWritableDatabase();
            // Returns the number of rows deleted, which is 0 when the key is absent; the -1 below
            // means a SQLiteException was caught.
            return db.delete(tableName, KEY_COLUMN + " = ?", new String[]{key});
        } catch (SQLiteException e) {
            SdkLog.e(TAG, e.getMessage());
        } finally {
            if (db != null) {
                db.close();
            }
        }
        return -1;
    }

    @Override
    public synchronized String get(String tableName, String key) {
        SQLiteDatabase db = null;
        try {
            db = getWritableDatabase();
            Cursor cursor = db.query(tableName, new String[]{VALUE_COLUMN}, KEY_COLUMN + " = ?",
                    new String[]{key}, null, null, null);
            // The caller gets an empty string both when no row matches and when any exception is
            // caught below, so the two cases look the same.
            String value = "";
            if (!cursor.isClosed()) {
                // moveToLast picks the final matching row, so with duplicate keys the value comes
                // from whichever row the query returns last.
                if (cursor.moveToLast()) {
                    value = cursor.getString(cursor.getColumnIndex(VALUE_COLUMN));
                }
            }
            cursor.close();
            return value;
        } catch (Exception e) {
            SdkLog.e(TAG, e.getMessage());
        } finally {
            if (db != null) {
                db.close();
            }
        }
        return "";
    }

    @Override
    public synchronized int clear(String tableName) {
        SQLiteDatabase db = null;
        try {
            db = getWritableDatabase();
            // A null where clause deletes every row and returns that count; the table itself
            // stays.
            return db.delete(tableName, null, null);
        } catch (SQLiteException e) {
            SdkLog.e(TAG, e.getMessage());
        } finally {
            if (db != null) {
                db.close();
            }
        }
        return -1;
    }
}
