/*
 * Builds a themed dialog from a layout, fills its title and message views, and sends every button
 * click to the Context given at construction. The layout must hold the confirm_title,
 * confirm_message and confirm_buttons ids; if one is missing, building the dialog fails with a
 * NullPointerException.
 */
package com.bridatra.android.screenlock.view;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bridatra.android.screenlock.R;

/**
 * A title, a message and two buttons whose clicks go to the Context, which must be a
 * View.OnClickListener and tells the buttons apart by their ids.
 */
public class ConfirmDialog extends Dialog {

	/** The change-device dialog: buttons btn_cancel and btn_confirm. */
	public ConfirmDialog(Context context, int theme, String title, String message) {
		this(context, theme, title, message, R.layout.dialog_change_device);
	}

	/** The same dialog on the given layout, whose two buttons carry the caller's ids. */
	public ConfirmDialog(Context context, int theme, String title, String message, int layout) {
		super(context, theme);
		View content = View.inflate(context, layout, null);
		((TextView) content.findViewById(R.id.confirm_title)).setText(title);
		((TextView) content.findViewById(R.id.confirm_message)).setText(message);
		ViewGroup buttons = (ViewGroup) content.findViewById(R.id.confirm_buttons);
		for (int i = 0; i < buttons.getChildCount(); i++) {
			// Every direct child of confirm_buttons gets the listener, so any child placed there
			// becomes clickable. The cast throws ClassCastException when the Context does not
			// implement View.OnClickListener.
			buttons.getChildAt(i).setOnClickListener((View.OnClickListener) context);
		}
		setContentView(content);
	}
}
