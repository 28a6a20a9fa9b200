/*
 * Builds intents that hand work to other apps and starts them through one helper, start. start
 * adds a new-task flag for contexts that are not activities and reports whether any app took the
 * intent. openStorePage uses that result to fall back from the store app to the store web page,
 * and rateApp and shareApp build on this app's package name. requestReview and trackLifecycle do
 * nothing.
 */
package util;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

/**
 * What the menus and the solved dialog hand to other apps: store pages, sharing, the feedback
 * e-mail.
 */
public final class AppActions {
    public static final String FEEDBACK_ADDRESS = "support@studio.example";
    public static final String STORE_WEB_PAGE = "https://play.google.com/store/apps/details?id=";

    /** R.integer.config_int, read by GlobalApp at start. */
    public static int configInt;

    private AppActions() {
    }

    /** Opens the store page of an app: the store app, or its web page when no store app is there. */
    public static void openStorePage(Context context, String packageName) {
        // Tries the store app's scheme first, and opens the web page only when no app handles it,
        // so at most one activity starts.
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName));
        if (!start(context, intent)) {
            start(context, new Intent(Intent.ACTION_VIEW, Uri.parse(STORE_WEB_PAGE + packageName)));
        }
    }

    /** Opens this app's own store page, where it can be rated. */
    public static void rateApp(Context context) {
        openStorePage(context, context.getPackageName());
    }

    /** Shares a link to this app's store page. */
    public static void shareApp(Context context) {
        Intent send = new Intent(Intent.ACTION_SEND);
        send.setType("text/plain");
        send.putExtra(Intent.EXTRA_SUBJECT, appName(context));
        // The shared text is the app label, a colon and the web store address for this package.
        send.putExtra(Intent.EXTRA_TEXT, appName(context) + ": " + STORE_WEB_PAGE + context.getPackageName());
        // The chooser lets the user pick the target app; a null title leaves the system's default
        // title.
        start(context, Intent.createChooser(send, null));
    }

    /** Writes a feedback e-mail to the developer. */
    public static void sendFeedback(Context context) {
        // ACTION_SENDTO with a mailto address limits the choice to mail apps; the EXTRA_EMAIL copy
        // also fills the recipient for apps that read it.
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + FEEDBACK_ADDRESS));
        intent.putExtra(Intent.EXTRA_EMAIL, new String[] {FEEDBACK_ADDRESS});
        intent.putExtra(Intent.EXTRA_SUBJECT, appName(context) + " feedback");
        start(context, intent);
    }

    /** In-app review is a store service that is not part of this build: nothing is shown. */
    public static void requestReview(Context context) {
    }

    /** Page pause/resume ping for analytics, which is not part of this build. */
    public static void trackLifecycle() {
    }

    private static String appName(Context context) {
        // Reads the label from the application info, so it works whether the label is a resource
        // or plain text.
        return context.getApplicationInfo().loadLabel(context.getPackageManager()).toString();
    }

    private static boolean start(Context context, Intent intent) {
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            context.startActivity(intent);
            return true;
        } catch (ActivityNotFoundException e) {
            // False means no activity matched, the only failure handled here; any other exception
            // propagates.
            return false;
        }
    }
}
