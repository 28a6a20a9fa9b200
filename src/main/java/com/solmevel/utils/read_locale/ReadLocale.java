/*
 * Tells the JavaScript caller whether the device looks British, answering "uk" or "other" through
 * the callback whatever action is named. It first checks the region of the primary locale, then,
 * only if that is not British, the SIM's country code. Either one matching gb or gbr gives "uk".
 */
package com.solmevel.utils.read_locale;

import android.content.Context;
import android.os.Build;
import android.telephony.TelephonyManager;

import java.util.Locale;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.CordovaPlugin;
import org.json.JSONArray;

public class ReadLocale extends CordovaPlugin {

	private Locale getDeviceLocale() {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
			return cordova.getActivity().getResources().getConfiguration().getLocales().get(0);
		} else {
			return cordova.getActivity().getResources().getConfiguration().locale;
		}
	}

	private boolean isUkLocale() {
		boolean is_uk = false;
		Locale loc = getDeviceLocale();
		if (loc != null) {
			// Splitting on "-" or "_" turns forms like "en_GB" into ["en","gb"], whose second part
			// is the region.
			String[] locale = loc.toString().toLowerCase().split("-|_");
			if (locale.length > 1 && (locale[1].equals("gb") || locale[1].equals("gbr")))
				is_uk = true;
		}
		return is_uk;
	}

	private boolean isUkSim() {
		boolean is_uk = false;
		TelephonyManager tm = (TelephonyManager)cordova.getActivity().getSystemService(Context.TELEPHONY_SERVICE);
		if ( tm != null ) {
			String simCountry = tm.getSimCountryIso();
			if (simCountry != null)
				is_uk = simCountry.equalsIgnoreCase("gb") || simCountry.equalsIgnoreCase("gbr");
		}
		return is_uk;
	}

	@Override
	public boolean execute(String action, JSONArray args, CallbackContext ctx) {
		try {
			if ( isUkLocale() || isUkSim() )
				ctx.success("uk");
			else
				ctx.success("other");
		} catch (Exception e) {
			// Any exception raised during the checks is reported as an error with an empty
			// message.
			ctx.error("");
		}
		// Returns true for every action, so no action name is rejected as unknown.
		return true;
	}
}
