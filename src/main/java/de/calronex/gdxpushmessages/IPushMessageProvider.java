package de.calronex.gdxpushmessages;

/**
 * Describes a Push Message provider
 */
public interface IPushMessageProvider {

    /**
     * Returns the Id of this plattform/provider - use this e.g. to authenticate against your server
     */
    String getProviderId();

    /**
     * Initializes the push service (usually during app startup)
     */
    boolean initService(IPushMessageListener communicationListener);

    /**
     * Semaphore for the initialization process
     */
    boolean isInitialized();


    /**
     * Returns a token if retrieved early
     */
    String getRegistrationToken();

}
