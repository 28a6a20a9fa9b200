/*
 * Immutable pair of a work spec id and a prerequisite id; the constructor null-checks only
 * prerequisiteId.
 */
package app.work;

import checks.Checks;

public final class Dependency {
    public final String prerequisiteId;
    public final String workSpecId;

    public Dependency(String workSpecId, String prerequisiteId) {
        Checks.checkNotNull("prerequisiteId", prerequisiteId);
        this.workSpecId = workSpecId;
        this.prerequisiteId = prerequisiteId;
    }
}
