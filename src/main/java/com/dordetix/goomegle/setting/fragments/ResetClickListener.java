/*
 * Empties the auto-text box and disables the Set button. Nothing is stored, so the saved text
 * stays until Set or Don't Set is pressed.
 */
package com.dordetix.goomegle.setting.fragments;

import android.content.SharedPreferences;
import android.view.View;

class ResetClickListener implements View.OnClickListener {
    final AutoTextFragment fragment;
    final SharedPreferences preferences;

    ResetClickListener(AutoTextFragment fragment, SharedPreferences preferences) {
        this.fragment = fragment;
        this.preferences = preferences;
    }

    @Override
    public void onClick(View v) {
        fragment.setButton.setEnabled(false);
        fragment.autoTextView.setText("");
    }
}
