package de.calronex.gdxpushmessages;

/**
 * Describes a listener, which should gain access to push service events
 *
 */
public interface IPushMessageListener {

    /**
     * Receives the registration token the provider retrieved.
     */
    void onRegistrationTokenRetrieved(String token);

    /**
     * Receives the data of an arrived push message.
     */
    void onPushMessageArrived(String data);

}
