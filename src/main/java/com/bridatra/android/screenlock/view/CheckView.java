/*
 * Captcha view. setCheckNum stores the digits and refresh asks for a redraw. onDraw paints a light
 * grey background, then four random lines, then each digit evenly spaced with a random colour and
 * tilt. The randomness is drawn anew on every pass, so the same digits look different after each
 * redraw.
 */
package com.bridatra.android.screenlock.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import java.util.Random;

/**
 * Draws the picture captcha: the digits of setCheckNum, each at a slant, over noise lines.
 */
public class CheckView extends View {
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Random random = new Random();
	/**
	 * Starts empty, so only noise is drawn until digits are set. setCheckNum keeps the caller's
	 * array itself, so changing that array later changes the next drawing.
	 */
	private int[] checkNum = new int[0];

	public CheckView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setCheckNum(int[] checkNum) {
		this.checkNum = checkNum;
	}

	/** Redraws the digits given last. */
	public void refresh() {
		// Only schedules onDraw. The digits stay the same, while the lines, colours and angles
		// change.
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		canvas.drawColor(Color.rgb(240, 240, 240));
		int width = getWidth(), height = getHeight();
		paint.setStrokeWidth(2);
		for (int i = 0; i < 4; i++) {
			// Colour channels stop at 199, which keeps the lines darker than the 240 background.
			paint.setColor(Color.rgb(random.nextInt(200), random.nextInt(200), random.nextInt(200)));
			// The bound is width + 1 because nextInt(0) throws, which could happen while the view
			// still has zero size before layout.
			canvas.drawLine(random.nextInt(width + 1), random.nextInt(height + 1),
					random.nextInt(width + 1), random.nextInt(height + 1), paint);
		}
		paint.setTextSize(height * 0.6f);
		// Spreads the digits over length + 1 gaps. With 4 digits and a width of 200, step is 40
		// and the centres fall at 40, 80, 120 and 160.
		float step = width / (checkNum.length + 1f);
		for (int i = 0; i < checkNum.length; i++) {
			// Channels below 150 keep the digits darker, and so easier to read, than the noise
			// lines.
			paint.setColor(Color.rgb(random.nextInt(150), random.nextInt(150), random.nextInt(150)));
			canvas.save();
			// Tilts each digit by a whole number of degrees from -15 to 14 around its own centre.
			// save and restore stop the tilts from adding up across digits.
			canvas.rotate(random.nextInt(30) - 15, step * (i + 1), height / 2f);
			// Moves x left by a quarter of the text size to roughly centre the glyph. The baseline
			// is at 70% of the height while the text is 60% tall, so the digit sits near the
			// middle.
			canvas.drawText(String.valueOf(checkNum[i]), step * (i + 1) - paint.getTextSize() / 4,
					height * 0.7f, paint);
			canvas.restore();
		}
	}
}
