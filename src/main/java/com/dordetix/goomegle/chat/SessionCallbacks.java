/*
 * Turns session events into fragment updates. Status text and layout changes go through sendStatus
 * and the fragment's handler, and chat lines go through Runnables on the activity's UI thread.
 * fragment.session is set on waiting and on connect and cleared on either disconnect, and
 * isSessionActive and the button layout depend on that field. Message, sent, typing and common
 * likes events are ignored once the session reports itself inactive. On connect, the tab's auto
 * text, if any, is shown and sent as the first message.
 */
package com.dordetix.goomegle.chat;

import android.os.Message;

import omegle.client.core.event.OmegleEventAdapter;
import omegle.client.core.session.OmegleSession;

import com.dordetix.goomegle.R;
import com.dordetix.goomegle.logging.AppLog;
import com.dordetix.goomegle.storage.AppUtils;

class SessionCallbacks extends OmegleEventAdapter {
	final ChatFragment fragment;
	
	SessionCallbacks(ChatFragment fragment) {
		super();
		this.fragment = fragment;
	}

	@Override
	public void chatWaiting(OmegleSession session) {
		super.chatWaiting(session);
		// Stored while still waiting, so isSessionActive and the connect click's early return can
		// see the session before a stranger joins.
		fragment.session = session;
		fragment.sendStatus(fragment.getActivity().getString(
				R.string.chat_waiting));
		AppLog.logInfo(ChatFragment.TAG, "chatWaiting isSessionActive =" + session.isActive());
	}

	@Override
	public void chatMessage(OmegleSession session, String string) {
		super.chatMessage(session, string);
		// Events with session.isActive() false are dropped, here and in the sent, typing and common likes
		// callbacks.
		if (session.isActive()) {
			// The adapter is touched only from the UI thread, so the line is posted there instead
			// of added here.
			fragment.getActivity().runOnUiThread(
					new AddStrangerMessage(this, string));
			fragment.sendStatus(fragment.getActivity().getString(
					R.string.msg_received));
			AppLog.logInfo(ChatFragment.TAG, "chatMessage message =" + string);
		}

	}

	@Override
	public void chatConnected(OmegleSession session) {
		super.chatConnected(session);
		fragment.session = session;
		// The layout refresh is queued before the status, and the handler runs the two in that
		// order.
		fragment.handler.sendEmptyMessage(ChatFragment.MSG_UPDATE_UI);
		fragment.sendStatus(fragment.getActivity().getString(
				R.string.chat_connected));
		AppLog.logInfo(ChatFragment.TAG, "chatConnected");
		// Auto text for this tab is shown as the user's own line and sent at once. Null or empty
		// text sends nothing.
		String autoText = AppUtils.getAutoText(fragment.getActivity(), fragment.tabPosition);
		if(autoText != null && autoText.length()>0){
			fragment.getActivity().runOnUiThread(new AddOwnMessage(this, autoText));
			fragment.client.sendMessage(autoText);
			fragment.sendStatus(fragment.getActivity().getString(
					R.string.msg_sending));
		}
	}

	@Override
	public void messageSent(OmegleSession session, String string) {
		if (session.isActive()) {
			super.messageSent(session, string);
			AppLog.logInfo(ChatFragment.TAG, "messageSent string =" + string);
			fragment.sendStatus(fragment.getActivity().getString(
					R.string.msg_sent));
		}

	}

	@Override
	public void strangerDisconnected(OmegleSession session) {
		super.strangerDisconnected(session);
		AppLog.logInfo(ChatFragment.TAG, "strangerDisconnected");
		fragment.session = null;
		fragment.handler.sendEmptyMessage(ChatFragment.MSG_UPDATE_UI);
		fragment.sendStatus(fragment.getActivity().getString(
				R.string.stranger_disconnected));
	}

	@Override
	public void omegleError(OmegleSession session, String string) {
		AppLog.logInfo(ChatFragment.TAG, "omegleError string =" + string);
		super.omegleError(session, string);
		// Exact matches on "1" and "2" show toasts and return without a status. A null or
		// unmatched string falls through to the generic chat_error status.
		if (string != null) {
			if (string.equals("1")) {
				// The toast is skipped when the fragment is no longer attached to an activity.
				if (fragment.getActivity() != null)
					fragment.getActivity().runOnUiThread(new RetryToast(this));
				return;
			} else if (string.equals("2")) {
				if (fragment.getActivity() != null)
					fragment.getActivity().runOnUiThread(new TimeoutToast(this));
				return;
			} else if (string
					.contains("java.io.FileNotFoundException")) {
				// custom status message
				fragment.sendStatus("Error.Please try with a different chat filter");
				return;
			}
		}
		fragment.sendStatus(fragment.getActivity().getString(R.string.chat_error));
	}

	@Override
	public void strangerTyping(OmegleSession session) {
		if (session.isActive()) {
			AppLog.logInfo(ChatFragment.TAG, "strangerTyping");
			super.strangerTyping(session);
			fragment.sendStatus(fragment.getActivity().getString(
					R.string.stranger_typing));
		}

	}

	@Override
	public void commonLikes(OmegleSession session, String string) {
		if (session.isActive()) {
			super.commonLikes(session, string);
			AppLog.logInfo(ChatFragment.TAG, "commonLikes string =" + string);
			Message commonLikes = new Message();
			commonLikes.what = ChatFragment.MSG_COMMON_LIKES;
			// The common_like label followed by the likes in upper case, for example "music"
			// becomes "MUSIC".
			commonLikes.obj = fragment.getActivity().getString(R.string.common_like)
					+ string.toUpperCase();
			fragment.handler.sendMessage(commonLikes);
		}

	}

	@Override
	public void strangerStoppedTyping(OmegleSession session) {
		if (session.isActive()) {
			AppLog.logInfo(ChatFragment.TAG, "strangerStoppedTyping");
			super.strangerStoppedTyping(session);
			fragment.sendStatus(fragment.getActivity().getString(
					R.string.stranger_stopped_typing));
		}

	}

	@Override
	public void chatDisconnected(OmegleSession session) {
		super.chatDisconnected(session);
		// Cleared so isSessionActive is false when the queued layout refresh runs.
		fragment.session = null;
		fragment.handler.sendEmptyMessage(ChatFragment.MSG_UPDATE_UI);
		AppLog.logInfo(ChatFragment.TAG, "chatDisconnected");
		fragment.sendStatus(fragment.getActivity().getString(
				R.string.chat_disconnected));
	}
}
