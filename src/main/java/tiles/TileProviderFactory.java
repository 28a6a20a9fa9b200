/*
 * Clamps a tile size derived from the view width and builds a LetterTileProvider with it.
 */
package tiles;

import letters.LetterTileProvider;

/**
 * Makes the tile provider for a view of the given width: tiles sized for a row of 8 letters,
 * between 24 and 160 pixels, inset by padding pixels.
 */
public final class TileProviderFactory {
    private TileProviderFactory() {
    }

    public static LetterTileProvider create(int padding, int viewWidth, int tileColor, int textColor) {
        // A width of 480 gives 60; 100 gives 12, raised to 24; 2000 gives 250, capped at 160.
        int size = Math.max(24, Math.min(160, viewWidth / 8));
        return new LetterTileProvider(size, padding, tileColor, textColor);
    }
}
