/*
 * Registers itself as its own scroll listener and calls onLoadMore when the last row comes into
 * view. It then stays quiet until onLoadComplete or finishLoadMore clears the loading flag; if
 * neither is called, no further load is ever asked for.
 */
package com.bridatra.android.screenlock.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.AbsListView;
import android.widget.ListView;

/**
 * A ListView that asks its listener for the next page when scrolled to its last row, once until the
 * load is reported done.
 */
public class LoadMoreListView extends ListView implements AbsListView.OnScrollListener {
	private OnLoadMoreListener listener;
	private boolean loading;

	public LoadMoreListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		// A later setOnScrollListener call on this list would replace it and stop the load
		// requests.
		setOnScrollListener(this);
	}

	public void setOnLoadMoreListener(OnLoadMoreListener listener) {
		this.listener = listener;
	}

	/** The page asked for has arrived. */
	public void onLoadComplete() {
		loading = false;
	}

	/** No page was fetched after all. */
	public void finishLoadMore() {
		loading = false;
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		if (!loading && listener != null && totalItemCount > 0
				&& firstVisibleItem + visibleItemCount >= totalItemCount) {
			loading = true;
			listener.onLoadMore();
		}
	}
}
