// Stand-in: WorkManager execution listener, named only by GameStateLoader kinds 3+ (dead).
package app.jobs;

import u0.j_2;

public interface JobListener {
    void onExecuted(j_2 id, boolean needsReschedule);
}
