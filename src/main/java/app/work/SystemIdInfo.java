/*
 * Immutable row of the SystemIdInfo table, holding a work spec id, a generation and a system id,
 * compared by value.
 */
package app.work;

import checks.Checks;

public final class SystemIdInfo {
    public final String workSpecId;
    public final int generation;
    public final int systemId;

    /**
     * Arguments come in the order generation, systemId, workSpecId, unlike the field order;
     * workSpecId is null-checked.
     */
    public SystemIdInfo(int generation, int systemId, String workSpecId) {
        Checks.checkNotNull("workSpecId", workSpecId);
        this.workSpecId = workSpecId;
        this.generation = generation;
        this.systemId = systemId;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof SystemIdInfo)) {
            return false;
        }
        SystemIdInfo systemIdInfo = (SystemIdInfo) obj;
        if (!Checks.areEqual(this.workSpecId, systemIdInfo.workSpecId)) {
            return false;
        }
        if (this.generation != systemIdInfo.generation) {
            return false;
        }
        if (this.systemId != systemIdInfo.systemId) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Combines fields as ((hash(id) * 31) + generation) * 31 + systemId; for id "a",
        // generation 1 and systemId 2 that is (3007 + 1) * 31 + 2 = 93250.
        return (((this.workSpecId.hashCode() * 31) + this.generation) * 31) + this.systemId;
    }

    @Override
    public final String toString() {
        return "SystemIdInfo(workSpecId=" + this.workSpecId + ", generation=" + this.generation + ", systemId=" + this.systemId + ")";
    }
}
