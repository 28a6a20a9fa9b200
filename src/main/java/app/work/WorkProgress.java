/*
 * Immutable pairing of a work spec id with its WorkData progress; both are null-checked on
 * construction.
 */
package app.work;

import checks.Checks;

import core.WorkData;

public final class WorkProgress {
    public final WorkData progress;
    public final String workSpecId;

    public WorkProgress(String workSpecId, WorkData progress) {
        Checks.checkNotNull("workSpecId", workSpecId);
        Checks.checkNotNull("progress", progress);
        this.workSpecId = workSpecId;
        this.progress = progress;
    }
}
