package shared;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.graphics.Typeface;

import app.rating.Thresholds;
import app.work.FontHolder;
import display.ScreenMetrics;
import settings.AppSettings;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class SharedRulesTest {
    @Test
    public void crosswordRowsFillThePageAndLevelCellsFitTheWidth() {
        Context context = RuntimeEnvironment.getApplication();
        AppSettings.columnCount = 5;
        ScreenMetrics m = ScreenMetrics.get(context);
        m.update(context, 1080, 1920);
        assertEquals(1920, m.topBarHeight + m.crosswordHeight + m.questionHeight + m.inputHeight);
        assertEquals(1080, 5 * m.cellSize + 2 * m.sideMargin, 1);
        // A tiny page leaves no negative grid height.
        m.update(context, 100, 60);
        assertTrue(m.crosswordHeight >= 0);
    }

    @Test
    public void ratePromptComesLessOftenEachTimeUpToACap() {
        assertTrue(Thresholds.interval(0) < Thresholds.interval(1));
        assertTrue(Thresholds.interval(2) < Thresholds.interval(3));
        assertEquals(Thresholds.interval(4), Thresholds.interval(100));
        assertEquals(Thresholds.interval(0), Thresholds.interval(-1));
    }

    @Test
    public void fontsComeFromAssets() {
        FontHolder.instance = null;
        FontHolder fonts = FontHolder.get(RuntimeEnvironment.getApplication());
        assertNotSame(Typeface.DEFAULT, fonts.labelFont);
        assertNotSame(Typeface.DEFAULT_BOLD, fonts.headingFont);
    }
}
