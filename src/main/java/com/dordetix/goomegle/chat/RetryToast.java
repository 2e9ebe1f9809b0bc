/*
 * A UI-thread Runnable that shows a long "try again" toast. SessionCallbacks posts it for the
 * error string "1".
 */
package com.dordetix.goomegle.chat;

import android.widget.Toast;

class RetryToast implements Runnable {
	final SessionCallbacks outer;

	RetryToast(SessionCallbacks outer) {
		this.outer = outer;
	}

	@Override
	public void run() {
		Toast.makeText(outer.fragment.getActivity(),
				"Please try again", Toast.LENGTH_LONG)
				.show();
	}
}
