/*
 * Lays out a menu panel. It has a close button at the top left, five rows each pairing a label
 * with a small icon, and a curved background strip along the bottom with a logo in its lower-left
 * corner. findViews resolves the children once, applies the shared typeface to the labels and tags
 * each label with its row index. onMeasure takes bottomInset off the height, refreshes the shared
 * ScreenMetrics and sizes every child from topBarHeight, the scale and that reduced height.
 * onLayout stacks the rows downward from just under the top bar and anchors the strip and the logo
 * to the bottom edge.
 */
package com.solmevel.crossword_en_quick_crosswords.Layouts;

import display.ScreenMetrics;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import com.solmevel.crossword_en_quick_crosswords.R;
import com.solmevel.crossword_en_quick_crosswords.Views.CurverBackgroundDecoration;

import app.work.FontHolder;

public class V3MenuLayout extends ViewGroup {
    public static final int[] LABEL_IDS = {
            R.id.text_classic,
            R.id.text_quick_crosswords,
            R.id.text_tiny_sudoku,
            R.id.text_daily_words,
            R.id.text_about,
    };
    public static final int[] ICON_IDS = {
            R.id.image_classic,
            R.id.image_quick,
            R.id.image_tiny,
            R.id.image_daily,
            R.id.image_about,
    };
    public final ScreenMetrics layoutDimens;
    public int lastWidth = -1;
    public int lastHeight = -1;
    /**
     * Extra space at the bottom that onMeasure subtracts from the usable height. The background
     * strip is made this much taller, and the logo is lifted by it. onMeasure also passes it to
     * the background view as topInset.
     */
    public int bottomInset = 0;
    public int horizontalPadding = 0;
    public AppCompatImageButton menuButton = null;
    public AppCompatTextView[] labelViews = null;
    public AppCompatImageView[] iconViews = null;
    public CurverBackgroundDecoration backgroundDecoration = null;
    public AppCompatImageView logoView = null;

    public V3MenuLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        layoutDimens = ScreenMetrics.get(context);
    }

    public final void findViews() {
        // Guarded by menuButton, so the lookups and typeface setup run once even though both
        // measure and layout call this.
        if (menuButton == null) {
            menuButton = findViewById(R.id.startpage_menuCloseButton);
            backgroundDecoration = findViewById(R.id.background_curve_and_shadow);
            logoView = findViewById(R.id.sicon_view);

            Typeface typeface = FontHolder.get(getContext()).typeface;

            labelViews = new AppCompatTextView[LABEL_IDS.length];
            iconViews = new AppCompatImageView[ICON_IDS.length];

            for (int i = 0; i < LABEL_IDS.length; i++) {
                iconViews[i] = findViewById(ICON_IDS[i]);
                labelViews[i] = findViewById(LABEL_IDS[i]);
                labelViews[i].setTypeface(typeface);
                // The loop runs over LABEL_IDS. ICON_IDS has the same five entries, so both arrays
                // fill index for index. The tag stores that index on the label.
                labelViews[i].setTag(i);
            }
        }
    }

    @Override
    public final void onLayout(boolean changed, int l, int t, int r, int b) {
        findViews();

        int buttonHeight, m0, offset, offset0, offset1;

        offset = b - t;
        buttonHeight = menuButton.getMeasuredWidth();
        // The square button is centred vertically in the top bar and inset 1.2 times that margin
        // from the left. For example, a topBarHeight of 56 gives a 39 px button, m0 8 and x 9.
        m0 = (layoutDimens.topBarHeight - buttonHeight) / 2;
        offset1 = (int) (1.2f * m0);
        menuButton.layout(offset1, m0, offset1 + buttonHeight, m0 + buttonHeight);

        buttonHeight = backgroundDecoration.getMeasuredHeight();
        backgroundDecoration.layout(0, offset - buttonHeight, r - l, offset);

        buttonHeight = logoView.getMeasuredHeight();
        // The logo's bottom sits horizontalPadding above the bottom inset. It shares the same left
        // padding as the rows.
        offset1 = offset - bottomInset - buttonHeight - horizontalPadding;
        logoView.layout(
                horizontalPadding,
                offset1,
                horizontalPadding + buttonHeight,
                offset1 + buttonHeight);

        // The first row starts 15% of a top-bar height below the top bar. Each later row follows
        // the previous label's measured height plus 12 × scale.
        t = (int) (layoutDimens.topBarHeight * 1.15f);
        int iconWidth, margin0;

        margin0 = (int) (layoutDimens.scale * 12);
        iconWidth = iconViews[0].getMeasuredWidth();

        for (int i = 0; i < labelViews.length; i++) {
            m0 = labelViews[i].getMeasuredWidth();
            offset0 = labelViews[i].getMeasuredHeight();
            labelViews[i].layout(horizontalPadding, t, horizontalPadding + m0, t + offset0);
            // Each icon shares the label's left edge and is centred vertically within that label's
            // height. All rows use the first icon's width.
            offset1 = (offset0 - iconWidth) / 2;
            iconViews[i].layout(horizontalPadding, t + offset1, horizontalPadding + iconWidth, t + offset1 + iconWidth);
            t += offset0 + margin0;
        }
    }

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width, height;
        width = MeasureSpec.getSize(widthMeasureSpec);
        height = MeasureSpec.getSize(heightMeasureSpec);

        final int height0 = height - bottomInset;

        // Unlike the size-guarded measuring below, this metrics update runs on every pass, using
        // the height without the inset.
        layoutDimens.update(getContext(), width, height0);

        // lastHeight holds the reduced height. So a change to bottomInset alone, with the same
        // given height, still triggers a full re-measure.
        if (lastWidth != width || lastHeight != height0) {
            lastWidth = width;
            lastHeight = height0;

            findViews();

            horizontalPadding = (int) (layoutDimens.topBarHeight * 0.18f);

            final int buttonSpec = MeasureSpec.makeMeasureSpec((int) (layoutDimens.topBarHeight * 0.7f), MeasureSpec.EXACTLY);
            menuButton.measure(buttonSpec, buttonSpec);

            // The curve takes 16% of the usable height, and the background view is made taller by
            // the inset on top of that.
            final int curveHeight = (int) (height0 * 0.16f);
            backgroundDecoration.topInset = bottomInset;
            backgroundDecoration.measure(
                    MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(bottomInset + curveHeight, MeasureSpec.EXACTLY));

            // The logo is a square of 90% of (65% of the curve height minus the padding). For
            // example, a usable height of 1000 and a topBarHeight of 56 give a curve of 160, a
            // padding of 10, and a logo of (104 − 10) × 0.9 = 84 px.
            logoView.measure(
                    MeasureSpec.makeMeasureSpec(
                            (int) (((curveHeight * 0.65f) - horizontalPadding) * 0.9f),
                            MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(
                            (int) ((curveHeight * 0.65f - horizontalPadding) * 0.9f),
                            MeasureSpec.EXACTLY));

            final int iconSpec = MeasureSpec.makeMeasureSpec((int) (20 * layoutDimens.scale), MeasureSpec.EXACTLY);
            // Each label fills the width minus the left padding and a 16 × scale right margin. Its
            // height may grow up to the usable height.
            final int textWidthSpec = MeasureSpec.makeMeasureSpec(
                    width
                            - horizontalPadding
                            - (int) (16 * layoutDimens.scale),
                    MeasureSpec.EXACTLY);

            final int textHeightSpec = MeasureSpec.makeMeasureSpec(
                    height0,
                    MeasureSpec.AT_MOST);

            for (int i = 0; i < labelViews.length; i++) {
                iconViews[i].measure(iconSpec, iconSpec);
                labelViews[i].measure(textWidthSpec, textHeightSpec);
            }
        }

        setMeasuredDimension(width, height);
    }

}
