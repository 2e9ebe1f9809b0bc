/*
 * Watches the message input. Send is enabled only while there is text and a session is active, and
 * typing-started status is sent at most once until fragment.typingSent is reset.
 */
package com.dordetix.goomegle.chat;

import android.text.Editable;
import android.text.TextWatcher;

import com.dordetix.goomegle.logging.AppLog;

class TypingWatcher implements TextWatcher {
	final ChatFragment fragment;

	TypingWatcher(ChatFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {

	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {

	}

	@Override
	public void afterTextChanged(Editable editable) {
		if (editable.length() > 0 && fragment.isSessionActive()) {
			// typingSent is cleared on send and by the inactive layout, so typing status goes out
			// again after each message.
			if (fragment.typingSent == false) {
				fragment.typingSent = true;
				AppLog.logInfo(ChatFragment.TAG,
						"sending typing status true");
				fragment.client.sendTypingStatus(true);
			}
			fragment.sendButton.setEnabled(true);
		} else {
			fragment.sendButton.setEnabled(false);
		}
	}
}
