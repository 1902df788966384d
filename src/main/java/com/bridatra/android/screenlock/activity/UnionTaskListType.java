/*
 * Because TypeToken captures this class's generic superclass at runtime, Gson can rebuild
 * ArrayList<UnionTask>. The activity field is never read.
 */
package com.bridatra.android.screenlock.activity;

import com.bridatra.android.screenlock.entity.UnionTask;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

/**
 * Carries ArrayList<UnionTask> as its superclass type argument.
 */
class UnionTaskListType extends TypeToken<ArrayList<UnionTask>> {
    final UnionTaskActivity activity;

    UnionTaskListType(UnionTaskActivity activity) {
        this.activity = activity;
    }
}
