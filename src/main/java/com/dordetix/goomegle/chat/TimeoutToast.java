/*
 * A UI-thread Runnable that shows a long timeout toast. SessionCallbacks posts it for the error
 * string "2".
 */
package com.dordetix.goomegle.chat;

import android.widget.Toast;

class TimeoutToast implements Runnable {
	final SessionCallbacks outer;

	TimeoutToast(SessionCallbacks outer) {
		this.outer = outer;
	}

	@Override
	public void run() {
		Toast.makeText(outer.fragment.getActivity(),
				"No Response.Timeout!!!", Toast.LENGTH_LONG)
				.show();
	}
}
