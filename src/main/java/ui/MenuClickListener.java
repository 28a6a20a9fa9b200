/*
 * Handles clicks on the start page's menus, with the branch fixed by the action code given at
 * construction. Code 0 opens the left drawer. Code 1 serves popup items found by view id, then
 * dismisses the popup. Code 2 serves items found by an Integer tag, and any other code closes the
 * drawer. Each item opens the store page, shares the app, sends feedback or starts one of two
 * activities, and only while startPage.host is non-null.
 */
package ui;

import android.view.Gravity;
import com.solmevel.crossword_en_quick_crosswords.R;
import android.content.Intent;
import android.view.View;
import android.widget.PopupWindow;

import androidx.drawerlayout.widget.DrawerLayout;

import util.AppActions;
import com.solmevel.crossword_en_quick_crosswords.AboutSettings.AboutPageV2;
import com.solmevel.crossword_en_quick_crosswords.OtherAppsPage;
import com.solmevel.crossword_en_quick_crosswords.StartPage;

public final class MenuClickListener implements View.OnClickListener {
  public final int action;

  public final StartPage page;

  public MenuClickListener(StartPage page, int action) {
    this.action = action;
    this.page = page;
  }

  @Override
  public final void onClick(View view) {
    StartPage startPage = this.page;
    switch (action) {
      case 0: {
        DrawerLayout drawerLayout = startPage.drawerLayout;
        // When drawerLayout is null, the open is skipped.
        if (drawerLayout != null) {
          drawerLayout.openDrawer(Gravity.LEFT);
        }
        return;
      }
      case 1: {
        int viewId = view.getId();
        // An id that matches none of the five items still reaches the dismiss below.
        if (viewId == R.id.startpage_7x7) {
          if (startPage.host != null)
            AppActions.openStorePage(startPage.host, "com.solmevel.crossword_en_quick_crosswords"); 
        } else if (viewId == R.id.startpage_11x11) {
          if (startPage.host != null) {
            Intent intent2 = new Intent(startPage.host, AboutPageV2.class);
            // Reuses an existing instance instead of stacking a new one.
            intent2.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            startPage.host.startActivity(intent2);
          } 
        } else if (viewId == R.id.startpage_3x3) {
          if (startPage.host != null)
            AppActions.shareApp(startPage.host); 
        } else if (viewId == R.id.startpage_9x9) {
          if (startPage.host != null)
            AppActions.sendFeedback(startPage.host); 
        } else if (viewId == R.id.startpage_5x5 && startPage.host != null) {
          Intent intent2 = new Intent(startPage.host, OtherAppsPage.class);
          intent2.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
          startPage.host.startActivity(intent2);
        } 
        // The popup is dismissed after any click in this case, even when host was null and nothing
        // launched.
        PopupWindow popupWindow = startPage.menuPopup;
        if (popupWindow != null)
          popupWindow.dismiss(); 
        return;
      }
      case 2: {
        int num;
        // A null or non-Integer tag becomes -1, which matches no item, so the click does nothing.
        if (view.getTag() instanceof Integer) {
          num = (Integer)view.getTag();
        } else {
          num = -1;
        } 
        // Tags 0 to 4 map to the same five actions as the ids in case 1, but in this order: store,
        // share, feedback, other apps, about. Unlike case 1, no popup is dismissed afterwards.
        if (num == 0) {
          if (startPage.host != null)
            AppActions.openStorePage(startPage.host, "com.solmevel.crossword_en_quick_crosswords"); 
        } else if (num == 1) {
          if (startPage.host != null)
            AppActions.shareApp(startPage.host); 
        } else if (num == 2) {
          if (startPage.host != null)
            AppActions.sendFeedback(startPage.host); 
        } else if (num == 3) {
          if (startPage.host != null) {
            Intent intent = new Intent(startPage.host, OtherAppsPage.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            startPage.host.startActivity(intent);
          } 
        } else if (num == 4 && startPage.host != null) {
          Intent intent = new Intent(startPage.host, AboutPageV2.class);
          intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
          startPage.host.startActivity(intent);
        } 
        return;
      }
      default: {
        // The drawer is closed on the left edge, the same side that case 0 opens.
        DrawerLayout drawerLayout = startPage.drawerLayout;
        drawerLayout.closeDrawer(Gravity.LEFT);
        return;
      }
    } 
  }
}
