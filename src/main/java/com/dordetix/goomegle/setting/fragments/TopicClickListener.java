package com.dordetix.goomegle.setting.fragments;

import android.support.v7.widget.AppCompatCheckedTextView;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.dordetix.goomegle.setting.ChatFiltersActivity;

/**
 * Toggles a topic row and mirrors the change into ChatFiltersActivity's filter set.
 */
class TopicClickListener implements AdapterView.OnItemClickListener {

    final TopicFragment fragment;
    final String[] topics;

    TopicClickListener(TopicFragment fragment, String[] topics) {
        this.fragment = fragment;
        this.topics = topics;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        // Rows must be AppCompatCheckedTextView, or this cast fails.
        AppCompatCheckedTextView textView = (AppCompatCheckedTextView) view;
        // The list has already toggled the position's checked state, so an unchecked position was
        // just unpicked.
        // The host must be ChatFiltersActivity. Topics are lowercased and trimmed on both add and
        // remove, so a row always maps to the same stored string.
        if (!((ListView) parent).isItemChecked(position)) {
            ((ChatFiltersActivity) fragment.getActivity()).removeFilter(topics[position].toLowerCase().trim());
            textView.setChecked(false);
        } else {
            textView.setChecked(true);
            ((ChatFiltersActivity) fragment.getActivity()).addFilter(topics[position].toLowerCase().trim());

        }
    }
}
