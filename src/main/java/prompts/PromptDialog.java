/*
 * Fires a single GET to the prompt's report address on a new thread. On HTTP 200 it clears the
 * prompt state on the UI thread. Any other status, or any exception, leaves the state as it was.
 */
package prompts;

import android.app.Activity;

import java.net.HttpURLConnection;
import java.net.URL;

import settings.AdPromptState;

/**
 * Sends the answer of a prompt (its report address) in the background. When the server takes it,
 * the prompt state goes back to 0 so StartPage stops retrying.
 */
public final class PromptDialog implements Runnable {
    public final Activity activity;
    public final String url;
    public final AdPromptState prompt;

    public PromptDialog(Activity activity, String url, AdPromptState prompt) {
        this.activity = activity;
        this.url = url;
        this.prompt = prompt;
    }

    public static void show(Activity activity, String url, AdPromptState prompt) {
        // Returns at once; the request runs on a new thread.
        new Thread(new PromptDialog(activity, url, prompt)).start();
    }

    @Override
    public final void run() {
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            // Both timeouts are 10 seconds, so a stalled connect or read ends the thread with an
            // exception after about that long.
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(10000);
            int code = connection.getResponseCode();
            connection.disconnect();
            if (code == HttpURLConnection.HTTP_OK)
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Posted to the UI thread, where StartPage.onResume reads the state, so
                        // the reset lands between UI events.
                        prompt.state = 0;
                    }
                });
        } catch (Exception ignored) {
            // a failed send stays pending; StartPage retries on a later resume
        }
    }
}
