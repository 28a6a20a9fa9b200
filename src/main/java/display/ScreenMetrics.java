/*
 * Shares pixel sizes across pages through one lazily made instance. The first get fills it from
 * the whole display; after that each page's update recomputes every field from the size it is
 * given, so the values always reflect the last caller. Sizes scale with density, raised by 30% on
 * devices that DeviceChecks treats as tablets, and are capped by fractions of the height.
 */
package display;

import device.DeviceChecks;
import android.content.Context;
import android.content.res.Configuration;
import android.util.DisplayMetrics;

import com.solmevel.crossword_en_quick_crosswords.R;

import settings.AppSettings;

/**
 * Sizes the app's layouts share. One instance per process (get); each page layout calls update
 * with its own size when it measures, and the sizes below follow from that size.
 */
public final class ScreenMetrics {
    private static ScreenMetrics instance;

    /** Pixels per dp. */
    public float density;
    /** Pixels per layout unit: density, 30% more on tablets. */
    public float scale;
    /** The size last given to update; aboutHeaderHeight is the about page's header band. */
    public int width;
    public int height;
    public int aboutHeaderHeight;
    /** Top bar of every page. */
    public int topBarHeight;
    /** Base text size of the bars, in pixels. */
    public float textSize;
    /** Start page: level grid cell, the side margin around the grid (padding is the same), gap under the bar. */
    public int cellSize;
    public int sideMargin;
    public int padding;
    public int bottomMargin;
    /** Logo in the top bar. */
    public int logoWidth;
    public int logoHeight;
    /** Small icon in a page header. */
    public int iconWidth;
    public int iconHeight;
    /** Crossword page rows under the top bar: the grid, the clue, the letter buttons. */
    public int crosswordHeight;
    public int questionHeight;
    public int inputHeight;

    private ScreenMetrics() {
    }

    public static ScreenMetrics get(Context context) {
        if (instance == null) {
            DisplayMetrics dm = context.getResources().getDisplayMetrics();
            ScreenMetrics metrics = new ScreenMetrics();
            // Until a page calls update, the sizes come from the full display size.
            metrics.update(context, dm.widthPixels, dm.heightPixels);
            instance = metrics;
        }
        return instance;
    }

    public void update(Context context, int width, int height) {
        Configuration config = context.getResources().getConfiguration();
        density = context.getResources().getDisplayMetrics().density;
        scale = config.smallestScreenWidthDp >= DeviceChecks.TABLET_MIN_WIDTH_DP ? density * 1.3f : density;
        this.width = width;
        this.height = height;
        aboutHeaderHeight = (int) (height * 0.3f);

        // The bar is 56 units tall, but never more than an eighth of the height and never less
        // than 1 pixel. At density 2 on a phone with height 1600, min(112, 200) gives 112, and the
        // text size is then 33.6.
        topBarHeight = Math.max(1, Math.min((int) (56 * scale), height / 8));
        textSize = topBarHeight * 0.3f;
        bottomMargin = (int) (8 * scale);
        logoHeight = (int) (topBarHeight * 0.5f);
        // The logo is at most four times as wide as it is tall, and it leaves room for a bar-high
        // square at each side. It is clamped to 0 on very narrow screens.
        logoWidth = Math.max(0, Math.min(logoHeight * 4, width - 2 * topBarHeight));
        iconHeight = (int) (topBarHeight * 0.8f);
        iconWidth = iconHeight;

        // The grid takes the width with a tenth of a cell on either side.
        int columns = AppSettings.columnCount > 0
                ? AppSettings.columnCount : context.getResources().getInteger(R.integer.col_count);
        // The grid is columns cells wide plus a fifth of a cell of margin in total. For example,
        // width 1080 with 4 columns gives cell 257 and margin (1080 - 1028) / 2 = 26. A column
        // count set in AppSettings overrides the resource value.
        cellSize = Math.max(1, (int) (width / (columns + 0.2f)));
        sideMargin = Math.max(0, (width - columns * cellSize) / 2);
        padding = sideMargin;

        // The crossword page gets what the other rows leave. With rest 1488 and scale 2, the clue
        // row is max(96, 148) = 148, the input row is 416, and the grid gets 1488 - 148 - 416 =
        // 924.
        int rest = Math.max(0, height - topBarHeight);
        questionHeight = Math.max((int) (48 * scale), (int) (rest * 0.1f));
        inputHeight = (int) (rest * 0.28f);
        crosswordHeight = Math.max(0, rest - questionHeight - inputHeight);
    }
}
