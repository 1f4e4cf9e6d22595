/*
 * On each Firebase push message, notifies the listener with an empty string, not the message
 * content.
 */
package com.jk.template;

import com.google.firebase.messaging.RemoteMessage;

import de.calronex.gdxpushmessages.FcmMessageHandler;

public class MessageHandlerCustom extends FcmMessageHandler {
    @Override
    public void onMessageReceived(RemoteMessage message) {
        callPushMessageListenerOnMessageArrived("");
    }
}
