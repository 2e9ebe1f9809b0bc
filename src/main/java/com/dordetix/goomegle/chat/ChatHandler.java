/*
 * Runs the fragment's queued UI work on the thread that created it: the layout refresh, status
 * text, the common likes label and the one-minute connect timeout. The timeout tears the session
 * down only while the status still shows waiting or connecting, so a chat that has connected is
 * left alone.
 */
package com.dordetix.goomegle.chat;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.dordetix.goomegle.R;
import com.dordetix.goomegle.logging.AppLog;

class ChatHandler extends Handler {
	final ChatFragment fragment;

	ChatHandler(ChatFragment fragment) {
		super();
		this.fragment = fragment;
	}

	public void handleMessage(Message message) {
		super.handleMessage(message);
		switch (message.what) {
		case ChatFragment.MSG_UPDATE_UI:
			fragment.toggleConnectDisconnectUI();
			break;
		case ChatFragment.MSG_STATUS:
			fragment.statusText = (String) message.obj;
			AppLog.logInfo(ChatFragment.TAG,
					"updateChatStatus message="+ fragment.statusText);
			fragment.chatStatus.setText(fragment.statusText);

			break;
		case ChatFragment.MSG_COMMON_LIKES:
			fragment.commonLikes.setVisibility(View.VISIBLE);
			fragment.commonLikes.setText((String) message.obj);
			break;
		case ChatFragment.MSG_TIMEOUT:
			if (fragment.statusText.equals(fragment.getActivity().getString(
					R.string.chat_waiting))
					|| fragment.statusText.equals(fragment.getActivity().getString(
							R.string.connecting))) {
				// close session
				AppLog.logInfo(ChatFragment.TAG, "kill switch tab "+fragment.tabPosition);
				// Quits and drops the client so the next connect click fetches a new one. Nulling
				// session makes the queued MSG_UPDATE_UI show the inactive layout.
				fragment.client.closeSession();
				fragment.client.quit();
				fragment.client = null;
				fragment.session = null;
				sendEmptyMessage(ChatFragment.MSG_UPDATE_UI);
				fragment.chatStatus.setText(fragment.getActivity().getString(
						R.string.chat_disconnected));
			}
			break;

		default:
			break;
		}
	}
}
