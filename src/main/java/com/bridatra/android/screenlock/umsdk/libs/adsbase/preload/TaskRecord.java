/*
 * Plain record of a queued request: its URL, type code, creation, expiry and last-attempt times,
 * an optional dependency URL with a delay, and a target. isValid decides whether TaskStore will
 * store or update it and whether TaskDispatcher will queue it.
 */
package com.bridatra.android.screenlock.umsdk.libs.adsbase.preload;

import com.bridatra.android.screenlock.umsdk.libs.util.StringUtils;

public class TaskRecord {

    /**
     * Leaves every field at its default, so the record is invalid until url, type, createdTime and
     * expireTime are set.
     */
    public TaskRecord() {
    }

    public TaskRecord(long createdTime, String url, int type, long expireTime) {
        this.createdTime = createdTime;
        this.url = url;
        this.type = type;
        this.expireTime = expireTime;
    }

    /**
     * Requires a non-blank url, a type of at least 0, non-zero times and expiry after creation.
     * For example, created 1000 with expiry 500 is invalid.
     */
    boolean isValid() {
        return !StringUtils.isAnyBlank(url) && type > -1 && 0 != createdTime
                && 0 != expireTime && expireTime > createdTime;
    }

    /**
     * Returns the default Object identity string, not the field values.
     */
    @Override
    public String toString() {
        return super.toString();
    }

    public String url = null;
    public int    type = -1;
    public long   createdTime = 0;
    public long   expireTime  = 0;
    /**
     * 0 means never attempted. TaskStore leaves the column unset in that case and TaskDispatcher
     * fires dependents at once.
     */
    public long   lastAttemptTime = 0;
    public String dependsOnUrl    = null;
    /**
     * Delay time in milliseconds after dependsOnUrl fire.
     */
    public long   delayMillis     = 0;
    /**
     * Passed to TaskDispatcher.dispatch as the package or URL to act on when a request succeeds.
     */
    public String target          = null;

}
