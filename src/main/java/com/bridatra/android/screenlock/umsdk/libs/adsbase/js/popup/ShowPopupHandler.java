/*
 * Handles a bridge call that asks the host to show a popup dialog. It checks the bridge, its
 * context and activity, and then a params object and a second object read from the incoming JSON,
 * one field at a time, and stops at the first failed check. Optional share-app data is stored
 * through ShareDataStore and passed to TaskLauncher. The valid fields are then packed into a
 * ShareData request and a ShowPopupTask is posted to the main thread. Code 0 is returned as soon
 * as the task is posted, before the dialog appears.
 */
package com.bridatra.android.screenlock.umsdk.libs.adsbase.js.popup;

import android.app.Activity;
import android.content.Context;

import com.bridatra.android.screenlock.umsdk.libs.adsbase.js.base.bridge.Bridge;
import com.bridatra.android.screenlock.umsdk.libs.adsbase.js.base.bridge.BridgeHost;
import com.bridatra.android.screenlock.umsdk.libs.adsbase.js.base.bridge.ParamsJsonHandler;
import com.bridatra.android.screenlock.umsdk.libs.adsbase.js.model.JsCallInfo;
import com.bridatra.android.screenlock.umsdk.libs.adsbase.preload.TaskLauncher;
import com.bridatra.android.screenlock.umsdk.libs.adsbase.share.ShareData;
import com.bridatra.android.screenlock.umsdk.libs.adsbase.share.ShareDataStore;
import com.bridatra.android.screenlock.umsdk.libs.common.thread.MainThread;
import com.bridatra.android.screenlock.umsdk.libs.util.JsonUtils;
import com.bridatra.android.screenlock.umsdk.libs.util.StringUtils;

import org.json.JSONObject;

/** 
 * 唤起弹框
 */
public final class ShowPopupHandler extends ParamsJsonHandler {

	/**
	 * Each check sits in the else branch of the one before it, so each call gets exactly one
	 * errorJson result in rets. Code 3 is used for a missing bridge, context or activity, code 2
	 * for any invalid field, and code 0 once the popup is queued.
	 */
	@Override
	protected JSONObject buildResponseWithParams(Bridge bridge, BridgeHost host,
			JSONObject json) {
		JSONObject rets = null;
		try {
			/*
			 * 1.bridge
			 */
			if (bridge == null) {
				rets = super.errorJson(3);
			} else {
				/*
				 * 2.context
				 */
				Context ctx = bridge.getContext();
				if (ctx == null) {
					rets = super.errorJson(3);
				} else {
					/*
					 * 3.activity
					 */
					Activity activity = bridge.getActivity();
					if (activity == null) {
						rets = super.errorJson(3);
					} else {
						// With a null default, an absent params object and an empty one both fail
						// here with code 2.
						JSONObject paramsJson = JsonUtils
								.optJsonObject(json, "", null);
						if (paramsJson == null || paramsJson.length() <= 0) {
							rets = super.errorJson(2);
						} else {
							// A missing id falls back to 0 and is rejected in the same way as an
							// explicit 0.
							long sid = JsonUtils.optLong(paramsJson, "", 0L);
							if (sid == 0) {
								rets = super.errorJson(2);
							} else {
								// Both template strings must be non-blank, or the call fails with
								// code 2.
								String templateType = JsonUtils.optString(
										paramsJson, "", null);
								String templateId = JsonUtils.optString(
										paramsJson, "", null);
								if (StringUtils.isAnyBlank(templateType)
										|| StringUtils.isAnyBlank(templateId)) {
									rets = super
											.errorJson(2);
								} else {
									// This second object is read from the top-level json, not from
									// paramsJson, and it must also be present and non-empty.
									JSONObject pressJson = JsonUtils
											.optJsonObject(json, "", null);
									if (pressJson == null
											|| pressJson.length() <= 0) {
										rets = super
												.errorJson(2);
									} else {
										String pushId = JsonUtils.optString(
												pressJson, "", null);
										if (StringUtils.isAnyBlank(pushId)
												|| !pushId.startsWith("")) {
											rets = super
													.errorJson(2);
										} else {
											// The default here is -1, so a missing style is
											// rejected, while every other value passes, negatives
											// included.
											int pushStyle = JsonUtils.optInt(
													pressJson, "", -1);
											if (pushStyle == -1) {
												rets = super
														.errorJson(2);
											} else {
												// ttl defaults to 0, and only 0 is rejected, so any
												// non-zero value, even a negative one, is accepted.
												int ttl = JsonUtils.optInt(
														pressJson, "", 0);
												if (ttl == 0) {
													rets = super
															.errorJson(2);
												} else {
													String mainTitle = JsonUtils
															.optString(
																	pressJson,
																	"", null);
													if (StringUtils
															.isAnyBlank(mainTitle)) {
														rets = super
																.errorJson(2);
													} else {
														String iconUrl = JsonUtils
																.optString(
																		pressJson,
																		"", null);
														if (StringUtils
																.isAnyBlank(iconUrl)) {
															rets = super
																	.errorJson(2);
														} else {
															// subTitle is not checked and may reach the request
															// as null.
															String subTitle = JsonUtils
																	.optString(
																			pressJson,
																			"",
																			null);
															// getBytes uses the platform default charset, which
															// is UTF-8 on Android, so multi-byte characters
															// count more than once. For example, 200 Chinese
															// characters take 600 bytes and fail the 512 limit.
															String linkUrl = JsonUtils
																	.optString(
																			pressJson,
																			"",
																			null);
															// 长度不可超过512字节
															if (StringUtils
																	.isAnyBlank(linkUrl)
																	|| (linkUrl
																			.getBytes().length > 512)) {
																rets = super
																		.errorJson(2);
															} else {
																// hasPic is optional: a null value passes, and only
																// a non-null value longer than 1024 bytes fails.
																String hasPic = JsonUtils
																		.optString(
																				pressJson,
																				"",
																				null);
																// 长度不可超过1024字节
																if (hasPic != null
																		&& hasPic
																				.getBytes().length > 1024) {
																	rets = super
																			.errorJson(2);
																} else {
																	String content = JsonUtils
																			.optString(
																					pressJson,
																					"",
																					null);
																	// content is required only when pushStyle is 0. For
																	// any other style, a blank or null content is
																	// accepted.
																	if (pushStyle == 0
																			&& StringUtils
																					.isAnyBlank(content)) {
																		rets = super
																				.errorJson(2);
																	} else {
																		// data is required and capped at 10240 bytes,
																		// counted the same way as linkUrl.
																		String data = JsonUtils
																				.optString(
																						pressJson,
																						"",
																						null);
																		if (StringUtils
																				.isAnyBlank(data)
																				|| data.getBytes().length > 10240) {
																			rets = super
																					.errorJson(2);
																		} else {
																			// pkgname is read with no check and is stored as it
																			// is, even when null.
																			String pkgname = JsonUtils
																					.optString(
																							pressJson,
																							"",
																							null);
																			// A missing styleType (-1) is rejected. Later, only
																			// the value 1 sets styleEnabled, so a value such as
																			// 2 passes here but is handled like 0.
																			int styleType = JsonUtils
																					.optInt(pressJson,
																							"",
																							-1);
																			if (-1 == styleType) {
																				rets = super
																						.errorJson(2);
																			} else {
																				// The share-app step has its own try block. If it
																				// fails, the failure is swallowed and the popup
																				// below is still built and posted.
																				try {
																					JSONObject shareAppJson = JsonUtils
																							.optJsonObject(
																									json,
																									"",
																									null);
																					if (shareAppJson != null
																							&& shareAppJson
																									.length() > 0) {
																						// A JsCallInfo is built only when the share-app
																						// object is present and non-empty. It is saved under
																						// pushId, the same key the popup request carries.
																						JsCallInfo callInfo = new JsCallInfo();
																						callInfo.setTitle(JsonUtils
																								.optString(
																										shareAppJson,
																										"",
																										null));
																						callInfo.setIconUrl(JsonUtils
																								.optString(
																										shareAppJson,
																										"",
																										null));
																						callInfo.setPageUrl(JsonUtils
																								.optString(
																										shareAppJson,
																										"",
																										null));
																						callInfo.setActionName(JsonUtils
																								.optString(
																										shareAppJson,
																										"",
																										null));
																						// Every stored entry gets a fixed count of 3.
																						callInfo.setCount(3);
																						ShareDataStore
																								.saveShareData(
																										ctx,
																										pushId,
																										callInfo);
																						// processType receives the same context and call
																						// info, together with the type value 1.
																						TaskLauncher
																								.processType(
																										ctx,
																										callInfo,
																										1);
																					}
																				} catch (Exception e) {
																				}
																				/*
																				 * 弹出窗口
																				 */
																				ShareData request = new ShareData();
																				request.pushId = pushId;
																				request.mainTitle = mainTitle;
																				request.iconUrl = iconUrl;
																				request.subTitle = subTitle;
																				request.content = content;
																				request.data = data;
																				request.pkgName = pkgname;
																				request.pushStyle = pushStyle;
																				request.ttl = ttl;
																				request.styleEnabled = styleType == 1;
																				request.linkUrl = linkUrl;
																				request.hasPic = hasPic;
																				// The whole params object is kept as JSON text next
																				// to the fields parsed from it.
																				request.params = paramsJson.toString();
																				// The dialog is created later, when MainThread runs
																				// the task. The response below is returned without
																				// waiting, so code 0 means the popup was queued, not
																				// that it was shown.
																				MainThread
																						.getInstance()
																						.post(new ShowPopupTask(
																								this,
																								activity,
																								request));
																				rets = super
																						.errorJson(0);
																			}
																		}
																	}
																}
															}
														}
													}
												}
											}
										}
									}
								}
							}
						}
					}
				}
			}
		} catch (Throwable t) {
			// Any Throwable from the checks or the request building is turned into code 3 and does
			// not propagate to the bridge caller.
			rets = super.errorJson(3);
		}
		// Every path above assigns rets exactly once before it reaches this return.
		return rets;
	}

}
