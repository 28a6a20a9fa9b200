// Stand-in: WorkManager operation, named only by a dead DelegatingHandler member.
package core;

import state.OperationState;

public interface OperationHandle {
    OperationState INITIAL_STATE = new OperationState() {
    };
}
