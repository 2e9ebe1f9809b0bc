/*
 * Checks the launcher on start: the pager has three tabs, each a ChatFragment, and the chat log
 * menu item opens SettingsActivity showing ChatLogFragment.
 */
package com.dordetix.goomegle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.support.v4.view.ViewPager;

import com.dordetix.goomegle.chat.ChatFragment;
import com.dordetix.goomegle.setting.SettingsActivity;
import com.dordetix.goomegle.setting.fragments.ChatLogFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void startsWithThreeChatTabsAndTheMenuOpensSettings() {
        MainActivity app = AppDriver.startApp();
        ViewPager pager = app.findViewById(R.id.pager);
        assertEquals(3, pager.getAdapter().getCount());
        for (int tab = 0; tab < 3; tab++) {
            assertEquals(ChatFragment.class, AppDriver.chatTab(app, tab).getClass());
        }
        // The started intent carries the chat log tag, so the fragment is found under that tag.
        SettingsActivity settings = AppDriver.openSettings(app, R.id.action_chat_log).get();
        assertNotNull(settings.getSupportFragmentManager().findFragmentByTag(ChatLogFragment.TAG));
    }
}
