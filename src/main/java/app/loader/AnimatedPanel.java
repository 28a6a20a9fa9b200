/*
 * A FrameLayout with a public int state. changeState records the new state at once, before any
 * animation starts, so readers see the target state while the animation still plays.
 */
package app.loader;

import android.content.Context;
import android.view.animation.Animation;
import android.widget.FrameLayout;

/**
 * A panel that moves between numbered states, optionally with an animation (PendingTask's panel
 * kind sets state 4).
 */
public class AnimatedPanel extends FrameLayout {
    public int state;

    public AnimatedPanel(Context context) {
        super(context);
    }

    public void changeState(int state, Animation animation) {
        this.state = state;
        if (animation != null) {
            startAnimation(animation);
        }
    }
}
