/*
 * Holds an ad slot's id and type and converts them to and from a JSON object with the keys "id"
 * and "type".
 */
package com.bridatra.android.screenlock.umsdk.libs.adsbase.config.slot;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * An ad slot: its id and type, kept as JSON.
 */
public class AdConfig {
    private String id;
    private int type;

    public AdConfig(String id, int type) {
        this.id = id;
        this.type = type;
    }

    public String getId() {
        return id;
    }

    public int getType() {
        return type;
    }

    /**
     * Returns null when JSONObject rejects a value, so callers must check for it. For example, id
     * "a1" with type 2 gives {"id":"a1","type":2}.
     */
    public String serialize() {
        try {
            return new JSONObject().put("id", id).put("type", type).toString();
        } catch (JSONException e) {
            return null;
        }
    }

    /**
     * A missing key keeps the current value through the opt defaults. Text that cannot be parsed
     * fails before either field is assigned, so the object is never half-changed.
     */
    public void deserialize(String json) {
        try {
            JSONObject root = new JSONObject(json);
            id = root.optString("id", id);
            type = root.optInt("type", type);
        } catch (Exception e) {
            // keeps the id and type it has
        }
    }
}
