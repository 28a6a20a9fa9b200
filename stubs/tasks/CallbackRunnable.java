// Stand-in for the callback task that only AssetDataSource.notifyOnMainThread (a dead member) posts.
package tasks;

public final class CallbackRunnable implements Runnable {
    public CallbackRunnable(Object target, int kind) {
    }

    @Override
    public void run() {
    }
}
