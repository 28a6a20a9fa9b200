/*
 * Fills the area below one curve across the view with a fixed colour. The curve runs from the
 * top-left corner to the right edge at curveTop, and the area below it is closed along the bottom.
 * onMeasure rebuilds the path only on a size change, and onDraw just fills it.
 */
package com.solmevel.crossword_en_quick_crosswords.Views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

public class CurverBackgroundDecoration extends View {
    public int lastWidth = -1;
    public int lastHeight = -1;
    /**
     * Subtracted from the height before scaling. Because it is read only in onMeasure, a change
     * shows only after a measure with a new size.
     */
    public int topInset = 0;

    public final Path curvePath = new Path();
    public final Paint curvePaint;

    public CurverBackgroundDecoration(Context context, AttributeSet attrs) {
        super(context, attrs);

        this.curvePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        this.curvePaint.setColor(Color.parseColor("#F09E08"));
        this.curvePaint.setStyle(Paint.Style.FILL);
    }

    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawPath(this.curvePath, this.curvePaint);
    }

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The dimension set by super is replaced by setMeasuredDimension below.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        // Get new dimensions
        int newWidth = View.MeasureSpec.getSize(widthMeasureSpec);
        int newHeight = View.MeasureSpec.getSize(heightMeasureSpec);

        if (this.lastWidth != newWidth || this.lastHeight != newHeight) {
            this.lastWidth = newWidth;
            this.lastHeight = newHeight;

            int startLeft = 0;
            int startTop = 0;

            float bumpHeightFactor = 0.71f;
            // For example, a height of 1000 with a topInset of 200 gives a curveTop of (800 ×
            // 0.71) = 568.
            int curveTop = (int)((newHeight - this.topInset) * bumpHeightFactor);

            int curveEndLeft = newWidth;

            // The path is reused, so it must be cleared before rebuilding.
            this.curvePath.reset();
            this.curvePath.moveTo(startLeft, startTop);

            // The control point at 55% of the width shapes the bend toward the right end.
            this.curvePath.quadTo(startLeft + (int)(curveEndLeft * 0.55f), curveTop, curveEndLeft, curveTop);

            this.curvePath.lineTo(newWidth, newHeight);
            this.curvePath.lineTo(startLeft, newHeight);
            this.curvePath.close();
        }

        this.setMeasuredDimension(newWidth, newHeight);
    }

}
