/*
 * Converts a DownloadTask to JSON and back; TaskPersistence creates it as its payload. toJson
 * writes the task's URL, title, file and temp file paths, name, total bytes, priority, models and
 * extra into an inner object nested in an outer one. accepts reads the same fields in the same
 * order, builds a fresh task, and re-creates each model by loading its class by name. The task
 * field is shared state: setTask must come before toJson, and getTask returns what accepts
 * produced.
 */
package com.bridatra.android.screenlock.umsdk.libs.adsbase.cache2;

import android.util.SparseArray;

import java.io.File;

import org.json.JSONArray;
import org.json.JSONObject;

import com.bridatra.android.screenlock.umsdk.libs.common.download.engine.task.DownloadTask;
import com.bridatra.android.screenlock.umsdk.libs.common.download.engine.task.JsDataModel;
import com.bridatra.android.screenlock.umsdk.libs.adsbase.config.Payload;
import com.bridatra.android.screenlock.umsdk.libs.util.JsonUtils;
import com.bridatra.android.screenlock.umsdk.libs.util.StringUtils;

/**
 * 下载任务的JSON序列化类。
 */
public class TaskJsonCodec implements Payload {
    /**
     * Input for toJson, set through setTask, and output of accepts, read through getTask; with no
     * task set, toJson fails internally and returns null.
     */
    private DownloadTask task;

    @Override
    public JSONObject toJson() {
        JSONObject json = null;

        // Any exception, such as a task with a null file or temp file, makes toJson return null
        // rather than a partial object.
        try {
            json = new JSONObject();
            JSONObject wrapper = new JSONObject();
            JsonUtils.putValue(wrapper, "", task.getUrl());
            JsonUtils.putValue(wrapper, "", task.getTitle());
            JsonUtils.putValue(wrapper, "", task.getFile().getAbsolutePath());
            JsonUtils.putValue(wrapper, "", task.getTempFile().getAbsolutePath());
            JsonUtils.putValue(wrapper, "", task.getFileName());
            JsonUtils.putValue(wrapper, "", task.getTotalBytes());
            JsonUtils.putValue(wrapper, "", task.getPriority());
            SparseArray models = task.getModels();
            JSONArray modelArray = null;
            // The models array is written only when the task has at least one model; with none, it
            // is left out entirely.
            if(models != null && models.size() > 0) {
                modelArray = new JSONArray();
                for(int m = 0; m < models.size(); m++) {
                    JSONObject item = new JSONObject();
                    // Each model is stored as its key, its class name and its data, which is all
                    // accepts needs to rebuild it.
                    JsonUtils.putInt(item, "", models.keyAt(m));
                    JsonUtils.putString(item, "", models.valueAt(m).getClass().getName());
                    JsonUtils.putValue(item, "", ((JsDataModel)models.valueAt(m)).getData());
                    modelArray.put(item);
                }

                JsonUtils.putValue(wrapper, "", modelArray);
            }

            JsonUtils.putValue(wrapper, "", task.getExtra());
            JsonUtils.putValue(json, "", wrapper);
        } catch (Throwable e) {
            json = null;
        }

        return json;
    }

    public void setTask(DownloadTask task) {
        this.task = task;
    }

    @Override
    public boolean accepts(JSONObject json) {
        try {
            if(json != null) {
                JSONObject wrapper = JsonUtils.optJsonObject(json, "", null);
                if(wrapper != null) {
                    String url = JsonUtils.optString(wrapper, "", null);
                    String title = JsonUtils.optString(wrapper, "", null);
                    // wrapper.get throws when a path is absent, which makes accepts return false
                    // for the whole object.
                    File file = new File(wrapper.get("").toString());
                    File tempFile = new File(wrapper.get("").toString());
                    String name = JsonUtils.optString(wrapper, "", null);
                    // Length and priority default to -1 when absent.
                    int length = JsonUtils.optInt(wrapper, "", -1);
                    int priority = JsonUtils.optInt(wrapper, "", -1);

                    // Fields go through the constructor in url, name, length, priority order; the
                    // file, temp file and title are then set on the new task.
                    task = new DownloadTask(url, name, length, priority);
                    task.setFile(file);
                    task.setTempFile(tempFile);
                    task.setTitle(title);
                    JSONArray models = JsonUtils.optJsonArray(wrapper, "", null);
                    if(models != null && models.length() != 0) {
                        for(int m = 0; m < models.length(); m++) {
                            JSONObject item = JsonUtils.optObjectAt(models, m, null);
                            // The loop stops at the first malformed item. A missing object, key or
                            // class name, or a class that is not a JsDataModel, ends it; models
                            // already restored are kept and the rest are dropped.
                            if(item == null) {
                                break;
                            }

                            int key = JsonUtils.optInt(item, "", Integer.MIN_VALUE);
                            if(key == Integer.MIN_VALUE) {
                                break;
                            }

                            String type = JsonUtils.optString(item, "", null);

                            if(StringUtils.isAnyBlank(type)) {
                                break;
                            }

                            // The class is loaded without running its static initializer, and
                            // newInstance needs a reachable no-argument constructor. A failure
                            // here makes accepts return false even though the task field was
                            // already replaced above.
                            Class clazz = Class.forName(type, false, TaskJsonCodec.class.getClassLoader());
                            if(!JsDataModel.class.isAssignableFrom(clazz)) {
                                break;
                            }

                            JsDataModel model = (JsDataModel)clazz.newInstance();
                            String value = JsonUtils.optString(item, "", null);
                            model.setData(value);
                            task.put(key, model);
                        }
                    }
                    task.setExtra(JsonUtils.optString(wrapper, "", null));
                    return true;
                }
            }
        } catch (Throwable e) {
        }
        return false;
    }

    public DownloadTask getTask() {
        return task;
    }
}
