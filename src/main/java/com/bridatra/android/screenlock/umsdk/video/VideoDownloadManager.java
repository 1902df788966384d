package com.bridatra.android.screenlock.umsdk.video;

import android.content.Context;
import android.os.Build;
import android.os.Message;
import android.text.TextUtils;

import com.bridatra.android.screenlock.umsdk.common.ad.AdActionHandler;
import com.bridatra.android.screenlock.umsdk.strings.AdEventLogger;
import com.bridatra.android.screenlock.umsdk.libs.adsbase.config.AdConfigManager;
import com.bridatra.android.screenlock.umsdk.libs.adsbase.cache2.DownloadManager;
import com.bridatra.android.screenlock.umsdk.libs.adsbase.cache2.TaskPersistence;
import com.bridatra.android.screenlock.umsdk.libs.adsbase.js.model.JsCallInfo;
import com.bridatra.android.screenlock.umsdk.libs.adsbase.js.model.JsMessage;
import com.bridatra.android.screenlock.umsdk.libs.adsbase.preload.TaskLauncher;
import com.bridatra.android.screenlock.umsdk.libs.adsbase.task.observer.ReportListener;
import com.bridatra.android.screenlock.umsdk.libs.core.codec.TextEncoder;
import com.bridatra.android.screenlock.umsdk.libs.adsbase.download.callback.DownloadListener;
import com.bridatra.android.screenlock.umsdk.libs.core.download.engine.result.ReportResult;
import com.bridatra.android.screenlock.umsdk.libs.core.download.engine.task.DownloadTask;
import com.bridatra.android.screenlock.umsdk.libs.core.helper.AppMetaLoader;
import com.bridatra.android.screenlock.umsdk.libs.core.helper.FileHelper;
import com.bridatra.android.screenlock.umsdk.libs.util.JsonUtils;
import com.bridatra.android.screenlock.umsdk.libs.util.StringUtils;
import com.bridatra.android.screenlock.umsdk.video.listener.VideoApkDownloadListener;
import com.bridatra.android.screenlock.umsdk.video.model.AdModel;
import com.bridatra.android.screenlock.umsdk.video.model.VideoInfoModel;

import java.io.File;
import java.util.ArrayList;

import org.json.JSONArray;

/**
 * 视频apk下载管理类
 */
public class VideoDownloadManager implements DownloadListener, ReportListener {
	/**
	 * 目标视频下载实体
	 */
	private VideoInfoModel downloadingModel;
	/**
	 *应用上下文
	 */
	private Context context;
    private VideoAdManager mgr;
    private ArrayList models;
    private DownloadManager m;
    private VideoDownloadNotifier notifier;

    /**
     * @param context {@link Context}
     */
    public VideoDownloadManager (Context context, VideoAdManager mgr) {
    	try{
	        this.context = context;
	        this.m = DownloadManager.getInstance(context.getApplicationContext());
	        this.m.registerObserver((ReportListener) this);
	        this.mgr = mgr;
	        this.models = new ArrayList();
	        this.loadSavedModels();
	        
	        if (Build.VERSION.SDK_INT > 15) {
	        	if (this.models != null && this.models.size() > 0) {
		        	VideoInfoModel model = (VideoInfoModel)this.models.get(this.models.size() - 1);
		        	this.notifier = new VideoDownloadNotifier(this.context, model);
		        	this.notifier.showCompletedNotification();
				}
			}
    	}
    	catch (Exception e) {
			e.printStackTrace();
		}
    }
    
    /**
     * 从保存的数据加载下载model列表
     */
    private void loadSavedModels(){
    	try{
    		String savedModelsStr = this.mgr.preferences.getString("models", "");
    		if (TextUtils.isEmpty(savedModelsStr)) return;
    		JSONArray array = JsonUtils.parseArray(savedModelsStr);
    		if (array != null) {
				for (int i = 0; i < array.length(); i++) {
					String tmpStr = array.get(i).toString();
					VideoInfoModel model = new VideoInfoModel();
					model.deserialize(tmpStr);
					if (StringUtils.isAnyBlank(model.id))continue;
					if (StringUtils.isAnyBlank(model.url))continue;
					if (StringUtils.isAnyBlank(model.spath))continue;
					if (!new File(model.spath).exists())continue;
					this.models.add(model);
				}
			}
    	} catch (Exception e) {
			e.printStackTrace();
		}
    }
    
    /**
     * 设置正在下载的实体模型信息
     * @param model VideoInfoModel
     */
    public void setDownloadingModel(VideoInfoModel model){
    	this.downloadingModel = model;
    }
    
    /**
     * 添加挂起model
     * @param task DownloadTask
     * @return boolean
     */
    private boolean addPendingModel(DownloadTask task) {
		if (this.downloadingModel !=null && !this.models.contains(this.downloadingModel)
				&& task.getDownloadUrl().equals(this.downloadingModel.url)) {
			this.downloadingModel.setDownloadTask(task);
			this.models.add(this.downloadingModel);
			return true;
		}
		return false;
	}

	@Override
	public void onDownloadProgress(DownloadTask task, long totalSize, long downloadedSize, int speed) {
	}

	/**
	 * 更新视频下载进度
	 * @param dTask DownloadTask
	 */
	@Override
	public void onDownloadProgressUpdate(DownloadTask dTask, long totalSize, long downloadedSize,
			int speed, long totalDuration, long timestamp) {
		try{
			int index = this.indexOfTask(dTask);
	    	if (this.models != null && this.models.size() > index && index > -1) {
	    		VideoApkDownloadListener downloadListener = ((VideoInfoModel)this.models.get(index)).getDownloadListener();
				if (downloadListener != null) downloadListener.onApkDownloadProgressUpdate(totalSize, downloadedSize, speed, totalDuration);
			}
    	} catch (Exception e) {
			e.printStackTrace();
		}
	}

    /**
     * 视频下载开始回调
     *  @param task DownloadTask
     */
	@Override
	public void onDownloadBegin(DownloadTask task) {
		try{
			int index = this.indexOfTask(task);
			if (index == -1) {
				if (!addPendingModel(task)) return;
				index = this.models.size() - 1;
				this.mgr.handler.sendEmptyMessage(14);
			} else {
				this.mgr.handler.sendEmptyMessage(14);
		   }
	    	if (this.models != null && this.models.size() > index && index > -1) {
	    		VideoApkDownloadListener downloadListener = ((VideoInfoModel)this.models.get(index)).getDownloadListener();
				if (downloadListener != null) downloadListener.onApkDownloaidStart();
			}
    	} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 更新视频下载完成状态
	 * @param task DownloadTask
	 */
	@Override
	public void onDownloadComplete(DownloadTask task) {
		try {
			int index = this.indexOfTask(task);
			if (index < 0) {
				if (addPendingModel(task)) {
					index = this.models.size() - 1;
					this.mgr.handler.sendEmptyMessage(15);
				} else {
					return;
				}
			}
	    	if (this.models != null && this.models.size() > index && index > -1) {
	    		VideoInfoModel currModel = (VideoInfoModel)this.models.get(index);
	    		currModel.isDownloadComplete = true;
	    		currModel.spath = task.getTargetFile().getPath();
	    		if (this.mgr.handler != null) {
	    			Message msg = new Message();
	    			msg.what = 15;
	    			msg.obj = ((VideoInfoModel)this.models.get(index)).id;
	    			this.mgr.handler.sendMessage(msg);
				}
	    		VideoApkDownloadListener downloadListener = ((VideoInfoModel)this.models.get(index)).getDownloadListener();
				if (downloadListener != null) downloadListener.onApkDownloadSuccess();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 视频下载失败回调
	 * @param task DownloadTask
	 */
	@Override
	public void onDownloadFailed(DownloadTask task, ReportResult result) {
		try{
			int index = this.indexOfTask(task);
	    	if (this.models != null && this.models.size() > index && index > -1) {
	    		VideoApkDownloadListener downloadListener = ((VideoInfoModel)this.models.get(index)).getDownloadListener();
				if (downloadListener != null) downloadListener.onApkDownloadFail();
			}
    	} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onDownloadStopped(DownloadTask task) {
	}

	@Override
	public void onDownloadPending(DownloadTask task) {
	}
    
    /**
     * 安装已下载完成的apk
     * @param task DownloadTask
     * @return boolean
     */
    private boolean installDownloadedApk(DownloadTask task) {
    	try{
    		AppMetaLoader.installApk(context.getApplicationContext(), task.getTargetFile().getPath());
    		JsMessage message = (JsMessage)task.getExtra(-1);
            if (message != null) {
                JsCallInfo info = message.getCallInfo();
                if (info != null) {
                    TaskLauncher.processType(context.getApplicationContext(), info, 7);
                    return true;
                }
            }
    	} catch (Exception e) {
    		e.printStackTrace();
    	}
    	return false;
    }
    
    @SuppressWarnings("unchecked")
	public void installLatestApk() {
    	try{
            if (this.models.size() > 0 && ((VideoInfoModel)this.models.get(this.models.size() - 1)).isDownloadComplete) {
            	VideoInfoModel latest = (VideoInfoModel)this.models.get(this.models.size() - 1);
            	// A model restored from storage has its file but no download task.
            	if (latest.getFileDownloadTask() == null) {
            		AppMetaLoader.installApk(context.getApplicationContext(), latest.spath);
            	} else {
            		this.installDownloadedApk(latest.getFileDownloadTask());
            	}
            }
    	} catch (Exception e) {
    		e.printStackTrace();
    	}
    }
    
    public void openVideo (VideoInfoModel model) {
    	try{
            DownloadManager.getInstance(context).registerObserver((ReportListener) this);
            
            JsCallInfo info = new JsCallInfo();
            AdModel adModel = model.data;
            if (adModel != null) {
                info.setPageUrl(adModel.pageUrl);
                info.setIconUrl(adModel.iconUrl);
                info.setCount(AdEventLogger.DEFAULT_COUNT);
                String videoId = "entc=3&videoid=" + adModel.videoId;
                info.setActionName(TextEncoder.encode(new String(videoId)));
                if (AdConfigManager.getInstance(context.getApplicationContext()).createEntry(context.getApplicationContext(),
                        model.data.entryName, TaskPersistence.getInstance()) != null) {
                    AppMetaLoader.installApk(context.getApplicationContext(), model.spath);
                } else {
                    AdActionHandler.handle(this.context, model.data, model.data.clickAction, 24);
                }
                
                if (info != null) {
                    TaskLauncher.processType(context.getApplicationContext(), info, 7);
                }
            }
    	} catch (Exception e) {
    		e.printStackTrace();
    	}
    }
    
    /**
	 * 得到下载实体在当前列表的下标
	 * @param task DownloadTask
	 * @return int
	 */
	public int indexOfTask(DownloadTask task) {
    	try{
    		for (int i = 0; i < this.models.size(); i++) {
    			VideoInfoModel model = (VideoInfoModel)this.models.get(i);
    		    if (model.url.hashCode() == task.getSourceUrl().hashCode()) return i;
    		}
    	} catch (Exception e) {
			e.printStackTrace();
		}		
    	return -1;
    }

	/**
	 * 下载开始
	 * @param token String
	 * @param task DownloadTask
	 */
	@Override
	public void onDownloadStarted (String token, DownloadTask task) {
		try{
			for (int i = 0; i < this.models.size(); i++) {
				if (((VideoInfoModel)this.models.get(i)).url.hashCode() == task.getSourceUrl().hashCode()) {
					this.models.remove(i);
					break;
				}
			}
    	} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onDownloadPaused(String token, DownloadTask task) {
	}
    
    public ArrayList getModels() {
    	return this.models;
    }

    public boolean removeModel(String id) {
    	try{
	    	for (int i = 0; i < this.models.size(); i++) {
				VideoInfoModel model = (VideoInfoModel)this.models.get(i);
				if (model.id.equals(id)) {
					this.models.remove(i);
					FileHelper.delete(model.getFileDownloadTask() != null
							? model.getFileDownloadTask().getTargetFile() : new File(model.spath));
					return true;
				}
			}
    	} catch (Exception e) {
			e.printStackTrace();
		}
    	return false;
    }
    
    public String serializeModels() {
    	try{
    		JSONArray array = new JSONArray();
    		for (int i = 0; i < this.models.size(); i++) {
				array.put(((VideoInfoModel)this.models.get(i)).serialize());
			}
    		return array.toString();
    	} catch (Exception e) {
			e.printStackTrace();
		}
    	return "";
    }

	public void playCompletedVideo(String id) {
		try{
	    	for (int i = 0; i < this.models.size(); i++) {
				VideoInfoModel model = (VideoInfoModel)this.models.get(i);
				if (model.id.equals(id) && model.isDownloadComplete) {
					if (model.getFileDownloadTask() != null) {
						installDownloadedApk(model.getFileDownloadTask());
					} else if (model.data != null && model.data.videoId != 0) {
						this.openVideo(model);
					}
					break;
				}
			}
    	} catch (Exception e) {
			e.printStackTrace();
		}
		
	}
}
