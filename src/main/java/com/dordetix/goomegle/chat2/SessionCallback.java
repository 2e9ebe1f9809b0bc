/*
 * Sits between the Omegle session and the app's listener: every client event is logged and
 * forwarded unchanged to manager.listener, and the connection events also keep ChatManager's
 * session field current. Waiting and connected events store the session before the listener hears
 * of them, so a listener that calls sendMessage or closeSession straight away finds it set. The
 * two disconnect events notify the listener first and clear the field afterwards, so during that
 * call the manager still holds the old session.
 */
package com.dordetix.goomegle.chat2;

import omegle.client.core.event.OmegleEventAdapter;
import omegle.client.core.session.OmegleSession;

import com.dordetix.goomegle.logging.AppLog;

class SessionCallback extends OmegleEventAdapter {
    /**
     * ChatManager's session, listener and TAG fields are read and written directly through this
     * reference.
     */
    final ChatManager manager;

    SessionCallback(ChatManager manager){
        super();
        this.manager = manager;
    }

        @Override
        public void chatWaiting(OmegleSession session) {
            super.chatWaiting(session);
            // Stored as soon as the chat is waiting, so closeSession already works before a
            // stranger has joined.
            manager.session = session;
            AppLog.logInfo(manager.TAG, "chatWaiting");
            manager.listener.chatWaiting(session);
        }

        @Override
        public void chatConnected(OmegleSession session) {
            super.chatConnected(session);
            AppLog.logInfo(manager.TAG, "chatConnected");
            manager.session = session;
            manager.listener.chatConnected(session);

        }

        @Override
        public void strangerDisconnected(OmegleSession session) {
            super.strangerDisconnected(session);
            manager.listener.strangerDisconnected(session);
            // From here on, ChatManager's public methods treat the chat as closed and accept a new
            // openSession.
            manager.session = null;
            AppLog.logInfo(manager.TAG, "strangerDisconnected");

        }

        @Override
        public void strangerTyping(OmegleSession session) {
            super.strangerTyping(session);
            manager.listener.strangerTyping(session);
            AppLog.logInfo(manager.TAG, "stranger started Typing");
        }

        @Override
        public void strangerStoppedTyping(OmegleSession session) {
            super.strangerStoppedTyping(session);
            manager.listener.strangerStoppedTyping(session);
            AppLog.logInfo(manager.TAG, "stranger Stopped Typing");
        }

        @Override
        public void chatDisconnected(OmegleSession session) {
            super.chatDisconnected(session);
            manager.listener.chatDisconnected(session);
            manager.session = null;
            AppLog.logInfo(manager.TAG, "chatDisconnected");
        }

        @Override
        public void chatMessage(OmegleSession session, String string) {
            super.chatMessage(session, string);
            AppLog.logInfo(manager.TAG, "chatMessage message =" + string);
            manager.listener.chatMessage(session,string);
        }

        @Override
        public void messageSent(OmegleSession session, String string) {
            super.messageSent(session, string);
            manager.listener.messageSent(session,string);
            AppLog.logInfo(manager.TAG, "messageSent string =" + string);
        }

        @Override
        public void omegleError(OmegleSession session, String string) {
            super.omegleError(session, string);
            // Forwarded without touching the session field, so after an error the manager still
            // counts the chat as open.
            manager.listener.omegleError(session,string);
            AppLog.logInfo(manager.TAG, "omegleError");
        }

        @Override
        public void commonLikes(OmegleSession session, String string) {
            super.commonLikes(session, string);
            manager.listener.commonLikes(session,string);
            AppLog.logInfo(manager.TAG, "stranger commonLikes string =" + string);
        }
    }
