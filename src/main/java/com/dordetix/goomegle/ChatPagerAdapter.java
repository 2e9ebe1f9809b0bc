/*
 * Feeds the main ViewPager one chat fragment per tab title, so the titles array alone fixes the
 * number of tabs.
 */
package com.dordetix.goomegle;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.dordetix.goomegle.chat.ChatFragment;

/**
 * One chat tab per title; tab position 0 to 2 uses topic profile 1 to 3.
 */
class ChatPagerAdapter extends FragmentPagerAdapter {
    final CharSequence[] titles;

    ChatPagerAdapter(FragmentManager fm, CharSequence[] titles) {
        super(fm);
        this.titles = titles;
    }

    @Override
    public Fragment getItem(int position) {
        // Builds a new fragment from the tab position; FragmentPagerAdapter calls this only when
        // it holds no fragment for that position yet.
        return ChatFragment.newInstance(position);
    }

    @Override
    public int getCount() {
        return titles.length;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Position must be below titles.length; the tab strip reads these values as its labels.
        return titles[position];
    }
}
