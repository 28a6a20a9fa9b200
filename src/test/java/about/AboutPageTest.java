/*
 * Robolectric tests of the about page as the start page's menu opens it. They cover the settings
 * panel and back handling, the addresses that buttons and links start, and the personalized-ads
 * choice stored under cNPA. openFromMenu runs MenuClickListener on a bare StartPage and builds the
 * page from the intent that fires. click and tapLink return the next intent the page started, so
 * each assertion reads an intent rather than opening anything.
 */
package about;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;
import android.text.Spanned;
import android.text.style.URLSpan;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

import com.solmevel.crossword_en_quick_crosswords.AboutSettings.AboutPageV2;
import com.solmevel.crossword_en_quick_crosswords.AboutSettings.AboutPageV2Layout;
import com.solmevel.crossword_en_quick_crosswords.R;
import com.solmevel.crossword_en_quick_crosswords.StartPage;

import app.work.DelegatingHandler;
import app.work.RequestBuilder;
import settings.AppSettings;
import ui.MenuClickListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AboutPageTest {
    /** Opens the about page with the Intent the start page's drawer entry (tag 4) fires. */
    static AboutPageV2 openFromMenu() {
        // The start page is only built, so no lifecycle callbacks run before the menu click.
        StartPage start = Robolectric.buildActivity(StartPage.class).get();
        start.host = start;
        View entry = new View(start);
        entry.setTag(4);
        new MenuClickListener(start, 2).onClick(entry);
        // The shadow records the started intent instead of launching it; that intent then builds
        // the about page, so the test covers the extras the menu sets.
        Intent intent = shadowOf(start).getNextStartedActivity();
        AboutPageV2 page = Robolectric.buildActivity(AboutPageV2.class, intent).setup().get();
        // Running the main looper lets work posted during setup finish before the tests inspect
        // views.
        shadowOf(Looper.getMainLooper()).idle();
        return page;
    }

    static Intent click(AboutPageV2 page, int id) {
        View view = page.findViewById(id);
        view.performClick();
        // Null when the click starts no activity.
        return shadowOf(page).getNextStartedActivity();
    }

    /** Taps the first link in the text view with this id, left with only that link's text. */
    static Intent tapLink(AboutPageV2 page, int id) {
        TextView text = page.findViewById(id);
        Spanned spanned = (Spanned) text.getText();
        URLSpan span = spanned.getSpans(0, spanned.length(), URLSpan.class)[0];
        // Cutting the text down to the link's own characters means any point inside the text lands
        // on the link, so the tap position needs no calculation.
        text.setText(spanned.subSequence(spanned.getSpanStart(span), spanned.getSpanEnd(span)));
        // Measure and layout give the TextView a Layout, which mapping a touch point to a text
        // offset needs.
        text.measure(0, 0);
        text.layout(0, 0, text.getMeasuredWidth(), text.getMeasuredHeight());
        // One pixel inside the padding lies over the first character.
        float x = text.getTotalPaddingLeft() + 1, y = text.getTotalPaddingTop() + 1;
        // Both down and up are sent, because the link acts only when the touch is released.
        text.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
        text.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, x, y, 0));
        return shadowOf(page).getNextStartedActivity();
    }

    @Test
    public void settingsExpandAndBackCollapsesThemBeforeLeaving() {
        AboutPageV2 page = openFromMenu();
        AboutPageV2Layout layout = page.findViewById(R.id.about_page_layout);
        // The panel starts collapsed.
        assertEquals(View.GONE, layout.settingsPanel.getVisibility());

        page.findViewById(R.id.about_page_2_button_settings).performClick();
        assertEquals(View.VISIBLE, layout.settingsPanel.getVisibility());

        // The first back only collapses the panel and keeps the page open; the second finishes it.
        page.getOnBackPressedDispatcher().onBackPressed();
        assertEquals(View.GONE, layout.settingsPanel.getVisibility());
        assertFalse(page.isFinishing());

        page.getOnBackPressedDispatcher().onBackPressed();
        assertTrue(page.isFinishing());
    }

    @Test
    public void buttonsAndLinksOpenTheirAddresses() {
        AboutPageV2 page = openFromMenu();
        page.findViewById(R.id.about_page_2_button_settings).performClick();
        // Each row pairs a view id, kept as a string so it fits the array, with the data string of
        // the intent its click must start.
        String[][] buttons = {
            {"" + R.id.about_page_2_button_more_apps, "https://play.google.com/store/apps/dev?id=DEVELOPER_ID"},
            {"" + R.id.about_page_2_button_website, "https://studio.example"},
            {"" + R.id.about_page_2_button_privacy_policy, "https://studio.example/privacy_policy?hl=en"},
            {"" + R.id.about_page_2_button_licenses, "https://studio.example/license_compliance?hl=en"},
            {"" + R.id.about_v2_privacy_policy_link_text, "https://studio.example/privacy_policy?hl=en"},
            {"" + R.id.about_page_panel_game_image, "market://details?id=" + page.getPackageName()},
            {"" + R.id.about_dropdown_button_permission_info, "package:" + page.getPackageName()},
        };
        for (String[] button : buttons) {
            Intent intent = click(page, Integer.parseInt(button[0]));
            assertEquals(button[1], intent.getDataString());
            // For a package: address the action is checked too, since the address alone does not
            // say which screen opens.
            if (button[1].startsWith("package:"))
                assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, intent.getAction());
        }

        String[][] links = {
            {"" + R.id.about_dropdown_link_privacy_policy, "https://studio.example/privacy_policy?hl=en"},
            {"" + R.id.about_dropdown_link_ad_technology, "https://support.google.com/admob/answer/9012903?hl=en"},
            {"" + R.id.about_dropdown_link_app_info, "https://policies.google.com/technologies/partner-sites?hl=en"},
        };
        for (String[] link : links) {
            assertEquals(link[1], tapLink(page, Integer.parseInt(link[0])).getDataString());
        }
        // Only the scheme of the contact link is checked, not the address.
        Intent mail = tapLink(page, R.id.about_dropdown_link_contact);
        assertEquals("mailto", mail.getData().getScheme());
    }

    @Test
    public void personalizedAdsSwitchAndButtonStoreTheChoice() {
        // Static state outlives a single test, so the flag is reset before the page reads it.
        AppSettings.nonPersonalizedAds = false;
        AboutPageV2 page = openFromMenu();
        // Polls for up to 500 rounds with a 10 ms sleep each, until RequestBuilder's store has
        // DelegatingHandler preferences, idling the main looper each round so background setup can
        // post back.
        for (int i = 0; i < 500 && (RequestBuilder._instance == null
                || !(RequestBuilder._instance.preferences instanceof DelegatingHandler)); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            try { Thread.sleep(10); } catch (InterruptedException e) { }
        }
        DelegatingHandler store = (DelegatingHandler) RequestBuilder._instance.preferences;
        SwitchCompat personalized = page.findViewById(R.id.about_dropdown_switch_ads_personalized);
        // With nonPersonalizedAds false, the switch shows personalized ads as on.
        assertTrue(personalized.isChecked());

        // Clicking the switch turns it off, sets the flag and stores Y; the separate button then
        // turns it back on and stores N.
        personalized.performClick();
        assertTrue(AppSettings.nonPersonalizedAds);
        assertEquals("Y", store.getValue("cNPA"));

        page.findViewById(R.id.about_dropdown_button_change_personalized_ads).performClick();
        assertTrue(personalized.isChecked());
        assertFalse(AppSettings.nonPersonalizedAds);
        assertEquals("N", store.getValue("cNPA"));
    }
}
