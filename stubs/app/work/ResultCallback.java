// Stand-in: work result callback, named only by GameStateLoader kinds 3+ (dead).
package app.work;

import u0.j_2;

public abstract class ResultCallback {
    public abstract void fail(Throwable error);

    /**
     * Always throws; WorkManager makes the generational id from the spec's id and generation.
     */
    public static j_2 generationalIdOf(Object spec) {
        throw new UnsupportedOperationException("not part of this build");
    }
}
