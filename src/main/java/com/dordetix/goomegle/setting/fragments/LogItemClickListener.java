/*
 * Opens the tapped chat log. The row position picks the name from the fragment's logFiles, and a
 * ChatHistoryFragment for that name replaces the list; the change is pushed onto the back stack so
 * Back returns to the list.
 */
package com.dordetix.goomegle.setting.fragments;

import android.view.View;
import android.widget.AdapterView;

import com.dordetix.goomegle.R;

class LogItemClickListener implements AdapterView.OnItemClickListener {
    final ChatLogFragment fragment;

    LogItemClickListener(ChatLogFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        String currentListItem = fragment.logFiles.get(position);

        fragment.getActivity().getSupportFragmentManager().beginTransaction().addToBackStack(ChatLogFragment.TAG)
                .replace(R.id.container_1, ChatHistoryFragment.newInstance(currentListItem), ChatHistoryFragment.TAG)
                .commit();
    }
}
