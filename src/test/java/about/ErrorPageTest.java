/*
 * Checks that a CrosswordPage started under a plain Application, as set by the Config annotation,
 * shows the error page instead. Its link view must carry the wrong-version message, underlined
 * over the whole text, and the layout must have a positive width.
 */
package about;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.UnderlineSpan;

import com.solmevel.crossword_en_quick_crosswords.CrosswordPage;
import com.solmevel.crossword_en_quick_crosswords.LowFreqCrashes.ErrorPageLayout;
import com.solmevel.crossword_en_quick_crosswords.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ErrorPageTest {
    @Test
    public void crosswordPageShowsTheErrorPageWhenTheAppIsNotGlobalApp() {
        CrosswordPage page = Robolectric.buildActivity(CrosswordPage.class).setup().get();
        // Idling the main looper runs posted work, so the error page is shown and measured before
        // the checks.
        shadowOf(Looper.getMainLooper()).idle();

        ErrorPageLayout error = page.findViewById(R.id.error_page_layout);
        String message = page.getString(R.string.error_wrong_version);
        assertEquals(message, error.linkView.getText().toString());
        // the wrong-version message is underlined as a whole
        Spanned text = (Spanned) error.linkView.getText();
        // Takes the first underline span; with none, the index fails and so does the test.
        UnderlineSpan underline = text.getSpans(0, text.length(), UnderlineSpan.class)[0];
        assertEquals(0, text.getSpanStart(underline));
        assertEquals(message.length(), text.getSpanEnd(underline));
        // A positive width shows that the layout was actually measured and placed.
        assertTrue(error.getWidth() > 0);
    }
}
