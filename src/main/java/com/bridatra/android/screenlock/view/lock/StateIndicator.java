/*
 * Represents one side target of the lock panel: it swaps that view's background for the normal,
 * selected and unlocked states and reports its hit rectangle. bind must supply the view first,
 * because until then setState and fillHitRect do nothing and the state stays normal.
 */
package com.bridatra.android.screenlock.view.lock;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bridatra.android.screenlock.R;

public class StateIndicator {

	static final int STATE_NORMAL = 0;
	static final int STATE_UNLOCKED = 1;
	static final int STATE_SELECTED = 2;

	private int state = STATE_NORMAL;

	private TextView label;
	private ImageView icon;

	private View view;

	public StateIndicator(Context context){

	}

	public void setState(int state){
		if(view != null){
			// Setting the current state again is skipped, so the background is only reset on a
			// real change, and any unknown value falls through to the normal color.
			if(state != this.state){

				this.state = state;
				switch(state){

					case STATE_NORMAL:
					default:
						view.setBackgroundColor(view.getResources().getColor(R.color.lock_panel_bg_normal));
						break;

					case STATE_SELECTED:
						view.setBackgroundResource(R.drawable.transparent_radial_bg);
						break;

					case STATE_UNLOCKED:
						view.setBackgroundResource(R.drawable.green_radial_bg2);
						break;

				}

			}
		}
	}


	public void fillHitRect(Rect dst){
		if(view != null){
			// With no bound view, dst keeps whatever it already held.
			view.getHitRect(dst);
		}
	}


	public void bind(View view, ImageView icon, TextView label){
		this.view = view;
		this.label = label;
		this.icon = icon;
	}

}
