/*
 * The static instance field lets the static shouldWait check progress from elsewhere. load is
 * synchronized and guarded by loaded, so concurrent or repeated calls read the assets only once.
 */
package app.loader;

import android.content.Context;

import app.work.FontHolder;

/**
 * Loads the app's fonts into the FontHolder once per process, during start-up (PendingTask kind
 * 1). The start screen is attached only after the fonts are in (shouldWait).
 */
public final class FontLoader {
    public static FontLoader instance;

    public final Context app;
    public final FontHolder fonts;
    /** Whether the saved state held the terms consent ("cTOS") when loading was asked for. */
    public final boolean hasTermsConsent;
    /** When loading started (System.currentTimeMillis), negative until then. */
    public long startTime = -1L;
    /**
     * Volatile because shouldWait reads it without taking the lock.
     */
    public volatile boolean loaded;

    public FontLoader(Context app, FontHolder fonts, boolean hasTermsConsent) {
        this.app = app;
        this.fonts = fonts;
        this.hasTermsConsent = hasTermsConsent;
    }

    public synchronized void load(Context context) {
        if (!loaded) {
            fonts.load(context.getAssets());
            loaded = true;
        }
    }

    /** True while a started load is still running, for the first few attach attempts. */
    public static boolean shouldWait(int attempt) {
        FontLoader loader = instance;
        // Returns false when there is no loader, when the load has finished, or from the third
        // attempt on, so the attach goes ahead; only attempts 0, 1 and 2 can wait.
        return loader != null && !loader.loaded && attempt < 3;
    }
}
