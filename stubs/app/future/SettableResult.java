// Stand-in: a settable future, named only by GameStateLoader kinds 3+ (dead); nothing sets it, so
// there is no result to get.
package app.future;

public class SettableResult implements PendingResult {
    @Override
    public Object get() {
        throw new UnsupportedOperationException("not part of this build");
    }
}
