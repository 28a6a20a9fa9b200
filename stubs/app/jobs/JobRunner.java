// Stand-in: WorkManager worker wrapper, named only by GameStateLoader kinds 3+ (dead).
package app.jobs;

public class JobRunner {
    public Object spec;
}
