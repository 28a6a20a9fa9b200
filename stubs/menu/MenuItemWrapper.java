// Stand-in: AppCompat MenuItemWrapperICS, named only by a dead RequestBuilder member.
package menu;

import android.content.Context;

import androidx.appcompat.view.menu.MenuItemWrapperICS;

import menuitem.ExtendedMenuItem;

public class MenuItemWrapper extends MenuItemWrapperICS {
    public MenuItemWrapper(Context context, ExtendedMenuItem item) {
        super(context, item);
    }
}
