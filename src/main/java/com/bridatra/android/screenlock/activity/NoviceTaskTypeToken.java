/*
 * Subclassing TypeToken captures ArrayList<NoviceTaskItem> as a generic Type, which Gson needs to
 * deserialize the novice task list.
 */
package com.bridatra.android.screenlock.activity;

import com.bridatra.android.screenlock.entity.NoviceTaskItem;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

class NoviceTaskTypeToken extends TypeToken<ArrayList<NoviceTaskItem>> {
    final NoviceTaskActivity activity;

    NoviceTaskTypeToken(NoviceTaskActivity activity) {
        this.activity = activity;
    }
}
