/*
 * Text watcher for the auto-text field that switches the owning fragment's Set button on or off
 * after every edit.
 */
package com.dordetix.goomegle.setting.fragments;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Enables Set only while the auto text has non-blank content.
 */
class AutoTextWatcher implements TextWatcher {
    final AutoTextFragment fragment;

    AutoTextWatcher(AutoTextFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable editable) {
        // Trimming first means "   " gives length 0 and disables Set, while "  hi there " keeps it
        // enabled.
        fragment.setButton.setEnabled(editable.toString().trim().length() > 0);
    }
}
