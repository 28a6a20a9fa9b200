/*
 * Process-wide holder of a pending prompt report, created lazily by getInstance.
 */
package settings;

/**
 * A pending report of the answer to an ad prompt. state 0 means nothing to send; remaining counts
 * resumes, retries attempts, lastTime (Clock units) the last attempt. StartPage.onResume drives it.
 */
public class AdPromptState {
    public static AdPromptState instance = null;

    public int state = 0;
    public int remaining = 0;
    public int retries = 0;
    public long lastTime = 0L;

    /**
     * The first call creates the shared instance, and later calls return that same object.
     */
    public static AdPromptState getInstance() {
        if (instance == null)
            instance = new AdPromptState();
        return instance;
    }
}
