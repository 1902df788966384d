package com.bridatra.android.screenlock.umsdk.libs.util;

import org.json.JSONArray;
import org.json.JSONObject;

public class JsonUtils {
    
    public static String optStringAt(JSONArray arr, int index, String defValue) {
        String result = defValue;
        try {
            if (arr != null && arr.length() > index && index > -1) {
                String value = arr.getString(index);
                if (value != null) {
                    value = value.trim();
                    if (value.length() > 0) {
                        result = value;
                    }
                }
            }
        } catch (Throwable ignored) {
        }
        return result;
    }
    
    // Returns the trimmed value, or the default when missing or blank.
    public static String optString(JSONObject obj, String key, String defValue) {
        String result = defValue;
        try {
            if (hasValue(obj, key)) {
                String value = obj.getString(key);
                if (value != null) {
                    value = value.trim();
                    if (value.length() > 0) {
                        result = value;
                    }
                }
            }
        } catch (Throwable ignored) {
        }
        return result;
    }
    
    public static int optInt(JSONObject obj, String key, int defValue) {
        int result = defValue;
        try {
            if (hasValue(obj, key)) {
                result = obj.getInt(key);
            }
        } catch (Throwable ignored) {
        }
        return result;
    }
    
    public static long optLong(JSONObject obj, String key, long defValue) {
        long result = defValue;
        try {
            if (hasValue(obj, key)) {
                result = obj.getLong(key);
            }
        } catch (Throwable ignored) {
        }
        return result;
    }
    
    public static boolean optBoolean(JSONObject obj, String key, boolean defValue) {
        boolean result = defValue;
        try {
            if (hasValue(obj, key)) {
                result = obj.getBoolean(key);
            }
        } catch (Throwable ignored) {
        }
        return result;
    }
    
    public static JSONArray optJsonArray(JSONObject obj, String key, JSONArray defValue) {
        JSONArray result = defValue;
        try {
            if (hasValue(obj, key)) {
                result = obj.getJSONArray(key);
            }
        } catch (Throwable ignored) {
        }
        return result;
    }
    
    public static JSONObject optJsonObject(JSONObject obj, String key, JSONObject defValue) {
        JSONObject result = defValue;
        try {
            if (hasValue(obj, key)) {
                result = obj.getJSONObject(key);
            }
        } catch (Throwable ignored) {
        }
        return result;
    }
    
    public static double optDouble(JSONObject obj, String key, double defValue) {
        double result = defValue;
        try {
            if (hasValue(obj, key)) {
                result = obj.getDouble(key);
            }
        } catch (Throwable ignored) {
        }
        return result;
    }

    public static boolean hasValue(JSONObject obj, String key) {
        boolean result = false;
        if (obj != null && !obj.isNull(key)) {
            result = true;
        }
        return result;
    }
    
    public static JSONObject parseObject(String text) {
        JSONObject result = null;
        if (text != null) {
            try {
                result = new JSONObject(text);
            } catch (Throwable ignored) {
            }
        }
        return result;
    }
    
    public static JSONObject optObjectAt(JSONArray array, int index, JSONObject defValue) {
        JSONObject result = defValue;
        try {
            if (array != null && array.length() > index && index > -1) {
                result = array.getJSONObject(index);
            }
        } catch (Throwable ignored) {
        }
        return result;
    }
    
    public static JSONArray parseArray(String data) {
        JSONArray result = null;
        if (data != null) {
            try {
                result = new JSONArray(data);
            } catch (Throwable ignored) {
            }
        }
        return result;
    }
    
    public static void putValue(JSONObject obj, String key, Object value) {
        try {
            if (obj != null) {
                obj.put(key, value);
            }
        } catch (Throwable ignored) {
        }
    }
    
    public static void putString(JSONObject obj, String key, String value) {
        try {
            if (obj != null) {
                if (StringUtils.isAnyBlank(value)) {
                    obj.put(key, "");
                } else {
                    obj.put(key, value);
                }
            }
        } catch (Throwable ignored) {
        }
    }
    
    public static void putJsonObject(JSONObject obj, String key, JSONObject value) {
        try {
            if (obj != null) {
                obj.put(key, value);
            }
        } catch (Throwable ignored) {
        }
    }
    
    public static void putInt(JSONObject obj, String key, int value) {
        try {
            if (obj != null) {
                obj.put(key, value);
            }
        } catch (Throwable ignored) {
        }
    }
    
    public static void putLong(JSONObject obj, String key, long value) {
        try {
            if (obj != null) {
                obj.put(key, value);
            }
        } catch (Throwable ignored) {
        }
    }
    
}
