// Stand-in: WorkManager operation state, named only by a dead DelegatingHandler member.
package core;

import state.OperationState;

public class FailureState extends OperationState {
    public final Throwable error;

    public FailureState(Throwable error) {
        this.error = error;
    }
}
