/*
 * Asks the server for earned-points orders and acts on them. execute starts TaskLauncher and,
 * unless OffersManager reports server callbacks in use, sends a signed request built from the
 * stored check value. The response can reschedule or cancel the next run through SchedulerHelper;
 * a success code leads to the orders being parsed. Parsed orders are broadcast, shown as feedback,
 * recorded and saved in the background. Every step swallows Throwable, so a failure ends the run
 * quietly, and SchedulerHelper.finish is called at the end of every run.
 */
package com.bridatra.android.screenlock.umsdk.os;

import android.content.Context;
import android.content.Intent;

import com.bridatra.android.screenlock.umsdk.libs.adsbase.preload.TaskLauncher;
import com.bridatra.android.screenlock.umsdk.libs.adsbase.framework.task.base.BaseTask;
import com.bridatra.android.screenlock.umsdk.libs.common.net.http.options.RequestOptions;
import com.bridatra.android.screenlock.umsdk.libs.prefs.Preferences;
import com.bridatra.android.screenlock.umsdk.libs.util.JsonUtils;
import com.bridatra.android.screenlock.umsdk.libs.sdk.TaskExecutor;
import com.bridatra.android.screenlock.umsdk.libs.support.net.http.HttpClient;
import com.bridatra.android.screenlock.umsdk.os.points.PointsNotificationHelper;
import com.bridatra.android.screenlock.umsdk.os.points.PointsStatistics;
import com.bridatra.android.screenlock.umsdk.os.request.SignedQueryBuilder;
import com.bridatra.android.screenlock.umsdk.os.helper.schedule.SchedulerHelper;
import com.bridatra.android.screenlock.umsdk.os.keys.KeyNames;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Task that requests earned points orders from the server and dispatches them.
 */
public class EarnPointsHandler extends BaseTask {

	/**
	 * Sends the list as an extra under the action name from PointsReceiver; with no action name
	 * nothing is sent, and any error is swallowed so awardPoints and saveOrders still run.
	 */
	private void broadcastOrderList(Context context, EarnPointsOrderList orderList) {
		
		try {
			String action = PointsReceiver.getActionName_EarnPoints(context);
			if (action == null) { // Get action is failure.
				return;
			}
			
			Intent intent = new Intent(action);
			intent.putExtra(KeyNames.getOrderListExtraKey(), orderList);
			context.sendBroadcast(intent);

		} catch (Throwable e) {
		}
	}
	
	/**
	 * The delay is applied before the result code is checked, so a response with a non-zero code
	 * can still reschedule or cancel the next run.
	 */
	private void handleResponse(Context context, String resp) {

		try {
			JSONObject jResp = JsonUtils.parseObject(resp);

			if (jResp == null) { // No valid information.
				return;
			}

			applyServerDelay(context, jResp);

			if (isResponseOk(jResp)) {
				parseOrders(context, jResp);
			}
			
			handleExtras(context, jResp);

		} catch (Throwable e) {
		}

	}

	/**
	 * A missing or zero "fb" leaves the schedule as it is, a negative value cancels it, and a
	 * positive value is multiplied by 1000, so 30 becomes 30000.
	 */
	private void applyServerDelay(Context context, JSONObject jResp) {

		try {
			long delay = JsonUtils.optLong(jResp, "fb", 0);
			
			if (delay == 0) {
				return;
			}
			
			if (delay < 0) {
				SchedulerHelper.cancel(context);
			} else {
				delay *= 1000l;
				SchedulerHelper.schedule(context, delay);
			}	
		} catch (Throwable e) {
		}		
	}
	
	private boolean isResponseOk(JSONObject jResp) {
		// A missing "c" gives -999, so only an explicit 0 counts as success.
		int c = JsonUtils.optInt(jResp, "c", -999);
		return (c == 0);
	}

	private void requestEarnPoints(Context context) {

		try {
			// On the first run the stored check value may be absent (default null). parseOrders
			// replaces it after each successful response, so the next request carries the latest
			// value.
			String url = SignedQueryBuilder.buildQuery(context, Preferences.getString(context, KeyNames.getCheckPrefKey(), null));
			if (url == null) { // Data initialization is failure.
				return;
			}
			
			RequestOptions requestOptions = new RequestOptions();
			requestOptions.setCategory("wl");
			requestOptions.setLabel(KeyNames.getRequestLabel());
			requestOptions.setCode(610);
			
			String resp = HttpClient.get(context, url, requestOptions);
			handleResponse(context, resp);

		} catch (Throwable e) {
		}
	}
	
	/**
	 * The try around each item lets the remaining orders be processed when one throws. Points are
	 * recorded as their string form, for example 12.5 is recorded as "12.5".
	 */
	private void awardPoints(Context context, EarnPointsOrderList orderList) {
		
		try {
			int i = 0;
			for (i = 0; i < orderList.size(); i++) {
				try {
					EarnPointsOrderInfo info = orderList.get(i);
					if ((info != null) && (info.getPoints() > 0f)) {
						PointsNotificationHelper.showEarnPointsFeedback(context, info);
						PointsStatistics.getInstance(context).record(String.valueOf(info.getPoints()));
					}
				} catch (Throwable e) {
				}
			}
		} catch (Throwable e) {
		}
	}
	
	private void parseOrders(Context context, JSONObject jResp) {

		try {
			String username = JsonUtils.optString(jResp, "u", null);

			String ckey = "ac".trim() + "ck".trim();
			String cKeyValue = JsonUtils.optString(jResp, ckey, null);
			// The check value is stored before the order data is examined, so it is saved even
			// when the response carries no orders.
			if (cKeyValue != null) { //Data is new updated.
				Preferences.putString(context, KeyNames.getCheckPrefKey(), cKeyValue, -1);
			}

			JSONObject jData = JsonUtils.optJsonObject(jResp, "d", null);
			if (jData == null) { // No valid data.
				return;
			}
			
			JSONArray jOrders = JsonUtils.optJsonArray(jData, "os", null);
			if (jOrders == null) { // No valid orders.
				return;
			}

			EarnPointsOrderList orderList = null;
			
			int i = 0;
			for (i = 0; i < jOrders.length(); i++) {
				JSONObject jOrder = JsonUtils.optObjectAt(jOrders, i, null);
				if (jOrder == null) { // Invalid order data.
					continue;
				}
				try {
					String pointsK = "po".trim() + "in".trim() + "ts";
					// Points arrive as a string. A missing value becomes "0" and the order is
					// skipped. A non-numeric value throws inside the per-order try, which drops
					// only that order.
					float points = Float.valueOf(JsonUtils.optString(jOrder, pointsK, "0"));
					if (points <= 0) { // Error, valid points > 0.
						continue;
					}
					
					String orderIdK = "o".trim() + "id";
					String orderId = JsonUtils.optString(jOrder, orderIdK, null);

					String chnK = "ch".trim() + "n";
					int channel = JsonUtils.optInt(jOrder, chnK, 0);
					
					String user = JsonUtils.optString(jOrder, "user", null);
					int status = JsonUtils.optInt(jOrder, "status", 0);

					String adWallName = JsonUtils.optString(jOrder, "msg", null);
					
					String widK = "wa".trim() + "did";
					int wallId = JsonUtils.optInt(jOrder, widK, 0);

					String wallName = JsonUtils.optString(jOrder, "name", null);

					// Multiplied by 1000, so a "time" of 1700 becomes 1700000.
					long time = JsonUtils.optLong(jOrder, "time", 0) * 1000l;
					
					EarnPointsOrderInfo info = new EarnPointsOrderInfo();
					info.setChannel(channel);
					info.setMessage(adWallName);
					info.setName(wallName);
					info.setOrderId(orderId);
					info.setPoints(points);
					info.setStatus(status);
					info.setTime(time);
					info.setUser(user);
					info.setWallId(wallId);
					
					// The list is created only once a valid order is found and takes the top-level
					// "u" user name, so a response with no usable orders leaves it null.
					if (orderList == null) {
						orderList = new EarnPointsOrderList();
						orderList.setUserName(username);
					}
					orderList.addOrder(info);
				} catch (Throwable e) {
				}
			}

			if (orderList == null || orderList.size() == 0) { 
				return;
			}
			
			// Broadcast and feedback run on this thread; the save is queued on TaskExecutor and
			// may finish after execute returns.
			broadcastOrderList(context, orderList);
			awardPoints(context, orderList);
			saveOrders(context, orderList);
			
		} catch (Throwable e) {
		}
	}
	
	private void saveOrders(Context context, EarnPointsOrderList orderList) {
		TaskExecutor.execute(new EarnPointsSaveTask(this, context, orderList));
	}
	
	private void handleExtras(Context context, JSONObject jResp) {
		// Does nothing.
	}
	
	@Override
	public void execute(Context context) {
		
		Context appContext = null;
				
		try {

			appContext = context.getApplicationContext();
			if (appContext == null) {
				return;
			}
			
			TaskLauncher.processAsync(appContext);
			
			// OffersManager receives the original context, while the request uses the application
			// context.
			if (!OffersManager.getInstance(context).isUsingServerCallBack()) {
				requestEarnPoints(appContext);
			}

		} catch (Throwable e) {
		} finally {

			// This runs on every path, including the early return, where appContext is still null
			// when it is passed in.
			SchedulerHelper.finish(appContext);
		}
	}

}
