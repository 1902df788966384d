/*
 * Lets the owner of an ImageCycleView fetch each page's picture into its ImageView and handle a
 * tap on the page at a given index.
 */
package com.bridatra.android.screenlock.view;

import android.view.View;
import android.widget.ImageView;

/**
 * What ImageCycleView asks of its owner: load a page's picture, and act on a tap.
 */
public interface ImageActionListener {
	void loadImage(String url, ImageView imageView);

	void onImageClick(int index, View view);
}
