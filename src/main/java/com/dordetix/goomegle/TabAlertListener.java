/*
 * Callback from a chat tab to its host, keyed by tab position.
 */
package com.dordetix.goomegle;

/**
 * Implemented by the activity hosting the chat tabs; told when a message arrives in a tab.
 */
public interface TabAlertListener {
    void setAlertNotification(int position);
}
