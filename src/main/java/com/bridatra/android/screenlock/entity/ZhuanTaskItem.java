/*
 * Holds one task entry for display: a type code, an int name, title and description strings,
 * integer points, an icon address, and optional video and ad summary objects. The fields are
 * public and also have getters and setters, so both routes read and write the same storage.
 */
package com.bridatra.android.screenlock.entity;

import com.bridatra.android.screenlock.umsdk.os.df.AppSummaryObject;
import com.bridatra.android.screenlock.umsdk.video.model.VideoInfoModel;

import java.io.Serializable;

public class ZhuanTaskItem implements Serializable{

	/**
	 * The detail, list and video codes (101, 102, 1011, 1020 to 1023) are not read anywhere in
	 * this class. A new item's type of 0 matches none of them.
	 */
	public static final int ZHUAN_DETAIL_VIDEO = 1011;
	public static final int ZHUAN_LIST_DINALE = 1020;
	public static final int ZHUAN_LIST_DINARU = 1021;
	public static final int ZHUAN_LIST_DOMOB = 1022;
	public static final int ZHUAN_LIST_ZHONGYI = 1023;
	public static final int ZHUAN_TASK_TYPED_DETAIL = 101;
	public static final int ZHUAN_TASK_TYPED_LIST = 102;
	
	/**
	 * Public fields let callers bypass the accessors, so no setter logic can be relied on to guard
	 * these values.
	 */
	public  int type;
	/**
	 * Declared int despite its name; it holds a number, not text.
	 */
	public  int name;
	public  String titleString;
	public  String descString;
	/**
	 * Int points hold whole values only; for example, 2.5 cannot be stored without truncation by
	 * the caller.
	 */
	public  int pointInt;
	public  String iconAddress;
	/**
	 * If either object is non-null when the item is serialized, its class must also be
	 * Serializable, or serialization throws NotSerializableException.
	 */
	public  VideoInfoModel videoInfoModel;
	public  AppSummaryObject appSummaryObject;

	
	
	
	public AppSummaryObject getAppSummaryObject() {
		return appSummaryObject;
	}
	public String getDescString() {
		return descString;
	}
	public String getIconAddress() {
		return iconAddress;
	}
	public int getName() {
		return name;
	}
	public int getPointInt() {
		return pointInt;
	}
	public String getTitleString() {
		return titleString;
	}
	public int getType() {
		return type;
	}
	public VideoInfoModel getVideoInfoModel() {
		return videoInfoModel;
	}

	
	public void setAppSummaryObject(AppSummaryObject appSummaryObject) {
		this.appSummaryObject = appSummaryObject;
	}
	public void setDescString(String descString) {
		this.descString = descString;
	}
	public void setIconAddress(String iconAddress) {
		this.iconAddress = iconAddress;
	}
	public void setName(int name) {
		this.name = name;
	}
	public void setPointInt(int pointInt) {
		this.pointInt = pointInt;
	}
	public void setTitleString(String titleString) {
		this.titleString = titleString;
	}
	public void setType(int type) {
		this.type = type;
	}
	public void setVideoInfoModel(VideoInfoModel videoInfoModel) {
		this.videoInfoModel = videoInfoModel;
	}

	
	
	
}
