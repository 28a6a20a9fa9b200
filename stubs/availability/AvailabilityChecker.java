// Stand-in: Play services availability checker, named only by a dead DelegatingHandler member.
package availability;

public final class AvailabilityChecker {
    public static final AvailabilityChecker INSTANCE = new AvailabilityChecker();
}
