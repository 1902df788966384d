/*
 * Ad configuration read from a JSON object: it extends AdInfo with an enabled flag, width and
 * height, and fills each of those plus the AdInfo fields from JSON keys that the constructor
 * resolves through EncodedStrings. Callers create an instance, then call parseFromJson to populate
 * it.
 */
package com.bridatra.android.screenlock.umsdk.st;

import org.json.JSONObject;

import com.bridatra.android.screenlock.umsdk.core.strings.AdInfo;
import com.bridatra.android.screenlock.umsdk.strings.EncodedStrings;
import com.bridatra.android.screenlock.umsdk.libs.util.JsonUtils;

public class SpotConfig extends AdInfo {
  /**
   * True only when the JSON's enabled value is exactly 1; false until parseFromJson sets it.
   */
  public boolean enabled;
  public int width;
  public int height;
  /**
   * JSON key names, resolved once per instance in the constructor so parseFromJson can reuse them.
   */
  public final String keyWidth;
  public final String keyHeight;
  public final String keyEnabled;
  public final String keyExtra;
  public final String keyAdType;
  public final String keyTitle;
  public final String keyDownloadUrl;
  public final String keyDescription;
  public final String keyVersionCode;
  public final String keyIconUrl;
  public final String keyImageUrl;
  public final String keyPackageName;
  public final String keyAppName;
  public final String keyVersionName;
  public final String keyClickUrl;

  public SpotConfig() {
    this.enabled = false;
    this.keyAdType = EncodedStrings.adTypeKey();
    this.keyTitle = EncodedStrings.titleKey();
    this.keyDescription = EncodedStrings.descriptionKey();
    this.keyIconUrl = EncodedStrings.iconUrlKey();
    this.keyImageUrl = EncodedStrings.imageUrlKey();
    this.keyClickUrl = EncodedStrings.clickUrlKey();
    this.keyPackageName = EncodedStrings.packageNameKey();
    this.keyAppName = EncodedStrings.appNameKey();
    this.keyVersionName = EncodedStrings.versionNameKey();
    this.keyWidth = EncodedStrings.widthKey();
    this.keyHeight = EncodedStrings.heightKey();
    this.keyVersionCode = EncodedStrings.versionCodeKey();
    this.keyDownloadUrl = EncodedStrings.downloadUrlKey();
    this.keyEnabled = EncodedStrings.enabledKey();
    this.keyExtra = EncodedStrings.extraKey();
  }

  /**
   * A null json returns at once and leaves every field untouched; otherwise numbers fall back to 0
   * and text to an empty string when a key is absent.
   */
  public void parseFromJson(JSONObject json) {
    if (json == null) {
      return;
    }
    // Any exception is swallowed, so fields assigned before the failure keep their new values and
    // the rest keep their old ones.
    try {
      this.adType = JsonUtils.optInt(json, this.keyAdType, 0);
      this.title = JsonUtils.optString(json, this.keyTitle, "");
      this.description = JsonUtils.optString(json, this.keyDescription, "");
      this.iconUrl = JsonUtils.optString(json, this.keyIconUrl, "");
      this.imageUrl = JsonUtils.optString(json, this.keyImageUrl, "");
      this.clickUrl = JsonUtils.optString(json, this.keyClickUrl, "");
      this.packageName = JsonUtils.optString(json, this.keyPackageName, "");
      this.appName = JsonUtils.optString(json, this.keyAppName, "");
      this.versionName = JsonUtils.optString(json, this.keyVersionName, "");
      this.width = JsonUtils.optInt(json, this.keyWidth, 0);
      this.height = JsonUtils.optInt(json, this.keyHeight, 0);
      this.versionCode = JsonUtils.optInt(json, this.keyVersionCode, 0);
      this.downloadUrl = JsonUtils.optString(json, this.keyDownloadUrl, "");
      // Any value other than 1, such as 2 or an absent key read as 0, gives false.
      this.enabled = JsonUtils.optInt(json, this.keyEnabled, 0) == 1;
      this.extra = JsonUtils.optString(json, this.keyExtra, "");
      if ((this.adType != 0) && (!this.clickUrl.equals(""))) {
      }
    } catch (Exception ex) {
    }
  }
}
