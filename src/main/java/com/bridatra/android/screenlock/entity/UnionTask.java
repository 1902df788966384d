/*
 * Describes one task entry: id, type, title, description, image, URL and point value. Constants
 * name the id and type codes a task may hold, and the class itself keeps only plain getters and
 * setters. It is Serializable, so it can be passed in bundles and intents.
 */
package com.bridatra.android.screenlock.entity;

import java.io.Serializable;

public class UnionTask implements Serializable {
	/**
	 * Id codes run 100 to 109, plus 200 and 201. Each is distinct, and none equals the 0 that an
	 * unset task_ids holds.
	 */
	public static final int UNION_TASK_IDS_BEIDUO = 107;
	public static final int UNION_TASK_IDS_DATOUNIAO = 103;
	public static final int UNION_TASK_IDS_DIANCAI = 108;
	public static final int UNION_TASK_IDS_DIANJOY = 101;
	public static final int UNION_TASK_IDS_DIANRU = 102;
	public static final int UNION_TASK_IDS_DOMOB = 100;
	public static final int UNION_TASK_IDS_GUOMOB = 105;
	public static final int UNION_TASK_IDS_MIFENG = 104;
	public static final int UNION_TASK_IDS_SHARE = 200;
	public static final int UNION_TASK_IDS_VIDEO = 201;
	public static final int UNION_TASK_IDS_WAPS = 106;
	public static final int UNION_TASK_IDS_ZHONGYI = 109;
	/**
	 * Type codes 1000 and 1001 lie outside the id range, so a type and an id can never be mistaken
	 * for each other by value. An unset task_type stays 0 and matches neither.
	 */
	public static final int UNION_TASK_TYPE_ITEM = 1000;
	public static final int UNION_TASK_TYPE_WEBVIEW = 1001;
	private String task_desc;
	private int task_ids;
	private String task_image;
	/**
	 * Double point value. For example, a task with 2.5 points keeps the fraction, unlike the int
	 * points in ZhuanTaskItem.
	 */
	private double task_point;
	private String task_title;
	private int task_type;
	private String task_url;

	public String getTask_desc() {
		return task_desc;
	}

	public int getTask_ids() {
		return task_ids;
	}

	public String getTask_image() {
		return task_image;
	}

	public double getTask_point() {
		return task_point;
	}

	public String getTask_title() {
		return task_title;
	}

	public int getTask_type() {
		return task_type;
	}

	public String getTask_url() {
		return task_url;
	}

	public void setTask_desc(String task_desc) {
		this.task_desc = task_desc;
	}

	public void setTask_ids(int task_ids) {
		this.task_ids = task_ids;
	}

	public void setTask_image(String task_image) {
		this.task_image = task_image;
	}

	public void setTask_point(double task_point) {
		this.task_point = task_point;
	}

	public void setTask_title(String task_title) {
		this.task_title = task_title;
	}

	public void setTask_type(int task_type) {
		this.task_type = task_type;
	}

	public void setTask_url(String task_url) {
		this.task_url = task_url;
	}

}
