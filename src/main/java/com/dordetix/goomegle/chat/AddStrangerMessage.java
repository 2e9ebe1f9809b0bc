/*
 * A Runnable for the UI thread that appends text received from the stranger to the fragment's list
 * and adapter, then raises this tab's alert.
 */
package com.dordetix.goomegle.chat;

import com.dordetix.goomegle.model.ChatMessage;

class AddStrangerMessage implements Runnable {
	final SessionCallbacks outer;
	final String text;

	AddStrangerMessage(SessionCallbacks outer, String text) {
		this.outer = outer;
		this.text = text;
	}

	@Override
	public void run() {
		// The true flag marks a received line. ChatFragment passes false for lines the user typed.
		ChatMessage message = new ChatMessage(true,
				text);
		outer.fragment.messages.add(message);
		outer.fragment.adapter
				.addMessage(message);
		outer.fragment.listener.setAlertNotification(outer.fragment.tabPosition);
	}
}
