/*
 * Draws light grey 1 dp separator lines over the share grid, after the grid has drawn its cells.
 * It gets the column count by dividing the grid's width by the first cell's width, and the row
 * count by rounding the child count up to whole rows. Then, for each child, it draws a shortened
 * vertical line at the cell's right edge unless the cell ends a row. It also draws a horizontal
 * line along the cell's bottom unless the cell's index falls in the last row.
 */
package com.bridatra.android.screenlock.umsdk.libs.adsbase.share;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;
import android.widget.GridView;

import com.bridatra.android.screenlock.umsdk.libs.core.util.DisplayUtils;

class DividerGridView extends GridView {

    final ShareDialog dialog;

    public DividerGridView(ShareDialog dialog, Context context) {
        super(context);
        this.dialog = dialog;
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        View cellView = this.getChildAt(0);
        int itemWidth = this.getWidth();
        int cellWidth = cellView.getWidth();
        // Integer division: a 900 px grid with 300 px cells gives 3 columns, and 5 children then
        // give 5 / 3 + 1 = 2 rows.
        int colCount = itemWidth / cellWidth;
        int count = this.getChildCount();
        int rowCount;
        if(count % colCount == 0) {
            rowCount = count / colCount;
        } else {
            rowCount = count / colCount + 1;
        }

        // The line width is 1 dp, converted with the dialog's context.
        Paint p = new Paint();
        p.setStyle(Paint.Style.FILL_AND_STROKE);
        p.setAntiAlias(true);
        p.setDither(true);
        p.setStrokeWidth((float)DisplayUtils.dpToPx(this.dialog.context, 1.0F));
        p.setColor(Color.parseColor("#DDDDDD"));

        // vertical separators between columns, horizontal ones under every row but the last
        for(int i = 0; i < count; ++i) {
            View child = this.getChildAt(i);
            // With 3 columns, the children at i = 2 and i = 5 close their rows and get no
            // right-hand line.
            if((i + 1) % colCount != 0) {
                // The vertical line is inset by 20% of the cell height at both ends, so a 100 px
                // tall cell gets a line from top + 20 to bottom - 20.
                canvas.drawLine((float)child.getRight(), (float)child.getTop() + (float)((int)((double)child.getHeight() * 0.2D)), (float)child.getRight(), (float)child.getBottom() - (float)((int)((double)child.getHeight() * 0.2D)), p);
            }

            // With 5 children in 3 columns (2 rows), only i + 1 ≤ 3 passes, so only the first
            // three cells get a bottom line.
            if(i + 1 <= (rowCount - 1) * colCount) {
                canvas.drawLine((float)child.getLeft(), (float)child.getBottom(), (float)child.getRight(), (float)child.getBottom(), p);
            }
        }

    }
}
