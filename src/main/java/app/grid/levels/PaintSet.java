/*
 * A plain holder with no logic. GridAdapter.refreshStyle fills one instance and every cell reads
 * it in onDraw, so after a style change all cells draw the new values once they are invalidated.
 */
package app.grid.levels;

import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.text.TextPaint;

import app.crossword.preload.PuzzleEntry;

/**
 * Paints and geometry shared by all level cells; GridAdapter.refreshStyle fills it, the cells
 * only read it.
 */
public final class PaintSet {
    // neo style: the five level images (data, offsets, key, text, table)
    public PuzzleEntry levelImages;
    public Drawable lockDrawable;

    /**
     * The classic cell uses these for open levels, and the bonus footer uses them in both styles.
     */
    public Paint backgroundPaint, borderPaint;
    public TextPaint footerTextPaint, lockTextPaint;

    // neo style
    public Paint highlightPaint, highlightTextPaint, selectedPaint, selectedTextPaint;
    public TextPaint neoNumberPaint, neoNumberTextPaint, neoSmallNumberPaint, neoSmallNumberTextPaint;
    public RectF table, cardRect, badgeRect, imageRect;
    public float neoCenterX, neoCenterY;

    // classic style
    public Paint lightPaint, mediumPaint, darkPaint;
    public TextPaint numberPaint, smallNumberPaint, accentNumberPaint, accentSmallNumberPaint;
    public RectF cellRect;
    public float numberX, numberY, smallNumberX, smallNumberY;

    /**
     * The corner radius is shared by the rounded rectangles of the cells and the footer.
     */
    public float cornerRadius;
    public RectF footerRect;
    public float footerTextX, footerTextY;
}
