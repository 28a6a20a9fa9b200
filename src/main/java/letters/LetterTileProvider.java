/*
 * Draws letter tiles on demand and keeps each bitmap, per letter and per highlight state, so
 * getTile renders a given tile only once. getTile picks one of two 256-slot arrays. On a miss it
 * calls draw with the tile and text colours, swapped for the highlighted variant. draw paints a
 * rounded square inset by padding and centres the letter on it, with corners and text scaled from
 * size.
 */
package letters;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Typeface;

/**
 * Letter tiles as bitmaps: a rounded square in the tile colour with the letter centred on it,
 * drawn once per letter and kept. A highlighted tile swaps the two colours.
 */
public final class LetterTileProvider {
    public final int size;
    public final int padding;
    public final int tileColor;
    public final int textColor;
    public final Bitmap[] tiles = new Bitmap[256];
    public final Bitmap[] highlightedTiles = new Bitmap[256];

    public LetterTileProvider(int size, int padding, int tileColor, int textColor) {
        this.size = size;
        this.padding = padding;
        this.tileColor = tileColor;
        this.textColor = textColor;
    }

    public final Bitmap getTile(char letter, boolean highlighted) {
        Bitmap[] cache = highlighted ? highlightedTiles : tiles;
        // Only the low 8 bits pick the slot, so the index always stays in 0..255; for example 'A'
        // (65) goes to slot 65.
        int slot = letter & 0xff;
        if (cache[slot] == null)
            cache[slot] = draw(letter, highlighted ? textColor : tileColor, highlighted ? tileColor : textColor);
        return cache[slot];
    }

    public final Bitmap draw(char letter, int background, int foreground) {
        Bitmap bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(background);
        // Corner radius and text size both scale with size: at size 100 the radius is 12 and the
        // text size 62.
        float radius = size * 0.12f;
        canvas.drawRoundRect(new RectF(padding, padding, size - padding, size - padding), radius, radius, paint);
        paint.setColor(foreground);
        paint.setTypeface(Typeface.DEFAULT_BOLD);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(size * 0.62f);
        Paint.FontMetrics metrics = paint.getFontMetrics();
        // Ascent is negative, so subtracting the mean of ascent and descent from the midpoint puts
        // the glyph's vertical centre, not its baseline, on the tile centre.
        canvas.drawText(String.valueOf(letter), size / 2f, size / 2f - (metrics.ascent + metrics.descent) / 2f, paint);
        return bitmap;
    }
}
