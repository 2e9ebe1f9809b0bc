/*
 * A Runnable for the UI thread that appends the user's own text to the fragment's message list and
 * adapter, then raises this tab's alert.
 */
package com.dordetix.goomegle.chat;

import com.dordetix.goomegle.model.ChatMessage;

class AddOwnMessage implements Runnable {
	final SessionCallbacks outer;
	final String text;

	AddOwnMessage(SessionCallbacks outer, String text) {
		this.outer = outer;
		this.text = text;
	}

	@Override
	public void run() {
		ChatMessage message = new ChatMessage(
				false, text);
		outer.fragment.messages.add(message);
		outer.fragment.adapter
				.addMessage(message);
		outer.fragment.listener.setAlertNotification(outer.fragment.tabPosition);
	}
}
