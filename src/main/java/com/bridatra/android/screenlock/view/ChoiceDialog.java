/*
 * Dialog made from the dialog_choice layout. Both buttons report to one listener, which tells them
 * apart by view id, and neither click dismisses the dialog here.
 */
package com.bridatra.android.screenlock.view;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.bridatra.android.screenlock.R;

/**
 * A message and two buttons, their clicks going to the listener. items holds the message, then the
 * text of the button that goes on (bonus_cancel_btn), then that of the one that only closes
 * (bonus_ok_btn).
 */
public class ChoiceDialog extends Dialog {

	/**
	 * items must have at least three entries, or an ArrayIndexOutOfBoundsException is thrown while
	 * the dialog is built. Any entries beyond the third are ignored.
	 */
	public ChoiceDialog(Context context, int theme, String[] items, View.OnClickListener listener) {
		super(context, theme);
		View content = View.inflate(context, R.layout.dialog_choice, null);
		((TextView) content.findViewById(R.id.choice_message)).setText(items[0]);
		TextView goButton = (TextView) content.findViewById(R.id.bonus_cancel_btn);
		goButton.setText(items[1]);
		goButton.setOnClickListener(listener);
		TextView closeButton = (TextView) content.findViewById(R.id.bonus_ok_btn);
		closeButton.setText(items[2]);
		closeButton.setOnClickListener(listener);
		setContentView(content);
	}
}
