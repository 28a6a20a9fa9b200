package display;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.solmevel.crossword_en_quick_crosswords.Layouts.HelpWindowLayout;

/**
 * Ends the fade-in of the help window's arrow: the arrow stays fully shown and the listener is
 * taken off its animator, so later animations of the arrow do not call it again.
 */
public class HelpAnimationListener extends AnimatorListenerAdapter {
    /**
     * Listens for the end of the arrow's fade-in and needs the layout to reach its iconView.
     */
    public final HelpWindowLayout layout;

    public HelpAnimationListener(HelpWindowLayout layout) {
        this.layout = layout;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        layout.iconView.setAlpha(1f);
        // animate() returns the view's one property animator, so a listener left on it would fire
        // at the end of every later animation of the arrow.
        layout.iconView.animate().setListener(null);
    }
}
