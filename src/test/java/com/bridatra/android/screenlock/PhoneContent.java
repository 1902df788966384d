package com.bridatra.android.screenlock;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Bundle;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/**
 * The phone's own content that the app reads: the SMS inbox (content://sms), where a message the
 * run delivers is stored and announced as the messaging app would, and the media store
 * (content://media), which answers the camera's scan of the file it is handed.
 */
public class PhoneContent extends ContentProvider {
    /**
     * Kept oldest first; query reverses the order.
     */
    private static final List<String> bodies = new ArrayList<String>();

    public static void installSmsInbox() {
        // Clearing the list before registering the provider keeps messages from an earlier test
        // out of this one's inbox.
        bodies.clear();
        Robolectric.setupContentProvider(PhoneContent.class, "sms");
    }

    public static void installMediaStore() {
        Robolectric.setupContentProvider(PhoneContent.class, "media");
    }

    /** A new text message arrives. */
    public static void deliverSms(String body) {
        // The body is stored before the change is announced, so an observer that queries when
        // notified already finds it.
        bodies.add(body);
        RuntimeEnvironment.getApplication().getContentResolver()
                .notifyChange(Uri.parse("content://sms/inbox"), null);
    }

    @Override
    public boolean onCreate() {
        return true;
    }

    /** The text messages, newest first. */
    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
        MatrixCursor cursor = new MatrixCursor(new String[] { "body" });
        // Projection, selection, arguments and sort order are ignored, and every row has the
        // single column body. For example, delivering A then B yields B, then A.
        for (int i = bodies.size() - 1; i >= 0; i--) {
            cursor.addRow(new Object[] { bodies.get(i) });
        }
        return cursor;
    }

    /** The media store's scan of a file: its content Uri. */
    @Override
    public Bundle call(String method, String arg, Bundle extras) {
        Bundle out = new Bundle();
        // The same content Uri is returned whatever method or file is asked about.
        out.putParcelable(Intent.EXTRA_STREAM, Uri.parse("content://media/external/images/media/1"));
        return out;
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
