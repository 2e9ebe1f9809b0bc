/*
 * Gives the app a single logging entry point that callers pass a tag and a text to.
 */
package com.dordetix.goomegle.logging;

// Logging is disabled in this build; both methods do nothing.
public class AppLog {
	public static void logDebug(String tag, String message) {
	}

	public static void logInfo(String tag, String message) {
	}




}
