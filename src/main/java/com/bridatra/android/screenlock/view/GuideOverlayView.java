/*
 * Paints a translucent dark layer over the whole view, leaves a rectangular hole clear, places a
 * guide bitmap just above the hole, and hides the view at the first finger lift. showGuide sets
 * the hole and the picture and makes the view visible; until it is first called, onDraw paints
 * nothing.
 */
package com.bridatra.android.screenlock.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * Dims the screen except one rectangle, shows a guide picture above it, and goes away at a tap.
 */
public class GuideOverlayView extends View {
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Path dim = new Path();
	private RectF hole;
	private Bitmap guide;

	public GuideOverlayView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void showGuide(RectF rect, int drawable) {
		// The caller's RectF is kept, not copied, so later changes to it show at the next draw.
		hole = rect;
		guide = BitmapFactory.decodeResource(getResources(), drawable);
		setVisibility(VISIBLE);
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		if (hole == null) {
			return;
		}
		dim.reset();
		// With EVEN_ODD fill the hole lies inside both rectangles, so it counts twice and is left
		// unpainted.
		dim.setFillType(Path.FillType.EVEN_ODD);
		dim.addRect(0, 0, getWidth(), getHeight(), Path.Direction.CW);
		dim.addRect(hole, Path.Direction.CW);
		paint.setColor(Color.argb(160, 0, 0, 0));
		canvas.drawPath(dim, paint);
		if (guide != null) {
			// The picture's bottom meets the hole's top, clamped at 0: a hole at top 100 with a
			// 150-pixel picture draws it from 0, overlapping the hole.
			canvas.drawBitmap(guide, hole.left, Math.max(0, hole.top - guide.getHeight()), null);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_UP) {
			setVisibility(GONE);
		}
		// Returning true for every event consumes touches over the whole view, hole included; only
		// ACTION_UP hides it.
		return true;
	}
}
