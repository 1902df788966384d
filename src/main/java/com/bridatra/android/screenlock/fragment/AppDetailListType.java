/*
 * Gives Gson the generic type ArrayList of AppDetailBean so it can parse a JSON array into that
 * list. The constructor only stores the fragment it is given.
 */
package com.bridatra.android.screenlock.fragment;

import com.google.gson.reflect.TypeToken;
import com.bridatra.android.screenlock.entity.AppDetailBean;

import java.util.ArrayList;

class AppDetailListType extends TypeToken<ArrayList<AppDetailBean>> {
    final TaskListFragment fragment;

    AppDetailListType(TaskListFragment fragment) {
        this.fragment = fragment;
    }
}
