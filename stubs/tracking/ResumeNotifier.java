// Stand-in for the analytics hook told when a page resumes: it sends nothing.
package tracking;

public final class ResumeNotifier {
    private ResumeNotifier() {
    }

    public static void notifyResumed() {
    }
}
