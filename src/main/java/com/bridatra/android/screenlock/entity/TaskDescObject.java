/*
 * Immutable once built. TaskDescAdapter treats status 2 as done, and points 250 display as 2.5.
 */
package com.bridatra.android.screenlock.entity;

/**
 * One task line of an offer's detail: its status, text and reward in hundredths.
 */
public class TaskDescObject {

	private int status;
	private String desc;
	private int points;

	public TaskDescObject(int status, String desc, int points) {
		this.status = status;
		this.desc = desc;
		this.points = points;
	}
	public int getStatus() {
		return status;
	}
	public String getDesc() {
		return desc;
	}
	public int getPoints() {
		return points;
	}
}
