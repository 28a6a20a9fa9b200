// Stand-in: WorkManager processor, named only by GameStateLoader kinds 3+ (dead).
package app.jobs;

import java.util.ArrayList;
import java.util.HashMap;

public class JobProcessor {
    public static final String TAG = "Processor";

    public final Object lock = new Object();
    public final Object listeners = new ArrayList<JobListener>();
    private final HashMap<String, JobRunner> runners = new HashMap<>();

    /**
     * Nothing fills runners here, so this is null for every id, unlike WorkManager's Processor,
     * which keeps the worker wrappers it started.
     */
    public JobRunner findRunner(String id) {
        return runners.get(id);
    }

    public void removeRunner(String id) {
        runners.remove(id);
    }
}
