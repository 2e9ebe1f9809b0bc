/*
 * Stand-in for the chat client library's OmegleClient (the library is not served by any registry
 * and its stranger-chat service is gone). Sessions are paired with each other inside this
 * process by OmegleSession; there is no network.
 */
package omegle.client.core;

import java.util.List;

import omegle.client.core.event.OmegleEventAdapter;
import omegle.client.core.session.ChatMode;
import omegle.client.core.session.OmegleException;
import omegle.client.core.session.OmegleSession;

public class OmegleClient {

    public OmegleSession createSession(ChatMode mode, List topics, OmegleEventAdapter listener,
            String language) throws OmegleException {
        return OmegleSession.open(listener, topics, language);
    }
}
