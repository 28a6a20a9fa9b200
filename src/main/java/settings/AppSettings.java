/*
 * Keeps process-wide settings in static fields and wraps one holder object per instance. The
 * holder is either the RequestBuilder store from get or a page's help window from the constructor.
 * The static helpers stand alone: isAdFree reports the purchase flag, letterPenalty scores
 * repeated neighbouring letters and openUrl sends a view intent to the browser.
 */
package settings;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import app.work.RequestBuilder;

import com.solmevel.crossword_en_quick_crosswords.CrosswordPage;
import com.solmevel.crossword_en_quick_crosswords.Layouts.HelpWindowLayout;
import com.solmevel.crossword_en_quick_crosswords.R;

/**
 * App-wide settings and state kept for the running process. get(context) gives the settings
 * bound to the app's stored values (holder is the RequestBuilder store).
 */
public class AppSettings {
    /** True when no saved data existed at the first start. */
    public static boolean freshInstall;
    /** First start, in Clock seconds (stored as "cIT"). */
    public static long installTime;
    /** The user chose non-personalized ads ("cNPA"). */
    public static boolean nonPersonalizedAds;
    /** Columns of the level grid (R.integer.col_count). */
    public static int columnCount;
    /** Level grid drawn with the neo cells. */
    public static boolean neoStyle = true;
    /** When the start page last attached or resumed, in Clock seconds. */
    public static long lastPromptTime;
    /** The start page scrolls back to the top on its next resume. */
    public static boolean scrollPending;
    /** Levels started since the last resume, refreshed by the start page. */
    public static final int[] pendingIds = new int[10];
    public static int pendingCount;
    /**
     * Purchase record of the ad-free version. Billing is not part of this build, so the app never
     * sets it: it stays unpaid.
     */
    public static boolean adFreePurchased;

    /** The stored values (RequestBuilder) for get(); the help window for the page's own settings. */
    public Object holder;

    /**
     * Private, so outside code gets a store-bound instance only through get or a page-bound one
     * through the other constructor.
     */
    private AppSettings() {
    }

    /** The page's help window (holder), its views found so OnUseHint can fill them before any layout pass. */
    public AppSettings(CrosswordPage page) {
        // The cast throws ClassCastException if crossword_panel is some other view type.
        HelpWindowLayout layout = (HelpWindowLayout) page.findViewById(R.id.crossword_panel);
        layout.findViews();
        holder = layout;
    }

    public static AppSettings get(Context context) {
        // Every call builds a new AppSettings; only the store object from
        // RequestBuilder.getInstance is shared.
        AppSettings settings = new AppSettings();
        settings.holder = RequestBuilder.getInstance(context);
        return settings;
    }

    /** Purchase check: ad-free only when a purchase is on record. */
    public static boolean isAdFree(Context context) {
        // The context is not read; the result is whatever adFreePurchased holds.
        return adFreePurchased;
    }

    /**
     * How badly the letter at position a sits among the letter buttons: one point for each
     * neighbour showing the same letter.
     */
    public static int letterPenalty(char[] letters, int a) {
        int penalty = 0;
        // Each neighbour is checked only inside the array, so the result is 0, 1 or 2. For "AAB",
        // position 0 scores 1 and position 1 scores 1; for "AAA", position 1 scores 2.
        if (a > 0 && letters[a - 1] == letters[a]) {
            penalty++;
        }
        if (a + 1 < letters.length && letters[a + 1] == letters[a]) {
            penalty++;
        }
        return penalty;
    }

    /** Opens a web address in the browser. */
    public static void openUrl(Context context, String url) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        // A context that is not an activity has no task to start into, so the intent asks for a
        // new task.
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            // With no app to handle the address, the exception is swallowed and nothing opens.
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
        }
    }
}
