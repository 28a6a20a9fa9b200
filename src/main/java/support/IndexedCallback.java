/*
 * Dispatches a click by its index. Only index 17 acts, and only when the owner is a Fragment
 * attached to a CrosswordPage; the clicked view is then passed to CloseGameEndWindow. Any other
 * index ignores the click.
 */
package support;

import android.view.View;

import androidx.fragment.app.Fragment;

import com.solmevel.crossword_en_quick_crosswords.CrosswordPage;

/**
 * Click callback that acts by index on its owner. 17: the solved dialog's backdrop closes the
 * dialog (owner is the SolvedDialogFragment).
 */
public final class IndexedCallback implements View.OnClickListener {
    public final Object owner;
    public final int index;

    public IndexedCallback(Object owner, int index) {
        this.owner = owner;
        this.index = index;
    }

    @Override
    public final void onClick(View view) {
        // The owner is cast to Fragment before any type check, so index 17 needs a Fragment owner.
        if (index == 17 && ((Fragment) owner).getActivity() instanceof CrosswordPage)
            ((CrosswordPage) ((Fragment) owner).getActivity()).CloseGameEndWindow(view);
    }
}
