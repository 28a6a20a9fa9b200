package start;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import app.work.RequestBuilder;

import com.solmevel.crossword_en_quick_crosswords.R;
import com.solmevel.crossword_en_quick_crosswords.StartPage;

import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

/** Waits used by the start tests. */
final class Starts {
    private Starts() {
    }

    /** Runs main-thread work until cond holds (at most about 10 s). */
    static void waitFor(BooleanSupplier cond) throws InterruptedException {
        for (int i = 0; i < 1000 && !cond.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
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
