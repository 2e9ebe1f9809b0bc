/*
 * Toggles the confirm dialog's check box and saves its new state under key_lan_dont_show, the flag
 * the language fragment reads before it opens that dialog.
 */
package com.dordetix.goomegle.setting.fragments;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.CheckedTextView;

class DontShowAgainListener implements View.OnClickListener {

    final LanguageFragment fragment;

    DontShowAgainListener(LanguageFragment fragment) {

        this.fragment = fragment;

    }

    @Override
    public void onClick(View v) {

        CheckedTextView checkedTextView = ((CheckedTextView) v);

        SharedPreferences sharedPreferences = fragment.getActivity().getSharedPreferences("myomegle_shared_pref", Context.MODE_PRIVATE);

        SharedPreferences.Editor editor = sharedPreferences.edit();

        // The box is flipped by hand and the stored flag follows the new state, so a ticked box
        // stores true and later views skip the dialog.
        if (checkedTextView.isChecked()) {

            checkedTextView.setChecked(false);

            editor.putBoolean("key_lan_dont_show", false);

            editor.apply();

        } else {

            checkedTextView.setChecked(true);

            editor.putBoolean("key_lan_dont_show", true);

            editor.apply();

        }
    }
}
