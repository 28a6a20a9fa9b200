/*
 * Binds the question list. The row count comes from itemCount, and each bound row gets the clue at
 * its position plus a ScanwordListCellsView wired to the puzzle, the row index and the paints.
 * Callers set puzzle, itemCount, the paints, highlightColor and clickListener before rows are
 * bound. fontHolder is shared by all instances and applied when a row is created.
 */
package questions;

import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.grid.levels.ItemClickListener;
import app.work.FontHolder;

import com.solmevel.crossword_en_quick_crosswords.QuestionList.ScanwordListCellsView;
import com.solmevel.crossword_en_quick_crosswords.R;

import game.CrosswordPuzzle;

/**
 * The question list: one row per clue (row position = word index) with the clue text and the
 * word's cells holding the letters entered; the selected word's cells are highlighted.
 */
public class AppsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Static and optional: while it is null, rows keep the typeface from the layout.
     */
    public static FontHolder fontHolder = null;

    public CrosswordPuzzle puzzle = null;
    /**
     * Must not exceed the number of clues, since onBindViewHolder indexes clues by position.
     */
    public int itemCount = 0;
    public int highlightColor = 0;
    public ItemClickListener clickListener = null;
    public Paint backgroundPaint = null;
    public Paint fillPaint = null;
    public Paint strokePaint = null;
    public final Paint highlightPaint = new Paint();

    static final class RowHolder extends RecyclerView.ViewHolder {
        RowHolder(View itemView) {
            super(itemView);
        }
    }

    @Override
    public int getItemCount() {
        return itemCount;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View row = LayoutInflater.from(parent.getContext()).inflate(R.layout.question_list_item, parent, false);
        if (fontHolder != null) {
            ((TextView) row.findViewById(R.id.question_list_item_text)).setTypeface(fontHolder.typeface);
        }
        RowHolder holder = new RowHolder(row);
        // The tag links the row back to its holder; one listener serves every row.
        row.setTag(holder);
        // Set only when a row is created, so a later change to clickListener reaches only rows
        // created afterwards.
        row.setOnClickListener(clickListener);
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        View row = holder.itemView;
        // Only the colour of backgroundPaint is used, as the row's background.
        row.setBackgroundColor(backgroundPaint.getColor());
        ((TextView) row.findViewById(R.id.question_list_item_text)).setText(puzzle.puzzle.clues[position]);
        // Restyled on every bind so that a changed highlightColor shows on the next bind; all
        // cells views share this one paint object.
        highlightPaint.setStyle(Paint.Style.FILL);
        highlightPaint.setColor(highlightColor);
        ScanwordListCellsView cells = row.findViewById(R.id.question_list_item_cells);
        cells.puzzle = puzzle.puzzle;
        cells.gameState = puzzle;
        cells.rowIndex = position;
        cells.normalFillPaint = fillPaint;
        cells.selectedFillPaint = highlightPaint;
        cells.gridPaint = strokePaint;
        // invalidate asks the cells view to redraw with the fields just assigned.
        cells.invalidate();
    }
}
