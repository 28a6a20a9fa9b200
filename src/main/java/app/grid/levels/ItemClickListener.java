/*
 * One class serves three adapters. The kind given at construction fixes both the action and the
 * adapter's real type, which onClick casts, so a mismatched pair throws ClassCastException on the
 * first click. Every kind other than 0 and 1 takes the store page branch.
 */
package app.grid.levels;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import catalog.OtherAppsData;
import game.CrosswordPuzzle;
import questions.AppsAdapter;
import ui.OtherAppsAdapter;
import util.AppActions;

/**
 * One click listener for the app's lists. Kind 0: a level cell of GridAdapter (a level opens
 * through StartPage.onLevelPicked, the bonus footer as the generated level -1, fillers do
 * nothing). Kind 1: a row of the question list (AppsAdapter) selects its word and closes the
 * list. Kind 4: a row of OtherAppsAdapter opens that app's store page.
 */
public final class ItemClickListener implements View.OnClickListener {
    public final Object adapter;
    public final int kind;

    public ItemClickListener(Object adapter, int kind) {
        this.adapter = adapter;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 0: {
                final GridAdapter grid = (GridAdapter) adapter;
                final BaseGridItemView cell = (BaseGridItemView) view;
                // State 4 is the bonus footer and state 5 an empty filler. Every other state,
                // locked included, passes its position, and onLevelPicked decides what happens.
                if (cell.state == 4)
                    grid.startPage.onLevelPicked(-1);
                else if (cell.state != 5)
                    grid.startPage.onLevelPicked(cell.position);
                return;
            }
            case 1: {
                // rows carry their holder as tag; row position = word index
                final int index = ((RecyclerView.ViewHolder) view.getTag()).getAdapterPosition();
                final CrosswordPuzzle puzzle = ((AppsAdapter) adapter).puzzle;
                // getAdapterPosition returns -1 while a row is being removed or rebound, so clicks
                // at that moment are ignored.
                if (index < 0 || puzzle == null)
                    return;
                // the list reopens at the row picked last; the page returns to its main state
                puzzle.lastPosition = index;
                puzzle.state = 1;
                puzzle.selectIndex(index, true);
                puzzle.page.closeQuestionList();
                return;
            }
            default: {
                final int index = ((RecyclerView.ViewHolder) view.getTag()).getAdapterPosition();
                if (index >= 0)
                    AppActions.openStorePage(((OtherAppsAdapter) adapter).page, OtherAppsData.links[index]);
                return;
            }
        }
    }
}
