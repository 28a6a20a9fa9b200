/*
 * One listener class for clickable views on the page, told apart by a kind fixed at construction;
 * onClick ignores every kind but 3.
 */
package clicks;

import android.view.View;

import com.solmevel.crossword_en_quick_crosswords.OtherAppsPage;

/** Clicks on the other apps page; kind 3 is its back icon, which closes the page. */
public final class PageClickListener implements View.OnClickListener {
    public final OtherAppsPage page;
    public final int kind;

    public PageClickListener(OtherAppsPage page, int kind) {
        this.page = page;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        if (kind == 3) {
            page.finish();
        }
    }
}
