/*
 * Stand-in for the chat client library's event adapter: every session event, with empty bodies
 * for listeners to override.
 */
package omegle.client.core.event;

import omegle.client.core.session.OmegleSession;

public class OmegleEventAdapter {

    public void chatWaiting(OmegleSession session) {
    }

    public void chatConnected(OmegleSession session) {
    }

    public void commonLikes(OmegleSession session, String likes) {
    }

    public void chatMessage(OmegleSession session, String message) {
    }

    public void messageSent(OmegleSession session, String message) {
    }

    public void strangerTyping(OmegleSession session) {
    }

    public void strangerStoppedTyping(OmegleSession session) {
    }

    public void strangerDisconnected(OmegleSession session) {
    }

    public void chatDisconnected(OmegleSession session) {
    }

    public void omegleError(OmegleSession session, String error) {
    }
}
