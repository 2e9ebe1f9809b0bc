/*
 * Holds the likes and language for a new session. ChatFragment passes null likes when a tab has no
 * topics.
 */
package com.dordetix.goomegle.model;

import java.util.ArrayList;

public class ChatPreferences {

	ArrayList likes;
	String language ;

	public ChatPreferences(ArrayList likes, String language) {
		this.likes = likes;
		this.language = language;
	}

	public ArrayList getLikes() {
		return likes;
	}

	public String getLanguage() {
		return language;
	}

}
