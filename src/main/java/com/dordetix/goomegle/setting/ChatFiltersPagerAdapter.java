/*
 * Supplies one TopicFragment per tab. Titles come from the array the activity passes in, and each
 * page's topic list is chosen by position from a fixed resource array.
 */
package com.dordetix.goomegle.setting;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.dordetix.goomegle.R;
import com.dordetix.goomegle.setting.fragments.TopicFragment;

class ChatFiltersPagerAdapter extends FragmentPagerAdapter {
    CharSequence[] topics;
    final ChatFiltersActivity activity;

    public ChatFiltersPagerAdapter(ChatFiltersActivity activity, FragmentManager fm, CharSequence[] titles) {
        super(fm);
        this.activity = activity;
        this.topics = titles;

    }

    /**
     * Maps page 0 to popular interests, 1 to languages, 2 to countries and 3 to cities; any other
     * position returns null.
     */
    private String[] topicsFor(int position) {
        String[] showTopics = null;
        switch (position) {
            case 0:
                showTopics = activity.getResources().getStringArray(R.array.popular_interest_list);
                break;
            case 1:
                showTopics = activity.getResources().getStringArray(R.array.language_list);
                break;
            case 2:
                showTopics = activity.getResources().getStringArray(R.array.country_list);
                break;
            case 3:
                showTopics = activity.getResources().getStringArray(R.array.city_list);
                break;

        }

        return showTopics;

    }

    @Override
    public Fragment getItem(int position) {
        return TopicFragment.newInstance(topicsFor(position));
    }

    @Override
    public int getCount() {

        // The tab count follows the title array, not the four cases in topicsFor.
        return topics.length;
    }


    @Override
    public CharSequence getPageTitle(int position) {
        return topics[position];
    }
}
