package cells;

import android.view.GestureDetector;
import android.view.MotionEvent;

import com.solmevel.crossword_en_quick_crosswords.Views.CrosswordView;

/**
 * Gestures on the crossword grid (kind 0): a tap selects the word under the tapped cell, using the
 * cell coordinates the view computed in onMeasure.
 */
public final class CellTouchListener extends GestureDetector.SimpleOnGestureListener {
    public final CrosswordView view;
    public final int kind;

    public CellTouchListener(CrosswordView view, int kind) {
        this.view = view;
        this.kind = kind;
    }

    @Override
    public final boolean onDown(MotionEvent event) {
        return true;
    }

    @Override
    public final boolean onSingleTapUp(MotionEvent event) {
        CrosswordView v = view;
        if (v.puzzle == null || v.cellWidth <= 0f || v.cellHeight <= 0f)
            return false;
        // Rows run down the view and are the puzzle's x; columns are its y.
        int line = (int) Math.floor((event.getY() - v.gridOriginY) / v.cellHeight);
        int column = (int) Math.floor((event.getX() - v.gridOriginX) / v.cellWidth);
        if (line < 0 || column < 0 || line >= v.rowCount || column >= v.columnCount)
            return false;
        v.puzzle.tapCell(line, column);
        return true;
    }
}
