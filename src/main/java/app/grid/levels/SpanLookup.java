/*
 * Tells the GridLayoutManager how many columns each position spans. While footerIndex is -1 no
 * position matches it, so every position spans cellSpan.
 */
package app.grid.levels;

import androidx.recyclerview.widget.GridLayoutManager;

import settings.AppSettings;

/**
 * Every cell takes cellSpan columns; the footer takes a whole row.
 */
public final class SpanLookup extends GridLayoutManager.SpanSizeLookup {
    public final int cellSpan;
    public int footerIndex = -1;

    public SpanLookup(int cellSpan) {
        this.cellSpan = cellSpan;
    }

    @Override
    public final int getSpanSize(int position) {
        return position == footerIndex ? AppSettings.columnCount : cellSpan;
    }
}
