// Stand-in: WorkManager operation state, named only by a dead DelegatingHandler member.
package state;

public abstract class OperationState {
}
