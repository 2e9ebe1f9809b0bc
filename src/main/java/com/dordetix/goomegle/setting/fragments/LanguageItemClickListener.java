/*
 * Saves the tapped row's language name from the fragment's languages array under key_language,
 * then finishes the host activity, so one tap ends the screen.
 */
package com.dordetix.goomegle.setting.fragments;

import android.content.SharedPreferences;
import android.view.View;
import android.widget.AdapterView;

import com.dordetix.goomegle.logging.AppLog;

class LanguageItemClickListener implements AdapterView.OnItemClickListener {

    final LanguageFragment fragment;

    final SharedPreferences preferences;

    LanguageItemClickListener(LanguageFragment fragment, SharedPreferences sharedPreferences) {

        this.fragment = fragment;
        this.preferences = sharedPreferences;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        SharedPreferences.Editor editor = preferences.edit();

        AppLog.logInfo(LanguageFragment.TAG, "onCreateView onItemClick selected ="+fragment.languages[position]);

        editor.putString("key_language", fragment.languages[position]);

        // commit writes synchronously, so the value is stored before the activity is finished.
        editor.commit();

        fragment.getActivity().finish();
    }
}
