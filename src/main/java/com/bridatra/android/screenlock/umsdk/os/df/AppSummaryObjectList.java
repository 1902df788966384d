/*
 * A Serializable page of AppSummaryObject results, with paging fields and install counters set
 * through package-private setters. The item list is created lazily on the first non-null add. get
 * returns null when the list is missing or the index is outside 0 to size minus 1.
 */
package com.bridatra.android.screenlock.umsdk.os.df;

import java.io.Serializable;
import java.util.ArrayList;

public class AppSummaryObjectList implements Serializable {
	private int installTimes;
	private int installLimit;
	private int pageIndex;
	private int perPageNumber;
	private ArrayList items;

	/**
	 * Creates the backing list on first use; only add calls this, so a page with no added items
	 * keeps items null.
	 */
	private synchronized void ensureItems() {
		if (this.items == null)
			this.items = new ArrayList();
	}

	void setInstallTimes(int installTimes) {
		this.installTimes = installTimes;
	}

	
	public boolean add(AppSummaryObject object) {
		if (object == null)
			return false;
		ensureItems();
		return this.items.add(object);
	}
	void setInstallLimit(int installLimit) {
		this.installLimit = installLimit;
	}
	void setPageIndex(int pageIndex) {
		this.pageIndex = pageIndex;
	}
	void setPerPageNumber(int perPageNumber) {
		this.perPageNumber = perPageNumber;
	}
	public AppSummaryObject get(int index) {
		if ((this.items == null) || (index < 0)
				|| (index >= this.items.size()))
			return null;

		return (AppSummaryObject) this.items.get(index);
	}
	public int getInstallLimit() {
		return this.installLimit;
	}
	public int getInstallTimes() {
		return this.installTimes;
	}
	/**
	 * 返回值说明：当前页数
	 */
	public int getPageIndex() {
		return this.pageIndex;
	}
	/**
	 * 返回值说明：每页显示条数
	 */
	public int getPerPageNumber() {
		return this.perPageNumber;
	}
	/**
	 * 返回值说明：当前返回的app数是否为0
	 */
	public boolean isEmpty() {
		// Works through size, so a never-created list counts as empty.
		return size() <= 0;
	}
	public int size() {
		return this.items == null ? 0 : this.items.size();
	}
}
