// Stand-in: a task queue, named only by a dead RequestBuilder member.
package concurrent;

public interface TaskQueue {
    void execute(Runnable runnable);
}
