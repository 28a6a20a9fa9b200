/*
 * Sets the solved dialog's texts from its state and shows the new-crossword button only when the
 * hosting CrosswordPage plays a generated crossword, finding that page through the context chain.
 * setState must run after the child views exist, since it looks them up by id. Clicks on the
 * backdrop go to the IndexedCallback given to setCallback. reviewMode is only stored.
 */
package views;

import android.content.Context;
import android.content.ContextWrapper;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.solmevel.crossword_en_quick_crosswords.CrosswordPage;
import com.solmevel.crossword_en_quick_crosswords.R;

import support.IndexedCallback;

/**
 * Root of the solved dialog layouts. State 1 offers rating and contact, 2 asks for a rating,
 * 3 shows the other app; the texts of the image, the button and the bottom line follow it. The
 * backdrop runs the callback, and "new crossword" shows for the generated crossword only.
 */
public class SolvedDialog extends FrameLayout {
    public int state = 1;
    public boolean reviewMode = false;

    public SolvedDialog(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public final void setState(int state) {
        // Any state other than 2 or 3, 1 included, gets the thanks image and the rate and contact
        // texts; 2 changes all three texts, 3 only the image text.
        this.state = state;
        ((TextView) findViewById(R.id.solved_image)).setText(state == 3 ? R.string.solved_other_app
                : state == 2 ? R.string.solved_stars : R.string.solved_thanks);
        ((TextView) findViewById(R.id.solved_button)).setText(state == 2 ? R.string.solved_rate_now : R.string.solved_rate);
        ((TextView) findViewById(R.id.solved_bottom_text)).setText(state == 2 ? R.string.solved_rate_later : R.string.solved_contact);
        Context context = getContext();
        // Unwraps ContextWrapper layers, such as a themed wrapper, until a CrosswordPage or a
        // plain context is reached, so a wrapped page is still recognised.
        while (context instanceof ContextWrapper && !(context instanceof CrosswordPage))
            context = ((ContextWrapper) context).getBaseContext();
        // Outside a CrosswordPage the button is always hidden.
        boolean generated = context instanceof CrosswordPage && ((CrosswordPage) context).playingGeneratedCrossword;
        findViewById(R.id.new_crossword_button).setVisibility(generated ? View.VISIBLE : View.GONE);
    }

    /** Review mode shows the result without the rating offer. */
    public final void setReviewMode(boolean reviewMode) {
        this.reviewMode = reviewMode;
    }

    public final void setCallback(IndexedCallback callback) {
        // The whole root, backdrop included, is the click target.
        setOnClickListener(callback);
    }

    public final View getContentView() {
        // Returns this view itself; there is no separate content child.
        return this;
    }
}
