/*
 * Fades the system splash view to transparent over 150 ms and removes it only when the fade ends,
 * so the page beneath shows through gradually.
 */
package app.startup;

import android.app.Activity;
import android.window.SplashScreen;
import android.window.SplashScreenView;

/**
 * Ends the system splash screen (API 31+) with a short fade; the page's own logo overlay
 * (IdAllocator) is already in place beneath it.
 */
public final class SplashExitListener implements SplashScreen.OnExitAnimationListener {
    public final Activity activity;
    public final IdAllocator overlay;

    public SplashExitListener(Activity activity, IdAllocator overlay) {
        this.activity = activity;
        this.overlay = overlay;
    }

    @Override
    public void onSplashScreenExit(final SplashScreenView view) {
        view.animate().alpha(0.0f).setDuration(150).withEndAction(new Runnable() {
            @Override
            public void run() {
                // Without remove, the splash view would stay over the window after the fade.
                view.remove();
            }
        });
    }
}
