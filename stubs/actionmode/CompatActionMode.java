// Stand-in: the AppCompat action mode, named only by a dead RequestBuilder member.
package actionmode;

public abstract class CompatActionMode extends androidx.appcompat.view.ActionMode {
}
