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
        Object object = null;
        switch (msg.what) {
            case ChatManager.MSG_OPEN_SESSION:
            {
                object = msg.obj;
                ChatPreferences chatPreferences = (ChatPreferences) object;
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
                object = msg.obj;
                String message = (String) object;
                manager.sendMessageHandler(message);
                break;
            }
            case ChatManager.MSG_TYPING_STATUS:
            {
                boolean newStatus = true;
                manager.sendTypingStatusHandler(newStatus);
                break;
            }
            case ChatManager.MSG_QUIT:
            {
                getLooper().quit();
                break;
            }

        }
    }

}
