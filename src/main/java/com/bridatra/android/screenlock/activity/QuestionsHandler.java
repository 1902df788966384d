/*
 * Fills QuestionsActivity's question list from the server's reply. When what is 2001, obj is
 * parsed as JSON. If c is 0, the d.list array is deserialized with Gson into Question objects,
 * appended to activity.questions and shown through a new QuestionAdapter. Any other code toasts
 * err.msg. When what is 3001, a string resource is shown as a toast.
 */
package com.bridatra.android.screenlock.activity;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.bridatra.android.screenlock.adapter.QuestionAdapter;
import com.bridatra.android.screenlock.entity.Question;
import com.google.gson.Gson;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class QuestionsHandler extends Handler {

    final QuestionsActivity activity;

    QuestionsHandler(QuestionsActivity activity) {
        this.activity = activity;
    }

    private void handleQuestionsResponse(String response) throws JSONException {
        if (response != null) {
            JSONObject res = new JSONObject(response);
            int code = res.optInt("c");
            // d is read before the code is checked, but it is only used on the success path.
            JSONObject data = res.optJSONObject("d");
            if (code == 0) {
                JSONArray array = data.optJSONArray("list");
                // The JSONArray is turned back into text for Gson. questionListType keeps the
                // element type Question.
                ArrayList<Question> questions = new Gson().fromJson(array.toString(), activity.questionListType);
                // addAll appends, so a second successful reply adds its questions after the
                // existing ones instead of replacing them. activity.questions must already be a
                // list.
                activity.questions.addAll(questions);
                activity.questionList.setAdapter(new QuestionAdapter(
                        activity, activity.questions));
            } else {
                JSONObject err = res.getJSONObject("err");
                String errMsg = err.getString("msg");
                Toast.makeText(activity, errMsg + "", Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    public void handleMessage(Message msg) {

        switch (msg.what) {
            case 2001:

                try {
                    handleQuestionsResponse(msg.obj.toString());
                } catch (JSONException e) {

                }
                break;
            case 3001:
                // The message text is a string resource referred to by its numeric id.
                Toast.makeText(activity, activity.getString(2131034230),
                        Toast.LENGTH_SHORT).show();
                break;
        }
    }
}
