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
            case 1:         // open session
            {
                object = msg.obj;
                ChatPreferences chatPreferences = (ChatPreferences) object;
                manager.openSessionHandler(chatPreferences.getLikes(), chatPreferences.getLanguage());
                break;
            }
            case 2:         // close session
            {
                manager.closeSessionHandler();
                break;
            }
            case 3:         // send message
            {
                object = msg.obj;
                String message = (String) object;
                manager.sendMessageHandler(message);
                break;
            }
            case 4:         // typing
            {
                boolean newStatus = true;
                manager.sendTypingStatusHandler(newStatus);
                break;
            }
            case 5:         // quit
            {
                getLooper().quit();
                break;
            }

        }
    }

}
