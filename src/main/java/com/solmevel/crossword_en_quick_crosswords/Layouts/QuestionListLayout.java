/*
 * Places a list under the top bar and lays a thin divider line along the top edge of the list. The
 * top bar height and the density scale come from a shared ScreenMetrics, refreshed with this
 * layout's size on every measure.
 */
package com.solmevel.crossword_en_quick_crosswords.Layouts;

import display.ScreenMetrics;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.solmevel.crossword_en_quick_crosswords.R;

public class QuestionListLayout extends ViewGroup {
    public ScreenMetrics layoutDimens = null;
    public View listView = null;
    public View dividerView = null;

    public QuestionListLayout(
            Context context,
            AttributeSet attrs) {
        super(context, attrs);
        layoutDimens = ScreenMetrics.get(getContext());
    }

    @Override
    public final void onLayout(boolean changed, int l, int t, int r, int b) {
        // Measure and layout each do this lookup because either may run first. The divider is
        // optional and may stay null.
        if (listView == null) {
            listView = findViewById(R.id.general_recycler);
            dividerView = findViewById(R.id.questions_list_divider_line);
        }
        // Fills the layout's own width and height below topBarHeight.
        listView.layout(0, layoutDimens.topBarHeight, r - l, b - t);

        if (dividerView != null) {
            dividerView.layout(
                    0,
                    layoutDimens.topBarHeight,
                    r - l,
                    dividerView.getMeasuredHeight() +
                            layoutDimens.topBarHeight
            );
        }
    }

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (listView == null) {
            listView = findViewById(R.id.general_recycler);
            dividerView = findViewById(R.id.questions_list_divider_line);
        }

        final int width = MeasureSpec.getSize(widthMeasureSpec);
        final int height = MeasureSpec.getSize(heightMeasureSpec);
        // The update runs before topBarHeight is read, so the list height below uses metrics
        // computed for this width and height.
        layoutDimens.update(getContext(), width, height);

        final int fullW = MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY);

        listView.measure(
                fullW,
                MeasureSpec.makeMeasureSpec(height - layoutDimens.topBarHeight, MeasureSpec.EXACTLY));


        // The divider is 2 × scale px tall. It is placed at the same top as the list, so it
        // overlays the list's first pixels.
        if (dividerView != null) {
            dividerView.measure(
                    fullW,
                    MeasureSpec.makeMeasureSpec((int) (2.0f * layoutDimens.scale), MeasureSpec.EXACTLY));
        }

        setMeasuredDimension(width, height);
    }
}
