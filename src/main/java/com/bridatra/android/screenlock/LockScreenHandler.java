/*
 * Turns messages posted to the lock screen into actions on its LockScreenActivity. Codes 100 and
 * 101 run the left or right task from the activity's taskGroup and then finish the activity, 3001
 * shows a fixed notice, and 2001 carries a server reply string that handleResponse turns into a
 * notice. handleTask picks the screen to open from the task type, and for the unlock type it reads
 * and writes the activity's startTime, so that field is shared state between the two classes.
 */
package com.bridatra.android.screenlock;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.bridatra.android.screenlock.activity.BrowserActivity;
import com.bridatra.android.screenlock.activity.TaskDetailActivity;
import com.bridatra.android.screenlock.activity.ZhuanTaskActivity;
import com.bridatra.android.screenlock.entity.LockScreenTask;
import com.bridatra.android.screenlock.support.StringUtils;
import com.bridatra.android.screenlock.util.store.AppLog;

import org.json.JSONException;
import org.json.JSONObject;

@SuppressLint("HandlerLeak")
class LockScreenHandler extends Handler {
    final LockScreenActivity activity;

    LockScreenHandler(LockScreenActivity activity) {
        this.activity = activity;
    }

    /**
     * Null tasks are ignored. Each other type starts its screen from the still-running activity,
     * because the callers finish the activity only after this returns.
     */
    private void handleTask(final LockScreenTask t) {
        if (t == null) return;
        switch (t.getType()) {
            case LockScreenTask.TASK_TYPE_NONE:
                break;
            // LIST and LIST_EXTEND open the same task list screen.
            case LockScreenTask.TASK_TYPE_LIST:
                activity.startActivity(new Intent(activity, ZhuanTaskActivity.class));
                break;
            // DETAIL and DETAIL_EXTEND behave the same: both pass the task summary to the detail
            // screen under "task_summary".
            case LockScreenTask.TASK_TYPE_DETAIL:
                Intent intent = new Intent(activity, TaskDetailActivity.class);
                intent.putExtra("task_summary", t.getAdSummaryObject());
                activity.startActivity(intent);
                break;
            case LockScreenTask.TASK_TYPE_LIST_EXTEND:
                activity.startActivity(new Intent(activity, ZhuanTaskActivity.class));
                break;
            case LockScreenTask.TASK_TYPE_DETAIL_EXTEND:
                Intent detailIntent = new Intent(activity, TaskDetailActivity.class);
                detailIntent.putExtra("task_summary", t.getAdSummaryObject());
                activity.startActivity(detailIntent);
                break;
            case LockScreenTask.TASK_TYPE_DEFAULT:
                activity.startActivity(new Intent(activity, LockMainActivity.class));
                break;
            case LockScreenTask.TASK_TYPE_UNLOCK_AND_EARN_POINTS:
                // It needs a non-null unlock task. Unlocks are spaced more than 2000 ms apart:
                // with startTime 10,000 and now 11,500 the gap is 1,500, so the activity just
                // finishes.
                String token = t.getUnlockScreenTask().getToken();
                if (System.currentTimeMillis() - activity.startTime > 2000) {
                    activity.startTime = System.currentTimeMillis();
                    activity.unlock(token);
                } else {
                    activity.finish();
                }
                break;
            case LockScreenTask.TASK_TYPE_READ: {
                // The reading task hands its browser object over under "browser_object".
                Intent browserIntent = new Intent(activity, BrowserActivity.class);
                browserIntent.putExtra("browser_object", t.getBrowserObject());
                activity.startActivity(browserIntent);
                break;
            }
            // Unknown types fall back to the main screen, with the task's own data copied onto the
            // intent by setToIntent.
            default:
                Intent mainIntent = new Intent(activity, LockMainActivity.class);
                t.setToIntent(mainIntent);
                activity.startActivity(mainIntent);
                break;
        }
    }

    /**
     * A reply with c equal to 0 reads body "d". An "st" of 0 shows the format resource filled with
     * activity.earnAmount, and any other st shows "title" only when it is non-empty. Any other c
     * shows err.msg, and a missing err or msg throws JSONException to the caller. For example,
     * {"c":0,"d":{"st":1,"title":""}} shows nothing.
     */
    private void handleResponse(String response) throws JSONException {
        JSONObject resp = new JSONObject(response);
        int c = resp.optInt("c");
        if (c == 0) {
            JSONObject body = resp.optJSONObject("d");
            int tip = body.optInt("st");
            if (tip == 0) {
                String message = activity.getString(2131034203,
                        activity.earnAmount);
                activity.showNotification(message);
            } else {
                String msg = body.optString("title");
                if (StringUtils.isNotEmpty(msg)) {
                    activity.showNotification(msg);
                }
            }
        } else {
            String msg = resp.getJSONObject("err").getString("msg");
            activity.showNotification(msg);
        }
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 100:
                // The null checks let finish still run when there is no task group or no task on
                // that side; 101 below does the same for the right task.
                if (activity.taskGroup != null && activity.taskGroup.getLeftTask() != null) {
                    AppLog.info("test", "handle left task ");
                    handleTask(activity.taskGroup.getLeftTask());
                }
                activity.finish();
                break;
            case 101:
                if (activity.taskGroup != null && activity.taskGroup.getRightTask() != null) {
                    AppLog.info("test", "handle right task ");
                    handleTask(activity.taskGroup.getRightTask());
                }
                activity.finish();
                break;
            case 3001:
                activity.showNotification("网络异常，请检查您的网络！");
                break;
            case 2001:
                try {
                    // The log line runs only after handleResponse returns without throwing, so an
                    // unreadable reply is neither shown nor logged.
                    handleResponse((String) msg.obj);
                    AppLog.info("test", (String) msg.obj);
                } catch (JSONException e) {
                }
                break;
            default:
                break;
        }
    }
}
