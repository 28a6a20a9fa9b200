// Stand-in for the callback task that only AssetDataSource.notifyOnMainThread (a dead member) posts.
package tasks;

public final class CallbackRunnable implements Runnable {
    public final Object target;
    public final int kind;

    public CallbackRunnable(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void run() {
    }
}
