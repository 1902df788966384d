/*
 * Subclassing TypeToken captures ArrayList<Question> as a generic Type, so Gson can deserialize
 * the question list.
 */
package com.bridatra.android.screenlock.activity;

import com.bridatra.android.screenlock.entity.Question;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

class QuestionsTypeToken extends
        TypeToken<ArrayList<Question>> {
    final QuestionsActivity activity;

    QuestionsTypeToken(QuestionsActivity activity) {
        this.activity = activity;
    }
}
