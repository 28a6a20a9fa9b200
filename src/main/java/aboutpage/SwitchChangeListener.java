/*
 * Turns each flip of the personalized ads switch into two writes: the in-memory
 * AppSettings.nonPersonalizedAds flag for the running process, and a saved string written through
 * RequestBuilder.
 */
package aboutpage;

import android.widget.CompoundButton;

import com.solmevel.crossword_en_quick_crosswords.AboutSettings.AboutPageV2Layout;

import app.work.RequestBuilder;
import settings.AppSettings;

/**
 * The personalized ads switch: off means non-personalized ads, kept under "cNPA" ("Y" or "N"),
 * which the startup reads back.
 */
public final class SwitchChangeListener implements CompoundButton.OnCheckedChangeListener {
    public final AboutPageV2Layout layout;

    public SwitchChangeListener(AboutPageV2Layout layout) {
        this.layout = layout;
    }

    @Override
    public final void onCheckedChanged(CompoundButton button, boolean isChecked) {
        // The flag is inverted: a checked switch means personalized ads, so the flag becomes
        // false.
        AppSettings.nonPersonalizedAds = !isChecked;
        RequestBuilder.getInstance(layout.getContext()).putValue("cNPA", isChecked ? "N" : "Y");
    }
}
