/*
 * Turns a tap on the union-task list into navigation. The task is looked up by position in the
 * activity's unionTasks, so that list must be the one the adapter was built from, as
 * UnionTaskHandler does. Web-type tasks go to BrowserActivity with a BrowserObject and return
 * early. Every other type falls through to a switch on task_ids that opens a partner SDK's wall or
 * one of the app's own screens.
 */
package com.bridatra.android.screenlock.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import cn.dow.android.DOW;

import com.bb.dd.BeiduoPlatform;
import com.bridatra.android.screenlock.LockMainActivity;
import com.bridatra.android.screenlock.entity.BrowserObject;
import com.bridatra.android.screenlock.entity.UnionTask;
import com.datouniao.AdPublisher.AppConnect;
import com.dc.wall.DianCai;
import com.qianlusps.DevInit;
import com.yql.dr.sdk.DRActivity;
import com.zy.phone.SDKInit;

/**
 * A web task opens its page in BrowserActivity; an item task opens the partner offer wall that its
 * task_ids names, the invite page (share) or the task hall (video). Walls the app has no SDK for do
 * nothing.
 */
class UnionTaskItemClickListener implements AdapterView.OnItemClickListener {
    final UnionTaskActivity activity;

    UnionTaskItemClickListener(UnionTaskActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // This indexes unionTasks directly with the adapter position, so the list and the adapter
        // must not get out of step.
        UnionTask task = activity.unionTasks.get(position);
        if (task.getTask_type() == UnionTask.UNION_TASK_TYPE_WEBVIEW) {
            BrowserObject bo = new BrowserObject();
            bo.setType(101);
            bo.setTitle(task.getTask_title());
            bo.setWebsite(task.getTask_url());
            Intent intent = new Intent(activity, BrowserActivity.class);
            intent.putExtra("browser_object", bo);
            activity.startActivity(intent);
            // Returning here keeps a web task from also matching a task_ids case below.
            return;
        }
        switch (task.getTask_ids()) {
            case UnionTask.UNION_TASK_IDS_DOMOB:
                DOW.getInstance(activity).show(activity);
                break;
            case UnionTask.UNION_TASK_IDS_DIANJOY:
                DevInit.showOffers(activity);
                break;
            case UnionTask.UNION_TASK_IDS_DIANRU:
                Intent intent = new Intent(activity, DRActivity.class);
                intent.putExtra("type", 1);
                activity.startActivity(intent);
                break;
            case UnionTask.UNION_TASK_IDS_DATOUNIAO:
                // This is the only wall whose instance is kept on the activity, in its appConnect
                // field, rather than used only inside this call.
                activity.appConnect = AppConnect.getInstance(activity);
                activity.appConnect.showOffers(activity);
                break;
            case UnionTask.UNION_TASK_IDS_BEIDUO:
                BeiduoPlatform.showOfferWall(activity);
                break;
            case UnionTask.UNION_TASK_IDS_DIANCAI:
                DianCai.showOfferWall(activity);
                break;
            case UnionTask.UNION_TASK_IDS_ZHONGYI:
                SDKInit.initAdList(activity);
                break;
            case UnionTask.UNION_TASK_IDS_SHARE:
                // This reopens LockMainActivity with the id extra set to 1.
                activity.startActivity(new Intent(activity, LockMainActivity.class).putExtra("id", 1));
                break;
            case UnionTask.UNION_TASK_IDS_VIDEO:
                activity.startActivity(new Intent(activity, ZhuanTaskActivity.class));
                break;
            // Unknown ids are ignored without any feedback to the user.
            default:
                break;
        }
    }
}
