/*
 * Gives the rate prompt its own singleton slot while reusing AdPromptState's counters;
 * messageFormat is the format string for its report address.
 */
package rating;

import settings.AdPromptState;

/**
 * A pending report of the answer to the rate prompt, with the same counters as AdPromptState.
 * messageFormat takes the answer ("Y"/"N") and a suffix ("" or "12").
 */
public final class RatePromptState extends AdPromptState {
    public static String messageFormat = "http://games.example/android_games/api.php?CRT_EN_%s%s=1";

    public static RatePromptState instance = null;
}
