// Stand-in for Cordova's callback context: hands a plug-in's answer to the receiver the host gave.
package org.apache.cordova;

public class CallbackContext {
    /** Whoever reads the plug-in's answers (Cordova's web page, in a real host). */
    public interface Receiver {
        void onResult(boolean success, String message);
    }

    public final Receiver receiver;

    public CallbackContext(Receiver receiver) {
        this.receiver = receiver;
    }

    /**
     * Every answer reaches receiver, while Cordova ignores any answer after the first.
     */
    public void success(String message) {
        receiver.onResult(true, message);
    }

    public void error(String message) {
        receiver.onResult(false, message);
    }
}
