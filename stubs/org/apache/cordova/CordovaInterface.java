// Stand-in for Cordova's host interface: what a plug-in may ask of the app that hosts it.
package org.apache.cordova;

import android.app.Activity;

public interface CordovaInterface {
    /** The activity that hosts the plug-in. */
    Activity getActivity();
}
