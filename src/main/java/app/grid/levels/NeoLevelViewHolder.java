package app.grid.levels;

import Z.Z_2;

import android.view.View;

import com.solmevel.crossword_en_quick_crosswords.Grid.NeoLevelListItem;

public final class NeoLevelViewHolder extends Z_2 implements StatefulItem
{
    public NeoLevelListItem itemView;

    public NeoLevelViewHolder(View view) {
        super(view);
    }

    @Override
    public final void setState(int state) {
        // itemView is assigned by GridAdapter.d after construction, not by this constructor.
        final BaseGridItemView view = itemView;
        // Redraw only when the state actually changes.
        if(view.state == state) return;
        view.state = state;
        a.invalidate();
    }
}
