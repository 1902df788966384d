/*
 * Only builds requests; the caller adds them to a Volley queue. Params are merged over the
 * identity fields: phone, password and imei go in first, a caller param with the same key replaces
 * them, and null values are dropped. Both listeners post to the given Handler, so results run on
 * that Handler's thread.
 */
package com.bridatra.android.screenlock.support;

import android.net.Uri;
import android.os.Handler;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.bridatra.android.screenlock.entity.User;
import com.bridatra.android.screenlock.util.store.UserSession;

import java.util.HashMap;
import java.util.Map;

/**
 * Builds every request to the server. A reply reaches the caller's Handler as message 2001 with the
 * body String as obj, an error as 3001. Each request also carries the saved user's phone and
 * password and this device's imei where its params don't already. When the system property
 * "api.base" is set, the request goes there, keeping the URL's path and query.
 */
public class RequestFactory {
	private static RequestFactory instance;

	/**
	 * Synchronized so two threads cannot create two instances. The factory holds no per-request
	 * state, so one is enough.
	 */
	public static synchronized RequestFactory getInstance() {
		if (instance == null) {
			instance = new RequestFactory();
		}
		return instance;
	}

	/** A form POST of params. */
	public StringRequest newPostRequest(HashMap<String, String> params, String url, Handler handler) {
		// Merged once when the request is built, so later changes to params or to the saved user
		// do not reach this request.
		final Map<String, String> form = withIdentity(params);
		return new StringRequest(Request.Method.POST, rebase(url), new ReplyListener(handler),
				new ErrorListener(handler)) {
			@Override
			protected Map<String, String> getParams() {
				// Volley calls getParams when it encodes the form body.
				return form;
			}
		};
	}

	/** A GET with params (null for none) in the query. */
	public StringRequest newEncryptedQueryRequest(HashMap<String, String> params, String url, Handler handler) {
		Uri.Builder builder = Uri.parse(rebase(url)).buildUpon();
		// Identity fields are appended too, even for newGetRequest, after any query the url
		// already carries.
		for (Map.Entry<String, String> param : withIdentity(params).entrySet()) {
			builder.appendQueryParameter(param.getKey(), param.getValue());
		}
		return new StringRequest(Request.Method.GET, builder.build().toString(),
				new ReplyListener(handler), new ErrorListener(handler));
	}

	public StringRequest newGetRequest(String url, Handler handler) {
		return newEncryptedQueryRequest(null, url, handler);
	}

	private static Map<String, String> withIdentity(HashMap<String, String> params) {
		Map<String, String> all = new HashMap<String, String>();
		User user = UserSession.getUser();
		if (user != null) {
			putValue(all, "phone", user.getPhone());
			putValue(all, "password", user.getPassword());
		}
		// A null id, as before DeviceInfo.init, leaves imei out.
		putValue(all, "imei", DeviceInfo.getDeviceId());
		if (params != null) {
			for (Map.Entry<String, String> param : params.entrySet()) {
				// Caller params go in last, so they replace identity keys. A null value is
				// skipped, so it never removes one.
				putValue(all, param.getKey(), param.getValue());
			}
		}
		return all;
	}

	private static void putValue(Map<String, String> map, String key, String value) {
		if (value != null) {
			map.put(key, value);
		}
	}

	static String rebase(String url) {
		String base = System.getProperty("api.base");
		// When the property is unset or empty, the url is returned untouched.
		if (StringUtils.isEmpty(base)) {
			return url;
		}
		Uri uri = Uri.parse(url);
		String pathAndQuery = uri.getEncodedPath() == null ? "" : uri.getEncodedPath();
		if (uri.getEncodedQuery() != null) {
			pathAndQuery += "?" + uri.getEncodedQuery();
		}
		return base.replaceAll("/+$", "") + pathAndQuery;
	}

	private static class ReplyListener implements Response.Listener<String> {
		private final Handler handler;

		ReplyListener(Handler handler) {
			this.handler = handler;
		}

		@Override
		public void onResponse(String response) {
			// obj holds the raw body; UnionTaskHandler casts it back to String.
			handler.obtainMessage(2001, response).sendToTarget();
		}
	}

	private static class ErrorListener implements Response.ErrorListener {
		private final Handler handler;

		ErrorListener(Handler handler) {
			this.handler = handler;
		}

		@Override
		public void onErrorResponse(VolleyError error) {
			// The VolleyError is dropped, so a timeout, an HTTP error and no network all reach the
			// Handler as the same 3001.
			handler.sendEmptyMessage(3001);
		}
	}
}
