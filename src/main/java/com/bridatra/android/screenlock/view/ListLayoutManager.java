/*
 * Lays items out in a single horizontal row, left to right and not reversed.
 */
package com.bridatra.android.screenlock.view;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;

/**
 * The horizontal layout of the screenshot strip.
 */
public class ListLayoutManager extends LinearLayoutManager {

	public ListLayoutManager(Context context) {
		super(context, HORIZONTAL, false);
	}
}
