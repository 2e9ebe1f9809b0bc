/*
 * Saves the auto-text box under "key_auto_text", trimmed at both ends, then hides the keyboard and
 * closes the settings screen.
 */
package com.dordetix.goomegle.setting.fragments;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.dordetix.goomegle.logging.AppLog;

class SetClickListener implements View.OnClickListener {
    final AutoTextFragment fragment;
    final SharedPreferences preferences;

    SetClickListener(AutoTextFragment fragment, SharedPreferences preferences) {
        this.fragment = fragment;
        this.preferences = preferences;
    }

    @Override
    public void onClick(View v) {
        SharedPreferences.Editor editor = preferences.edit();
        AppLog.logInfo(AutoTextFragment.TAG, "onClick text set = " + fragment.autoTextView.getText());
        // Trimming means "  hi " is stored as "hi".
        editor.putString("key_auto_text", fragment.autoTextView.getText().toString().trim());
        // commit writes synchronously, so the value is in place before finish() runs and a later
        // read sees it.
        editor.commit();
        InputMethodManager imm = (InputMethodManager)fragment.getActivity().getSystemService(
                Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(fragment.autoTextView.getWindowToken(), 0);
        fragment.getActivity().finish();
    }
}
