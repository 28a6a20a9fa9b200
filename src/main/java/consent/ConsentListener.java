package consent;

import app.work.RequestBuilder;

import com.solmevel.crossword_en_quick_crosswords.StartPage;

import settings.AppSettings;

/**
 * Receives the player's answer when an ad offer asks for consent, and keeps it under the keys the
 * start reads ("cTOS" accepted, "cNPA" non-personalized ads).
 */
public final class ConsentListener {
    public final StartPage page;

    public ConsentListener(StartPage page) {
        this.page = page;
    }

    public final void onConsent(boolean personalized) {
        RequestBuilder store = RequestBuilder.getInstance(page);
        store.putValue("cTOS", "y");
        store.putValue("cNPA", personalized ? "N" : "Y");
        AppSettings.nonPersonalizedAds = !personalized;
    }
}
