/*
 * Builds the launcher: a toolbar, a ViewPager of chat tabs fed by ChatPagerAdapter, and a
 * SlidingTabLayout above it whose tabs carry a title and an unseen-message badge. Chat tabs report
 * each arriving message through setAlertNotification. A tab that is not current has its counter
 * raised, and selecting a page resets that page's counter to zero. The options menu maps each item
 * to a settings fragment tag and starts SettingsActivity with it. setCustomTabViewIds and
 * setCustomTabColorizer must run before setViewPager, because setViewPager inflates the tabs and
 * colours the current one.
 */
package com.dordetix.goomegle;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import com.dordetix.goomegle.Widgets.SlidingTabLayout;
import com.dordetix.goomegle.Widgets.TabColorizer;
import com.dordetix.goomegle.setting.SettingsActivity;
import com.dordetix.goomegle.setting.fragments.AutoTextFragment;
import com.dordetix.goomegle.setting.fragments.ChatFilterFragment;
import com.dordetix.goomegle.setting.fragments.ChatLogFragment;
import com.dordetix.goomegle.setting.fragments.LanguageFragment;
import com.dordetix.goomegle.setting.fragments.SettingsFragment;

/**
 * The launcher: three chat tabs, each with its own topic profile, and the menu into the settings
 * screens. A tab not shown counts the messages that arrive in it until it is shown.
 */
public class MainActivity extends BaseActivity implements TabAlertListener, TabColorizer {
    private ViewPager pager;
    private SlidingTabLayout tabs;
    /**
     * One counter per tab, sized from the same titles array as the adapter, so one position
     * indexes the counters, the tabs and the pages alike.
     */
    private int[] unseenCounts;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tab_main);
        setSupportActionBar((Toolbar) findViewById(R.id.tool_bar));
        CharSequence[] titles = getResources().getStringArray(R.array.chat_profile_array);
        unseenCounts = new int[titles.length];
        pager = (ViewPager) findViewById(R.id.pager);
        pager.setAdapter(new ChatPagerAdapter(getSupportFragmentManager(), titles));
        // Every tab stays alive, so a chat goes on while another tab is shown.
        pager.setOffscreenPageLimit(titles.length);
        tabs = (SlidingTabLayout) findViewById(R.id.tabs);
        tabs.setCustomTabViewIds(R.layout.custom_tab_layout, R.id.title_custom, R.id.count_custom);
        tabs.setCustomTabColorizer(this);
        tabs.setViewPager(pager);
        // Runs alongside the tab strip's own page listener; whichever page becomes current has its
        // badge cleared.
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showUnseenCount(position, 0);
            }
        });
    }

    @Override
    public void setAlertNotification(int position) {
        // Messages in the tab being viewed are not counted. Example: with position 2 hidden, two
        // messages arrive, the count goes 0 to 1 to 2, and the badge reads "2".
        if (position != pager.getCurrentItem()) {
            showUnseenCount(position, unseenCounts[position] + 1);
        }
    }

    /**
     * Stores the count and mirrors it on the tab's badge, hiding the badge at zero so an empty
     * count takes no room.
     */
    private void showUnseenCount(int position, int count) {
        unseenCounts[position] = count;
        TextView countView = tabs.getCountView(position);
        countView.setText(String.valueOf(count));
        countView.setVisibility(count > 0 ? View.VISIBLE : View.GONE);
    }

    @Override
    public int getIndicatorColor(int position) {
        // Same colour for every position; the strip asks only for the selected tab.
        return getResources().getColor(R.color.tabsScrollColor);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.main_menu, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        String fragmentToLoad;
        switch (item.getItemId()) {
            case R.id.action_language:
                fragmentToLoad = LanguageFragment.TAG;
                break;
            case R.id.action_auto_text:
                fragmentToLoad = AutoTextFragment.TAG;
                break;
            case R.id.action_chat_filter:
                fragmentToLoad = ChatFilterFragment.TAG;
                break;
            case R.id.action_chat_log:
                fragmentToLoad = ChatLogFragment.TAG;
                break;
            case R.id.action_settings:
                fragmentToLoad = SettingsFragment.TAG;
                break;
            default:
                // Items not listed here go to the superclass and start no settings screen.
                return super.onOptionsItemSelected(item);
        }
        Intent intent = new Intent(this, SettingsActivity.class);
        // The extra names the fragment SettingsActivity is to show, as the tests check for the
        // chat log.
        intent.putExtra(SettingsActivity.EXTRA_FRAGMENT, fragmentToLoad);
        startActivity(intent);
        return true;
    }
}
