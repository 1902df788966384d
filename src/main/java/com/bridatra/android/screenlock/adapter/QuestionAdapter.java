/*
 * Shows question-and-answer pairs, one row per Question from the list given at construction.
 * getView reuses a recycled row when one is offered, reading its holder from the view tag. It
 * inflates and looks up views only for a new row, then writes the item's question and answer into
 * it.
 */
package com.bridatra.android.screenlock.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.bridatra.android.screenlock.R;
import com.bridatra.android.screenlock.entity.Question;

import java.util.ArrayList;

public class QuestionAdapter extends BaseAdapter {

	private Context context;
	private ArrayList<Question> questions;

	public QuestionAdapter(Context context, ArrayList<Question> questions) {
		this.context = context;
		this.questions = questions;
	}

	@Override
	public int getCount() {
		return questions.size();
	}

	@Override
	public Object getItem(int position) {
		return questions.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		QuestionViewHolder viewHolder;
		// A recycled row already carries its holder, set in the tag when the row was first built;
		// both texts are written on every call, so no earlier answer stays.
		if (null == convertView) {
			viewHolder = new QuestionViewHolder();
			convertView = View.inflate(context, R.layout.item_question, null);
			viewHolder.question = (TextView) convertView
					.findViewById(R.id.tv_question);
			viewHolder.answer = (TextView) convertView
					.findViewById(R.id.tv_answer);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (QuestionViewHolder) convertView.getTag();
		}
		Question question = questions.get(position);
		viewHolder.answer.setText(question.getAnswer());
		viewHolder.question.setText(question.getQuestion());
		return convertView;
	}
}
