/*
 * Shows the selected word's clue as a text view whose text is centred both ways.
 */
package com.solmevel.crossword_en_quick_crosswords.Views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * The clue of the selected word, centred between the arrows.
 */
public class QuestionView extends AppCompatTextView {
    public QuestionView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Gravity is set in code, so it replaces any gravity the layout gives.
        setGravity(Gravity.CENTER);
    }
}
