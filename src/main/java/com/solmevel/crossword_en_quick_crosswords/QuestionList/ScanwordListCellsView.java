/*
 * Draws one puzzle answer as a row of square cells: a fill showing whether this row is the game's
 * current entry, a border with dividers, and a tile bitmap for each letter the player has entered.
 * Callers set puzzle, gameState, rowIndex and the three paints, and nothing is drawn until
 * normalFillPaint is set.
 */
package com.solmevel.crossword_en_quick_crosswords.QuestionList;

import app.crossword.preload.Placement;
import app.crossword.preload.Puzzle;

import game.CrosswordPuzzle;

import letters.LetterTileProvider;

import display.ScreenMetrics;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

public class ScanwordListCellsView extends View {
  public Puzzle puzzle;
  public CrosswordPuzzle gameState;
  public int rowIndex;
  public int cellSize;

  // Implementation
  public int viewWidth = -1;
  public Paint selectedFillPaint = null;
  public Paint normalFillPaint = null;
  public Paint gridPaint = null;
  public final RectF cellRect = new RectF();

  public ScanwordListCellsView(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  @Override
  public final void onMeasure(int wSpec, int hSpec) {
    viewWidth = MeasureSpec.getSize(wSpec);
    int desiredCellSize = (int) (40 * ScreenMetrics.get(getContext()).density);
    // Cells are at most 40dp and small enough that eight fit in 95% of the width; e.g. density 3
    // and an 800 px width give min(120, 95) = 95.
    cellSize = (int) Math.min(desiredCellSize, 0.95f * viewWidth / 8);
    setMeasuredDimension(viewWidth, cellSize);
  }

  @Override
  public final void onDraw(Canvas canvas) {
    super.onDraw(canvas);

    if (normalFillPaint == null) return;
    int count = puzzle.answers[rowIndex].length;
    int padding = cellSize / 10;

    Placement placement = puzzle.placements[rowIndex];
    LetterTileProvider tiles = gameState.crosswordView.tileBitmaps;
    char[][] userLetters = gameState.playerGrid;

    int index = 0;
    if (rowIndex != gameState.currentIndex) {
      canvas.drawRect(
          0, 0,
          count * cellSize, cellSize,
          normalFillPaint);
    } else {
      canvas.drawRect(
          0, 0,
          count * cellSize, cellSize,
          selectedFillPaint);
    }

    // The border is inset by half the stroke width so its lines stay fully inside the row.
    float strokeHalfWidth = gridPaint.getStrokeWidth() / 2;
    canvas.drawRect(
        strokeHalfWidth,
        strokeHalfWidth,
        count * cellSize - strokeHalfWidth,
        cellSize - strokeHalfWidth,
        gridPaint);

    for (int i = 1; i < count; i++) {
      canvas.drawLine(
          i * cellSize, 0,
          i * cellSize, cellSize,
          gridPaint);
    }

    // Without a player grid or a tile source, only the empty cells are drawn.
    if (userLetters == null || tiles == null) {
      return;
    }

    for (int x = placement.startX; x <= placement.endX; ++x) {
      // index counts every cell of the placement, including skipped empty ones, so each letter
      // lands in its own slot; with 95 px cells and 9 px padding, the third tile spans 199 to 276
      // px across.
      for (int y = placement.startY; y <= placement.endY; ++y, ++index) {
        char letter = userLetters[x][y];
        // '\0' marks a cell the player has not filled.
        if (letter == '\0') {
          continue;
        }
        cellRect.top = padding;
        cellRect.bottom = cellSize - padding;
        cellRect.left = index * cellSize + padding;
        cellRect.right = (index + 1) * cellSize - padding;
        canvas.drawBitmap(tiles.getTile(letter, false), null, cellRect, null);
      }
    }
  }
}
