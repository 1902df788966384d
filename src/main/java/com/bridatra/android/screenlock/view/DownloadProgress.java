/*
 * Draws a rounded button that shows a text and, while downloading, a bar filled in proportion to a
 * percent. Every setter except setButtonRadius stores its value and invalidates, so onDraw
 * repaints from the fields alone.
 */
package com.bridatra.android.screenlock.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * The download, install and open button: it shows its text and, while downloading (state 1),
 * fills from the left with the progress.
 */
public class DownloadProgress extends View {
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final RectF rect = new RectF();
	private String currentText = "";
	private int state;
	private int percent;
	private float buttonRadius;

	public DownloadProgress(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setCurrentText(String text) {
		currentText = text;
		invalidate();
	}

	/** 0 idle, 1 downloading. */
	public void setState(int state) {
		this.state = state;
		invalidate();
	}

	public void setProgressText(String text, int percent) {
		// Clamps to 0..100, so setProgressText("Downloading ", 150) stores 100 and shows
		// "Downloading 100%"; no space is added before the number.
		this.percent = Math.max(0, Math.min(100, percent));
		currentText = text + this.percent + "%";
		invalidate();
	}

	public void setButtonRadius(float radius) {
		// There is no invalidate here, so a new radius shows only at the next redraw.
		buttonRadius = radius;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		// rect is reused, and its right edge is cut for the fill below, so it is reset to the full
		// size on every draw.
		rect.set(0, 0, getWidth(), getHeight());
		paint.setColor(state == 1 ? Color.rgb(255, 204, 188) : Color.rgb(231, 87, 53));
		canvas.drawRoundRect(rect, buttonRadius, buttonRadius, paint);
		if (state == 1) {
			// A 200-pixel-wide view at 30 percent fills from 0 to 60.
			rect.right = getWidth() * percent / 100f;
			paint.setColor(Color.rgb(231, 87, 53));
			canvas.drawRoundRect(rect, buttonRadius, buttonRadius, paint);
		}
		paint.setColor(Color.WHITE);
		paint.setTextSize(getHeight() * 0.4f);
		paint.setTextAlign(Paint.Align.CENTER);
		// The text size is 40 percent of the height and the baseline sits at 65 percent of it,
		// centred horizontally.
		canvas.drawText(currentText, getWidth() / 2f, getHeight() * 0.65f, paint);
	}
}
