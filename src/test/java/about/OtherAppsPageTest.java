/*
 * Opens the other-apps page through the start page's popup listener and checks the list. It must
 * show two rows with one item decoration, each titled from OtherAppsData.titles and starting the
 * store-app address from OtherAppsData.links, and the back icon must finish the page.
 */
package about;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.solmevel.crossword_en_quick_crosswords.OtherAppsPage;
import com.solmevel.crossword_en_quick_crosswords.R;
import com.solmevel.crossword_en_quick_crosswords.StartPage;

import catalog.OtherAppsData;
import ui.MenuClickListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class OtherAppsPageTest {
    @Test
    public void listsTwoAppsThatOpenTheirStorePagesAndBackIconCloses() {
        // the popup's other apps entry, as the start page fires it
        StartPage start = Robolectric.buildActivity(StartPage.class).get();
        start.host = start;
        View entry = new View(start);
        // Here the view id, not a tag, selects the entry, for a listener built with 1 rather than
        // the 2 of the about test.
        entry.setId(R.id.startpage_5x5);
        new MenuClickListener(start, 1).onClick(entry);
        Intent intent = shadowOf(start).getNextStartedActivity();
        OtherAppsPage page = Robolectric.buildActivity(OtherAppsPage.class, intent).setup().get();
        // Idling lets the RecyclerView create and lay out its rows before getChildCount is read.
        shadowOf(Looper.getMainLooper()).idle();

        RecyclerView list = page.findViewById(R.id.other_apps_list);
        // Counts attached child views, so both rows must already be laid out.
        assertEquals(2, list.getChildCount());
        assertEquals(1, list.getItemDecorationCount());
        for (int i = 0; i < 2; i++) {
            View row = list.getChildAt(i);
            assertEquals(page.getString(OtherAppsData.titles[i]),
                         ((TextView) row.findViewById(R.id.details_name)).getText().toString());
            // The click must start a store intent, read straight from the shadow right after the
            // click.
            row.performClick();
            assertEquals("market://details?id=" + OtherAppsData.links[i],
                         shadowOf(page).getNextStartedActivity().getDataString());
        }

        page.findViewById(R.id.activity_other_apps_page_back_icon).performClick();
        // isFinishing turns true once the page has called finish.
        assertTrue(page.isFinishing());
    }
}
