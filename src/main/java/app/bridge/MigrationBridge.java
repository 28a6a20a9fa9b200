/*
 * Runs inside a hidden WebView as a JavaScript interface. The page's script calls putValue for
 * each saved entry and then finish, which picks a level, configures start-up through
 * StartupController and destroys the WebView on the controller's handler. The constructor sets the
 * static active field, so the newest bridge replaces any earlier one.
 */
package app.bridge;

import android.content.Context;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import app.migration.LevelDetector;
import app.startup.StartupController;
import app.work.RequestBuilder;

/**
 * What the migration page (assets/migration/migrate_from_cordova.html) calls as
 * "JsToJavaMigration": it hands over each value an old Cordova build kept in localStorage, then
 * finish, which configures the app and drops the hidden WebView.
 */
public final class MigrationBridge {
    /** The running migration, kept reachable (with its WebView) until the page calls finish. */
    public static MigrationBridge active;

    public final StartupController controller;
    public final RequestBuilder store;
    public final WebView webView;

    public MigrationBridge(StartupController controller, RequestBuilder store, WebView webView) {
        this.controller = controller;
        this.store = store;
        this.webView = webView;
        active = this;
    }

    /** Copies one old localStorage value into the saved strings. */
    @JavascriptInterface
    public void putValue(String key, String value) {
        // A null key or value is dropped silently and never reaches the store.
        if (key != null && value != null) {
            store.putValue(key, value);
        }
    }

    /**
     * Ends the migration with the old build's puzzle level ("persistAiLevel"); without one the
     * level is detected as for other upgrades.
     */
    @JavascriptInterface
    public void finish(String level) {
        if (level == null || level.isEmpty()) {
            level = LevelDetector.detect(store);
        }
        Context context = webView.getContext().getApplicationContext();
        controller.configure(context, level, store);
        // JavascriptInterface calls arrive on a background thread, not the WebView's own, so the
        // destroy is posted to the controller's handler instead of run here.
        controller.handler.post(new Runnable() {
            @Override
            public void run() {
                webView.destroy();
                // Clears the static only if no newer bridge has taken its place in the meantime.
                if (active == MigrationBridge.this) {
                    active = null;
                }
            }
        });
    }
}
