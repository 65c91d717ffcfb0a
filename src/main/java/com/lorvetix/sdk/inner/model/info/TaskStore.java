/*
 * Keeps event records in a SQLite table reached through the shared DbHelper. init must run first,
 * because it is the only place dbHelper is assigned and it creates the table. insert, queryAll and
 * delete each open a writable database and close it in a finally block. SQLite errors are logged
 * and swallowed, so callers get no failure signal. Rows are matched only by their time text, and
 * delete removes every row at or below a threshold.
 */
package com.lorvetix.sdk.inner.model.info;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.util.Log;

import com.lorvetix.sdk.constant.TaskKey;
import com.lorvetix.sdk.database.DbHelper;
import com.lorvetix.sdk.inner.model.EventBatch.Event;
import com.lorvetix.sdk.util.SdkLog;

import java.util.ArrayList;
import java.util.List;

public class TaskStore {
    /**
     * Stays null until init runs, so calling any other method first throws NullPointerException.
     */
    private DbHelper dbHelper;
    private String tableName;
    private static final String COLUMN_TIME = "time";
    private static final String COLUMN_DATA = "data";
    private static final String COLUMN_TYPE = "type";
    private static final String COLUMN_URL = "url";
    private static final String COLUMN_EXTRA = "extra";

    private TaskStore() {
        this.tableName = TaskKey.TASK_MODULE.getKey();
    }

    /**
     * This holder creates the instance on the first getInstance call. INSTANCE is not final.
     */
    public static class TaskStoreHolder {
        private static TaskStore INSTANCE = new TaskStore();
    }

    public static TaskStore getInstance() {
        return TaskStoreHolder.INSTANCE;
    }

    public void init(Context context) {
        dbHelper = DbHelper.getInstance(context);
        SQLiteDatabase database = null;

        try {
            database = dbHelper.getWritableDatabase();
            // IF NOT EXISTS lets init run repeatedly without failing on an existing table. Every
            // column, including time, is declared VARCHAR and so has text affinity.
            String createTableSql = "CREATE TABLE IF NOT EXISTS  " + tableName
                    + " ( time VARCHAR,data VARCHAR,url VARCHAR,type VARCHAR,extra VARCHAR)";
            database.execSQL(createTableSql);
        } catch (SQLiteException e) {
            // The failure is only logged, so the table may not exist when later calls run.
            Log.e("lcdb", "init: " + e.getMessage());
        } finally {
            if (database != null) {
                database.close();
            }
        }

    }

    /**
     * 插入
     */
    public void insert(Event event) {
        SQLiteDatabase database = null;
        try {
            database = dbHelper.getWritableDatabase();
            ContentValues contentValues = new ContentValues();
            contentValues.put(COLUMN_TIME, event.getTime());
            contentValues.put(COLUMN_TYPE, event.getType());
            contentValues.put(COLUMN_DATA, event.getData());
            contentValues.put(COLUMN_URL, event.getUrl());

            if (database != null) {
                // SQLiteDatabase.insert signals failure by returning -1 rather than throwing, and
                // that return value is not checked here.
                database.insert(tableName, null, contentValues);
            }
        } catch (SQLiteException e) {
            Log.e("lcdb", e.getMessage());
        } finally {
            if (database != null) {
                database.close();
            }
        }
    }


    /**
     * 查询所有
     */
    public List<Event> queryAll() {

        SQLiteDatabase sqLiteDatabase = null;
        List<Event> events = new ArrayList<>();
        Cursor cursor = null;
        try {
            sqLiteDatabase = dbHelper.getWritableDatabase();
            cursor = sqLiteDatabase.query(tableName, new String[]{COLUMN_TIME, COLUMN_DATA, COLUMN_TYPE, COLUMN_URL}, null,
                    null, null, null, null);
            // The normal exit is the return inside the try block. The finally block still runs and
            // closes the database and the cursor.
            while (true) {
                if (!cursor.moveToNext()) {
                    return events;
                }

                Event event = new Event();
                event.setData(cursor.getString(cursor.getColumnIndex(COLUMN_DATA)));
                event.setTime(cursor.getString(cursor.getColumnIndex(COLUMN_TIME)));
                event.setType(cursor.getString(cursor.getColumnIndex(COLUMN_TYPE)));
                event.setUrl(cursor.getString(cursor.getColumnIndex(COLUMN_URL)));
                events.add(event);
            }
        } catch (SQLiteException e) {
            SdkLog.v("lcdb", e.getMessage());
        } finally {
            if (sqLiteDatabase != null) {
                sqLiteDatabase.close();
            }

            if (cursor != null) {
                cursor.close();
            }

        }
        // Reached only after a SQLiteException. It returns whatever rows were collected before the
        // failure, which may be an empty list.
        return events;
    }

    /**
     * 删除
     */
    public void delete(long time) {
        SQLiteDatabase sqLiteDatabase = null;
        try {
            sqLiteDatabase = dbHelper.getWritableDatabase();
            // The time column has text affinity and the argument is a string, so the comparison is
            // textual. Text order matches numeric order only when the values have equal length:
            // "999" <= "1000" is false.
            sqLiteDatabase.delete(tableName, "time <= ?", new String[]{String.valueOf(time)});
        } catch (SQLException e) {
            Log.e("lcdb", "delete: " + e.getMessage());
        } finally {
            if (sqLiteDatabase != null) {
                sqLiteDatabase.close();
            }
        }
    }


}
