/*
 * Single entry point for a bridge message: it gets the bridge, its host and the raw data string
 * and returns a string reply.
 */
package com.bridatra.android.screenlock.umsdk.libs.adsbase.js.base.bridge;

public interface MessageHandler {
	String handle(Bridge bridge, BridgeHost host, String data);
}
