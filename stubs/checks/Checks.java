// Stand-in: Kotlin null and equality checks, used by app/work Dependency, Preference, SystemIdInfo and WorkGenerationalId.
package checks;

public final class Checks {
    private Checks() {
    }

    public static void checkNotNull(String name, Object value) {
        if (value == null) {
            throw new NullPointerException(name + " must not be null");
        }
    }

    public static boolean areEqual(Object a, Object b) {
        return a == null ? b == null : a.equals(b);
    }
}
