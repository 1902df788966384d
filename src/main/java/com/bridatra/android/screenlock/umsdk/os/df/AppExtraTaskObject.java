/*
 * Holds one extra reward task attached to an ad: its text, points, status code, validity window,
 * mode and progress. The setters are package-private and the getters are mostly public. The class
 * is Serializable so it can be stored inside the Serializable AppExtraTaskObjectList. toString
 * writes a labelled, readable dump using ConfigStrings labels.
 */
package com.bridatra.android.screenlock.umsdk.os.df;

import com.bridatra.android.screenlock.umsdk.os.config.ConfigStrings;

import java.io.Serializable;

public class AppExtraTaskObject implements Serializable {
	 protected String adText;// 活动描述
	 protected int points = 0; // 积分
	 /**
	  * Expected to hold an AdExtraTaskStatus code from 0 to 3; any other value prints an empty
	  * status in toString.
	  */
	 protected int status = 0; // 该积分活动运行状态
	 protected long startTimeStamp = 0; // 该任务有效开始时间戳
	 protected long endTimeStamp = 0; // 该任务有效结束时间戳
	 protected int effMode = 0; // 该积分任务有效模式
	 protected int progress = 0; // 该积分任务进度
	 
	
	/**
	 * 返回值说明：返回进度
	 */
	int getProgress() {
		return progress;
	}
	void setEffMode(int effMode) {
		this.effMode = effMode;
	}
	void setStartTimeStamp(long startTimeStamp) {
		this.startTimeStamp = startTimeStamp;
	}
	void setAdText(String adText) {
		this.adText = adText;
	}
	void setPoints(int points) {
		this.points = points;
	}
	void setEndTimeStamp(long endTimeStamp) {
		this.endTimeStamp = endTimeStamp;
	}
	void setStatus(int status) {
		this.status = status;
	}
	void setProgress(int progress) {
		this.progress = progress;
	}
	/**
	 * 返回值说明：广告任务描述
	 */
	public String getAdText() {
		return adText;
	}
	
	/**
	 * 返回值说明：任务执行有效模式
	 */
	@Deprecated
	public int getEffMode() {
		return effMode;
	}
	/**
	 * 返回值说明：任务结束时间（timestamp）
	 */
	public long getEndTimeStamp() {
		return endTimeStamp;
	}
	/**
	 * 返回值说明：奖励积分
	 */
	public int getPoints() {
		return points;
	}
	/**
	 * 返回值说明：任务开始时间（timestamp）
	 */
	public long getStartTimeStamp() {
		return startTimeStamp;
	}
	/**
	 * 返回值说明：当前积分任务的状态 0: 未开始, 1: 任务进行中 (待完成), 2: 任务已完成, 3：任务过期。
	 */
	public int getStatus() {
		return status;
	}
	@Override
	public String toString() {
		try{
			String   statusText = "";
			// Maps the status code to a label; an unknown code leaves statusText empty rather than
			// failing.
			switch(status){
			  case AdExtraTaskStatus.NOT_START:
				  statusText = ConfigStrings.getExtraTaskNotStartText();
				  break;
			  case AdExtraTaskStatus.IN_PROGRESS:
				  statusText = ConfigStrings.getExtraTaskInProgressText();
				  break;
			  case AdExtraTaskStatus.COMPLETE:
				  statusText = ConfigStrings.getExtraTaskCompleteText();
				  break;
			  case AdExtraTaskStatus.OUT_OF_DATE:
				  statusText = ConfigStrings.getExtraTaskOutOfDateText();
				  break;
				 default:
					 break;
			}
			StringBuilder sb = new StringBuilder();
			sb.append(ConfigStrings.getExtraTaskAdTextLabel()).append(adText);
			sb.append(ConfigStrings.getExtraTaskPointsLabel()).append(points);
			sb.append(ConfigStrings.getExtraTaskStatusLabel()).append(statusText);
			sb.append(ConfigStrings.getStartTimeStampLabel()).append(startTimeStamp);
			sb.append(ConfigStrings.getEndTimeStampLabel()).append(endTimeStamp);
			return sb.toString();
		}catch(Throwable th){
			return super.toString();
		}
	}

}
