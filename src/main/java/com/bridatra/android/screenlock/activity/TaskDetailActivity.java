/*
 * Shows the detail page for one offer-wall task. The AppSummaryObject passed under "task_summary"
 * is kept in a static field and used to ask DiyOfferWallManager for the full app details, once in
 * onCreate and again on each pull-to-refresh. This activity receives both the detail-load
 * callbacks and the download/install callbacks. A load stores the AppDetailObject and posts
 * message 1 to uiHandler, and a failure posts 3. bindAppDetail fills the header, screenshots, task
 * list, reward and download button from the stored detail, and the download callbacks relabel the
 * DownloadProgress button directly.
 */
package com.bridatra.android.screenlock.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.toolbox.NetworkImageView;
import com.bridatra.android.screenlock.NoTitleActivity;
import com.bridatra.android.screenlock.R;
import com.bridatra.android.screenlock.adapter.ImageListAdapter;
import com.bridatra.android.screenlock.adapter.OnItemClickListener;
import com.bridatra.android.screenlock.adapter.TaskDescAdapter;
import com.bridatra.android.screenlock.entity.TaskDescObject;
import com.bridatra.android.screenlock.support.AnalyticsHelper;
import com.bridatra.android.screenlock.util.store.AppLog;
import com.bridatra.android.screenlock.util.store.VolleyManager;
import com.bridatra.android.screenlock.umsdk.os.df.AdExtraTaskStatus;
import com.bridatra.android.screenlock.umsdk.os.df.AdTaskStatus;
import com.bridatra.android.screenlock.umsdk.os.df.AppDetailDataInterface;
import com.bridatra.android.screenlock.umsdk.os.df.AppDetailObject;
import com.bridatra.android.screenlock.umsdk.os.df.AppExtraTaskObject;
import com.bridatra.android.screenlock.umsdk.os.df.AppExtraTaskObjectList;
import com.bridatra.android.screenlock.umsdk.os.df.AppSummaryObject;
import com.bridatra.android.screenlock.umsdk.os.df.DiyAppNotify;
import com.bridatra.android.screenlock.umsdk.os.df.DiyOfferWallManager;
import com.bridatra.android.screenlock.view.DownloadProgress;
import com.bridatra.android.screenlock.view.ListLayoutManager;
import com.bridatra.android.screenlock.view.NoScrollListView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class TaskDetailActivity extends NoTitleActivity implements
        SwipeRefreshLayout.OnRefreshListener, OnItemClickListener,
        AppDetailDataInterface, DiyAppNotify {

    private NoScrollListView stepsList;

    private DiyOfferWallManager offerWallManager;

    AppDetailObject appDetail;
    private NetworkImageView iconView;

    private TextView nameView, sloganView, sizeView, taskTitleView,
            taskStatusView, rewardBadge, rewardView;

    private TextView descView;
    private boolean installed = false;
    private ImageListAdapter screenshotAdapter;
    private RecyclerView screenshotList;
    private ArrayList<String> screenshotUrls = new ArrayList<String>();
    private ArrayList<TaskDescObject> taskDescList = new ArrayList<TaskDescObject>();
    /**
     * Created only when onCreate finds a valid summary; that is also the only case in which the
     * load whose callbacks post to it is started.
     */
    private TaskDetailHandler uiHandler;

    private LinearLayout extraTaskContainer;

    private DownloadProgress downloadProgress;

    /**
     * Static, so every instance shares it: each onCreate that receives a valid extra overwrites
     * it, and onRefresh reuses whatever was stored last.
     */
    private static AppSummaryObject taskSummary;

    /**
     * Passes the start index under "image_index" and the full URL list under "image_urls".
     */
    private void openImagePager(int current, ArrayList<String> images) {
        Intent intent = new Intent(this, ImagePagerActivity.class);
        intent.putExtra("image_index", current);
        intent.putStringArrayListExtra("image_urls", images);
        startActivity(intent);
    }

    /**
     * A package counts as installed when its name is packageName, and the scan stops at the first
     * match.
     */
    private boolean isPackageInstalled(String packageName) {
        PackageManager pm = getPackageManager();
        // GET_UNINSTALLED_PACKAGES also returns packages that were removed but kept their data, so
        // such a package counts as installed here too.
        List<PackageInfo> packages = pm
                .getInstalledPackages(PackageManager.GET_UNINSTALLED_PACKAGES);
        boolean isInstalled = false;
        for (PackageInfo packageInfo : packages) {
            if (packageName.equals(packageInfo.packageName)) {
                isInstalled = true;
                break;
            }
        }
        return isInstalled;
    }

    private void initAll() {
        initTitleBar();
        initViews();
    }

    private void initViews() {
        iconView = (NetworkImageView) findViewById(R.id.app_icon);
        nameView = (TextView) findViewById(R.id.app_name);
        sizeView = (TextView) findViewById(R.id.app_size);
        sloganView = (TextView) findViewById(R.id.ad_slogan);
        rewardView = (TextView) findViewById(R.id.app_points);
        taskTitleView = (TextView) findViewById(R.id.app_desc);
        taskStatusView = (TextView) findViewById(R.id.task_status);
        rewardBadge = (TextView) findViewById(R.id.task_badge);
        extraTaskContainer = (LinearLayout) findViewById(R.id.task_extra_container);
        descView = (TextView) findViewById(R.id.text_desc);
        screenshotList = (RecyclerView) findViewById(R.id.screen_shot_list);

        screenshotAdapter = new ImageListAdapter(this, this);

        screenshotList.setAdapter(screenshotAdapter);
        stepsList = (NoScrollListView)findViewById(R.id.text_steps);
        ListLayoutManager layoutManager = new ListLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        screenshotList.setLayoutManager(layoutManager);
        screenshotList.addOnItemTouchListener(new TaskDetailTouchListener(this));
        downloadProgress = (DownloadProgress) findViewById(R.id.download_progress);
        downloadProgress.setOnClickListener(new TaskDetailDownloadClickListener(this));
        ((SwipeRefreshLayout) findViewById(R.id.refresh_layout)).setOnRefreshListener(this);
    }

    private void initTitleBar() {
        TextView headerTitleTxt = (TextView) findViewById(R.id.header_title_txt);
        headerTitleTxt.setText(getString(R.string.title_task_desc));
        View leftSymbolLayout = findViewById(R.id.left_symbol_wrapper);
        leftSymbolLayout.setOnClickListener(new CloseClickListener(
                this));
    }

    /**
     * Synchronized and does nothing while appDetail is null. Any exception during binding is
     * swallowed, so a failure part-way leaves some views updated and others stale. bindTaskInfo
     * sets installed before updateDownloadButton reads it, so the button label follows the current
     * install check.
     */
    final synchronized void bindAppDetail() {
        try {
            if (appDetail != null) {
                nameView.setText(appDetail.getAppName());
                sloganView.setText(appDetail.getAdSlogan());
                sizeView.setText(appDetail.getAppSize());
                iconView.setImageUrl(appDetail.getIconUrl(), VolleyManager
                        .getInstance(this).getImageLoader());

                // When the detail has no screenshot array, the previous URLs are kept and handed
                // to the adapter again rather than cleared.
                String[] listTemp = appDetail.getScreenShotUrls();
                if (listTemp != null) {
                    screenshotUrls.clear();
                    for (String temp : listTemp) {
                        screenshotUrls.add(temp);
                    }
                }
                screenshotAdapter.setItems(screenshotUrls);
                bindTaskInfo();
                updateDownloadButton();
            }
        } catch (Exception e) {
            // binding errors are ignored
        }
    }

    private void updateDownloadButton() {
        downloadProgress.setCurrentText(installed ? "打开体验" : "下载安装");
    }

    /**
     * installed is only ever set to true, so once a package is found it stays true for the life of
     * this activity.
     */
    private void bindTaskInfo() {
        bindExtraTasks();
        bindTaskStatus();
        descView.setText(appDetail.getDescription());
        if (isPackageInstalled(appDetail.getPackageName()))
            installed = true;
    }

    /**
     * For a NOT_COMPLETE main task, the shown task uses the main steps and points. Otherwise it is
     * the first extra task whose status is IN_PROGRESS or NOT_START. If nothing matches, desc
     * stays null and the title, reward and status views keep their earlier text.
     */
    private void bindTaskStatus() {
        TaskDescObject desc = null;
        if (appDetail.getAdTaskStatus() == AdTaskStatus.NOT_COMPLETE) {
            desc = new TaskDescObject(appDetail.getAdTaskStatus(),
                    appDetail.getTaskSteps(), appDetail.getPoints());
        } else {
            AppExtraTaskObjectList extraTasks = appDetail.getExtraTaskList();
            if (extraTasks != null && extraTasks.size() > 0) {
                for (int i = 0; i < extraTasks.size(); i++) {
                    AppExtraTaskObject extraTask = extraTasks.get(i);
                    int status = extraTask.getStatus();
                    if (status == AdExtraTaskStatus.IN_PROGRESS || status == AdExtraTaskStatus.NOT_START) {
                        desc = new TaskDescObject(extraTask.getStatus(),
                                extraTask.getAdText(), extraTask.getPoints());
                        break;
                    }

                }
            }
        }
        if (desc != null) {
            taskTitleView.setText(desc.getDesc());
            // Points are divided by 100.0 before display, so 150 shows as 1.5 and 100 shows as
            // 1.0, following Java's double-to-string formatting.
            double points = desc.getPoints()/100.0;
            rewardBadge.setText(points + "元");
            rewardView.setText(points + "元");
            // Only statuses 0 and 1 set the status text and badge background; any other value
            // leaves both unchanged.
            switch (desc.getStatus()) {
                case 0:
                    taskStatusView.setText("任务未开始（请勿卸载）");
                    rewardBadge.setBackgroundResource(R.drawable.task_point_badge_dark);
                    break;

                case 1:
                    taskStatusView.setText("任务可进行");
                    rewardBadge.setBackgroundResource(R.drawable.task_point_badge);

                    break;
            }
        }
    }

    /**
     * Rebuilds taskDescList from the extra tasks, one entry per task in list order, and sets a new
     * TaskDescAdapter on the steps list every time. The extra-task container is made visible when
     * the list has at least one entry and is not hidden again here.
     */
    private void bindExtraTasks() {
        taskDescList.clear();
        int status = 0;
        if (appDetail.getAdTaskStatus() == AdTaskStatus.ALREADY_COMPLETE
                || appDetail.getAdTaskStatus() == AdTaskStatus.HAS_EXTRA_TASK) {
            status = 2;
        } else if (appDetail.getAdTaskStatus() == AdTaskStatus.NOT_COMPLETE) {
            status = 1;
        }
        TaskDescObject desc = new TaskDescObject(status,
                appDetail.getTaskSteps(), appDetail.getPoints());
        SharedPreferences sharedPreferences = getSharedPreferences("userInfo",
                Context.MODE_PRIVATE);
        int deepon = sharedPreferences.getInt("task_deepon", -1);

        AppExtraTaskObjectList extraTasks = appDetail.getExtraTaskList();
        if (extraTasks != null && extraTasks.size() > 0) {
            extraTaskContainer.setVisibility(View.VISIBLE);
            for (int i = 0; i < extraTasks.size(); i++) {
                AppExtraTaskObject extraTask = extraTasks.get(i);
                desc = new TaskDescObject(extraTask.getStatus(), extraTask.getAdText(),
                        extraTask.getPoints());
                taskDescList.add(desc);
            }
        }

        TaskDescAdapter adapter = new TaskDescAdapter(taskDescList, this);
        stepsList.setAdapter(adapter);
    }

    /**
     * Requests details for the stored static taskSummary; the results come back through the same
     * callbacks as the first load.
     */
    @Override
    public void onRefresh() {
        DiyOfferWallManager.getInstance(this).loadAppDetailData(taskSummary, this);
    }

    public void onEmptyEvent() {

    }

    /**
     * Ignores positions outside the screenshot list, so a stale or out-of-range tap does nothing.
     */
    @Override
    public void onItemClick(int position) {
        if (screenshotUrls != null && position >= 0
                && position < screenshotUrls.size()) {
            openImagePager(position, screenshotUrls);
        }

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_task_detail);

        initAll();
        Serializable mObj = getIntent().getSerializableExtra("task_summary");
        // The instanceof test also rejects null. So the manager, the load, the listener
        // registration and uiHandler are all set up only for a valid summary; otherwise the page
        // stays unbound.
        if (mObj != null && mObj instanceof AppSummaryObject) {
            taskSummary = (AppSummaryObject) mObj;
            offerWallManager = DiyOfferWallManager.getInstance(this);
            DiyOfferWallManager.getInstance(this).loadAppDetailData(
                    taskSummary, this);
            // Matched by removeListener in onDestroy.
            DiyOfferWallManager.getInstance(this).registerListener(this);
            uiHandler = new TaskDetailHandler(this);

        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        DiyOfferWallManager.getInstance(this).removeListener(this);
    }

    @Override
    public void onDownloadFailed(int downloadid) {
        if (downloadProgress != null) {
            downloadProgress.setState(0);
            downloadProgress.setCurrentText("下载失败,请稍候重试!");
        }

    }

    @Override
    public void onDownloadProgressUpdate(int taskId, long totalLength,
                                         long currentLength, int percent, long rate) {

        // Only progress for this detail's ad id updates the button; other downloads reported by
        // the shared manager are ignored. The radius is percent/100 × height/2, so at 50% with a
        // height of 80 it is 20, reaching half the height at 100%.
        if (appDetail != null && taskId == appDetail.getAdId()) {
            downloadProgress.setState(1);
            downloadProgress.setProgressText("正在下载，", percent);
            downloadProgress.setButtonRadius(percent / 100.0f
                    * downloadProgress.getHeight() / 2.0f);
            downloadProgress.postInvalidate();

        }
    }

    @Override
    public void onDownloadStart(int taskId) {
        AppLog.trace("test", "this is onDownloadStart ");
    }

    @Override
    public void onDownloadSuccess(int taskId) {
        if (downloadProgress != null) {
            downloadProgress.setState(0);
            downloadProgress.setCurrentText("下载成功,请安装!");
        }

    }

    @Override
    public void onInstallSuccess(int taskId) {
        if (downloadProgress != null) {
            downloadProgress.setState(0);
            downloadProgress.setCurrentText("已安装成功,打开");
        }
    }

    @Override
    public void onLoadAppDetailDataFailed() {
        uiHandler.sendEmptyMessage(3);

    }

    @Override
    public void onLoadAppDetailDataFailedWithErrorCode(int code) {

    }

    /**
     * A null result keeps any earlier appDetail, but message 1 is still posted.
     */
    @Override
    public void onLoadAppDetailDataSuccess(Context context, AppDetailObject appDetailObject) {
        if (appDetailObject != null) {
            appDetail = appDetailObject;
        }
        uiHandler.sendEmptyMessage(1);
    }

    @Override
    protected void onPause() {
        super.onPause();
        AnalyticsHelper.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        AnalyticsHelper.onResume(this);
    }

}
