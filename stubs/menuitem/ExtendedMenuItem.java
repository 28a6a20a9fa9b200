// Stand-in: the AppCompat support menu item, named only by a dead RequestBuilder member.
package menuitem;

import androidx.core.internal.view.SupportMenuItem;

public interface ExtendedMenuItem extends SupportMenuItem {
}
