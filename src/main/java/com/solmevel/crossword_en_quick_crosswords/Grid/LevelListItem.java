/*
 * Draws one classic level cell entirely in onDraw, using the shared PaintSet and the state and
 * position from BaseGridItemView; nothing is drawn until the paints are set. The footer branch
 * returns early. Locked cells draw a lock with a number in the lock paint, and the other states
 * draw a fill and one number at the positions taken from the PaintSet.
 */
package com.solmevel.crossword_en_quick_crosswords.Grid;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import app.grid.levels.BaseGridItemView;
import app.grid.levels.PaintSet;

import com.solmevel.crossword_en_quick_crosswords.R;

/**
 * Classic level cell. State 0 locked (lock and number), 1 open, 2 started, 3 solved (a fill of its
 * own each), 4 the bonus footer (in both styles, so it uses only paints both styles have), 5 an
 * empty filler.
 */
public class LevelListItem extends BaseGridItemView {

    public LevelListItem(Context ctx, AttributeSet attrs) { super(ctx, attrs); }

    @Override
    public void onDraw(Canvas canvas) {
        final PaintSet p = paints;
        if (p == null || state == 5)
            return;
        if (state == 4) {
            canvas.drawRoundRect(p.footerRect, p.cornerRadius, p.cornerRadius, p.backgroundPaint);
            canvas.drawRoundRect(p.footerRect, p.cornerRadius, p.cornerRadius, p.borderPaint);
            canvas.drawText(getResources().getString(R.string.level_bonus), p.footerTextX, p.footerTextY, p.footerTextPaint);
            return;
        }
        final RectF r = p.cellRect;
        // Any state not matched here falls to mediumPaint, which is the locked fill.
        final Paint fill = state == 1 ? p.backgroundPaint : state == 2 ? p.lightPaint : state == 3 ? p.darkPaint : p.mediumPaint;
        canvas.drawRoundRect(r, p.cornerRadius, p.cornerRadius, fill);
        canvas.drawRoundRect(r, p.cornerRadius, p.cornerRadius, p.borderPaint);

        // Cells show position plus one, so position 0 is level 1.
        final String number = Integer.toString(position + 1);
        if (state == 0) {
            // the lock in the upper half, the number below it
            final Drawable lock = p.lockDrawable;
            // The lock is a square 40% of the cell height, set 10% of the height below the top.
            // For example, a 100 px cell gets a 40 px lock spanning 10 to 50 px.
            final int side = (int) (r.height() * 0.4f);
            if (lock != null) {
                final int left = (int) (r.centerX() - side / 2f), top = (int) (r.top + r.height() * 0.1f);
                lock.setBounds(left, top, left + side, top + side);
                lock.draw(canvas);
            }
            // The number's baseline sits 12% of the height above the bottom, below the lock.
            canvas.drawText(number, p.numberX, r.bottom - r.height() * 0.12f, p.lockTextPaint);
            return;
        }
        // three digits take the small size; started and solved levels take the accent colour
        final boolean small = number.length() > 2, accent = state != 1;
        canvas.drawText(number,
                small ? p.smallNumberX : p.numberX,
                small ? p.smallNumberY : p.numberY,
                small ? (accent ? p.accentSmallNumberPaint : p.smallNumberPaint)
                      : (accent ? p.accentNumberPaint : p.numberPaint));
    }
}
