/*
 * Handles the RequestFactory results for the union-task list: 2001 carries the reply body and 3001
 * a network failure, and both first dismiss the activity's loading dialog. On success it parses
 * the JSON, replaces the activity's unionTasks with a Gson-built list, sets a new adapter and
 * switches between the empty view and the popup layout.
 */
package com.bridatra.android.screenlock.activity;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import com.bridatra.android.screenlock.adapter.UnionTaskAdapter;
import com.google.gson.Gson;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The union-task reply: the list, or the empty view when the server lists none.
 */
class UnionTaskHandler extends Handler {
    final UnionTaskActivity activity;

    UnionTaskHandler(UnionTaskActivity activity) {
        this.activity = activity;
    }

    private void handleTaskResponse(String response) throws JSONException {
        JSONObject res = new JSONObject(response);
        // A c of 0 means success; optInt also yields 0 when c is absent, so a reply without c
        // takes this branch as well.
        if (res.optInt("c") == 0) {
            String listStr = res.getJSONObject("d").optString("union_tasks");
            activity.unionTasks = new Gson().fromJson(listStr, activity.listType);
            activity.taskList.setAdapter(new UnionTaskAdapter(activity, activity.unionTasks));
            // Gson gives null for a missing or empty union_tasks string, so null is treated like
            // an empty array.
            boolean empty = activity.unionTasks == null || activity.unionTasks.isEmpty();
            activity.emptyView.setVisibility(empty ? View.VISIBLE : View.GONE);
            activity.popupLayout.setVisibility(empty ? View.GONE : View.VISIBLE);
        } else {
            // getJSONObject and getString throw when err or msg is absent. That JSONException ends
            // in handleMessage's catch, so no toast appears.
            String errMsg = res.getJSONObject("err").getString("msg");
            Toast.makeText(activity, errMsg + "", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 2001:
                activity.loadingDialog.dismiss();
                try {
                    // A malformed body reaches the catch below, and nothing is shown beyond the
                    // dismissed dialog.
                    handleTaskResponse((String) msg.obj);
                } catch (JSONException e) {
                }
                break;
            case 3001:
                activity.loadingDialog.dismiss();
                Toast.makeText(activity, "网络不给力，请检查一下您的网络环境！", Toast.LENGTH_SHORT).show();
                break;
        }
    }
}
