package com.bridatra.android.screenlock.umsdk.os.df;

import com.bridatra.android.screenlock.umsdk.os.config.ConfigStrings;

/**
 * Summary fields plus detail-only fields; built only inside this package from an existing summary.
 */
public class AppDetailObject extends AppSummaryObject {
	private String  versionName ;
	private String[]  screenShotUrls ;
	private String  description ;
	private String  appCategory ;
	private String  author ;
	private String  subtitle;
	/**
	 * Copies every summary field except iconUrl and appSize, which stay null. The extra task list
	 * is shared by reference, not copied.
	 */
	AppDetailObject(AppSummaryObject ori ){
		setActionType(ori.getActionType());
		setAdId(ori.getAdId());		
		setSummary(ori.getSummary());
		setReviewCount(ori.getReviewCount());
		setAdSlogan(ori.getAdSlogan());
		setMaxDownloads(ori.getMaxDownloads());
		setRank(ori.getRank());
		setExtraTaskList(ori.getExtraTaskList());
		setDownloadCount(ori.getDownloadCount());
		setSortOrder(ori.getSortOrder());
		setStatus(ori.getStatus());
		setPoints(ori.getPoints());
		setPointsUnit(ori.getPointsUnit());
		// The source summary must have non-null task steps, because setTaskSteps calls replace on
		// them. Its <br> tags are already newlines, so the replace changes nothing.
		setTaskSteps(ori.getTaskSteps());
		setBannerUrl(ori.getBannerUrl());
		setShortDescription(ori.getShortDescription());
		setVersionCode(ori.getVersionCode());
		setDeveloper(ori.getDeveloper());
		setAppName(ori.getAppName());
		setPackageName(ori.getPackageName());
		setAdForm(ori.getAdForm());
		setUrl(ori.getUrl());
		setRewardsCount(ori.getRewardsCount());
		setRatingCount(ori.getRatingCount());
	}

	void setVersionName(String versionName) {
		this.versionName = versionName;
	}
	void setScreenShotUrls(String[] screenShotUrls) {
		this.screenShotUrls = screenShotUrls;
	}
	void setDescription(String description) {
		// Turns <br> into newlines. A null description throws NullPointerException.
		this.description = description.replace("<br>", "\n");
	}
	void setAppCategory(String appCategory) {
		this.appCategory = appCategory;
	}
	void setAuthor(String author) {
		this.author = author;
	}
	void setSubtitle(String subtitle) {
		this.subtitle = subtitle;
	}
	
	
	public String getAppCategory() {
		return appCategory;
	}
	public String getAuthor() {
		return author;
	}
	public String getDescription() {
		return description;
	}
	public String[] getScreenShotUrls() {
		return screenShotUrls;
	}
	public String getVersionName() {
		return versionName;
	}
	@Override
	public synchronized String toString() {
		try{
		    // Each screenshot URL goes on its own indented line. A null array leaves this part
		    // empty.
		    StringBuilder sbimg = new StringBuilder(512);
		    if(null!=screenShotUrls){
			   for (String simg : screenShotUrls) {
				  sbimg.append("\n      ").append(simg);
			    }
		    }			
		    // buildInfo swallows its own errors, so the header may hold only part of the summary.
		    StringBuilder sb = buildInfo(ConfigStrings.getDetailTitle());	
		    sb.append(ConfigStrings.getVersionNameLabel()).append(versionName);
		    sb.append(ConfigStrings.getScreenShotUrlsLabel()).append(sbimg.toString());
		    sb.append(ConfigStrings.getDescriptionLabel()).append(description);
		    sb.append(ConfigStrings.getAppCategoryLabel()).append(appCategory);	
		    sb.append(ConfigStrings.getAuthorLabel()).append(author);
			return  sb.toString();
		}catch(Throwable th){
			return super.toString();
		}
	}

	
}
