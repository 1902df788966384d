/*
 * Full-screen popup built from the popup_avatar layout. The take and pick buttons share the
 * caller's listener, which tells them apart by view id. Cancel and touches on the content go to
 * listeners that hold this popup.
 */
package com.bridatra.android.screenlock.view;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.bridatra.android.screenlock.R;

/**
 * The avatar popup: take a photo or pick one, whose clicks go to the listener, and cancel. A tap
 * above the buttons closes it too.
 */
public class AvatarPickerPopup extends PopupWindow {
	View contentView;

	public AvatarPickerPopup(Activity activity, View.OnClickListener listener) {
		super(activity);
		contentView = View.inflate(activity, R.layout.popup_avatar, null);
		// The take and pick clicks do not dismiss the popup here, so the caller's listener has to
		// do it.
		contentView.findViewById(R.id.btn_take_photo).setOnClickListener(listener);
		contentView.findViewById(R.id.btn_pick_photo).setOnClickListener(listener);
		contentView.findViewById(R.id.btn_cancel_photo).setOnClickListener(new DismissClickListener(this));
		contentView.setOnTouchListener(new OutsideTouchListener(this));
		setContentView(contentView);
		// MATCH_PARENT in both directions makes the content view cover the screen, so touches
		// outside the buttons still land on it and reach OutsideTouchListener.
		setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
		// Lets the popup take input focus while it is shown, so key presses such as back go to it
		// and not to the activity.
		setFocusable(true);
		// A non-null but transparent background, so the activity below stays visible around the
		// layout.
		setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
	}
}
