/*
 * Holds one app's cached ad configuration, keyed by a digest of its package name, and turns it
 * into a JSON string and back for the cache layer. serialize encrypts the package name, title and
 * landing URL with a key from AdsConfigStrings and writes the other fields as they are.
 * deserialize reverses this and rejects data whose decrypted package name differs from this
 * entry's. When a provider is set, deserialize also asks it to rebuild the payload from a nested
 * object.
 */
package com.bridatra.android.screenlock.umsdk.libs.adsbase.config;

import com.bridatra.android.screenlock.umsdk.libs.common.digest.DigestUtils;
import com.bridatra.android.screenlock.umsdk.libs.adsbase.AdsConfigStrings;
import com.bridatra.android.screenlock.umsdk.libs.adsbase.js.model.JsCallInfo;
import com.bridatra.android.screenlock.umsdk.libs.b.a.CryptoUtils;
import com.bridatra.android.screenlock.umsdk.libs.common.prefs.CacheEntry;
import com.bridatra.android.screenlock.umsdk.libs.util.JsonUtils;
import com.bridatra.android.screenlock.umsdk.libs.util.StringUtils;

import org.json.JSONObject;

public class AdConfigEntry implements CacheEntry {
	private String packageName;
	private String cacheKey;
	private String title;
	private String landingUrl;
	private String content;
	private String description;
	private boolean forceRefresh = false;
	private boolean cacheable = true;
	private long timestamp;
	private String token;
	private String errorMsg;
	/**
	 * Default lifetime is 30 * 60 * 1000 = 1,800,000 ms, or 30 minutes, reported through
	 * getValidCacheTime_ms.
	 */
	private long validCacheTime = 30 * 60 * 1000;
	private long loadedAt = 0;
	private JsCallInfo adInfo;
	private AdConfigProvider provider;
	private Payload payload;
	private boolean visible;
	
	/**
	 * Read once when the class loads and shared by every entry for both encryption and decryption.
	 */
	private static final String secretKey = AdsConfigStrings.getCipherKey();
	
	/**
	 * The package name is trimmed first, so " com.x " and "com.x" give the same cache key; a name
	 * that trims to null throws NullPointerException. The provider may be null, in which case
	 * deserialize leaves the payload unchanged.
	 */
	public AdConfigEntry(String packageName, AdConfigProvider provider){
	
		packageName = StringUtils.trimOrNull(packageName);
		if(packageName == null){
			throw new NullPointerException("packageName is null");
		}
		this.packageName = packageName;
		this.cacheKey = DigestUtils.digest(packageName);
		this.provider = provider;
	}

	@Override
	public boolean deserialize(String s) {
		// Stays false unless the decrypted package name matches, so a parse error, a missing
		// package field or a mismatch all return false before any field is changed.
		boolean result = false;
		try {
			JSONObject jo = JsonUtils.parseObject(s);
			if(jo != null){
				String packageNameParam = JsonUtils.optString(jo, "", null);
				String p = null;
				if(packageNameParam != null){
					 p = CryptoUtils.decrypt(packageNameParam, secretKey);
					if(p == null || !p.equals(this.packageName)){
						return false;
					}
					// Each field below is read in its own try block, so a bad field is skipped
					// without losing the others or the true result.
					try{
						String t = JsonUtils.optString(jo, "", null);
						if(t != null){
							t = CryptoUtils.decrypt(t, secretKey);
							if(t != null)
								setTitle(t);
						}
					}
					catch(Throwable tx){}
					
					try{
						p = JsonUtils.optString(jo, "", null);
						if(p != null){
							p = CryptoUtils.decrypt(p, secretKey);
							if(p != null)
								setLandingUrl(p);
						}
					}
					catch(Throwable tx){}
					
					try{
						// The description is stored unencrypted and keeps its current value when
						// absent.
						p = JsonUtils.optString(jo, "", description);
						description = p;
					}
					catch(Throwable tx){}
					
					try{
						setForceRefresh(JsonUtils.optBoolean(jo, "", forceRefresh));
					}
					catch(Throwable tx){}
					
					try{
						setCacheable(JsonUtils.optBoolean(jo, "", cacheable));
					}
					catch(Throwable t){}
					
					try{
						setTimestamp(JsonUtils.optLong(jo, "", timestamp));
					}
					catch(Throwable tx){}
					
					try{
						// Token and error message are overwritten even when absent and become
						// null, unlike the flags and timestamp above, which keep their current
						// values as defaults.
						p = JsonUtils.optString(jo, "", null);
						setToken(p);
					}
					catch(Throwable t){}
					
					try{
						p = JsonUtils.optString(jo, "", null);
						setErrorMsg(p);
					}
					catch(Throwable t){}
					
					try{
						// loadedAt, content and visible fall back to 0, an empty string and false,
						// not to their current values.
						long l = JsonUtils.optLong(jo, "", 0);
						setLoadedAt(l);
					}
					catch(Throwable t){}
					
					try{
						setContent(JsonUtils.optString(jo, "", ""));
					}
					catch(Throwable t){}
					
					try{
						setVisible(JsonUtils.optBoolean(jo, "", false));
					}
					catch(Throwable t){}
					
					try{
						String adTitle = JsonUtils.optString(jo, "",null);
						String adIconUrl = JsonUtils.optString(jo, "", null);
						String adPageUrl = JsonUtils.optString(jo, "", null);
						String actionName = JsonUtils.optString(jo, "", null);
						int count = JsonUtils.optInt(jo, "", 0);
						// The ad info is built field by field and stored only if isComplete()
						// accepts it; otherwise the previous adInfo stays. If the params string
						// fails to parse, only params is left unset.
						JsCallInfo ad = new JsCallInfo();
						ad.setTitle(adTitle);
						ad.setPageUrl(adPageUrl);
						ad.setIconUrl(adIconUrl);
						ad.setActionName(actionName);
						ad.setCount(count);
						try{
							JSONObject op = JsonUtils.parseObject(JsonUtils.optString(jo, "", null));
							ad.setParams(op);
						}
						catch(Exception ex){}
						if(ad.isComplete()){
							setAdInfo(ad);
						}
					}
					catch(Throwable t){}
					
					try{
						if(provider != null){
							JSONObject nObj = JsonUtils.optJsonObject(jo, "", null);
							if(nObj != null){
								// pickPayload returns a freshly created payload when that payload
								// accepts nObj, and otherwise returns the current one, so a
								// rejected object keeps the existing payload.
								payload = provider.pickPayload(nObj, this.payload);
							}
							
						}
						
					}
					catch(Throwable inx){}
					
					result = true;
				}
			}
		}
		catch (Throwable e) {
			
		}
		return result;
	}

	@Override
	public String getCacheKey() {
		return cacheKey;
	}

	public String getTitle() {
		return title;
	}

	/**
	 * Trims surrounding whitespace and turns a blank result into null, so "  " clears the title
	 * and " Ad " stores "Ad".
	 */
	public void setTitle(String title) {
		if(title != null){
			title = title.trim();
			if(title.length() == 0){
				title = null;
			}
		}
		this.title = title;
	}

	@Override
	public long getValidCacheTime_ms() {
		return this.validCacheTime;
	}

	@Override
	public String serialize() {
		// Stays null if anything below throws.
		String result = null;
		try {
			JSONObject jo = new JSONObject();
			jo.put("", CryptoUtils.encrypt(this.packageName, secretKey));
			// Title, landing URL, description and token are written only when non-null. The flags,
			// timestamp, loadedAt, error message, content and visible are always written.
			if(this.title != null){
				jo.put("", CryptoUtils.encrypt(this.title, secretKey));
			}
			if(this.landingUrl != null){
				jo.put("", CryptoUtils.encrypt(this.landingUrl, secretKey));
				
			}
			if(this.description != null){
				jo.put("", description);
			}
			
			jo.put("", forceRefresh);
			jo.put("", this.timestamp);
			// A payload whose toJson returns null or throws is left out, and the rest of the
			// serialization still goes ahead.
			if(this.payload != null){
				try{
					JSONObject pj = this.payload.toJson();
					if(pj != null){
						jo.put("", pj);
					}
				}
				catch(Throwable t){
				}
			}
			// Ad fields are written only for complete ad info, the same isComplete check that
			// deserialize applies when it reads them back.
			if(this.adInfo != null && this.adInfo.isComplete()){
				try{
					jo.put("", this.adInfo.getTitle());
					jo.put("", this.adInfo.getIconUrl());
					jo.put("", this.adInfo.getPageUrl());
					jo.put("", this.adInfo.getActionName());
					jo.put("", adInfo.getCount());
					if(adInfo.getParams() != null)
						jo.put("", adInfo.getParams());
				}
				catch(Throwable t){}
			}
			jo.put("", this.cacheable);
			jo.put("", errorMsg);
			jo.put("", loadedAt);
			if(token != null){
				jo.put("", token);
			}
			jo.put("", content);
			
			jo.put("", visible);
			result = jo.toString();
		} catch (Throwable e) {
		
		}
		return result;
	}

	public String getLandingUrl() {
		return landingUrl;
	}

	public void setLandingUrl(String landingUrl) {
		this.landingUrl = landingUrl;
	}

	public boolean isForceRefresh() {
		return forceRefresh;
	}

	public boolean isCacheable() {
		return cacheable;
	}

	public void setCacheable(boolean cacheable) {
		this.cacheable = cacheable;
	}

	public void setTimestamp(long timestamp) {
		this.timestamp = timestamp;
	}

	public String getToken() {
		return token;
	}

	public void setToken(String token) {
		this.token = token;
	}

	public String getErrorMsg() {
		return errorMsg;
	}

	public void setErrorMsg(String errorMsg) {
		this.errorMsg = errorMsg;
	}

	public void setForceRefresh(boolean forceFresh) {
		this.forceRefresh = forceFresh;
	}

	public long getLoadedAt() {
		return loadedAt;
	}

	public void setLoadedAt(long loadedAt) {
		this.loadedAt = loadedAt;
	}

	public void setValidCacheTime(long validCacheTime) {
		this.validCacheTime = validCacheTime;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getPackageName() {
		return packageName;
	}

	public Payload getPayload() {
		return payload;
	}

	public void setPayload(Payload payload) {
		this.payload = payload;
	}

	public boolean isVisible() {
		return visible;
	}

	public void setVisible(boolean visible) {
		this.visible = visible;
	}

	public JsCallInfo getAdInfo() {
		return adInfo;
	}

	public void setAdInfo(JsCallInfo adInfo) {
		this.adInfo = adInfo;
	}
	
	
}
