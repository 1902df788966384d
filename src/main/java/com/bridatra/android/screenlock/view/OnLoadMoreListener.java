/*
 * Implemented by the owner of a LoadMoreListView to fetch the next page.
 */
package com.bridatra.android.screenlock.view;

/**
 * Told by LoadMoreListView when the list is scrolled to its end.
 */
public interface OnLoadMoreListener {
	void onLoadMore();
}
