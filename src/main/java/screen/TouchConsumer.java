/*
 * Returns true for every event, so the view it is set on consumes every touch of every gesture.
 */
package screen;

import android.view.MotionEvent;
import android.view.View;

/**
 * Takes every touch, so touches on an overlay never reach the views below it.
 */
public class TouchConsumer implements View.OnTouchListener {
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return true;
    }
}
