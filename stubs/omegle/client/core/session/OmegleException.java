/*
 * Stand-in for the chat client library's exception.
 */
package omegle.client.core.session;

public class OmegleException extends Exception {

    public OmegleException(String message) {
        super(message);
    }
}
