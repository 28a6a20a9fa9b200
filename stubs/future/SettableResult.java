// Stand-in: settable future, named only by a dead DelegatingHandler member; nothing reads what is set.
package future;

public class SettableResult {
    public void set(Object value) {
    }

    public void setError(Throwable error) {
    }
}
