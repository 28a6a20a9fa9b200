/*
 * Sizes and positions a help panel whose children are a title, a row of cells with an icon over
 * it, a body text, three stacked buttons and a footer. onMeasure works out every shared size and
 * measures all children, but only when the available size changes. It also derives titleY, which
 * onLayout then uses to place the title. onLayout stacks the title, the cells row, the body and
 * the buttons from the top, and pins the footer to the bottom edge. Both passes look up the
 * children lazily through findViews on first use.
 */
package com.solmevel.crossword_en_quick_crosswords.Layouts;

import screen.TouchConsumer;
import display.ScreenMetrics;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Resources;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.solmevel.crossword_en_quick_crosswords.R;
import com.solmevel.crossword_en_quick_crosswords.Views.HelpWindowCellsView;

import app.work.RequestBuilder;

@SuppressLint("ClickableViewAccessibility")
public class HelpWindowLayout extends ViewGroup {
    public static final int DEFAULT_VALUE = 0;
    public final ScreenMetrics layoutDimens;
    public int contentWidth;
    public int bottomMargin;
    public int buttonSpacing;
    public int titleWidth;
    public int sectionGap;
    public int cellsWidth;
    public int cellSize;
    public int rowGap;
    /**
     * Starting at -1 means the first onMeasure never matches a real size, so the first pass always
     * computes every dimension.
     */
    public int lastWidth = -1;
    public int lastHeight = -1;
    /**
     * Derived in onMeasure from the room left above the buttons. onLayout subtracts the title and
     * cell heights from it to get the top margin.
     */
    public int titleY;
    public TextView titleView = null;
    public TextView bodyView = null;
    public TextView footerView = null;
    public Button firstButton = null;
    public Button secondButton = null;
    public Button thirdButton = null;
    public HelpWindowCellsView cellsView = null;
    public View iconView = null;
    public RequestBuilder helpModel = null;
    public boolean pending = false;

    public HelpWindowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        layoutDimens = ScreenMetrics.get(context);
        setOnTouchListener(new TouchConsumer());
    }

    /**
     * Both onMeasure and onLayout call this when titleView is still null, whichever runs first. It
     * also hands the icon to the cells view as its arrow, so the cells view refers to the same
     * child that onLayout positions.
     */
    public final void findViews() {
        titleView = findViewById(R.id.info_text);
        bodyView = findViewById(R.id.crossword_label_first);
        footerView = findViewById(R.id.crossword_label_second);
        firstButton = findViewById(R.id.open_letter_button);
        secondButton = findViewById(R.id.remove_letters_button);
        thirdButton = findViewById(R.id.show_answer_button);
        cellsView = findViewById(R.id.inside_circle_layout);
        iconView = findViewById(R.id.main_icon_imageview);
        cellsView.arrowView = iconView;
    }

    @Override
    public final void onLayout(boolean changed, int left, int top, int right, int bottom) {
        if (titleView == null) {
            findViews();
        }

        int labelLeft;
        int labelTop;
        final int width = right - left;
        final int height = bottom - top;
        int titleHeight = titleView.getMeasuredHeight();

        // For example, titleY 288, a title 40 high and cellSize 50 give 198, so the title sits 99
        // px down. A negative value is clamped to a zero margin.
        labelTop = titleY - titleHeight - cellSize;

        int margin = Math.max(0, labelTop) / 2;
        int centerRelX = (width - titleWidth) / 2;

        labelLeft = (width - cellsWidth) / 2;

        titleView.layout(centerRelX, margin, width - centerRelX, margin + titleHeight);

        // The cells row starts rowGap below the title. The same margin that sits above the title
        // is added again below the cells row.
        labelTop = margin + titleHeight + rowGap;

        cellsView.layout(labelLeft, labelTop, labelLeft + cellsWidth, labelTop + cellSize);

        // The icon is pinned to the left edge of the cells row and dropped a quarter of a cell,
        // using its own measured size.
        iconView.layout(
                labelLeft,
                labelTop + cellSize / 4,
                labelLeft + iconView.getMeasuredWidth(),
                labelTop + cellSize / 4 + iconView.getMeasuredHeight());

        labelTop = (labelTop + cellSize) + margin;

        bodyView.layout(centerRelX, labelTop, width - centerRelX, labelTop + bodyView.getMeasuredHeight());

        // The buttons are centred at contentWidth, which is wider than the titleWidth used for the
        // title and body.
        centerRelX = (width - contentWidth) / 2;

        int buttonHeight = firstButton.getMeasuredHeight();
        firstButton.layout(centerRelX, labelTop, width - centerRelX, labelTop + buttonHeight);

        labelTop += buttonHeight + buttonSpacing;
        buttonHeight = secondButton.getMeasuredHeight();
        secondButton.layout(centerRelX, labelTop, width - centerRelX, labelTop + buttonHeight);

        labelTop += buttonHeight + buttonSpacing;
        buttonHeight = thirdButton.getMeasuredHeight();
        thirdButton.layout(centerRelX, labelTop, width - centerRelX, labelTop + buttonHeight);

        // The footer ignores the stacked rows. It is centred at its own measured width, and its
        // bottom sits bottomMargin above the layout's bottom.
        buttonHeight = footerView.getMeasuredHeight();
        centerRelX = (width - footerView.getMeasuredWidth()) / 2;
        footerView.layout(
                centerRelX,
                height - bottomMargin - buttonHeight,
                width - centerRelX,
                height - bottomMargin);
    }

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (titleView == null) {
            findViews();
        }

        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        int marginX;
        final float textSize;
        Resources res;

        // Every child measurement and derived field is recomputed only when the given width or
        // height differs from the previous pass. At the same size, the earlier values are reused.
        if (width != lastWidth || height != lastHeight) {
            lastWidth = width;
            lastHeight = height;

            res = getResources();
            marginX = (int) res.getDimension(R.dimen.min_margin);
            buttonSpacing = (int) res.getDimension(R.dimen.small_margin);
            contentWidth = width - 2 * marginX;
            bottomMargin = (int) (layoutDimens.scale * 20.0f);
            int screenPadding = (int) res.getDimension(R.dimen.max_margin);
            textSize = res.getDimension(R.dimen.normal_text_size);
            titleWidth = Math.min(width - 2 * screenPadding, (int) (layoutDimens.scale * 450));
            sectionGap = (int) (textSize * 5);

            // cellSize starts fresh on every recompute, so the shrinking below never compounds
            // across passes. Dividing by 8 guarantees the eight-cell row fits contentWidth.
            cellSize = Math.min(contentWidth / 8, (int) (textSize * 1.7f));
            rowGap = (int) (textSize / 2.0f);

            titleView.measure(
                    MeasureSpec.makeMeasureSpec(titleWidth, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(height, MeasureSpec.AT_MOST));

            bodyView.measure(
                    MeasureSpec.makeMeasureSpec(titleWidth, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(height, MeasureSpec.AT_MOST));

            firstButton.measure(
                    MeasureSpec.makeMeasureSpec(contentWidth, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(height, MeasureSpec.AT_MOST));

            secondButton.measure(
                    MeasureSpec.makeMeasureSpec(contentWidth, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(height, MeasureSpec.AT_MOST));

            thirdButton.measure(
                    MeasureSpec.makeMeasureSpec(contentWidth, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(height, MeasureSpec.AT_MOST));

            footerView.measure(
                    MeasureSpec.makeMeasureSpec(width, MeasureSpec.AT_MOST),
                    MeasureSpec.makeMeasureSpec(height, MeasureSpec.AT_MOST));

            // Adds up the height of everything under the cells section: the bottom margin, the
            // footer, three buttons and the two gaps between them.
            int offset = bottomMargin + footerView.getMeasuredHeight();
            offset += 2 * buttonSpacing + firstButton.getMeasuredHeight();
            offset += secondButton.getMeasuredHeight();
            offset += thirdButton.getMeasuredHeight();

            int remaining = height - offset;

            // cellSize shrinks so that two cells plus sectionGap fit in what is left, down to zero
            // when remaining is below sectionGap. The cells row and the icon take the final size.
            int scale = (int) (0.5f * (remaining - sectionGap));
            cellSize = Math.max(0, Math.min(cellSize, scale));
            // For example, remaining 300 and sectionGap 200 give scale 50. A starting cellSize of
            // 60 then drops to 50, and the row becomes 400 px wide.
            cellsWidth = 8 * cellSize;
            cellsView.measure(
                    MeasureSpec.makeMeasureSpec(cellsWidth, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(cellSize, MeasureSpec.EXACTLY));


            // The icon is 1.2 cells wide and about 1.43 cells tall, so it always scales with the
            // final cellSize.
            int arrowWidth = (int) (cellSize * 1.2f);
            iconView.measure(
                    MeasureSpec.makeMeasureSpec(arrowWidth, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec((int) (cellSize * 1.4333f), MeasureSpec.EXACTLY));

            // For example, cellSize 50, sectionGap 200, rowGap 15 and remaining 300 give an offset
            // of 265 and a leftover of 35. titleY is then 265 + 23 = 288, placing about two thirds
            // of the spare room above the title.
            offset = cellSize + sectionGap + rowGap;
            scale = Math.max(0, remaining - offset);
            titleY = (int) (offset + scale * 0.67f);
        }

        setMeasuredDimension(width, height);
    }

}
