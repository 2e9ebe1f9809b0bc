/*
 * Gives every tab in the filter screen the same indicator color, read from resources; the position
 * argument is not used.
 */
package com.dordetix.goomegle.setting;

import com.dordetix.goomegle.R;
import com.dordetix.goomegle.Widgets.TabColorizer;

class ChatFiltersTabColorizer implements TabColorizer {

    final ChatFiltersActivity activity;

    ChatFiltersTabColorizer(ChatFiltersActivity activity) {
        this.activity = activity;
    }

    @Override
    public int getIndicatorColor(int position) {

        return activity.getResources().getColor(R.color.tabsScrollColor);
    }

}
