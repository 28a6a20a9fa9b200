/*
 * Gives tests a GlobalApp whose singletons start null on every run, so state kept from earlier
 * tests cannot carry into a new start.
 */
package start;

import android.content.Context;

import app.bridge.MigrationBridge;
import app.loader.FontLoader;
import app.service.AppService;
import app.work.FontHolder;
import app.work.RequestBuilder;

import com.solmevel.crossword_en_quick_crosswords.GlobalApp;

/**
 * GlobalApp as in a new process: Robolectric keeps static fields from earlier tests, so the
 * process-wide singletons are cleared before onCreate starts loading.
 */
public class FreshApp extends GlobalApp {
    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Clearing follows super so the base context is attached first, and comes before onCreate,
        // which Android calls after attachBaseContext.
        RequestBuilder._instance = null;
        MigrationBridge.active = null;
        FontLoader.instance = null;
        FontHolder.instance = null;
        AppService.instance = null;
    }
}
