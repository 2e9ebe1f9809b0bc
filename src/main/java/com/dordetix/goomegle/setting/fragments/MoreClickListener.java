/*
 * Opens ChatFiltersActivity for the spinner's current position, passed as "extra_chat_tab_pos".
 * Its picks are then merged into the slot this fragment shows, which reloads in onResume.
 */
package com.dordetix.goomegle.setting.fragments;

import android.content.Intent;
import android.view.View;

import com.dordetix.goomegle.setting.ChatFiltersActivity;

class MoreClickListener implements View.OnClickListener {
   final  ChatFilterFragment fragment;

    MoreClickListener(ChatFilterFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {

        Intent intentChat = new Intent(fragment.getActivity(), ChatFiltersActivity.class);
        intentChat.putExtra("extra_chat_tab_pos", fragment.topicSpinner.getSelectedItemPosition());
        fragment.startActivity(intentChat);
    }
}
