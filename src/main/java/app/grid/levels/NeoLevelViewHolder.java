/*
 * Holds one neo-style level cell. setState stores a new display state on the cell view and asks it
 * to redraw.
 */
package app.grid.levels;

import androidx.recyclerview.widget.RecyclerView;

import android.view.View;

import com.solmevel.crossword_en_quick_crosswords.Grid.NeoLevelListItem;

public final class NeoLevelViewHolder extends RecyclerView.ViewHolder implements StatefulItem
{
    public NeoLevelListItem itemView;

    public NeoLevelViewHolder(View view) {
        super(view);
    }

    @Override
    public final void setState(int state) {
        // itemView is assigned by GridAdapter.onCreateViewHolder after construction, not by this constructor.
        final BaseGridItemView view = itemView;
        // An unchanged state returns early and skips a needless redraw.
        if(view.state == state) return;
        view.state = state;
        super.itemView.invalidate();
    }
}
