package com.bridatra.android.screenlock.activity;

import com.bridatra.android.screenlock.entity.NoviceTaskItem;

import java.util.ArrayList;

/**
 * Carries ArrayList<NoviceTaskItem> as its superclass type argument. The activity field is never
 * read.
 */
class NoviceTaskTypeToken extends com.google.gson.reflect.TypeToken<ArrayList<NoviceTaskItem>> {
    final NoviceTaskActivity activity;

    NoviceTaskTypeToken(NoviceTaskActivity activity) {
        this.activity = activity;
    }
}
