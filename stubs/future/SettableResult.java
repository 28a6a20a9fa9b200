// Stand-in: settable future, named only by a dead DelegatingHandler member.
package future;

public class SettableResult {
    public Object value;
    public Throwable error;

    public synchronized void set(Object value) {
        this.value = value;
    }

    public synchronized void setError(Throwable error) {
        this.error = error;
    }
}
