/*
 * Adds a horizontal ProgressBar as a child of the WebView itself and drives it from its own
 * WebChromeClient's progress callback.
 */
package com.bridatra.android.screenlock.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.AbsoluteLayout;
import android.widget.ProgressBar;

/**
 * A WebView with a thin progress bar at its top that follows the page's load and hides when the
 * page is done.
 */
@SuppressWarnings("deprecation")
public class ProgressWebView extends WebView {
	private final ProgressBar progressBar;

	public ProgressWebView(Context context, AttributeSet attrs) {
		super(context, attrs);
		progressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
		// The bar is full width, 6 pixels high and pinned at the top left through AbsoluteLayout
		// parameters, which a WebView takes for its children.
		progressBar.setLayoutParams(new AbsoluteLayout.LayoutParams(AbsoluteLayout.LayoutParams.MATCH_PARENT, 6, 0, 0));
		addView(progressBar);
		// A later setWebChromeClient call on this view would replace this client and leave the bar
		// frozen.
		setWebChromeClient(new WebChromeClient() {
			@Override
			public void onProgressChanged(WebView view, int newProgress) {
				// Any value below 100 shows the bar again, so a new load after a finished one
				// brings it back.
				progressBar.setVisibility(newProgress == 100 ? View.GONE : View.VISIBLE);
				progressBar.setProgress(newProgress);
				super.onProgressChanged(view, newProgress);
			}
		});
	}
}
