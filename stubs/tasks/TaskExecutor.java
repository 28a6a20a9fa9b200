// Stand-in: an executor interface RequestBuilder implements; only its dead execute member uses it.
package tasks;

public interface TaskExecutor {
    void execute(Runnable runnable);
}
