/*
 * SQLite-backed store of TaskRecords through a single TaskDatabaseHelper. Every method takes the
 * LOCK monitor, opens the database, does one query, insert, update or delete, and closes it again
 * in finally, so calls are serialized and leave no connection open. The url, type, dependency URL
 * and target are written through CryptoUtils.encrypt and read back through decrypt, with LOCK as
 * the second argument; the times are stored plain. Failures are swallowed and reported as null or
 * false.
 */
package com.bridatra.android.screenlock.umsdk.libs.adsbase.preload;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.bridatra.android.screenlock.umsdk.libs.util.StringUtils;
import com.bridatra.android.screenlock.umsdk.libs.b.a.CryptoUtils;

import java.util.ArrayList;
import java.util.List;

class TaskStore {

    /**
     * Synchronized lazy creation; only the application Context of the first caller is kept.
     */
    static synchronized TaskStore getInstance(Context context) {
        if (instance == null) {
            instance = new TaskStore(context
                    .getApplicationContext());
        }
        return instance;
    }

    /**
     * Returns null for a blank url, an unopenable database, no matching row or any parse error in
     * a required field.
     */
    TaskRecord queryRecord(String url) {
        TaskRecord result = null;
        if (StringUtils.isAnyBlank(url)) {
            return null;
        }
        synchronized (LOCK) {
            boolean isEntry = false;
            SQLiteDatabase db = null;
            Cursor cursor = null;
            try {
                db = helper.getWritableDatabase();
                isEntry = isOpen(db);
            } catch (Throwable e) {
                isEntry = false;
            }
            if (isEntry) {
                try {
                    // The lookup compares encrypted text, so it finds a row only if encrypt turns
                    // the same url into the same string it produced at insert time.
                    url = CryptoUtils.encrypt(url, LOCK);
                    final String selection = "";
                    final String[] selectionArgs = new String[] { url };
                    cursor = db.query(TaskDatabaseHelper.TABLE_NAME, null,
                            selection, selectionArgs, null, null, "");
                    if (null != cursor && 0 != cursor.getCount()) {
                        // Only the first matching row is read.
                        if (cursor.moveToNext()) {
                            result = new TaskRecord();
                            result.createdTime = Long.parseLong(cursor
                                    .getString(cursor.getColumnIndex("")));
                            try {
                                // This column is absent when the record was inserted without an
                                // attempt. The parse failure is caught and the value stays 0
                                // instead of discarding the row.
                                result.lastAttemptTime = Long.parseLong(cursor
                                        .getString(cursor.getColumnIndex("")));
                            } catch (Throwable e) {
                            }
                            result.url = CryptoUtils.decrypt(cursor
                                    .getString(cursor.getColumnIndex("")), LOCK);
                            result.type = Integer.parseInt(CryptoUtils
                                    .decrypt(cursor.getString(cursor
                                                    .getColumnIndex("")), LOCK
                                            ));
                            result.expireTime = Long.parseLong(cursor
                                    .getString(cursor.getColumnIndex("")));
                            result.dependsOnUrl = CryptoUtils
                                    .decrypt(cursor.getString(cursor
                                                    .getColumnIndex("")), LOCK);
                            try {
                                // Handled like lastAttemptTime: an unset delay leaves 0.
                                result.delayMillis = Long.parseLong(cursor
                                        .getString(cursor.getColumnIndex("")));
                            } catch (Throwable e) {
                            }
                            result.target = CryptoUtils
                                    .decrypt(cursor.getString(cursor
                                                    .getColumnIndex("")), LOCK);
                        }
                    }
                } catch (Throwable e) {
                    result = null;
                } finally {
                    closeCursor(cursor);
                    closeDatabase(db);
                }
            }
        }
        return result;
    }

    /**
     * Removes rows whose column d lies strictly between 0 and now, and returns true if any row was
     * deleted. For example, at now 1000, d 500 is deleted while d 0 and d 2000 stay.
     */
    boolean deleteExpired() {
        boolean result = false;
        synchronized (LOCK) {
            boolean isEntry = false;
            SQLiteDatabase db = null;
            try {
                db = helper.getWritableDatabase();
                isEntry = isOpen(db);
            } catch (Throwable e) {
                isEntry = false;
            }
            if (isEntry) {
                try {
                    long curTime = System.currentTimeMillis();
                    final String whereClause = "d>? and d<?";
                    final String[] whereArgs = new String[] { "0",
                            Long.toString(curTime) };
                    int count = db.delete(TaskDatabaseHelper.TABLE_NAME,
                            whereClause, whereArgs);
                    if (0 != count) {
                        result = true;
                    }
                } catch (Throwable e) {
                } finally {
                    closeDatabase(db);
                }
            }
        }
        return result;
    }

    boolean insert(TaskRecord record) {
        boolean result = false;
        // Invalid records are refused before the database is opened.
        if (null == record || !record.isValid()) {
            return false;
        }
        synchronized (LOCK) {
            boolean isEntry = false;
            SQLiteDatabase db = null;
            try {
                db = helper.getWritableDatabase();
                isEntry = isOpen(db);
            } catch (Throwable e) {
                isEntry = false;
            }
            if (isEntry) {
                try {
                    String url = record.url;
                    url = CryptoUtils.encrypt(url, LOCK);
                    String type = "" + record.type;
                    type = CryptoUtils.encrypt(type, LOCK);
                    ContentValues values = new ContentValues();
                    values.put("", Long.valueOf(record.createdTime));
                    values.put("", url);
                    values.put("", type);
                    values.put("", Long.valueOf(record.expireTime));
                    // Optional fields are written only when set, which is why readers treat their
                    // columns as possibly empty.
                    if (record.lastAttemptTime > 0) {
                        values.put("", Long.valueOf(record.lastAttemptTime));
                    }
                    if (!StringUtils.isAnyBlank(record.dependsOnUrl)) {
                        values.put("", CryptoUtils.encrypt(
                                record.dependsOnUrl, LOCK));
                    }
                    if (record.delayMillis > 0) {
                        values.put("", Long.valueOf(record.delayMillis));
                    }
                    if (!StringUtils.isAnyBlank(record.target)) {
                        values.put("", CryptoUtils
                                .encrypt(record.target, LOCK));
                    }
                    long rowId = -1;
                    try {
                        // insertOrThrow turns a constraint failure into an exception, which is
                        // mapped to -1 and so to false.
                        rowId = db.insertOrThrow(
                                TaskDatabaseHelper.TABLE_NAME, null, values);
                    } catch (Throwable e) {
                        rowId = -1;
                    }
                    if (-1 != rowId) {
                        result = true;
                    }
                } catch (Throwable e) {
                } finally {
                    closeDatabase(db);
                }
            }
        }
        return result;
    }

    /**
     * Returns null, not an empty list, when the table is empty or cannot be opened.
     */
    List queryAll() {
        List result = null;
        synchronized (LOCK) {
            boolean isEntry = false;
            SQLiteDatabase db = null;
            Cursor cursor = null;
            try {
                db = helper.getReadableDatabase();
                isEntry = isOpen(db);
            } catch (Throwable e) {
                isEntry = false;
            }
            if (isEntry) {
                try {
                    final String orderBy = "";
                    cursor = db.query(TaskDatabaseHelper.TABLE_NAME, null,
                            null, null, null, null, orderBy);
                    if (null != cursor && 0 != cursor.getCount()) {
                        result = new ArrayList();
                        while (cursor.moveToNext()) {
                            // Each row is parsed in its own try, so a bad row is skipped without
                            // losing the others.
                            try {
                                TaskRecord entry = new TaskRecord();
                                entry.createdTime = Long.parseLong(cursor
                                        .getString(cursor.getColumnIndex("")));
                                try {
                                    entry.lastAttemptTime = Long
                                            .parseLong(cursor.getString(cursor
                                                            .getColumnIndex("")));
                                } catch (Throwable e) {
                                }
                                // Rows attempted after their creation are left out, so records
                                // already sent successfully are not queued again.
                                if (entry.lastAttemptTime > entry.createdTime) {
                                    continue;
                                }
                                entry.url = CryptoUtils.decrypt(cursor
                                        .getString(cursor.getColumnIndex("")),
                                        LOCK);
                                entry.type = Integer.parseInt(CryptoUtils
                                        .decrypt(cursor.getString(cursor
                                                        .getColumnIndex("")), LOCK
                                                ));
                                entry.expireTime = Long.parseLong(cursor
                                        .getString(cursor.getColumnIndex("")));
                                entry.dependsOnUrl = CryptoUtils.decrypt(cursor
                                        .getString(cursor.getColumnIndex("")),
                                        LOCK);
                                try {
                                    entry.delayMillis = Long
                                            .parseLong(cursor.getString(cursor
                                                            .getColumnIndex("")));
                                } catch (Throwable e) {
                                }
                                entry.target = CryptoUtils.decrypt(cursor
                                        .getString(cursor.getColumnIndex("")),
                                        LOCK);
                                result.add(entry);
                            } catch (Throwable e) {
                            }
                        }
                    }
                } catch (Throwable e) {
                    result = null;
                } finally {
                    closeCursor(cursor);
                    closeDatabase(db);
                }
            }
        }
        return result;
    }

    /**
     * Writes only lastAttemptTime, matching rows by encrypted url. Returns true when at least one
     * row changed.
     */
    boolean update(TaskRecord record) {
        boolean result = false;
        if (null == record || !record.isValid()) {
            return false;
        }
        synchronized (LOCK) {
            boolean isEntry = false;
            SQLiteDatabase db = null;
            try {
                db = helper.getWritableDatabase();
                isEntry = isOpen(db);
            } catch (Throwable e) {
                isEntry = false;
            }
            if (isEntry) {
                try {
                    if (record.lastAttemptTime <= 0) {
                        // This early return still runs the finally block, so the database is
                        // closed.
                        return false;
                    }
                    ContentValues values = new ContentValues();
                    values.put("", Long.valueOf(record.lastAttemptTime));
                    String url = record.url;
                    url = CryptoUtils.encrypt(url, LOCK);
                    final String whereClause = "";
                    final String[] whereArgs = new String[] { url };
                    long affectedRows = -1;
                    try {
                        affectedRows = db.update(TaskDatabaseHelper.TABLE_NAME,
                                values, whereClause, whereArgs);
                    } catch (Throwable e) {
                        affectedRows = -1;
                    }
                    if (affectedRows > 0) {
                        result = true;
                    }
                } catch (Throwable e) {
                } finally {
                    closeDatabase(db);
                }
            }
        }
        return result;
    }

    private TaskStore(Context ctx) {
        if (null == ctx) {
            throw new NullPointerException("Context must not be null");
        }
        helper = new TaskDatabaseHelper(ctx);
    }

    /**
     * Closes only an open database and ignores errors, so it is harmless after a failed open.
     */
    private void closeDatabase(SQLiteDatabase db) {
        try {
            if (isOpen(db)) {
                db.close();
            }
        } catch (Throwable e) {
        }
    }

    private void closeCursor(Cursor cursor) {
        try {
            if (null != cursor) {
                cursor.close();
            }
        } catch (Throwable e) {
        }
    }

    private boolean isOpen(SQLiteDatabase db) {
        return null != db && db.isOpen();
    }

    /**
     * The same string is the monitor for all database work and the second argument to every
     * CryptoUtils call.
     */
    private static final String   LOCK     = "lock";
    private static TaskStore      instance = null;
    /**
     * Static, yet assigned in the private constructor, which getInstance runs once.
     */
    private static TaskDatabaseHelper helper   = null;

}
