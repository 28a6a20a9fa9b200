/*
 * Draws one level card of the level grid straight onto the canvas from a shared PaintSet, which
 * holds the rectangles, paints and images of every card; the base view supplies the paints, the
 * card's state and its position in the list. Nothing is drawn until the paints are set. The image,
 * the badge and the number's paint are all chosen from state, and the level number shown is
 * position plus one.
 */
package com.solmevel.crossword_en_quick_crosswords.Grid;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import app.crossword.preload.PuzzleEntry;
import app.grid.levels.BaseGridItemView;
import app.grid.levels.PaintSet;

/**
 * Neo level card: one of the five level images (the lock for a locked level), the number below
 * it, and a badge in the corner coloured by state (1 open, 2 started, 3 solved). State 5 is an
 * empty filler.
 */
public class NeoLevelListItem extends BaseGridItemView {

    public NeoLevelListItem(Context ctx, AttributeSet attrs) { super(ctx, attrs); }

    @Override
    public void onDraw(Canvas canvas) {
        final PaintSet p = paints;
        // the footer (state 4) is always a LevelListItem
        if (p == null || state >= 4)
            return;
        // The fill goes first and the border is stroked over it, so the border is never covered by
        // the card's background.
        canvas.drawRoundRect(p.cardRect, p.cornerRadius, p.cornerRadius, p.backgroundPaint);
        canvas.drawRoundRect(p.cardRect, p.cornerRadius, p.cornerRadius, p.borderPaint);

        if (state == 0) {
            final Drawable lock = p.lockDrawable;
            if (lock != null) {
                // The lock is stretched to the same imageRect that the level bitmaps use, so
                // locked and open cards line up.
                lock.setBounds((int) p.imageRect.left, (int) p.imageRect.top, (int) p.imageRect.right, (int) p.imageRect.bottom);
                lock.draw(canvas);
            }
        } else {
            final PuzzleEntry images = p.levelImages;
            final Object[] all = {images.data, images.offsets, images.key, images.text, images.table};
            // The image cycles with the list position: position 6, which is level 7, gives 6 % 5 =
            // 1, the second of the five bitmaps. A null slot leaves the image area blank, but the
            // badge is still drawn.
            final Bitmap image = (Bitmap) all[position % 5];
            if (image != null)
                canvas.drawBitmap(image, null, p.imageRect, null);
            // badge: grey when open, highlight when started, selected colour when solved
            canvas.drawOval(p.badgeRect, state == 2 ? p.highlightPaint : state == 3 ? p.selectedPaint : p.neoNumberPaint);
            // The inner dot is inset by a quarter of the badge's width on every side, so it is
            // half as wide as the badge. An open level (state 1) gets no dot, so started and
            // solved levels can be told apart from open ones by more than colour.
            final float inset = p.badgeRect.width() / 4f;
            if (state != 1)
                canvas.drawOval(p.badgeRect.left + inset, p.badgeRect.top + inset, p.badgeRect.right - inset, p.badgeRect.bottom - inset,
                        state == 2 ? p.highlightTextPaint : p.selectedTextPaint);
        }
        // The number is 1-based, and it takes the lock's text paint when the level is locked.
        canvas.drawText(Integer.toString(position + 1), p.neoCenterX, p.neoCenterY,
                state == 0 ? p.lockTextPaint : p.neoNumberTextPaint);
    }
}
