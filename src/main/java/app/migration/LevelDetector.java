/*
 * Checks the configuration locale first and then the SIM country, and a match with gb or gbr gives
 * the UK level. The store's database field is cast to Context, so it must hold one.
 */
package app.migration;

import android.content.Context;
import android.telephony.TelephonyManager;

import app.work.RequestBuilder;

import java.util.Locale;

/**
 * Picks the puzzle level ("2Q") for a start that has none saved and nothing to migrate from:
 * "3" (the UK set) for a GB locale or SIM, as the old build's ReadLocale plug-in told, else "2".
 */
public final class LevelDetector {
    private LevelDetector() {
    }

    public static String detect(RequestBuilder store) {
        Context context = (Context) store.database;
        Locale locale = context.getResources().getConfiguration().locale;
        if (locale != null && isUk(locale.getCountry())) {
            return "3";
        }
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        // A missing TelephonyManager or a SIM country that does not match leads to the default.
        if (tm != null && isUk(tm.getSimCountryIso())) {
            return "3";
        }
        return "2";
    }

    private static boolean isUk(String country) {
        // Case is ignored, so GB and gb both match.
        return "gb".equalsIgnoreCase(country) || "gbr".equalsIgnoreCase(country);
    }
}
