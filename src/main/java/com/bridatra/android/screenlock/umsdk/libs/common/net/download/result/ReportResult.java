package com.bridatra.android.screenlock.umsdk.libs.common.net.download.result;

/**
 * Why a download failed.
 */
public class ReportResult {
}
