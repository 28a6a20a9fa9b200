// Stand-in: WorkManager operation state, named only by a dead DelegatingHandler member.
package core;

import state.OperationState;

public class SuccessState extends OperationState {
}
