/*
 * Stand-in for the chat client library's session and for its stranger-chat service: sessions
 * opened in this process wait in one queue and are paired with each other; messages, typing and
 * disconnects go straight to the partner's listener. No network.
 */
package omegle.client.core.session;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import omegle.client.core.event.OmegleEventAdapter;

public class OmegleSession {
    private static final List<OmegleSession> WAITING = new ArrayList<OmegleSession>();

    private final OmegleEventAdapter listener;
    private final List topics;
    private final String language;
    private OmegleSession partner;
    private boolean active = true;

    private OmegleSession(OmegleEventAdapter listener, List topics, String language) {
        this.listener = listener;
        this.topics = topics == null ? new ArrayList() : topics;
        this.language = language;
    }

    /**
     * Reports waiting, then pairs the session with the oldest waiting one of the same language
     * that shares a topic with it (either side with no topics pairs with any); unpaired, it waits.
     */
    public static OmegleSession open(OmegleEventAdapter listener, List topics, String language) {
        OmegleSession session = new OmegleSession(listener, topics, language);
        listener.chatWaiting(session);
        OmegleSession stranger = null;
        List<String> shared = new ArrayList<String>();
        synchronized (WAITING) {
            for (OmegleSession waiting : WAITING) {
                if (!Objects.equals(waiting.language, language)) {
                    continue;
                }
                for (Object topic : session.topics) {
                    if (waiting.topics.contains(topic)) {
                        shared.add(String.valueOf(topic));
                    }
                }
                if (!shared.isEmpty() || session.topics.isEmpty() || waiting.topics.isEmpty()) {
                    stranger = waiting;
                    break;
                }
            }
            if (stranger == null) {
                WAITING.add(session);
                return session;
            }
            WAITING.remove(stranger);
            stranger.partner = session;
            session.partner = stranger;
        }
        stranger.listener.chatConnected(stranger);
        listener.chatConnected(session);
        if (!shared.isEmpty()) {
            String likes = String.join(", ", shared);
            stranger.listener.commonLikes(stranger, likes);
            listener.commonLikes(session, likes);
        }
        return session;
    }

    public void sendMessage(String text, boolean notifySent) throws OmegleException {
        OmegleSession stranger = connectedPartner();
        stranger.listener.chatMessage(stranger, text);
        if (notifySent) {
            listener.messageSent(this, text);
        }
    }

    public void sendTyping() throws OmegleException {
        OmegleSession stranger = connectedPartner();
        stranger.listener.strangerTyping(stranger);
    }

    public void disconnect() throws OmegleException {
        OmegleSession stranger;
        synchronized (WAITING) {
            checkActive();
            active = false;
            WAITING.remove(this);
            stranger = partner;
            if (stranger != null) {
                stranger.active = false;
            }
        }
        listener.chatDisconnected(this);
        if (stranger != null) {
            stranger.listener.strangerDisconnected(stranger);
        }
    }

    public boolean isActive() {
        synchronized (WAITING) {
            return active;
        }
    }

    private void checkActive() throws OmegleException {
        if (!active) {
            throw new OmegleException("The session is closed");
        }
    }

    private OmegleSession connectedPartner() throws OmegleException {
        synchronized (WAITING) {
            checkActive();
            if (partner == null) {
                throw new OmegleException("No stranger is connected yet");
            }
            return partner;
        }
    }
}
