// Stand-in for the in-app review service's state: the low 4 bits of firstState/secondState hold a
// type, the bits above a day number; the service is absent, so maybeShow shows nothing.
package review;

import android.app.Activity;

public final class ReviewState {
    public static ReviewState instance = null;

    public int firstState = 0;
    public int secondState = 0;
    public long nextPromptTime = -1L;

    public static void init() {
        if (instance == null)
            instance = new ReviewState();
    }

    public void setFirstState(int type, int day) {
        firstState = (day << 4) | (type & 15);
    }

    public void setNextPromptTime(long time) {
        nextPromptTime = time;
    }

    public void maybeShow(Activity activity) {
    }
}
