/*
 * Extends an ad's summary record with detail fields: version name, screenshot URLs, description,
 * category, author and subtitle. An instance is built from an existing AppSummaryObject, and the
 * constructor copies that object's values through its setters. Package-private setters then fill
 * the detail fields, so only code in this package can populate them. toString reuses the parent's
 * buildInfo for the shared part and appends the detail fields after it.
 */
package com.bridatra.android.screenlock.umsdk.os.df;

import com.bridatra.android.screenlock.umsdk.os.config.ConfigStrings;

public class AppDetailObject extends AppSummaryObject {
	private String  versionName ;
	private String[]  screenShotUrls ;
	private String  description ;
	private String  appCategory ;
	private String  author ;
	private String  subtitle;
	/**
	 * The extra task list is shared by reference with the source. The source's taskSteps must be
	 * non-null, because setTaskSteps calls replace on it.
	 */
	AppDetailObject(AppSummaryObject source) {
		setActionType(source.getActionType());
		setAdId(source.getAdId());		
		setSummary(source.getSummary());
		setReviewCount(source.getReviewCount());
		setAdSlogan(source.getAdSlogan());
		setMaxDownloads(source.getMaxDownloads());
		setRank(source.getRank());
		setExtraTaskList(source.getExtraTaskList());
		setDownloadCount(source.getDownloadCount());
		setSortOrder(source.getSortOrder());
		setStatus(source.getStatus());
		setPoints(source.getPoints());
		setPointsUnit(source.getPointsUnit());
		setTaskSteps(source.getTaskSteps());
		setBannerUrl(source.getBannerUrl());
		setShortDescription(source.getShortDescription());
		setVersionCode(source.getVersionCode());
		setDeveloper(source.getDeveloper());
		setAppName(source.getAppName());
		setPackageName(source.getPackageName());
		setAdForm(source.getAdForm());
		setUrl(source.getUrl());
		setRewardsCount(source.getRewardsCount());
		setRatingCount(source.getRatingCount());
	}

	void setVersionName(String versionName) {
		this.versionName = versionName;
	}
	void setScreenShotUrls(String[] screenShotUrls) {
		this.screenShotUrls = screenShotUrls;
	}
	void setDescription(String description) {
		// Each "<br>" becomes a newline, so "a<br>b" is stored as two lines; the argument must be
		// non-null.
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
	/**
	 * Screenshot URLs are gathered first, each on its own indented line. If any Throwable is
	 * raised while the text is built, the method returns the default Object text instead.
	 */
	@Override
	public synchronized String toString() {
		try{
		    StringBuilder screenshots = new StringBuilder(512);
		    // A null array gives an empty screenshot section rather than an error.
		    if(null!=screenShotUrls){
			   for (String screenshotUrl : screenShotUrls) {
				  screenshots.append("\n      ").append(screenshotUrl);
			    }
		    }			
		    // buildInfo is synchronized on this same object, so calling it from here re-enters a
		    // lock this method already holds.
		    StringBuilder sb = buildInfo(ConfigStrings.getDetailTitle());	
		    sb.append(ConfigStrings.getVersionNameLabel()).append(versionName);
		    sb.append(ConfigStrings.getScreenShotUrlsLabel()).append(screenshots.toString());
		    sb.append(ConfigStrings.getDescriptionLabel()).append(description);
		    sb.append(ConfigStrings.getAppCategoryLabel()).append(appCategory);	
		    sb.append(ConfigStrings.getAuthorLabel()).append(author);
			return  sb.toString();
		}catch(Throwable th){
			return super.toString();
		}
	}

	
}
