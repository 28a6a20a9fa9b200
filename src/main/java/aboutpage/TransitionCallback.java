/*
 * Carries the about page layout and a kind number to whoever runs the transition; the class does
 * nothing itself, and the receiver reads both fields.
 */
package aboutpage;

import com.solmevel.crossword_en_quick_crosswords.AboutSettings.AboutPageV2Layout;

/**
 * Handed to the ad transition (transitions.Thresholds) that the about page may start.
 */
public final class TransitionCallback {
    public final AboutPageV2Layout layout;
    public final int kind;

    public TransitionCallback(AboutPageV2Layout layout, int kind) {
        this.layout = layout;
        this.kind = kind;
    }
}
