/*
 * Lays out a crossword screen from top to bottom. It has a header bar holding three square icons,
 * a title and a right-aligned action button, then the crossword grid, then a question row with an
 * arrow at each edge, then the input buttons. The heights of the crossword, question and input
 * rows come from the shared ScreenMetrics, which onMeasure updates with the current size.
 * onMeasure can shrink the header contents and the title text to fit the width. onLayout reuses
 * the measured sizes to centre the icons, the title and the button vertically in the header. A
 * further bottom view covers everything below the header.
 */
package com.solmevel.crossword_en_quick_crosswords.Layouts;

import screen.DimensionAware;
import display.ScreenMetrics;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;

import com.solmevel.crossword_en_quick_crosswords.R;
import com.solmevel.crossword_en_quick_crosswords.Views.CrosswordView;
import com.solmevel.crossword_en_quick_crosswords.Views.InputButtonsViewV3;
import com.solmevel.crossword_en_quick_crosswords.Views.QuestionView;

public class V3CrosswordPageLayout extends ViewGroup implements DimensionAware {
    public final ScreenMetrics layoutDimens;
    /**
     * When true, onMeasure scales down the header's text and icon size if the header contents
     * would exceed the width.
     */
    public boolean scaleToFit = false;
    public int lastWidth = -1;
    public int lastHeight = -1;
    public View headerBarView = null;
    public ImageView firstIconView = null;
    public ImageView secondIconView = null;
    public ImageView thirdIconView = null;
    public AppCompatTextView titleTextView = null;
    public AppCompatButton actionButton = null;
    public CrosswordView crosswordView = null;
    public QuestionView questionView = null;
    public ImageView leftArrowView = null;
    public ImageView rightArrowView = null;
    public InputButtonsViewV3 inputButtonsView = null;
    public View bottomView = null;

    public V3CrosswordPageLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        layoutDimens = ScreenMetrics.get(getContext());
    }

    public final void findViews() {
        headerBarView = findViewById(R.id.header_bar_container);
        firstIconView = findViewById(R.id.first_icon);
        secondIconView = findViewById(R.id.second_icon);
        thirdIconView = findViewById(R.id.third_icon);
        titleTextView = findViewById(R.id.title_textview);
        actionButton = findViewById(R.id.hint_button);
        crosswordView = findViewById(R.id.crosswordView);
        questionView = findViewById(R.id.questionView);
        leftArrowView = findViewById(R.id.zoom_out_button);
        rightArrowView = findViewById(R.id.zoom_in_button);
        inputButtonsView = findViewById(R.id.inputButtonsView);
        bottomView = findViewById(R.id.exitcw_frame);
    }

    @Override
    public final void onLayout(final boolean changed, final int l, final int t, final int r, final int b) {
        if (headerBarView == null) {
            findViews();
        }

        int width = r - l;
        int buttonHeight, m0, titleLeft, offset, questionLeft;
        int headerHeight = layoutDimens.topBarHeight;

        headerBarView.layout(0, 0, width, headerHeight);

        buttonHeight = firstIconView.getMeasuredHeight();
        // The icons are squares whose side is their measured height. That height can be smaller
        // than the header when scaleToFit shrank it, so m0 centres them vertically.
        m0 = (headerHeight - buttonHeight) / 2;

        firstIconView.layout(0, m0, buttonHeight, buttonHeight + m0);
        secondIconView.layout(buttonHeight, m0, buttonHeight * 2, buttonHeight + m0);
        thirdIconView.layout(buttonHeight * 2, m0, buttonHeight * 3, buttonHeight + m0);

        int height = titleTextView.getMeasuredHeight();
        // The title starts half of the icons' vertical margin to the right of the third icon.
        titleLeft = thirdIconView.getRight() + (int) (m0 * 0.5);
        // Raises the title by 5% of its text size above true vertical centring.
        m0 = (headerHeight - height) / 2 - (int) (titleTextView.getTextSize() * 0.05);
        titleTextView.layout(titleLeft, m0, titleLeft + titleTextView.getMeasuredWidth(), m0 + height);
        height = actionButton.getMeasuredHeight();
        int verticalMargin = (headerHeight - height) / 2;
        // The right margin of 0.14 × topBarHeight is the same term that the scaleToFit width check
        // in onMeasure reserves.
        int horizontalMargin = (int) (layoutDimens.topBarHeight * 0.14f);
        actionButton.layout(
                width - horizontalMargin - actionButton.getMeasuredWidth(), verticalMargin,
                width - horizontalMargin, verticalMargin + height);

        crosswordView.layout(0, headerHeight, width, headerHeight + layoutDimens.crosswordHeight);

        offset = headerHeight + layoutDimens.crosswordHeight;

        // Both arrows take the left arrow's measured size and sit at the two edges of the question
        // row, which starts right under the crossword.
        m0 = leftArrowView.getMeasuredWidth();
        buttonHeight = leftArrowView.getMeasuredHeight();
        leftArrowView.layout(0, offset, m0, offset + buttonHeight);
        rightArrowView.layout(width - m0, offset, width, offset + buttonHeight);

        questionLeft = (width - questionView.getMeasuredWidth()) / 2;
        questionView.layout(questionLeft, offset, questionLeft + questionView.getMeasuredWidth(), offset + layoutDimens.questionHeight);

        offset += layoutDimens.questionHeight;
        inputButtonsView.layout(0, offset, width, offset + layoutDimens.inputHeight);
        // The bottom view spans from the header to the bottom, so it covers the crossword,
        // question and input rows rather than stacking after them.
        bottomView.layout(0, headerHeight, width, b - t);
    }

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (headerBarView == null) {
            findViews();
        }

        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        float tmp0, tW, tH;
        int size0, questionHeightSpec;
        float headerHeight, textHeight;

        // The metrics update and the measuring of the header and content rows are skipped when the
        // size repeats. Only the bottom view is measured on every pass.
        if (width != lastWidth || height != lastHeight) {
            lastWidth = width;
            lastHeight = height;

            layoutDimens.update(getContext(), width, height);

            final int fullW = MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY);
            final int atMostW = MeasureSpec.makeMeasureSpec(width, MeasureSpec.AT_MOST);

            headerHeight = layoutDimens.topBarHeight;

            textHeight = layoutDimens.textSize;
            headerBarView.measure(fullW, MeasureSpec.makeMeasureSpec((int) headerHeight, MeasureSpec.EXACTLY));

            // The button is first measured at most full width with the base text size, only to
            // learn its natural width.
            actionButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, textHeight);
            actionButton.measure(atMostW, MeasureSpec.makeMeasureSpec(layoutDimens.topBarHeight, MeasureSpec.AT_MOST));

            int buttonWidth = (int) (1.3f * textHeight) + actionButton.getMeasuredWidth();
            int maxButtonSize1;
            if (scaleToFit) {
                // Shrink the header contents when the icons and the button don't fit the width.
                tW = buttonWidth;
                // The header needs 16 × scale, plus the right margin, plus three icons of header
                // height, plus the button. For example, scale 1, header 56 and button 160 need
                // 351.84 px. On a 320 px width the factor is about 0.91, so the button becomes 145
                // wide and the text and header sizes shrink by the same factor.
                tH = layoutDimens.scale * 16.0f
                        + (layoutDimens.topBarHeight * 0.14f + (3.0f * headerHeight + tW));
                if (tH > width) {
                    tmp0 = width / tH;
                    buttonWidth = (int) (tW * tmp0);
                    textHeight *= tmp0;
                    headerHeight *= tmp0;
                    actionButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, textHeight);
                }
            }

            // The compound assignment truncates back to an int. For example, 70 becomes 67 on
            // narrow, wide-aspect screens: those under 450 × scale wide whose width-to-height
            // ratio exceeds 0.62.
            maxButtonSize1 = (int) (1.95f * textHeight);
            if ((width < layoutDimens.scale * 450) && ((width / (float) height) > 0.62f))
                maxButtonSize1 *= 0.97f;

            actionButton.measure(
                    MeasureSpec.makeMeasureSpec(buttonWidth, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(maxButtonSize1, MeasureSpec.EXACTLY));

            maxButtonSize1 = MeasureSpec.makeMeasureSpec((int) headerHeight, MeasureSpec.EXACTLY);
            firstIconView.measure(maxButtonSize1, maxButtonSize1);
            secondIconView.measure(maxButtonSize1, maxButtonSize1);
            thirdIconView.measure(maxButtonSize1, maxButtonSize1);

            // The title may use up to 80% of the width minus one header height. It is measured
            // against twice the width so that it reports its full single-run width. For example,
            // width 360 and header 56 allow 243.2 px. A title 300 wide at size 19.6 is re-set to
            // about 15.9, truncated to 15, and measured again.
            tmp0 = (width - headerHeight) * 0.8f;
            tW = 0.35f * headerHeight;
            tH = width * 2;
            titleTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) tW);
            titleTextView.measure(
                    MeasureSpec.makeMeasureSpec((int) tH, MeasureSpec.AT_MOST),
                    MeasureSpec.makeMeasureSpec((int) headerHeight, MeasureSpec.AT_MOST));

            if (titleTextView.getMeasuredWidth() > tmp0) {
                float shrinkRatio = tmp0 / titleTextView.getMeasuredWidth();
                float shrunkTextSize = tW * shrinkRatio;
                titleTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) shrunkTextSize);
                titleTextView.measure(
                        MeasureSpec.makeMeasureSpec((int) tH, MeasureSpec.AT_MOST),
                        MeasureSpec.makeMeasureSpec((int) headerHeight, MeasureSpec.AT_MOST));
            }

            crosswordView.measure(
                    fullW,
                    MeasureSpec.makeMeasureSpec(layoutDimens.crosswordHeight, MeasureSpec.EXACTLY));

            // The arrow width steps by screen width. It is 40 × scale below 380 × scale, 52 ×
            // scale above 595 × scale, and 48 × scale otherwise.
            size0 = (int) (48.0f * layoutDimens.scale);
            if (width < 380.0f * layoutDimens.scale)
                size0 = (int) (40.0f * layoutDimens.scale);
            if (width > 595 * layoutDimens.scale)
                size0 = (int) (52.0f * layoutDimens.scale);

            final int arrowSpec = MeasureSpec.makeMeasureSpec(size0, MeasureSpec.EXACTLY);
            questionHeightSpec = MeasureSpec.makeMeasureSpec(layoutDimens.questionHeight, MeasureSpec.EXACTLY);

            leftArrowView.measure(arrowSpec, questionHeightSpec);
            rightArrowView.measure(arrowSpec, questionHeightSpec);

            // The question takes whichever is smaller: 90% of the width, or the width left between
            // the two arrows. At width 360 with 40 px arrows that is min(324, 280) = 280.
            size0 = Math.min((int) (0.90f * width), width - size0 * 2);
            questionView.measure(
                    MeasureSpec.makeMeasureSpec(size0, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(layoutDimens.questionHeight, MeasureSpec.EXACTLY));

            inputButtonsView.measure(
                    fullW,
                    MeasureSpec.makeMeasureSpec(layoutDimens.inputHeight, MeasureSpec.EXACTLY));
        }

        // Measured on every pass, outside the size check, to the full width and to the height
        // below the top bar.
        bottomView.measure(
                MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(height - layoutDimens.topBarHeight, MeasureSpec.EXACTLY));

        setMeasuredDimension(width, height);
    }
}
