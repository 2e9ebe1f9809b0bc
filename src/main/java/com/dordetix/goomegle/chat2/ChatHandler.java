/*
 * Runs the chat requests that ChatManager posts, one at a time on the looper it is given, by
 * mapping each message code to the matching ChatManager handler method. The code decides the type
 * of msg.obj: ChatPreferences for opening, a String for sending, and nothing for the other
 * requests.
 */
package com.dordetix.goomegle.chat2;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.dordetix.goomegle.model.ChatPreferences;

class ChatHandler extends Handler {
    final ChatManager manager;
    ChatHandler(ChatManager manager,Looper looper){
        super(looper);
        this.manager = manager;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case ChatManager.MSG_OPEN_SESSION:
            {
                ChatPreferences chatPreferences = (ChatPreferences) msg.obj;
                manager.openSessionHandler(chatPreferences.getLikes(), chatPreferences.getLanguage());
                break;
            }
            case ChatManager.MSG_CLOSE_SESSION:
            {
                manager.closeSessionHandler();
                break;
            }
            case ChatManager.MSG_SEND_MESSAGE:
            {
                String message = (String) msg.obj;
                manager.sendMessageHandler(message);
                break;
            }
            case ChatManager.MSG_TYPING_STATUS:
            {
                // Always passes true, because the typing request carries no status of its own.
                manager.sendTypingStatusHandler(true);
                break;
            }
            case ChatManager.MSG_QUIT:
            {
                // Stops the looper, which ends the handler thread's loop; requests queued after
                // this one are never handled.
                getLooper().quit();
                break;
            }

        }
    }

}
