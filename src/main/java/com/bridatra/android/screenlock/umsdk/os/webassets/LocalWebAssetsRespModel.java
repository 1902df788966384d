/*
 * Holds the parsed web-assets server reply: a result code (WebAssetsManager requires 0), the
 * package version, the archive URL and its expected digest. WebAssetsFetcher fills the
 * package-private fields directly. toString is for debug output.
 */
package com.bridatra.android.screenlock.umsdk.os.webassets;

class LocalWebAssetsRespModel {

    int code;
    int version;
    String url;
    String digest;

    @Override
    public String toString()
    {
        final StringBuilder sb = new StringBuilder("LocalWebAssetsUpdateRespModel {\n");
        sb.append("  code=").append(code).append("\n");
        sb.append("").append(version).append("\n");
        sb.append("  url=\"").append(url).append('"').append("\n");
        sb.append("").append(digest).append('"').append("\n");
        sb.append('}');
        return sb.toString();
    }

}
