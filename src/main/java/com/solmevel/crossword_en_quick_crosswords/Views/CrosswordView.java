/*
 * Draws a crossword grid and the player's letters. When the measured size changes, onMeasure
 * derives the stroke width, cell and tile sizes and centring offsets, one rectangle per placement,
 * and a buffer of line segments. onDraw then paints cell backgrounds, the selected cell's
 * highlight, those lines and the letter bitmaps. puzzle, cellRects, rowCount and columnCount must
 * be set before the first measure, because onMeasure reads them and onDraw reuses what it
 * computed. Touch events go to a gesture detector built with a CellTouchListener bound to this
 * view.
 */
package com.solmevel.crossword_en_quick_crosswords.Views;

import letters.LetterTileProvider;

import androidx.core.view.GestureDetectorCompat;

import app.crossword.preload.Placement;

import game.CrosswordPuzzle;

import display.ScreenMetrics;

import com.solmevel.crossword_en_quick_crosswords.R;

import cells.CellTouchListener;

import tiles.TileProviderFactory;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import app.work.FontHolder;

public class CrosswordView extends View {

    public static final int ZERO_VALUE = 0;

    // Screen display Metrics
    public ScreenMetrics displayInfo = null;

    // View dimensions
    public int lastWidth = -1;
    /**
     * Both start at -1, which no measured size equals, so the first onMeasure always computes the
     * layout.
     */
    public int lastHeight = -1;

    // Gesture detector
    public GestureDetectorCompat detector = null;

    // Puzzle to be shown
    public CrosswordPuzzle puzzle = null;

    // Screen coordinates for crossword elements
    public float cellWidth, cellHeight;
    /**
     * Top-left corner of the grid, chosen in onMeasure so the grid is centred in the view.
     */
    public float gridOriginX, gridOriginY;
    /**
     * Inset that centres a tileSize square inside a cellWidth by cellHeight cell.
     */
    public float gridOffsetX, gridOffsetY;
    /**
     * Side of the square each letter bitmap is drawn into; it is never larger than min(cellWidth,
     * cellHeight).
     */
    public float tileSize;
    /**
     * Outer edges of the whole grid in view coordinates, set in onMeasure.
     */
    public float gridBoundLeft, gridBoundRight, gridBoundTop, gridBoundBottom;
    /**
     * lineVertexCount counts floats written to linesBuffer, four per segment, and is passed to
     * drawLines as that float count.
     */
    public int rowCount, columnCount, lineVertexCount;

    // Temp rectangle for single cell
    public final RectF cellRect = new RectF();

    // Provider of bitmaps for cell font letters.
    public LetterTileProvider tileBitmaps = null;

    // Rectangles for each crossword line/cell
    public RectF cellRects[] = null;

    public final Paint backgroundPaint, highlightPaint;

    public final Paint linePaint;

    /**
     * Accent colour resolved from the theme; highlightPaint fills the selected cell with it.
     */
    public final int themeColor;

    // Line coordinates buffer
    public final float linesBuffer[] = new float[120 * 5];

    /**
     * linesBuffer holds 600 floats, room for 150 segments.
     */
    public CrosswordView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Get metrics from resources.
        displayInfo = ScreenMetrics.get(context);

        Resources.Theme theme = context.getTheme();
        TypedValue accentColorId = new TypedValue();
        theme.resolveAttribute(R.attr.cw_accent, accentColorId, true);
        // With resolveRefs set to true, data holds the final value after following any references.
        themeColor = accentColorId.data;

        backgroundPaint = new Paint();
        backgroundPaint.setColor(Color.parseColor("#F8F8EE"));
        backgroundPaint.setStyle(Paint.Style.FILL);

        linePaint = new Paint();
        linePaint.setColor(Color.BLACK);
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setStrokeCap(Paint.Cap.SQUARE);
        linePaint.setAntiAlias(true);

        highlightPaint = new Paint();
        highlightPaint.setColor(themeColor);
        highlightPaint.setStyle(Paint.Style.FILL);

        this.detector = new GestureDetectorCompat(context, new CellTouchListener(this, 0));
    }

    /**
     * puzzle and cellRects must be set, and onMeasure must already have run. puzzle.currentIndex
     * must be a valid index into cellRects. Drawing order matters: lines go over the highlight,
     * and letters go on top of everything.
     */
    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // Inner background.
        for (RectF cellRect : this.cellRects) canvas.drawRect(cellRect, this.backgroundPaint);

        // Highlight selected cell.
        canvas.drawRect(cellRects[puzzle.currentIndex], this.highlightPaint);

        // Border.
        canvas.drawLines(linesBuffer, 0 /* startIndex */, lineVertexCount, linePaint);

        // Letters.
        if (tileBitmaps != null) {
            // The shared cellRect is reused for every tile, so drawing allocates no rectangles.
            RectF currRect = cellRect;
            char[][] cells = puzzle.playerGrid;
            // A zero char marks an empty cell, and only non-zero cells get a tile.
            for (int line = 0; line < rowCount; line++)
                for (int column = 0; column < columnCount; column++)
                    if (cells[line][column] != 0) {
                        // Each tile sits at its cell's corner plus the centring offset. For
                        // example, row 2 with cellHeight 77.4 and gridOffsetY 6.5 gives top =
                        // 154.8 + gridOriginY + 6.5.
                        currRect.top = line * cellHeight + gridOriginY + gridOffsetY;
                        currRect.left = column * cellWidth + gridOriginX + gridOffsetX;
                        currRect.bottom = currRect.top + tileSize;
                        currRect.right = currRect.left + tileSize;
                        canvas.drawBitmap(tileBitmaps.getTile(cells[line][column], false), null, currRect, null);
                    }
        }
    }

    /**
     * Only the sizes of the specs are used and the mode is ignored, so the view always takes the
     * full size it is offered.
     */
    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Get new dimensions
        int newWidth = View.MeasureSpec.getSize(widthMeasureSpec);
        int newHeight = View.MeasureSpec.getSize(heightMeasureSpec);

        // Geometry and the tile provider are rebuilt only when the size changes.
        if (newWidth != lastWidth || newHeight != lastHeight) {
            lastWidth = newWidth;
            lastHeight = newHeight;

            // Stroke width.
            float defStrokeWidth = Math.min((lastWidth / (float) columnCount), (lastHeight / (float) rowCount)) * 0.055f;
            // The stroke is half of 5.5% of the smaller per-cell dimension, clamped to 0.71–1.07 ×
            // density, then doubled for the paint. For example, 1080 × 1200 with 15 × 15 cells and
            // density 3 gives min(72, 80) × 0.055 / 2 = 1.98. That is raised to 2.13, so the
            // stroke is 4.27 px.
            defStrokeWidth /= 2f;
            defStrokeWidth = Math.max(displayInfo.density * 0.710985f,
                    Math.min(displayInfo.density * 1.066477f, defStrokeWidth));

            linePaint.setStrokeWidth(defStrokeWidth * 2f);

            // Compute crossword cell render coordinates.
            if (Math.max(columnCount, rowCount) < 10) {
                // Grids under 10 cells on both axes get square cells from 85% of the view. The
                // width is then stretched by up to 10%, but never past 85% of the width. At 1000 ×
                // 800 with 5 × 5 cells, the height is 136, the width min(149.6, 170) = 149.6, and
                // the tile is 136.
                cellWidth = Math.min((lastWidth * 0.85f) / columnCount, (lastHeight * 0.85f) / rowCount);
                cellHeight = cellWidth;
                cellWidth = Math.min(cellWidth * 1.1f, (lastWidth * 0.85f) / columnCount);
                tileSize = Math.min(cellWidth, cellHeight);
            } else {
                // Larger grids reserve one full stroke width so the outer line fits. Each axis may
                // stretch up to 10% or 8% past the smaller cell size, and tiles take 90% of the
                // smaller side. At 1080 × 1200 with 15 × 15 cells and a 4.27 stroke, the cells are
                // 71.7 and 77.4, and the tile is 64.5.
                final float defStrokeWidth2 = defStrokeWidth * 2f;

                // Summary cell width and height = cell size + defStrokeWidth2 (for grid line of one cell).

                final float cellsWidth = lastWidth - defStrokeWidth2;
                final float cellsHeight = lastHeight - defStrokeWidth2;

                // Grid line of one cell is included to the cell size.
                cellWidth = cellsWidth / columnCount;
                cellHeight = cellsHeight / rowCount;

                final float summaryCellSize = Math.min(cellWidth, cellHeight);
                // Some little stretching of tile
                cellWidth = Math.min(cellWidth, summaryCellSize * 1.10f); /* 10% */
                cellHeight = Math.min(cellHeight, summaryCellSize * 1.08f); /* 8% */
                tileSize = Math.min(cellWidth, cellHeight) * 0.90f; /* Margin */
            }
            gridOffsetX = (cellWidth - tileSize) / 2f;
            gridOffsetY = (cellHeight - tileSize) / 2f;

            // Get crossword grid coordinates.
            gridOriginY = (lastHeight - rowCount * cellHeight) / 2f;
            gridOriginX = (lastWidth - columnCount * cellWidth) / 2f;
            gridBoundLeft = gridOriginX;
            gridBoundRight = gridOriginX + columnCount * cellWidth;
            gridBoundTop = gridOriginY;
            gridBoundBottom = gridOriginY + rowCount * cellHeight;

            // Get lines coordinates for grid lines.
            lineVertexCount = 0;
            for (int i = 0; i < cellRects.length; i++) {
                // cellRects[i] pairs with placements[i]. startY and endY are used as columns and
                // startX and endX as rows; for example, startY 2 and endY 4 span from origin + 2 ×
                // cellWidth to origin + 5 × cellWidth.
                Placement pl = puzzle.puzzle.placements[i];
                RectF currCellRect = cellRects[i];

                currCellRect.left = gridOriginX + pl.startY * cellWidth;
                currCellRect.right = gridOriginX + (pl.endY + 1) * cellWidth;
                currCellRect.top = gridOriginY + pl.startX * cellHeight;
                currCellRect.bottom = gridOriginY + (pl.endX + 1) * cellHeight;

                // Orientation 0 draws the top, bottom and left edges and leaves the right edge
                // open. Any other orientation draws left, right and top and leaves the bottom
                // open.
                if (pl.orientation() == 0) {
                    linesBuffer[lineVertexCount++] = currCellRect.left;
                    linesBuffer[lineVertexCount++] = currCellRect.top;
                    linesBuffer[lineVertexCount++] = currCellRect.right;
                    linesBuffer[lineVertexCount++] = currCellRect.top;

                    linesBuffer[lineVertexCount++] = currCellRect.left;
                    linesBuffer[lineVertexCount++] = currCellRect.bottom;
                    linesBuffer[lineVertexCount++] = currCellRect.right;
                    linesBuffer[lineVertexCount++] = currCellRect.bottom;

                    linesBuffer[lineVertexCount++] = currCellRect.left;
                    linesBuffer[lineVertexCount++] = currCellRect.top;
                    linesBuffer[lineVertexCount++] = currCellRect.left;
                    linesBuffer[lineVertexCount++] = currCellRect.bottom;
                } else {
                    linesBuffer[lineVertexCount++] = currCellRect.left;
                    linesBuffer[lineVertexCount++] = currCellRect.top;
                    linesBuffer[lineVertexCount++] = currCellRect.left;
                    linesBuffer[lineVertexCount++] = currCellRect.bottom;

                    linesBuffer[lineVertexCount++] = currCellRect.right;
                    linesBuffer[lineVertexCount++] = currCellRect.top;
                    linesBuffer[lineVertexCount++] = currCellRect.right;
                    linesBuffer[lineVertexCount++] = currCellRect.bottom;

                    linesBuffer[lineVertexCount++] = currCellRect.left;
                    linesBuffer[lineVertexCount++] = currCellRect.top;
                    linesBuffer[lineVertexCount++] = currCellRect.right;
                    linesBuffer[lineVertexCount++] = currCellRect.top;
                }
            }

            // Each cell holds two link values. Exactly one of them being -1 selects a bottom or
            // right border segment; both -1 or both set adds nothing.
            int[][][] links = puzzle.links;
            int link0, link1;
            float x, y;
            for (int i = 0; i < rowCount; i++)
                for (int j = 0; j < columnCount; j++) {
                    link0 = links[i][j][0];
                    link1 = links[i][j][1];

                    if (link0 == -1 && link1 != -1) {
                        // Draw lower boder.
                        x = gridOriginX + j * cellWidth;
                        y = gridOriginY + (i + 1) * cellHeight;

                        linesBuffer[lineVertexCount++] = x;
                        linesBuffer[lineVertexCount++] = y;
                        linesBuffer[lineVertexCount++] = x + cellWidth;
                        linesBuffer[lineVertexCount++] = y;
                    } else if (link0 != -1 && link1 == -1) {
                        // Draw right border.
                        x = gridOriginX + (j + 1) * cellWidth;
                        y = gridOriginY + i * cellHeight;

                        linesBuffer[lineVertexCount++] = x;
                        linesBuffer[lineVertexCount++] = y;
                        linesBuffer[lineVertexCount++] = x;
                        linesBuffer[lineVertexCount++] = y + cellHeight;
                    }
                }
            // The tile provider is recreated on every size change and is sized from the new width.
            this.tileBitmaps = TileProviderFactory.create(2, newWidth,
                    FontHolder.getTileColor(getContext()), Color.BLACK);
        }

        // Reached on every pass, so the measured dimension is always set.
        this.setMeasuredDimension(newWidth, newHeight);
    }

    /**
     * The detector's return value is ignored, so whether the event counts as consumed is decided
     * by View's default handling.
     */
    @Override
    public final boolean onTouchEvent(MotionEvent event) {
        // super is still called, so default touch handling keeps running.
        GestureDetectorCompat detector = this.detector;
        if (detector != null)
            detector.onTouchEvent(event);
        return super.onTouchEvent(event);
    }
}
