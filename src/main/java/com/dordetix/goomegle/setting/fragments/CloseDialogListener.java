/*
 * Dismisses the language fragment's confirm dialog when its close button is tapped, reading the
 * dialog field only at click time.
 */
package com.dordetix.goomegle.setting.fragments;

import android.view.View;

class CloseDialogListener implements View.OnClickListener {

    final LanguageFragment fragment;

    CloseDialogListener(LanguageFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {

        fragment.dialog.dismiss();
    }
}
