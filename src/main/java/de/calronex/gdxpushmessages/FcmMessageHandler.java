/*
 * Forwards push message payloads to one listener held in a static field, so every service instance
 * Android creates sees the listener the provider set. A message is delivered only if
 * setPushMessageListener() has run before it arrives.
 */
package de.calronex.gdxpushmessages;

import com.google.firebase.messaging.FirebaseMessagingService;

/**
 * Receives Firebase push messages and passes them to the listener a push message provider
 * registered. Android creates the service itself, so the listener is kept statically.
 */
public class FcmMessageHandler extends FirebaseMessagingService {

    /**
     * One listener at a time: setting a new one replaces the old, and setting null drops later
     * messages.
     */
    private static IPushMessageListener pushMessageListener;

    /**
     * Called by the provider when it initialises the push service.
     */
    public static void setPushMessageListener(IPushMessageListener listener) {
        pushMessageListener = listener;
    }

    /**
     * Messages arriving before a provider registered a listener are dropped.
     */
    protected void callPushMessageListenerOnMessageArrived(String data) {
        // The payload string is passed on unchanged.
        if (pushMessageListener != null)
            pushMessageListener.onPushMessageArrived(data);
    }
}
