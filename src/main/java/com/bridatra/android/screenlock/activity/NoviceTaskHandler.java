/*
 * Turns the server's reply to the novice-task request into NoviceTaskActivity's task list. When
 * what is 2001, obj carries the JSON body; it is parsed, and the notice text, the task list and a
 * new adapter are written straight into the activity's fields. When what is 3001, the handler only
 * closes the loading dialog. The handler is built without a Looper argument, so it runs on the
 * thread that created it, and that thread must be the UI thread because it touches views.
 */
package com.bridatra.android.screenlock.activity;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.bridatra.android.screenlock.adapter.NoviceTaskAdapter;
import com.bridatra.android.screenlock.entity.NoviceTaskItem;
import com.google.gson.Gson;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

class NoviceTaskHandler extends Handler {
    final NoviceTaskActivity activity;

    public NoviceTaskHandler(NoviceTaskActivity activity) {
        this.activity = activity;
    }

    /**
     * A code c of 0 counts as success, and d then holds notice_infos and novice_tasks. optString
     * returns the novice_tasks array as JSON text, which Gson then parses.
     */
    private void handleTaskResponse(String response) throws JSONException {
        JSONObject res = new JSONObject(response);
        int resultCode = res.optInt("c");
        if (resultCode == 0) {
            JSONObject dataObj = res.optJSONObject("d");
            String noticeStr = dataObj.optString("notice_infos");
            activity.emptyView.setText(noticeStr);
            String listStr = dataObj.optString("novice_tasks");
            Gson gson = new Gson();
            // taskListType is the Type captured by NoviceTaskTypeToken. Without it, Gson would
            // build the list's elements as generic maps rather than NoviceTaskItem.
            activity.tasks = gson.<ArrayList<NoviceTaskItem>>fromJson(
                    listStr, activity.taskListType);
            // The old adapter is not reused. tasks, taskAdapter and the ListView's adapter are
            // replaced together on every successful reply.
            activity.taskAdapter = new NoviceTaskAdapter(activity, activity.tasks);
            activity.taskList.setAdapter(activity.taskAdapter);
        } else {
            // If err or msg is missing, getJSONObject and getString throw JSONException.
            // handleMessage catches it, and no message is shown.
            JSONObject err = res.getJSONObject("err");
            String errMsg = err.getString("msg");
            Toast.makeText(activity, errMsg + "", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 2001:
                // The dialog is dismissed before parsing, so it closes even when parsing throws.
                activity.loadingDialog.dismiss();
                try {
                    handleTaskResponse((String) msg.obj);
                } catch (JSONException e) {
                }
                break;
            case 3001:
                activity.loadingDialog.dismiss();
        }
    }
}
