package com.bridatra.android.screenlock.umsdk.libs.common.net.download.task;

import android.util.SparseArray;

/**
 * One file download: its address, file and size, with attachments by key (-1 holds the JsMessage
 * of the ad it downloads).
 */
public class DownloadTask {
    private final String url;
    private final String fileName;
    private final long fileSize;
    private final SparseArray<Object> attachments = new SparseArray<Object>();

    public DownloadTask(String url, String fileName, long fileSize) {
        this.url = url;
        this.fileName = fileName;
        this.fileSize = fileSize;
    }

    public void put(int key, Object attachment) {
        attachments.put(key, attachment);
    }

    public Object get(int key) {
        return attachments.get(key);
    }
}
