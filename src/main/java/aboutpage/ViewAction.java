/*
 * Routes every click on the about page through one listener class. The kind, fixed at
 * construction, picks the action in onClick, and every action takes its Context from the layout.
 */
package aboutpage;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.view.View;

import androidx.appcompat.widget.SwitchCompat;

import com.solmevel.crossword_en_quick_crosswords.AboutSettings.AboutPageV2Layout;
import com.solmevel.crossword_en_quick_crosswords.R;

import consent.AdConsent;
import settings.AppSettings;
import util.AppActions;

/**
 * Clicks on the about page: 0 the game image opens this app's store page, 1 the privacy policy
 * link, 2 the app's system info page (its permissions), 3 flips the personalized ads switch, 4 asks
 * for ad consent again.
 */
public final class ViewAction implements View.OnClickListener {
    public final AboutPageV2Layout layout;
    public final int kind;

    public ViewAction(AboutPageV2Layout layout, int kind) {
        this.layout = layout;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        Context context = layout.getContext();
        switch (kind) {
            case 0:
                AppActions.openStorePage(layout.page, context.getPackageName());
                break;
            case 1:
                AppSettings.openUrl(context, "https://studio.example/privacy_policy?hl=en");
                break;
            case 2:
                // Opens the system app details screen for this package; the Uri is built as
                // package:<name> with no fragment.
                context.startActivity(new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                                                 Uri.fromParts("package", context.getPackageName(), null)));
                break;
            case 3:
                ((SwitchCompat) layout.settingsPanel.findViewById(R.id.about_dropdown_switch_ads_personalized)).toggle();
                break;
            // Every kind other than 0 to 3 lands here, not only 4.
            default:
                AdConsent.requestConsent(layout.page);
                break;
        }
    }
}
