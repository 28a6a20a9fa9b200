// Stand-in: AppCompat SupportActionModeWrapper, named only by a dead RequestBuilder member.
package actionmode;

import android.content.Context;

import androidx.appcompat.view.SupportActionModeWrapper;

public class ActionModeWrapper extends SupportActionModeWrapper {
    public final CompatActionMode wrapped;

    public ActionModeWrapper(Context context, CompatActionMode mode) {
        super(context, mode);
        this.wrapped = mode;
    }
}
