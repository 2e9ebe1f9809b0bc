/*
 * Only finishes the activity; ChatFilterFragment.onDestroy saves the filter text as the activity
 * closes.
 */
package com.dordetix.goomegle.setting.fragments;

import android.view.View;

class SaveExitClickListener implements View.OnClickListener {
    final ChatFilterFragment fragment;

    SaveExitClickListener(ChatFilterFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.getActivity().finish();
    }
}
