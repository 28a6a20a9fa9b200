// Stand-in: a future, named only by GameStateLoader kinds 3+ (dead).
package app.future;

import java.util.concurrent.ExecutionException;

public interface PendingResult {
    Object get() throws InterruptedException, ExecutionException;
}
