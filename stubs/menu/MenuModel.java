// Stand-in: the AppCompat support menu, named only by a dead RequestBuilder member.
package menu;

import androidx.core.internal.view.SupportMenu;

public interface MenuModel extends SupportMenu {
}
