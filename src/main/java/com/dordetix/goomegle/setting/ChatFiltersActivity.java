/*
 * Hosts swipeable tabs of topic lists where the user checks chat-filter topics, and collects the
 * picks in a set that is written to storage when the screen pauses. The tab titles come from a
 * string array, and each page's list comes from ChatFiltersPagerAdapter. TopicClickListener on
 * each page calls addFilter or removeFilter here. On pause the picks are merged into the stored
 * topics for the slot numbered tabPosition + 1, which is the same slot ChatFilterFragment reads.
 */
package com.dordetix.goomegle.setting;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;

import com.dordetix.goomegle.BaseActivity;
import com.dordetix.goomegle.R;
import com.dordetix.goomegle.Widgets.SlidingTabLayout;
import com.dordetix.goomegle.logging.AppLog;
import com.dordetix.goomegle.storage.AppUtils;

import java.util.HashSet;
import java.util.Set;

public class ChatFiltersActivity extends BaseActivity {
    private final String TAG = ChatFiltersActivity.class.getSimpleName();
    private ChatFiltersPagerAdapter pagerAdapter;
    private Toolbar toolbar;
    private CharSequence[] topics;
    private ViewPager pager;
    private SlidingTabLayout tabs;
    /**
     * Holds the picks made during this visit, trimmed; a HashSet stores a topic checked twice only
     * once.
     */
    private Set filters = new HashSet();
    /**
     * Spinner position passed in by the caller; it stays 0 when the intent has no extras.
     */
    private int tabPosition;

    public void addFilter(String topic) {
        filters.add(topic.trim());
    }

    public void removeFilter(String topic) {
        filters.remove(topic.trim());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tab_main);
        toolbar = (Toolbar) findViewById(R.id.tool_bar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        topics = getResources().getStringArray(R.array.chat_filter_topic_array);
        if (getIntent().getExtras() != null) {
            tabPosition = getIntent().getExtras().getInt("extra_chat_tab_pos");
        }
        if (topics == null) {
            AppLog.logInfo(TAG, "*********error********");
        } else {

            pagerAdapter = new ChatFiltersPagerAdapter(this, getSupportFragmentManager(), this.topics);
            pager = (ViewPager) findViewById(R.id.pager);
            pager.setAdapter(pagerAdapter);
            // A limit equal to the page count keeps every page's view alive while swiping, so each
            // list keeps its checked rows.
            pager.setOffscreenPageLimit(this.topics.length);

            tabs = (SlidingTabLayout) findViewById(R.id.tabs);

            tabs.setCustomTabViewIds(R.layout.custom_tab_layout, R.id.title_custom, R.id.count_custom);

            tabs.setCustomTabColorizer(new ChatFiltersTabColorizer(this));
            tabs.setViewPager(pager);
        }

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        boolean bRet = true;
        switch (item.getItemId()) {

            case android.R.id.home:

                finish();
                break;
            default:
                bRet = super.onOptionsItemSelected(item);
        }
        return bRet;
    }

    @Override
    protected void onPause() {

        // Stored slots are one-based, so spinner position 0 is slot 1. The picks are added to what
        // is already stored, so topics saved earlier stay.
        Set currentTopics = AppUtils.getTopics(this, tabPosition + 1);
        currentTopics.addAll(filters);
        AppUtils.saveTopics(this, tabPosition + 1, currentTopics);
        super.onPause();
    }
}
