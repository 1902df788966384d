package com.bridatra.android.screenlock.umsdk.libs.common.net.download.result;

/**
 * Why a download failed.
 */
public class ReportResult {
    private final String message;

    public ReportResult(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
