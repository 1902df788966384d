/*
 * Holds objects keyed by int for one download, so the code that drives the download and its
 * listeners can share data through the task.
 */
package com.bridatra.android.screenlock.umsdk.libs.common.net.download.task;

import android.util.SparseArray;

/**
 * One file download, with attachments by key (-1 holds the JsMessage of the ad it downloads).
 */
public class DownloadTask {
    private final SparseArray<Object> attachments = new SparseArray<Object>();

    public void put(int key, Object attachment) {
        attachments.put(key, attachment);
    }

    /**
     * Gives null for a key that was never put. A put on an existing key replaces the old value.
     * There is no locking, so access from several threads needs outside ordering.
     */
    public Object get(int key) {
        return attachments.get(key);
    }
}
