/*
 * Drives one chat session with the Omegle client from a dedicated HandlerThread. Public methods
 * check the session field on the caller's thread and post a numbered message to ChatHandler.
 * ChatHandler then calls the matching package-private ...Handler method on the chat thread, where
 * the calls on the session run. The session field is set by openSessionHandler and by
 * SessionCallback when the chat waits or connects, and SessionCallback clears it on disconnect.
 * The listener stored by openSession receives every session event and error.
 */
package com.dordetix.goomegle.chat2;

import omegle.client.core.OmegleClient;
import omegle.client.core.event.OmegleEventAdapter;
import omegle.client.core.session.ChatMode;
import omegle.client.core.session.OmegleException;
import omegle.client.core.session.OmegleSession;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;

import com.dordetix.goomegle.model.ChatPreferences;
import com.dordetix.goomegle.logging.AppLog;

import java.util.ArrayList;

public class ChatManager {
    private static ChatManager instance = null;

    /**
     * Also used by SessionCallback as its log tag.
     */
    final String TAG= ChatManager.class.getSimpleName();


    /**
     * Created on the first open and reused for every later session of this manager.
     */
    private OmegleClient sessionFactory;
    OmegleSession session;
    OmegleEventAdapter listener;
    /**
     * Message codes shared with ChatHandler; each one selects a single ...Handler method.
     */
    static final int MSG_OPEN_SESSION = 1;
    static final int MSG_CLOSE_SESSION = 2;
    static final int MSG_SEND_MESSAGE = 3;
    static final int MSG_TYPING_STATUS = 4;
    static final int MSG_QUIT = 5;
    private Handler handler;
    private HandlerThread handlerThread;

    public static ChatManager getInstance(){
        instance = new ChatManager();
        return instance;
    }

    /**
     * The thread is started before getLooper, since getLooper waits until the thread has a looper;
     * every handler message therefore runs on this thread.
     */
    private ChatManager(){
        super();
        handlerThread = new HandlerThread("chat handler thread");
        handlerThread.start();
        handler = new ChatHandler(this,handlerThread.getLooper());
    }


    void openSessionHandler(ArrayList topics, String language) {
        AppLog.logInfo(TAG, "openSessionHandler");
        // Repeats the check openSession made, because a callback may have set the field after the
        // request was posted.
        if (session != null) {
            AppLog.logDebug(TAG, "openSessionHandler session already created");
        } else {
            if (sessionFactory == null) {
                sessionFactory = new OmegleClient();
            }
            try {
                // sessionCallback, not listener, is registered with the client, so SessionCallback
                // can keep the session field current before it forwards each event.
                session = sessionFactory.createSession(ChatMode.NORMAL, topics, sessionCallback, language);
            } catch (OmegleException e) {
                AppLog.logInfo(TAG,
                        "openSessionHandler exception " + e.getMessage());
                // Errors are reported through listener, so openSession must have stored it before
                // this runs; session still holds null here.
                listener.omegleError(session, e.getMessage());

                e.printStackTrace();
            }
            AppLog.logInfo(TAG, "openSessionHandler session created");
        }
}

    void sendMessageHandler(String message){
        AppLog.logDebug(TAG, "sendMessageHandler message =" + message);
        if (session == null) {
            AppLog.logDebug(TAG, "sendMessageHandler session is null");
        } else {
            try {
                session.sendMessage(message, true);
            } catch (OmegleException e) {
                e.printStackTrace();
                AppLog.logInfo(TAG, "sendMessageHandler exception " + e.getMessage());
                listener.omegleError(session, e.getMessage());
            }
        }
    }

    void sendTypingStatusHandler(boolean newStatus) {
        AppLog.logDebug(TAG, "sendTypingStatusHandler isTyping =" + newStatus);
        if (session == null) {
            AppLog.logDebug(TAG, "sendTypingStatusHandler session is null");
        } else {
            try {
                // Sends the same typing notice whatever newStatus holds; the flag only reaches the
                // log.
                session.sendTyping();
            } catch (OmegleException e) {
                e.printStackTrace();
                AppLog.logInfo(TAG,
                        "sendMessageHandler exception " + e.getMessage());
                listener.omegleError(session, e.getMessage());
            }
        }
    }

    final void closeSessionHandler() {
        AppLog.logDebug(TAG, "closeSessionHandler");
        if (session == null) {
            AppLog.logDebug(TAG, "closeSessionHandler session already null");
        } else {
            try {
                session.disconnect();
            } catch (OmegleException e) {
                e.printStackTrace();
                AppLog.logInfo(TAG, "closeSessionHandler exception " + e.getMessage());
                // A failed disconnect is reported to the listener as a disconnect, not as an
                // error, and the session field stays set until SessionCallback clears it.
                listener.chatDisconnected(session);
            }
        }
    }




    // Posts a request to open a session; the callback will give the status whether the session is waiting or connected

    public void openSession(OmegleEventAdapter listener, ChatPreferences chatPreferences) {
        AppLog.logInfo(TAG, "openSession");
        if (session != null) {
            AppLog.logDebug(TAG, "openSession session already created");
        } else {
            // The listener is only replaced when no session exists, so a running chat keeps
            // reporting to the listener it started with.
            this.listener = listener;
            Message msg = new Message();
            msg.obj = chatPreferences;
            msg.what = MSG_OPEN_SESSION;
            handler.sendMessage(msg);
        }
    }

    /** this will send message -- needs the session to be open */
    public void sendMessage(String message) {
        AppLog.logDebug(TAG, "sendMessage message =" + message);
        if (session == null) {
            AppLog.logDebug(TAG, "sendMessage session is null");
        }
        else {
            // Null or empty text is dropped here, so the chat thread never receives it.
            if (message == null || (message.length() == 0)) {
                AppLog.logDebug(TAG, "sendMessage message is empty");
            }
            else {
                Message msg = new Message();
                msg.obj = message;
                msg.what = MSG_SEND_MESSAGE;
                handler.sendMessage(msg);
            }
        }
    }

    public void sendTypingStatus(boolean newTypingStatus){
        AppLog.logDebug(TAG, "sendTypingStatus isTyping =" + newTypingStatus);
        if (session == null) {
            AppLog.logDebug(TAG, "sendTypingStatus session is null");
        }
        else {
            // newTypingStatus is not put in the message, so a stop-typing call posts the same
            // request as a start-typing call.
            handler.sendEmptyMessage(MSG_TYPING_STATUS);
        }
    }
    /** Terminate the session */
    public void closeSession(){
        AppLog.logDebug(TAG, "closeSession");
        if (session == null) {
            AppLog.logDebug(TAG, "closeSession session already null");
        }
        else {
            // Posted only while a session exists; SessionCallback clears the field once the client
            // reports the disconnect.
            handler.sendEmptyMessage(MSG_CLOSE_SESSION);
        }
    }

    /** Ends the chat thread once the requests posted before this one are handled. */
    public void quit(){
        // Posts without checking the session, so a live chat is not ended by this; closeSession
        // has to be posted first for the disconnect to run before the looper stops.
        handler.sendEmptyMessage(MSG_QUIT);
    }

    // for sessionCallbacks
    OmegleEventAdapter sessionCallback = new SessionCallback(this);


}
