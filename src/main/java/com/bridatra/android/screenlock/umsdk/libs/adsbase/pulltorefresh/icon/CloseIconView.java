/*
 * Draws a left-pointing arrow in white 2 dp strokes: two head strokes run from the left middle to
 * the top and bottom centre of a square, and a horizontal shaft spans it. onMeasure proposes 20 dp
 * for each side, and measureWidth and measureHeight fit that to the parent's constraints. onDraw
 * fits the arrow into the largest square inside the padding, anchored at the top-left.
 */
package com.bridatra.android.screenlock.umsdk.libs.adsbase.pulltorefresh.icon;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;

import com.bridatra.android.screenlock.umsdk.libs.common.util.DimenUtils;

public class CloseIconView extends View {
    private Context context;
    private Paint paint;
    private int strokeWidth;

    public CloseIconView(Context context) {
        super(context);
        this.context = context;
        strokeWidth = DimenUtils.dpToPx(this.context, 2.0F);
        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setStrokeWidth(strokeWidth);
        paint.setStyle(Paint.Style.FILL_AND_STROKE);
        paint.setColor(Color.WHITE);
    }

    /**
     * EXACTLY takes the parent's size. AT_MOST adds horizontal padding to the minimum and caps the
     * result at the parent's size. UNSPECIFIED returns the bare minimum. For example, with a 40 px
     * minimum and 4 + 4 padding, AT_MOST 100 gives 48 and AT_MOST 30 gives 30.
     */
    protected int measureWidth(int suggestedMinimumWidth, int widthMeasureSpec) {
        int result = suggestedMinimumWidth;
        final int mode = MeasureSpec.getMode(widthMeasureSpec);
        final int size = MeasureSpec.getSize(widthMeasureSpec);
        if (mode == MeasureSpec.EXACTLY) {
            result = size;
        } else if (mode == MeasureSpec.AT_MOST) {
            result = suggestedMinimumWidth + getPaddingLeft() + getPaddingRight();
            result = Math.min(result, size);
        }
        return result;
    }

    /**
     * Applies the same rules as measureWidth, using the top and bottom padding.
     */
    protected int measureHeight(int suggestedMinimumHeight, int measureSpec) {
        int result = suggestedMinimumHeight;
        final int mode = MeasureSpec.getMode(measureSpec);
        final int size = MeasureSpec.getSize(measureSpec);
        if (mode == MeasureSpec.EXACTLY) {
            result = size;
        } else if (mode == MeasureSpec.AT_MOST) {
            result = suggestedMinimumHeight + getPaddingTop() + getPaddingBottom();
            result = Math.min(result, size);
        }
        return result;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        int paddingLeft = getPaddingLeft();
        int paddingTop = getPaddingTop();
        // paddingRight and paddingBottom hold the right and bottom content edges, not padding
        // widths.
        int paddingRight = getMeasuredWidth() - getPaddingRight();
        int paddingBottom = getMeasuredHeight() - getPaddingBottom();
        int contentWidth = paddingRight - paddingLeft;
        int contentHeight = paddingBottom - paddingTop;
        // Shrinks the content box to a square of its shorter side while keeping the top-left
        // corner. A 60x40 box becomes 40x40 by moving the right edge in.
        if (contentWidth >= contentHeight) {
            paddingRight = paddingLeft + contentHeight;
        } else if (contentWidth < contentHeight) {
            paddingBottom = paddingTop + contentWidth;
        } else {
            paddingBottom = 0;
            paddingRight = 0;
            paddingLeft = 0;
            paddingTop = 0;
        }
        // From here on, contentWidth and contentHeight both equal the square's side.
        contentHeight = contentWidth = paddingRight - paddingLeft;

        int offset = 0;
        try {
            double rad = Math.toRadians(45);
            // offset is half the stroke width projected at 45 degrees, truncated. A 4 px stroke
            // gives 4 * 0.707 / 2 = 1.41, so 1, and this moves the head strokes' endpoints that
            // far in from the square's edges.
            offset = Double.valueOf(strokeWidth * Math.cos(rad) / 2).intValue();
        } catch (Throwable t) {

        }

        // upper and lower strokes of the arrow head
        canvas.drawLine(paddingLeft + offset, paddingTop + (contentHeight / 2) + offset, paddingLeft + offset + (contentWidth / 2), paddingTop + offset, paint);
        canvas.drawLine(paddingLeft + offset, paddingTop + (contentHeight / 2) - offset, paddingLeft + offset + (contentWidth / 2), paddingBottom - offset, paint);

        int margin = 0;
        try {
            double rad = Math.toRadians(45);
            // margin is the stroke width divided by cos 45, about 1.41 times the width. A 4 px
            // stroke gives 5, so the shaft starts 5 px right of the left edge instead of at the
            // tip.
            margin = Double.valueOf(strokeWidth / Math.cos(rad)).intValue();
        } catch (Throwable t) {

        }
        // horizontal shaft
        canvas.drawLine(paddingLeft + margin, paddingTop + (contentHeight / 2), paddingRight, paddingTop + (contentHeight / 2), paint);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // 20 dp is the minimum passed to the measure helpers and is used unchanged when a
        // dimension is unspecified.
        int defaultSize = DimenUtils.dpToPx(context, 20.0F);
        setMeasuredDimension(measureWidth(defaultSize, widthMeasureSpec), measureHeight(defaultSize, heightMeasureSpec));
    }
}
