/*
 * Checks that the ReadLocale Cordova plug-in's getLocale action answers "uk" or "other", using the
 * locale set by each test's @Config qualifiers and the SIM country passed to execute. Each call
 * builds a new activity and plug-in, so no state carries between calls.
 */
package about;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.telephony.TelephonyManager;

import com.solmevel.utils.read_locale.ReadLocale;

import org.apache.cordova.CallbackContext;
import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ReadLocaleTest {
    /** Does Cordova's part: creates the plug-in, hands it the host, calls execute. */
    static String execute(String simCountry) {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The SIM country goes on the TelephonyManager shadow before the plug-in runs; the first
        // test passes an empty country, so there only the GB locale can give "uk".
        shadowOf((TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE)).setSimCountryIso(simCountry);
        ReadLocale plugin = new ReadLocale();
        plugin.initialize(() -> activity);
        StringBuilder answer = new StringBuilder();
        // The callback writes the success flag, a space and the message, so a successful "uk"
        // answer reads "true uk".
        assertTrue(plugin.execute("getLocale", new JSONArray(),
                new CallbackContext((success, message) -> answer.append(success).append(' ').append(message))));
        return answer.toString();
    }

    @Test
    @Config(qualifiers = "en-rGB")
    public void gbLocaleAnswersUk() {
        assertEquals("true uk", execute(""));
    }

    @Test
    @Config(qualifiers = "en-rUS")
    public void gbSimAnswersUkAndOtherwiseOther() {
        // Under a US locale the answer follows the SIM country alone: "gb" gives uk and "us" gives
        // other.
        assertEquals("true uk", execute("gb"));
        assertEquals("true other", execute("us"));
    }
}
