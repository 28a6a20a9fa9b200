package com.solmevel.crossword_en_quick_crosswords.Views;

import letters.LetterTileProvider;

import app.crossword.preload.Placement;

import display.ScreenMetrics;

import cells.CellState;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * A single row of cellCount cells showing letters, a selection highlight and grid lines, and
 * placing a floating arrow view. Tapping selects a cell that is not open.
 */
public class HelpWindowCellsView extends View implements View.OnTouchListener {

    // Arrow tracking current valid position in puzzle (used on tutorial window).
    public View arrowView = null;

    // Paints
    public Paint backgroundPaint = null;
    public Paint gridPaint = null;
    public Paint highlightPaint = null;

    // Provider that renderes letter in cells.
    public LetterTileProvider letterRenderer = null;

    // Temp rectangle for single cell
    public final RectF cellRect = new RectF();

    // View dimensions
    public int viewWidth = 0; // View current width.
    public int viewHeight = 0; // View current heigh.

    // Crossword model
    public Placement placement = null;

    // Array of cells for crossword grid
    public CellState cells[] = null;

    // Index of selected cell in puzzle.
    public int selectedIndex = 0;

    // Index of current arrow position.
    public int arrowIndex = 0;

    // Number of cells displayed in grid
    public int cellCount = 8;

    // Current cell width (used for floating arrow animation)
    public float cellWidth = 0f;

    // X offset of grid.
    public float gridOffsetX = 0f;

    public HelpWindowCellsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.setOnTouchListener(this);

        this.backgroundPaint = new Paint();
        this.backgroundPaint.setStyle(Paint.Style.FILL);
        this.highlightPaint = new Paint();
        this.highlightPaint.setStyle(Paint.Style.FILL);
        this.gridPaint = new Paint();
        this.gridPaint.setStyle(Paint.Style.STROKE);
        this.gridPaint.setStrokeWidth((int) (ScreenMetrics.get(context).density * 2));
        this.gridPaint.setStrokeCap(Paint.Cap.ROUND);

        this.backgroundPaint.setColor(Color.parseColor("#F8F8EE"));
        this.highlightPaint.setColor(Color.parseColor("#99CCFF"));
        this.gridPaint.setColor(Color.BLACK);
    }

    /**
     * cells must be non-null and index below cells.length.
     */
    public final boolean isCellEmpty(int index) {
        return !this.cells[index].isOpen;
    }

    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // The outer rectangle is inset by half the stroke so the full stroke stays inside the
        // view.
        float strokeOffset = this.gridPaint.getStrokeWidth() / 2f;

        // Cell width is based on a fixed grid of 8 cells.
        this.cellWidth = this.viewWidth / 8f;
        // If cellCount is below 8, the row is centred with side margins. Example: width 800 and 6
        // cells gives cellWidth 100 and offset 100.
        this.gridOffsetX = (this.viewWidth - this.cellCount * this.cellWidth) / 2f;

        // Inner background.
        canvas.drawRect(this.gridOffsetX, 0f, this.gridOffsetX + this.cellCount * this.cellWidth, this.viewHeight,
                this.backgroundPaint);

        // Draw letters in cells
        if (this.letterRenderer != null && this.placement != null) {
            int cellIndex = 0;

            this.cellRect.top = 0f;
            this.cellRect.bottom = this.viewHeight;

            for (int i = 0; i < this.cellCount; i++) {
                // Cell with a letter or selected
                if (!this.isCellEmpty(cellIndex) || cellIndex == this.selectedIndex) {
                    this.cellRect.left = this.gridOffsetX + cellIndex * this.cellWidth;
                    this.cellRect.right = this.gridOffsetX + (cellIndex + 1) * this.cellWidth;
                    // Draw selected cell background
                    if (cellIndex == this.selectedIndex)
                        canvas.drawRect(this.cellRect, this.highlightPaint);
                    // Draw cell text
                    if (!this.isCellEmpty(cellIndex)) {
                        canvas.drawBitmap(
                                this.letterRenderer.getTile(
                                        this.cells[cellIndex].letter, false),
                                null, this.cellRect, null);
                    }
                }
                cellIndex++;
            }
        }

        // Draw grid
        canvas.drawRect(this.gridOffsetX + strokeOffset, strokeOffset,
                this.gridOffsetX + this.cellCount * this.cellWidth - strokeOffset, this.viewHeight - strokeOffset,
                this.gridPaint);
        for (int i = 1; i < this.cellCount; i++) {
            float xPos = this.gridOffsetX + i * this.cellWidth;
            canvas.drawLine(xPos, 0f, xPos, this.viewHeight, this.gridPaint);
        }

        // Show floating arrow
        if (this.arrowView != null && this.arrowView.getVisibility() != View.GONE) {
            // The arrow points at the second empty cell.
            int blanks = 1;
            // If fewer than two cells are empty, the arrow stays on cell 0. cells must be set
            // whenever the arrow view is not GONE.
            this.arrowIndex = 0;
            for (int i = 0; i < this.cellCount; i++) {
                if (isCellEmpty(i)) {
                    if (blanks == 0) {
                        this.arrowIndex = i;
                        break;
                    } else
                        blanks--;
                }
            }

            // Example: offset 100, cellWidth 100 and index 2 move the arrow to x = 303.3.
            if (this.arrowIndex >= 0 && this.arrowIndex < this.cellCount)
                this.arrowView.setTranslationX(this.gridOffsetX + (this.arrowIndex + 0.033f) * this.cellWidth);
            else
                this.arrowView.setAlpha(0f);
        }
    }

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Only the size is stored here; cell width and offset are recomputed in each onDraw.
        this.viewWidth = View.MeasureSpec.getSize(widthMeasureSpec);
        this.viewHeight = View.MeasureSpec.getSize(heightMeasureSpec);
        this.setMeasuredDimension(this.viewWidth, this.viewHeight);
    }

    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        // ACTION_DOWN is consumed even without a selection change, so the rest of the gesture
        // still reaches this listener. Other actions return false.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            if (event.getX() >= this.gridOffsetX && this.cellWidth > 0f && this.placement != null
                    && this.cells != null) {
                // The cast truncates; the x >= gridOffsetX check keeps the result non-negative.
                // Only an empty cell other than the current selection can become selected.
                int clickIndex = (int) ((event.getX() - this.gridOffsetX) / this.cellWidth);
                if (clickIndex >= 0 && clickIndex < this.cellCount && clickIndex != this.selectedIndex
                        && isCellEmpty(clickIndex)) {
                    this.selectedIndex = clickIndex;
                    this.invalidate();
                }
            }
            return true;
        }

        return false;
    }
}
