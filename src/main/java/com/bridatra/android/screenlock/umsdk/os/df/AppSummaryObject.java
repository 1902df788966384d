/*
 * Serializable record of one advertised app, covering its identity, display data, reward points,
 * delivery form, counts and extra task list. Setters are package-private, while public getters
 * expose many of the fields. Two getters return looked-up values rather than stored ones.
 * getAdDownloadStatus asks the DownloadStatusDispatcher singleton, and getAdTaskStatus combines
 * four states from the TaskStatusManager singleton; both use adId as the key. buildInfo formats
 * all of this into labelled text, which both this class's toString and AppDetailObject.toString
 * reuse.
 */
package com.bridatra.android.screenlock.umsdk.os.df;

import com.bridatra.android.screenlock.umsdk.os.config.ConfigStrings;

import java.io.Serializable;

public class AppSummaryObject implements Serializable {
	  /**
	   * Raw status, copied by AppDetailObject. The task and download states shown to callers are
	   * looked up by adId instead of read from this field.
	   */
	  protected int status = 0;

	  protected String appName; // app名称
	  protected String packageName; // 包名
	  /**
	   * Key for the download and task-status lookups; if it is never set, those lookups use 0.
	   */
	  protected int adId = 0; // 广告活动ID
	  protected int versionCode = 0;// app版本号
	  
	  protected String pointsUnit;
	    protected String iconUrl; // app图标url地址
	    protected String adSlogan; // 广告标题
	    protected String appSize; // app大小
	    protected String url; // 链接地址
	    protected int adForm = AdForm.DOWNLOAD; // 0=DOWNLOAD,1=GO2GP,2=GO2WEB
	    protected int actionType = 0; // 行为类型，参见AdType
		    protected int maxDownloads = 0;
		    protected int rewardsCount = 0;
	  
	   protected int points = 0;// app积分
	  

	    /**
	     * May stay null; buildInfo then prints "null" in its place.
	     */
	    protected AppExtraTaskObjectList extraTaskList;
	    protected int downloadCount = 0;
	    
	    protected String developer; // 开发者
	    protected int ratingCount = 0; // 评分人数
	    protected int rank = 0; // 评分
	    protected String bannerUrl; // 大图
	    protected String shortDescription; // 描述
	    protected int reviewCount = 0; // 评论数
	    protected String summary;
	    protected String taskSteps; // 说明
	    protected int sortOrder = 0;
	  
	  int getStatus() { return this.status; }
	 

	  void setAdId(int adId) {
	    this.adId = adId;
	  }

	 

	  void setExtraTaskList(AppExtraTaskObjectList list) {
	    this.extraTaskList = list;
	  }

	  String getSummary()
	  {
	    return this.summary;
	  }

	  void setStatus(int status)
	  {
	    this.status = status;
	  }

	  String getDeveloper()
	  {
	    return this.developer;
	  }

	 

	  void setVersionCode(int versionCode)
	  {
	    this.versionCode = versionCode;
	  }

	  String getBannerUrl()
	  {
	    return this.bannerUrl;
	  }

	
	  void setPoints(int points)
	  {
	    this.points = points;
	  }

	  String getShortDescription()
	  {
	    return this.shortDescription;
	  }
	  void setRank(int rank)
	  {
	    this.rank = rank;
	  }
	  int getRank()
	  {
	    return this.rank;
	  }

	  @Deprecated
	  void setActionType(int actionType)
	  {
	    this.actionType = actionType;
	  }

	

	  void setPackageName(String packageName)
	  {
	    this.packageName = packageName;
	  }

	

	  int getSortOrder() {
	    return this.sortOrder;
	  }
	  void setSortOrder(int sortOrder)
	  {
	    this.sortOrder = sortOrder;
	  }
	  void setSummary(String summary)
	  {
	    this.summary = summary;
	  }

	  @Deprecated
	  public int getActionType() { return this.actionType; }

	  /**
	   * Reads this ad's state from the DownloadStatusDispatcher singleton by adId, passing
	   * NOT_DOWNLOAD as the second argument; buildInfo matches the result against the
	   * AdDownloadStatus codes.
	   */
	  public int getAdDownloadStatus()
	  {
	    int id = getAdId();
	    DownloadStatusDispatcher dispatcher = DownloadStatusDispatcher.getInstance();
	    int status = dispatcher.getStatus(id, AdDownloadStatus.NOT_DOWNLOAD);
	    return status;
	  }

	  public int getAdForm()
	  {
	    return this.adForm;
	  }

	  public int getAdId()
	  {
	    return this.adId;
	  }

	  public String getAdSlogan()
	  {
	    return this.adSlogan;
	  }

	  /**
	   * Combines four per-ad states read from TaskStatusManager, each compared with 1, into one
	   * AdTaskStatus code.
	   */
	  public int getAdTaskStatus() {
	    int status;
	    int id = getAdId();
	    TaskStatusManager manager = TaskStatusManager.getInstance();
	    int mainTask = manager.getMainTaskStatus(id);
	    int mainReward = manager.getMainRewardStatus(id);
	    int extraTask = manager.getExtraTaskStatus(id);
	    int extraReward = manager.getExtraRewardStatus(id);
	    // The ad counts as finished only when both the main task and its reward are 1; after that,
	    // an extra task or extra reward at 1 gives HAS_EXTRA_TASK. Example: main 1, reward 1,
	    // extra 0, extra reward 1 gives 4; main 1, reward 0 gives 1 whatever the extras are.
	    if ((mainTask == 1) && (mainReward == 1))
	    {
	      if ((extraTask == 1) || (extraReward == 1)) {
	        status = AdTaskStatus.HAS_EXTRA_TASK;
	      }
	      else
	        status = AdTaskStatus.ALREADY_COMPLETE;
	    }
	    else {
	      status = AdTaskStatus.NOT_COMPLETE;
	    }
	    return status;
	  }

	  @Deprecated
	  public String getApkDownloadUrl()
	  {
	    // The same url field serves every form, so this returns it only for DOWNLOAD and returns
	    // null otherwise.
	    if (this.adForm == AdForm.DOWNLOAD) {
	      return this.url;
	    }
	    return null;
	  }

	  public String getAppName()
	  {
	    return this.appName;
	  }

	  public String getAppSize()
	  {
	    return this.appSize;
	  }

	  public AppExtraTaskObjectList getExtraTaskList()
	  {
	    return this.extraTaskList;
	  }

	  @Deprecated
	  public String getGoogleAdDownloadUrl()
	  {
	    // Returns url only when adForm is GO2GP, and null otherwise.
	    if (this.adForm == AdForm.GO2GP) {
	      return this.url;
	    }
	    return null;
	  }
	  public String getIconUrl()
	  {
	    return this.iconUrl;
	  }

	

	  public String getPackageName()
	  {
	    return this.packageName;
	  }
	  public int getPoints() {
	    return this.points;
	  }

	  public String getPointsUnit()
	  {
	    return this.pointsUnit;
	  }
	  public int getRewardsCount()
	  {
	    return this.rewardsCount;
	  }

	 
	  public String getTaskSteps()
	  {
	    return this.taskSteps;
	  }

	  /**
	   * Returns url whatever adForm is, unlike the two deprecated form-specific getters.
	   */
	  public String getUrl()
	  {
	    return this.url;
	  }

	

	  public int getVersionCode()
	  {
	    return this.versionCode;
	  }

	  int getMaxDownloads()
	  {
	    return this.maxDownloads;
	  }

	  void setMaxDownloads(int maxDownloads)
	  {
	    this.maxDownloads = maxDownloads;
	  }

	  void setAppName(String appName)
	  {
	    this.appName = appName;
	  }
	  int getDownloadCount() {
	    return this.downloadCount;
	  }
	  void setDownloadCount(int downloadCount)
	  {
	    this.downloadCount = downloadCount;
	  }

	  void setIconUrl(String iconUrl) {
	    this.iconUrl = iconUrl;
	  }

	  int getReviewCount()
	  {
	    return this.reviewCount;
	  }
	  void setReviewCount(int reviewCount)
	  {
	    this.reviewCount = reviewCount;
	  }
	  void setAdSlogan(String adSlogan)
	  {
	    this.adSlogan = adSlogan;
	  }
	  int getRatingCount()
	  {
	    return this.ratingCount;
	  }

	  
	  void setAdForm(int adForm)
	  {
	    this.adForm = adForm;
	  }

	 

	  void setAppSize(String appSize)
	  {
	    this.appSize = appSize;
	  }
	 
	  void setRewardsCount(int rewardsCount)
	  {
	    this.rewardsCount = rewardsCount;
	  }

	  void setDeveloper(String developer)
	  {
	    this.developer = developer;
	  }
	  void setRatingCount(int ratingCount)
	  {
	    this.ratingCount = ratingCount;
	  }
	  void setTaskSteps(String taskSteps)
	  {
	    // Stores each "<br>" as a newline; the argument must be non-null, because replace is
	    // called on it.
	    this.taskSteps = taskSteps.replace("<br>", "\n");
	  }
	  void setBannerUrl(String bannerUrl)
	  {
	    this.bannerUrl = bannerUrl;
	  }
	  void setShortDescription(String shortDescription)
	  {
	    this.shortDescription = shortDescription;
	  }
	  void setPointsUnit(String pointsUnit) {
	    this.pointsUnit = pointsUnit;
	  }
	  void setUrl(String url) {
	    this.url = url;
	  }

	  /**
	   * Appends labelled text for the shared fields after prefix. Each code becomes a label
	   * through a switch. An unmatched task, action-type or download code leaves the label empty,
	   * while an unmatched adForm gets the "other" label. The method is synchronized on this
	   * object, as both toString methods are.
	   */
	  protected synchronized StringBuilder buildInfo(String prefix) {
	    StringBuilder sb = new StringBuilder();
	    try {
	    String statusStr = "";

	    // Calls TaskStatusManager, so the label reflects that manager's state at the moment of the
	    // call.
	    switch (getAdTaskStatus()) {
	    case AdTaskStatus.NOT_COMPLETE :
	      statusStr = ConfigStrings.getTaskNotCompleteText();
	      break;
	    case AdTaskStatus.ALREADY_COMPLETE :
	      statusStr = ConfigStrings.getTaskAlreadyCompleteText();
	      break;
	    case AdTaskStatus.HAS_EXTRA_TASK :
	      statusStr = ConfigStrings.getHasExtraTaskText();
	      break;
	    }

	    String actionTypeText = "";

	    switch (this.getActionType()) {
	    case AdType.EXPERIENCE :
	      actionTypeText = ConfigStrings.getExperienceTypeText();
	      break;
	    case AdType.REGISTER :
	      actionTypeText = ConfigStrings.getRegisterTypeText();
	      break;
	   
	    }

	    String adFormText = "";

	    // Example: adForm 7 prints the other-form text, and adForm 1 prints the GO2GP text.
	    switch (adForm) {
	    case AdForm.DOWNLOAD :
	      adFormText = ConfigStrings.getDownloadFormText();
	      break;
	    case AdForm.GO2GP :
	      adFormText = ConfigStrings.getGo2GpFormText();
	      break;
	    case AdForm.GO2WEB :
	      adFormText = ConfigStrings.getGo2WebFormText();
	      break;
	    default :
	      adFormText = ConfigStrings.getOtherFormText();
	      break;
	    }

	    String adDownloadStatus = "";

	    switch (getAdDownloadStatus()) {
	    case AdDownloadStatus.NOT_DOWNLOAD :
	      adDownloadStatus = ConfigStrings.getNotDownloadText();
	      break;
	    case AdDownloadStatus.ALERADY_DOWNLOAD :
	      adDownloadStatus = ConfigStrings.getAlreadyDownloadText();
	      break;
	    case AdDownloadStatus.DOWNLOADING :
	      adDownloadStatus = ConfigStrings.getDownloadingText();
	      break;
	    }

	      sb.append(prefix);
	      sb.append(ConfigStrings.getAdIdLabel()).append(adId);
	      sb.append(ConfigStrings.getAppNameLabel()).append(appName);
	      sb.append(ConfigStrings.getPackageNameLabel()).append(packageName);
	      sb.append(ConfigStrings.getVersionCodeLabel()).append(versionCode);
	      sb.append(ConfigStrings.getIconUrlLabel()).append(iconUrl);
	      sb.append(ConfigStrings.getAdSloganLabel()).append(adSlogan);
	      sb.append(ConfigStrings.getAppSizeLabel()).append(appSize);
	      sb.append(ConfigStrings.getPointsLabel()).append(points);
	      sb.append(ConfigStrings.getPointsUnitLabel()).append(pointsUnit);
	      sb.append(ConfigStrings.getActionTypeLabel()).append(actionTypeText);
	      sb.append(ConfigStrings.getAdTaskStatusLabel()).append(statusStr);
	      sb.append(ConfigStrings.getAdDownloadStatusLabel())
	        .append(adDownloadStatus);
	      sb.append(ConfigStrings.getTaskStepsLabel()).append(taskSteps);
	      sb.append(ConfigStrings.getUrlLabel()).append(getUrl());
	      sb.append(ConfigStrings.getAdFormLabel()).append(adFormText);
	      sb.append(ConfigStrings.getRewardsCountLabel()).append(rewardsCount);
	      sb.append(ConfigStrings.getExtraTaskListLabel()).append(
	        this.extraTaskList == null ? "null" : this.extraTaskList.toString());
	    } catch (Throwable th) {
	    }

	    // Any Throwable raised above is swallowed. The returned builder may then hold only the
	    // parts appended before the failure, or may be empty.
	    return sb;
	  }

	  /**
	   * buildInfo catches its own errors, so this catch covers only getSummaryTitle, which runs
	   * before buildInfo as its argument, and the final toString conversion.
	   */
	  public synchronized String toString() {
	    try {
	      return buildInfo(ConfigStrings.getSummaryTitle()).toString();
	    }
	    catch (Throwable th) {
	    }
	    return super.toString();
	  }
	}
