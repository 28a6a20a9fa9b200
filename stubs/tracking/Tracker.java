// Stand-in for the analytics tracker the start page creates: it records nothing.
package tracking;

public final class Tracker {
    public static Tracker instance;

    public Tracker(int kind) {
    }
}
