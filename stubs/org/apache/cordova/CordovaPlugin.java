// Stand-in for Cordova's plug-in base class: the host hands in its interface, then calls execute.
package org.apache.cordova;

import org.json.JSONArray;

public class CordovaPlugin {
    /** The host, set by initialize before the first execute. */
    public CordovaInterface cordova;

    /**
     * Cordova's own initialize also takes a CordovaWebView; this one does not.
     */
    public void initialize(CordovaInterface cordova) {
        this.cordova = cordova;
    }

    /** Runs action with its arguments and answers through callbackContext; false if unknown. */
    public boolean execute(String action, JSONArray args, CallbackContext callbackContext) {
        return false;
    }
}
