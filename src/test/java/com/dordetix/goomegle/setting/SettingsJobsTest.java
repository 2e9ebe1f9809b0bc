/*
 * Tests each settings screen by starting the launcher, picking its toolbar menu item through
 * openSettings and working the SettingsActivity that comes up. Results are checked in the shared
 * preferences file the screens write, in topic profiles read through AppUtils, in saved chat files
 * under external storage, and in the screens' titles and views. Each test gets a fresh launcher
 * from setUp. Helpers read views and titles and idle the main looper, so that fragment changes and
 * spinner callbacks run before the asserts.
 */
package com.dordetix.goomegle.setting;

import static com.dordetix.goomegle.AppDriver.openSettings;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Environment;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;
import android.widget.CheckedTextView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;

import com.dordetix.goomegle.AppDriver;
import com.dordetix.goomegle.MainActivity;
import com.dordetix.goomegle.R;
import com.dordetix.goomegle.model.ChatMessage;
import com.dordetix.goomegle.setting.fragments.ChatHistoryFragment;
import com.dordetix.goomegle.setting.fragments.ChatLogFragment;
import com.dordetix.goomegle.storage.AppUtils;
import com.dordetix.goomegle.storage.ChatStorage;

import omegle.client.core.OmegleClient;
import omegle.client.core.event.OmegleEventAdapter;
import omegle.client.core.session.ChatMode;
import omegle.client.core.session.OmegleSession;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

/**
 * The settings jobs, each opened from the launcher's menu.
 */
@RunWith(RobolectricTestRunner.class)
public class SettingsJobsTest {
    private MainActivity app;
    private SharedPreferences prefs;

    @Before
    public void setUp() {
        app = AppDriver.startApp();
        // The same preferences file ChatJobsTest writes; keys such as key_language and
        // key_auto_text live here.
        prefs = app.getSharedPreferences("myomegle_shared_pref", 0);
    }

    private static <T extends View> T view(SettingsActivity screen, int id) {
        return screen.findViewById(id);
    }

    private static String title(SettingsActivity screen) {
        return screen.getSupportActionBar().getTitle().toString();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Splits on commas into a set, so order does not count; there is no trimming, so the compared
     * text must have no space after a comma.
     */
    private static Set<String> topics(String commaJoined) {
        return new HashSet<>(Arrays.asList(commaJoined.split(",")));
    }

    @Test
    public void languageIsPickedFromTheListAndGoesWithTheNextConnect() throws Exception {
        prefs.edit().putString("key_language", "en").commit();
        SettingsActivity screen = openSettings(app, R.id.action_language).get();
        // The title holds the stored code in brackets after two spaces.
        assertEquals("Language  [en]", title(screen));
        ListView list = view(screen, R.id.language_list);
        String[] supported = app.getResources().getStringArray(R.array.language_supported);
        // The list shows the language_supported array in its own order.
        assertEquals(supported.length, list.getAdapter().getCount());
        for (int i = 0; i < supported.length; i++) {
            assertEquals(supported[i], list.getAdapter().getItem(i));
        }

        // A notice dialog opens with the screen while key_lan_dont_show is not true.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        CheckedTextView dontShow = dialog.findViewById(R.id.dont_show);
        // Each click on the check box flips both the check mark and the stored flag.
        dontShow.performClick();
        assertTrue(dontShow.isChecked() && prefs.getBoolean("key_lan_dont_show", false));
        dontShow.performClick();
        assertFalse(dontShow.isChecked() || prefs.getBoolean("key_lan_dont_show", true));
        dialog.findViewById(R.id.close).performClick();
        assertFalse(dialog.isShowing());

        // Row 2 holds "fr"; picking it stores the code and closes the screen.
        shadowOf(list).performItemClick(2);
        assertEquals("fr", prefs.getString("key_language", ""));
        assertTrue(screen.isFinishing());

        // A stranger of that language is waiting; the first tab's connect meets it.
        OmegleSession stranger = new OmegleClient().createSession(ChatMode.NORMAL, null,
                new OmegleEventAdapter(), "fr");
        AppDriver.inTab(app, 0, R.id.connect).performClick();
        AppDriver.waitFor(() -> AppDriver.<android.widget.TextView>inTab(app, 0, R.id.chat_status)
                .getText().toString().equals(app.getString(R.string.chat_connected)));
        // Ends the extra session so it cannot meet later tabs.
        stranger.disconnect();

        prefs.edit().putBoolean("key_lan_dont_show", true).commit();
        // Clears the record of dialogs, so null below means that none opened.
        ShadowDialog.reset();
        openSettings(app, R.id.action_language);
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void autoTextIsSetNotSetOrReset() {
        prefs.edit().putString("key_auto_text", "hello").commit();
        SettingsActivity screen = openSettings(app, R.id.action_auto_text).get();
        EditText field = view(screen, R.id.auto_text);
        Button set = view(screen, R.id.button_set);
        // The field is prefilled from key_auto_text.
        assertEquals("hello", field.getText().toString());
        assertTrue(set.isEnabled());
        // Whitespace alone disables Set; real text enables it again.
        field.setText("   ");
        assertFalse(set.isEnabled());
        field.setText("  hi there ");
        assertTrue(set.isEnabled());
        // Reset only empties the field; the stored text is untouched.
        view(screen, R.id.button_reset).performClick();
        assertEquals("", field.getText().toString());
        assertFalse(set.isEnabled());
        assertEquals("hello", prefs.getString("key_auto_text", null));
        field.setText("  hi there ");
        // Set stores the trimmed text and closes the screen.
        set.performClick();
        assertEquals("hi there", prefs.getString("key_auto_text", null));
        assertTrue(screen.isFinishing());

        screen = openSettings(app, R.id.action_auto_text).get();
        // Don't set stores an empty auto text and closes the screen.
        view(screen, R.id.button_dont_set).performClick();
        assertEquals("", prefs.getString("key_auto_text", null));
        assertTrue(screen.isFinishing());
    }

    @Test
    public void chatFilterKeepsTopicsPerProfile() {
        AppUtils.saveTopicsFromText(app, 1, "music,art");
        AppUtils.saveTopicsFromText(app, 2, "books");
        ActivityController<SettingsActivity> controller = openSettings(app, R.id.action_chat_filter);
        SettingsActivity screen = controller.get();
        Spinner spinner = view(screen, R.id.chat_spinner);
        EditText field = view(screen, R.id.chat_filter_items);
        // Three profiles, labelled like "Profile 2" at index 1, with profile 1 shown first.
        assertEquals(3, spinner.getCount());
        assertEquals("Profile 2", spinner.getItemAtPosition(1));
        assertEquals(topics("music,art"), topics(field.getText().toString()));

        // Edited text for profile 1 is saved, lower-cased and trimmed, when the spinner moves on:
        // "Music, Games" becomes music and games.
        field.setText("Music, Games");
        spinner.setSelection(1);
        // Spinner selection callbacks are posted, and idle runs them.
        idle();
        assertEquals("books", field.getText().toString());
        assertEquals(topics("music,games"), AppUtils.getTopics(app, 1));

        // More opens the picker with the shown profile's spinner position, here 1 for profile 2.
        view(screen, R.id.button_more).performClick();
        Intent picker = shadowOf(screen).getNextStartedActivity();
        assertEquals(ChatFiltersActivity.class.getName(), picker.getComponent().getClassName());
        assertEquals(1, picker.getIntExtra("extra_chat_tab_pos", -1));

        field.setText("cats");
        view(screen, R.id.button_save_exit).performClick();
        assertTrue(screen.isFinishing());
        // Profile 2's topics are checked only after the screen has been torn down.
        controller.pause().stop().destroy();
        assertEquals(topics("cats"), AppUtils.getTopics(app, 2));
    }

    /** In landscape the popular topics fill more than the screen. */
    @Test
    @Config(qualifiers = "+land")
    public void topicPickerAddsTheCheckedTopicsToTheProfile() {
        AppUtils.saveTopicsFromText(app, 3, "paris");
        ActivityController<SettingsActivity> filter = openSettings(app, R.id.action_chat_filter);
        ((Spinner) view(filter.get(), R.id.chat_spinner)).setSelection(2);
        idle();
        view(filter.get(), R.id.button_more).performClick();
        ActivityController<ChatFiltersActivity> controller = Robolectric.buildActivity(
                ChatFiltersActivity.class, shadowOf(filter.get()).getNextStartedActivity()).setup();
        ChatFiltersActivity picker = controller.get();
        ViewPager pager = picker.findViewById(R.id.pager);
        // Four topic categories, the last one titled City.
        assertEquals(4, pager.getAdapter().getCount());
        assertEquals("City", pager.getAdapter().getPageTitle(3));

        // instantiateItem hands back the page's fragment, so its list can be reached.
        ListView popular = ((Fragment) pager.getAdapter().instantiateItem(pager, 0)).getView()
                .findViewById(R.id.item_list);
        assertEquals("Music", popular.getAdapter().getItem(0));
        // Rows 0 and 2 are checked, then row 2 is clicked again to uncheck it.
        shadowOf(popular).performItemClick(0);
        shadowOf(popular).performItemClick(2);
        assertTrue(((CheckedTextView) popular.getChildAt(0)).isChecked());
        shadowOf(popular).performItemClick(2);
        assertFalse(((CheckedTextView) popular.getChildAt(2)).isChecked());
        // Scrolled to its end, the list reuses the checked row's view for a topic not picked.
        popular.scrollListBy(popular.getHeight());
        idle();
        // The list did scroll, so its rows are reused views.
        assertTrue(popular.getFirstVisiblePosition() > 0);
        for (int row = 0; row < popular.getChildCount(); row++) {
            assertFalse(((CheckedTextView) popular.getChildAt(row)).isChecked());
        }
        // Row 5 is clicked through its on-screen view, offset by the first visible row; the
        // expected topics show it is "books".
        popular.performItemClick(popular.getChildAt(5 - popular.getFirstVisiblePosition()), 5, 5);
        pager.setCurrentItem(3);
        idle();
        ListView cities = ((Fragment) pager.getAdapter().instantiateItem(pager, 3)).getView()
                .findViewById(R.id.item_list);
        // City row 1 adds "new york".
        shadowOf(cities).performItemClick(1);

        // Up finishes the picker; the chosen topics are in the profile once it pauses.
        shadowOf(picker).clickMenuItem(android.R.id.home);
        assertTrue(picker.isFinishing());
        controller.pause();
        // Checked topics join the existing "paris", and the unchecked one is absent.
        assertEquals(topics("paris,music,books,new york"), AppUtils.getTopics(app, 3));
        // A pause and resume of the filter screen reload its field from the stored profile.
        filter.pause().resume();
        assertEquals(topics("paris,music,books,new york"),
                topics(((EditText) view(filter.get(), R.id.chat_filter_items)).getText().toString()));
    }

    @Test
    public void chatLogListsOpensAndDeletesSavedChats() {
        SettingsActivity screen = openSettings(app, R.id.action_chat_log).get();
        // With no saved chats, a description is shown in place of the list.
        assertEquals(View.VISIBLE, view(screen, R.id.description).getVisibility());
        assertEquals(View.GONE, view(screen, R.id.chat_log_list).getVisibility());

        ArrayList<ChatMessage> chat = new ArrayList<>(Arrays.asList(
                new ChatMessage(false, "hi"), new ChatMessage(true, "hello")));
        for (String name : new String[] {"one", "two", "three"}) {
            // Three files holding the same two messages.
            ChatStorage.saveChatToTextFile(app, chat, name);
        }
        // Reopened so the list is read again.
        screen = openSettings(app, R.id.action_chat_log).get();
        ListView list = view(screen, R.id.chat_log_list);
        assertEquals(View.GONE, view(screen, R.id.description).getVisibility());
        assertEquals(3, list.getAdapter().getCount());

        String first = (String) list.getAdapter().getItem(0);
        shadowOf(list).performItemClick(0);
        idle();
        // Opening a chat puts its name in the title.
        assertEquals("Chat log [" + first + "]", title(screen));
        ListView history = view(screen, R.id.listView1);
        assertEquals(2, history.getAdapter().getCount());
        assertEquals("hello", ((ChatMessage) history.getAdapter().getItem(1)).text);
        // Another screen opened over the chat and closed again rebuilds its view.
        screen.getSupportFragmentManager().beginTransaction().replace(R.id.container_1, new Fragment())
                .addToBackStack(null).commit();
        idle();
        screen.getSupportFragmentManager().popBackStack();
        idle();
        // Still two messages after the view was rebuilt.
        assertEquals(2, ((ListView) view(screen, R.id.listView1)).getAdapter().getCount());
        shadowOf(screen).clickMenuItem(android.R.id.home);
        idle();
        // Up while a chat is open goes back to the log list instead of finishing.
        assertEquals("Chat log", title(screen));
        assertFalse(screen.isFinishing());

        list = view(screen, R.id.chat_log_list);
        String deleted = (String) list.getAdapter().getItem(1);
        // Context item 1 deletes that row's file and drops the row from the list.
        AppDriver.pickFromContextMenu(list, 1, 1);
        assertFalse(new File(Environment.getExternalStorageDirectory(), "GOOMEGLE/" + deleted + ".dat").exists());
        assertEquals(2, list.getAdapter().getCount());
        // Context item 0 opens the chat, like a tap does.
        AppDriver.pickFromContextMenu(list, 0, 0);
        assertTrue(screen.getSupportFragmentManager().findFragmentByTag(ChatHistoryFragment.TAG).isAdded());
        shadowOf(screen).clickMenuItem(android.R.id.home);
        idle();
        list = view(screen, R.id.chat_log_list);
        // Context item 2 deletes every saved chat, empties the folder and brings back the
        // description.
        AppDriver.pickFromContextMenu(list, 0, 2);
        assertEquals(0, list.getAdapter().getCount());
        assertEquals(View.VISIBLE, view(screen, R.id.description).getVisibility());
        assertEquals(0, new File(Environment.getExternalStorageDirectory(), "GOOMEGLE").list().length);
        assertTrue(screen.getSupportFragmentManager().findFragmentByTag(ChatLogFragment.TAG).isVisible());

        shadowOf(screen).clickMenuItem(android.R.id.home);
        // Up on the log list itself finishes the screen.
        assertTrue(screen.isFinishing());
    }

    @Test
    public void settingsOpensWithItsTitle() {
        // The general settings screen is titled Settings.
        assertEquals("Settings", title(openSettings(app, R.id.action_settings).get()));
    }
}
