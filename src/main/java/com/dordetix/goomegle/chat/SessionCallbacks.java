package com.dordetix.goomegle.chat;

import android.os.Message;

import com.dordetix.goomegle.R;
import com.dordetix.goomegle.logging.AppLog;
import com.dordetix.goomegle.storage.AppUtils;

/**
 * Relays session events to the fragment; status text goes through the handler, list changes
 * through runOnUiThread.
 */
class SessionCallbacks extends a.b.a.b.b {
	final ChatFragment fragment;
	
	SessionCallbacks(ChatFragment fragment) {
		super();
		this.fragment = fragment;
	}

	@Override
	public void a(a.b.a.a.d session) {
		super.a(session);
		fragment.session = session;
		fragment.sendStatus(fragment.c().getString(
				R.string.chat_waiting));
		AppLog.logInfo(ChatFragment.TAG, "chatWaiting isSessionActive =" + session.d());
	}

	@Override
	public void a(a.b.a.a.d session, String string) {
		super.a(session, string);
		// Events with session.d() false are dropped, here and in the sent, typing and common likes
		// callbacks.
		if (session.d()) {
			fragment.c().runOnUiThread(
					new AddOwnMessage(this, string));
			fragment.sendStatus(fragment.c().getString(
					R.string.msg_received));
			AppLog.logInfo(ChatFragment.TAG, "chatMessage message =" + string);
		}

	}

	@Override
	public void b(a.b.a.a.d session) {
		super.b(session);
		// Stores the session so isSessionActive sees it before the UI toggle message is handled.
		fragment.session = session;
		fragment.handler.sendEmptyMessage(1);
		fragment.sendStatus(fragment.c().getString(
				R.string.chat_connected));
		AppLog.logInfo(ChatFragment.TAG, "chatConnected");
		String autoText = AppUtils.getAutoText(fragment.c(), fragment.tabPosition);
		// Auto text is shown locally and sent as the first message; null or empty skips it.
		if(autoText != null && autoText.length()>0){
			fragment.c().runOnUiThread(new AddStrangerMessage(this, autoText));
			fragment.client.sendMessage(autoText);
			fragment.sendStatus(fragment.c().getString(
					R.string.msg_sending));
		}
	}

	@Override
	public void b(a.b.a.a.d session, String string) {
		if (session.d()) {
			super.b(session, string);
			AppLog.logInfo(ChatFragment.TAG, "messageSent string =" + string);
			fragment.sendStatus(fragment.c().getString(
					R.string.msg_sent));
		}

	}

	@Override
	public void c(a.b.a.a.d session) {
		super.c(session);
		AppLog.logInfo(ChatFragment.TAG, "strangerDisconnected");
		// Clearing the session makes isSessionActive false, so the queued UI toggle shows the
		// connect controls.
		fragment.session = null;
		fragment.handler.sendEmptyMessage(1);
		fragment.sendStatus(fragment.c().getString(
				R.string.stranger_disconnected));
	}

	@Override
	public void c(a.b.a.a.d session, String string) {
		AppLog.logInfo(ChatFragment.TAG, "omegleError string =" + string);
		super.c(session, string);
		// Code "1" shows a retry toast, "2" a timeout toast; null or any other text falls to the
		// generic error status.
		if (string != null) {
			if (string.equals("1")) {
				if (fragment.c() != null)
					fragment.c().runOnUiThread(new RetryToast(this));
				return;
			} else if (string.equals("2")) {
				if (fragment.c() != null) {
					fragment.c().runOnUiThread(new TimeoutToast(this));
					return;
				}
			} else if (string
					.contains("java.io.FileNotFoundException")) {
				// custom status message
				fragment.sendStatus("Error.Please try with a different chat filter");
				return;
			}
		}
		fragment.sendStatus(fragment.c().getString(R.string.chat_error));
	}

	@Override
	public void d(a.b.a.a.d session) {
		if (session.d()) {
			AppLog.logInfo(ChatFragment.TAG, "strangerTyping");
			super.d(session);
			fragment.sendStatus(fragment.c().getString(
					R.string.stranger_typing));
		}

	}

	@Override
	public void d(a.b.a.a.d session, String string) {
		if (session.d()) {
			super.d(session, string);
			AppLog.logInfo(ChatFragment.TAG, "commonLikes string =" + string);
			Message commonLikes = new Message();
			commonLikes.what = 3;
			// e.g. likes "music" become the common_like string followed by "MUSIC".
			commonLikes.obj = fragment.c().getString(R.string.common_like)
					+ string.toUpperCase();
			fragment.handler.sendMessage(commonLikes);
		}

	}

	@Override
	public void e(a.b.a.a.d session) {
		if (session.d()) {
			AppLog.logInfo(ChatFragment.TAG, "strangerStoppedTyping");
			super.e(session);
			fragment.sendStatus(fragment.c().getString(
					R.string.stranger_stopped_typing));
		}

	}

	@Override
	public void f(a.b.a.a.d session) {
		super.f(session);
		fragment.handler.sendEmptyMessage(1);
		AppLog.logInfo(ChatFragment.TAG, "chatDisconnected");
		fragment.sendStatus(fragment.c().getString(
				R.string.chat_disconnected));
		fragment.session = null;
	}
}
