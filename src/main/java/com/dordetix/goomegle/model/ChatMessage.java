/*
 * One chat line. It is Serializable, so lists of messages can go through Java object streams; the
 * fields are public and mutable.
 */
package com.dordetix.goomegle.model;

import java.io.Serializable;

/**
 * One line of a chat; fromStranger is false for the user's own messages.
 */
public class ChatMessage implements Serializable {

    public boolean fromStranger;
    public String text;

    public ChatMessage(boolean fromStranger, String text) {
        this.fromStranger = fromStranger;
        this.text = text;
    }
}
