/*
 * Clears the auto text by storing an empty string under "key_auto_text", then hides the keyboard
 * and closes the settings screen.
 */
package com.dordetix.goomegle.setting.fragments;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.dordetix.goomegle.logging.AppLog;

class DontSetClickListener implements View.OnClickListener {
    final AutoTextFragment fragment;
    final SharedPreferences preferences;

    DontSetClickListener(AutoTextFragment fragment, SharedPreferences preferences) {
        this.fragment = fragment;
        this.preferences = preferences;
    }

    @Override
    public void onClick(View v) {
        SharedPreferences.Editor editor = preferences.edit();
        AppLog.logInfo(AutoTextFragment.TAG, "onClick text set = ");
        editor.putString("key_auto_text", "");
        // commit writes synchronously, so the empty value is stored before the activity finishes.
        editor.commit();
        InputMethodManager imm = (InputMethodManager)fragment.getActivity().getSystemService(
                Context.INPUT_METHOD_SERVICE);
        // The text box's window token identifies the window whose keyboard is hidden.
        imm.hideSoftInputFromWindow(fragment.autoTextView.getWindowToken(), 0);
        fragment.getActivity().finish();
    }
}
