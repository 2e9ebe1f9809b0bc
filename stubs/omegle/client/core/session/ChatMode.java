/*
 * Stand-in for the chat client library's chat mode.
 */
package omegle.client.core.session;

public enum ChatMode {
    NORMAL
}
