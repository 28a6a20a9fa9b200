/*
 * Polling helpers for the startup tests: waitFor repeatedly idles Robolectric's main looper and
 * sleeps so background startup work can post back, failing the test if the condition never holds,
 * and waitMigrated also completes the migration bridge on each pass. attached tells whether
 * StartPage has swapped its logo for the level grid. drain blocks until the store's executor
 * reaches an empty task submitted after the pending writes.
 */
package start;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import app.bridge.MigrationBridge;
import app.work.RequestBuilder;

import com.solmevel.crossword_en_quick_crosswords.R;
import com.solmevel.crossword_en_quick_crosswords.StartPage;

import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

/** Waits used by the tests that start the app. */
public final class Starts {
    private Starts() {
    }

    /** Runs main-thread work until cond holds (at most about 10 s). */
    public static void waitFor(BooleanSupplier cond) throws InterruptedException {
        waitFor(cond, false);
    }

    /**
     * The same, doing the migration page's part on a first run: Robolectric's WebView runs no
     * script, so the bridge is finished as the page does when an old build kept nothing.
     */
    public static void waitMigrated(BooleanSupplier cond) throws InterruptedException {
        waitFor(cond, true);
    }

    /**
     * Checks cond before each pass, so a condition already true returns without idling; 1000
     * passes of 10 ms sleep set the limit.
     */
    static void waitFor(BooleanSupplier cond, boolean migrate) throws InterruptedException {
        for (int i = 0; i < 1000 && !cond.getAsBoolean(); i++) {
            if (migrate && MigrationBridge.active != null)
                MigrationBridge.active.finish(null);
            shadowOf(Looper.getMainLooper()).idle();
            // The sleep lets executor threads finish work that the next idle then runs on the main
            // thread.
            Thread.sleep(10);
        }
        // Fails with an AssertionError once the passes run out.
        assertTrue(cond.getAsBoolean());
    }

    /** The start page's own layout is attached and the logo is gone. */
    static boolean attached(StartPage page) {
        return page.findViewById(R.id.logo_v) == null && page.findViewById(R.id.startpage_levelGrid) != null;
    }

    /** Waits for the store's queued database writes. */
    static void drain(RequestBuilder store) throws Exception {
        ((ThreadPoolExecutor) store.context).submit(new Runnable() {
            @Override
            public void run() {
            }
        }).get(10, TimeUnit.SECONDS);
    }
}
