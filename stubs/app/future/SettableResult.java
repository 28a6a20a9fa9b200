// Stand-in: a settable future, named only by GameStateLoader kinds 3+ (dead).
package app.future;

import java.util.concurrent.ExecutionException;

public class SettableResult implements PendingResult {
    private Object value;
    private boolean done;

    public synchronized void set(Object value) {
        this.value = value;
        done = true;
        notifyAll();
    }

    @Override
    public synchronized Object get() throws InterruptedException, ExecutionException {
        while (!done) {
            wait();
        }
        return value;
    }
}
