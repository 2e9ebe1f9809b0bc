package com.dordetix.goomegle.setting;

import static org.junit.Assert.assertEquals;

import android.support.v4.view.ViewPager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import com.dordetix.goomegle.R;

@RunWith(RobolectricTestRunner.class)
public class TopicPickerTest {

    @Test
    public void startsWithFourTopicTabs() {
        ChatFiltersActivity activity = Robolectric.buildActivity(ChatFiltersActivity.class).setup().get();
        ViewPager pager = activity.findViewById(R.id.pager);
        assertEquals(4, pager.getAdapter().getCount());
        assertEquals("Country", pager.getAdapter().getPageTitle(2));
    }
}
