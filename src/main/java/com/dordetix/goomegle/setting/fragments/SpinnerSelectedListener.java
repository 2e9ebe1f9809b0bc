/*
 * Switches the filter text box between spinner positions, saving the box into the old position's
 * slot before loading the new one.
 */
package com.dordetix.goomegle.setting.fragments;

import android.view.View;
import android.widget.AdapterView;

import com.dordetix.goomegle.logging.AppLog;

class SpinnerSelectedListener implements AdapterView.OnItemSelectedListener {
   final ChatFilterFragment fragment;

    SpinnerSelectedListener(ChatFilterFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

        AppLog.logInfo(ChatFilterFragment.TAG, "previous selected =" + fragment.previousPosition);
        AppLog.logInfo(ChatFilterFragment.TAG, "current selected =" + fragment.topicSpinner.getSelectedItemPosition());
        // The spinner also reports its first selection when laid out, with the position unchanged,
        // so this check makes that call do nothing.
        if (fragment.previousPosition != fragment.topicSpinner.getSelectedItemPosition()) {
            // Saving first matters because loading overwrites the box. Going from 0 to 2 writes
            // the text to slot 1, loads slot 3, then records 2.
            fragment.saveFilters(fragment.getActivity(),fragment.previousPosition, fragment.filterEditText.getText().toString());
                fragment.loadFilters(fragment.topicSpinner.getSelectedItemPosition());
            fragment.previousPosition = fragment.topicSpinner.getSelectedItemPosition();
        }

    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }
}
