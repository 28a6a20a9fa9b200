/*
 * Only kind 0 starts enabled, through the super call. setExpanded changes the panel's visibility
 * and enables layout.collapseTransition to match, so back collapses an open panel and otherwise
 * leaves the page.
 */
package aboutpage;

import android.view.View;

import androidx.activity.OnBackPressedCallback;

import com.solmevel.crossword_en_quick_crosswords.AboutSettings.AboutPageV2Layout;

/**
 * Back handling of the about page. Kind 1 is enabled while the settings panel is expanded and
 * collapses it. Kind 0 handles back while it is collapsed: the page closes, through an ad transition
 * when one is available.
 */
public final class ToggleTransition extends OnBackPressedCallback {
    public final AboutPageV2Layout layout;
    public final int kind;

    public ToggleTransition(AboutPageV2Layout layout, int kind) {
        super(kind == 0);
        this.layout = layout;
        this.kind = kind;
    }

    /** Expands or collapses the settings panel. */
    public final void setExpanded(boolean expanded) {
        layout.settingsPanel.setVisibility(expanded ? View.VISIBLE : View.GONE);
        // Keeps the collapse callback enabled exactly while the panel is visible, so a back press
        // collapses it instead of closing the page.
        layout.collapseTransition.setEnabled(expanded);
    }

    @Override
    public final void handleOnBackPressed() {
        if (kind == 1) {
            setExpanded(false);
        } else if (!layout.tryStartTransition()) {
            layout.page.finish();
        }
    }
}
