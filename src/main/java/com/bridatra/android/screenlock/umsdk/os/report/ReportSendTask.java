/*
 * Sends one server report for an ad task, built by ReportBuilder from the AdTaskInfo fields, and
 * does nothing when shouldReport is false. It makes up to three attempts.
 */
package com.bridatra.android.screenlock.umsdk.os.report;

import com.bridatra.android.screenlock.umsdk.libs.common.net.http.NetworkUtil;
import com.bridatra.android.screenlock.umsdk.libs.util.JsonUtils;
import com.bridatra.android.screenlock.umsdk.libs.util.StringUtils;
import com.bridatra.android.screenlock.umsdk.libs.support.net.http.HttpClient;
import com.bridatra.android.screenlock.umsdk.os.adtask.model.AdTaskInfo;
import com.bridatra.android.screenlock.umsdk.os.adtask.request.ReportBuilder;

class ReportSendTask implements Runnable {

	final EventReporter reporter;
	final AdTaskInfo report;
	
	ReportSendTask(EventReporter reporter, AdTaskInfo report) {
		this.reporter = reporter;
		this.report = report;
	}
	
	@Override
	public void run() {

		if (!report.shouldReport()) {
			return;
		}
		
		String req = new ReportBuilder(reporter.context, report.key,
				report.source, report.taskId, report.data, 1).build();
		
		int count = 0;
		// A blank or non-JSON response counts as a failure and leads to another attempt, after a
		// 10-second wait if the network is down. A parsable response, or an exception, reaches the
		// break and ends the loop.
		while (count < 3) {

			count++;
			
			try {

				String resp = HttpClient.get(reporter.context, req);
				if ((StringUtils.isAnyBlank(resp)) || (JsonUtils.parseObject(resp) == null)) {
					
					// Wait before the next attempt while the network is unavailable.
					if (!NetworkUtil.isNetworkAvailable(reporter.context)) {
						try {
							Thread.sleep(10000L);
						} catch (Throwable e) {
						}
					}
					
					continue;
				}
				
			} catch (Throwable e) {
			}
			
			break;
		}
	}

}
