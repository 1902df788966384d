package com.bridatra.android.screenlock;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/**
 * The phone's SMS inbox (content://sms): a message the run delivers is stored and announced, as
 * the phone's messaging app would.
 */
public class SmsInbox extends ContentProvider {
    private static final List<String> bodies = new ArrayList<String>();

    public static void install() {
        bodies.clear();
        Robolectric.setupContentProvider(SmsInbox.class, "sms");
    }

    /** A new message arrives. */
    public static void deliver(String body) {
        bodies.add(body);
        RuntimeEnvironment.getApplication().getContentResolver()
                .notifyChange(Uri.parse("content://sms/inbox"), null);
    }

    @Override
    public boolean onCreate() {
        return true;
    }

    /** The messages, newest first. */
    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
        MatrixCursor cursor = new MatrixCursor(new String[] { "body" });
        for (int i = bodies.size() - 1; i >= 0; i--) {
            cursor.addRow(new Object[] { bodies.get(i) });
        }
        return cursor;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] args) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] args) {
        return 0;
    }
}
