/*
 * Holds an untyped target and a kind, and run casts the target according to the kind. A target
 * passed with kind 2 must therefore be a StartupController; every other kind does nothing here.
 */
package app.compat;

import app.startup.StartupController;

/**
 * A task posted to run later on the main thread. Kind 2 retries the start controller's pending
 * screen attach, for an attach that waited on the fonts.
 */
public final class DelayedTask implements Runnable {
    public final Object target;
    public final int kind;

    public DelayedTask(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (kind == 2) {
            ((StartupController) target).dispatchPending();
        }
    }
}
