/*
 * Gives the current wall-clock time as whole seconds since the Unix epoch.
 */
package timing;

/**
 * The app's one clock: wall time in whole seconds. Prompt, ad and install times are all kept in
 * these units.
 */
public final class Clock {
    private Clock() {
    }

    public static long now() {
        // Integer division truncates, so 1999 ms reads as 1 second.
        return System.currentTimeMillis() / 1000L;
    }
}
