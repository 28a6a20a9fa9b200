// Stand-in for the ad consent service: consent is never needed here, no form exists and no ad is loaded.
package consent;

import ads.AdItem;

public final class AdConsent {
    /** The running consent service; none runs here. */
    public static AdConsent instance = null;

    /** Ads ready to be shown. */
    public final AdQueue adHolder = new AdQueue();
    /** Clock time before which no further ad is shown. */
    public long cooldownUntil = 0L;

    /** True where the user must be asked before ads are shown; never here. */
    public static boolean needsConsent() {
        return false;
    }

    /** Asks the user again; with no consent needed there is nothing to ask. */
    public static void requestConsent(android.app.Activity activity) {
    }

    public static final class AdQueue {
        /** The ad to show next; no ad is ever available. */
        public AdItem current() {
            return null;
        }
    }
}
