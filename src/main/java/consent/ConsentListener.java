/*
 * Holds the start page that the consent callback reports back to.
 */
package consent;

import com.solmevel.crossword_en_quick_crosswords.StartPage;

/**
 * The start page's consent callback, handed to the ad service's offer screen.
 */
public final class ConsentListener {
    public final StartPage page;

    public ConsentListener(StartPage page) {
        this.page = page;
    }
}
