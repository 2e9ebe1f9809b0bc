/*
 * Drives the chat tabs end to end. Tests click Connect in two or three tabs of one running
 * launcher and watch status text, messages and controls as the tabs pair with each other through
 * the chat client. setUp writes the topic profiles and the language before the app starts.
 * statuses records every later status change of a tab, so it must be called before the action it
 * is meant to observe. waitFor pumps the main looper until the chat threads' results appear.
 */
package com.dordetix.goomegle.chat;

import static com.dordetix.goomegle.AppDriver.inTab;
import static com.dordetix.goomegle.AppDriver.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.os.Environment;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.dordetix.goomegle.AppDriver;
import com.dordetix.goomegle.MainActivity;
import com.dordetix.goomegle.R;
import com.dordetix.goomegle.Widgets.SlidingTabLayout;
import com.dordetix.goomegle.model.ChatMessage;
import com.dordetix.goomegle.storage.AppUtils;
import com.dordetix.goomegle.storage.ChatStorage;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;

/**
 * The chat jobs, from the app's start: two tabs of the app are two strangers to each other.
 */
@RunWith(RobolectricTestRunner.class)
public class ChatJobsTest {
    private SharedPreferences prefs;
    private MainActivity app;

    @Before
    public void setUp() {
        // The preferences file the tests write their settings into; everything here is stored
        // before startApp.
        prefs = RuntimeEnvironment.getApplication().getSharedPreferences("myomegle_shared_pref", 0);
        // Profiles 1 and 2 share only "music", which later shows as the common like "MUSIC";
        // profile 3 gets no topics here.
        AppUtils.saveTopicsFromText(RuntimeEnvironment.getApplication(), 1, "music, Art");
        AppUtils.saveTopicsFromText(RuntimeEnvironment.getApplication(), 2, "music");
        // English for every tab unless a test switches it before a connect.
        prefs.edit().putString("key_language", "en").commit();
        app = AppDriver.startApp();
    }

    /** Sessions left in the stand-in service's queue would meet the next test's tabs. */
    @After
    public void tearDown() throws Exception {
        for (int tab = 0; tab < 3; tab++) {
            // Only tabs with a live session; a tab that never connected can have a null session.
            if (chat(tab).isSessionActive()) {
                chat(tab).session.disconnect();
            }
        }
    }

    /**
     * The fragment FragmentPagerAdapter holds for that tab position.
     */
    private ChatFragment chat(int tab) {
        return (ChatFragment) AppDriver.chatTab(app, tab);
    }

    private String status(int tab) {
        return ((TextView) inTab(app, tab, R.id.chat_status)).getText().toString();
    }

    private String text(int id) {
        return app.getString(id);
    }

    private void click(int tab, int id) {
        inTab(app, tab, id).performClick();
    }

    /** Every status a tab shows from now on, in order. */
    private List<String> statuses(int tab) {
        // Filled by the watcher on the main thread as each status is set; it starts empty, so
        // earlier statuses are not in it.
        final List<String> shown = new ArrayList<>();
        ((TextView) inTab(app, tab, R.id.chat_status)).addTextChangedListener(new TextWatcher() {
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            public void afterTextChanged(Editable s) {
                shown.add(s.toString());
            }
        });
        return shown;
    }

    /**
     * Tab 0 must already be waiting when tab 1 connects, so that tab 1 meets it.
     */
    private void connectBoth() {
        click(0, R.id.connect);
        waitFor(() -> status(0).equals(text(R.string.chat_waiting)));
        click(1, R.id.connect);
        // The profiles share a topic: the common likes line shows once the tabs are paired.
        waitFor(() -> inTab(app, 0, R.id.common_likes).getVisibility() == View.VISIBLE
                && inTab(app, 1, R.id.common_likes).getVisibility() == View.VISIBLE);
    }

    /**
     * Checks the controls shown when no chat is running: Connect is selected, the send row is
     * gone, and the save/clear row has the visibility the test expects.
     */
    private void assertConnectControls(int tab, int saveClearVisibility) {
        assertTrue(inTab(app, tab, R.id.connect).isSelected());
        assertEquals(View.GONE, inTab(app, tab, R.id.send_chat_layout).getVisibility());
        assertEquals(saveClearVisibility, inTab(app, tab, R.id.save_clear_chat_layout).getVisibility());
    }

    /**
     * Builds the row view straight from the adapter and keeps only the horizontal gravity: RIGHT
     * for the user's own message and LEFT for the stranger's, as the message test checks.
     */
    private int bubbleSide(int tab, int row) {
        ListView list = inTab(app, tab, R.id.listView1);
        View item = list.getAdapter().getView(row, null, list);
        return ((LinearLayout) item.findViewById(R.id.singleMessageContainer)).getGravity()
                & Gravity.HORIZONTAL_GRAVITY_MASK;
    }

    @Test
    public void connectWaitsThenPairsTheTabsOnACommonLike() {
        // The recorder is attached before the click so the first status, Connecting, is caught.
        List<String> shown = statuses(0);
        click(0, R.id.connect);
        waitFor(() -> status(0).equals(text(R.string.chat_waiting)));
        assertEquals(text(R.string.connecting), shown.get(0));
        assertConnectControls(0, View.GONE);

        click(1, R.id.connect);
        waitFor(() -> status(1).equals(text(R.string.chat_connected))
                && inTab(app, 1, R.id.common_likes).getVisibility() == View.VISIBLE);
        assertEquals(text(R.string.chat_connected), status(0));
        for (int tab = 0; tab < 2; tab++) {
            TextView likes = inTab(app, tab, R.id.common_likes);
            assertEquals(View.VISIBLE, likes.getVisibility());
            // The stored topic "music" is shown upper-cased after the common_like prefix.
            assertEquals(text(R.string.common_like) + "MUSIC", likes.getText().toString());
        }
    }

    @Test
    public void onlyTabsOfTheStoredLanguageArePaired() {
        click(0, R.id.connect);
        waitFor(() -> status(0).equals(text(R.string.chat_waiting)));
        // The language is read at connect time, so tab 1 connects as French and cannot meet tab 0.
        prefs.edit().putString("key_language", "fr").commit();
        click(1, R.id.connect);
        waitFor(() -> status(1).equals(text(R.string.chat_waiting)));
        prefs.edit().putString("key_language", "en").commit();
        // Profile 3 has no topics, so it pairs with the waiting tab of its language.
        click(2, R.id.connect);
        waitFor(() -> status(0).equals(text(R.string.chat_connected))
                && status(2).equals(text(R.string.chat_connected)));
        // Tab 1 is still waiting alone after the other two have paired.
        assertEquals(text(R.string.chat_waiting), status(1));
        // With no shared topic, the line is hidden with INVISIBLE, not GONE.
        assertEquals(View.INVISIBLE, inTab(app, 2, R.id.common_likes).getVisibility());
    }

    @Test
    public void autoTextIsSentOnConnect() {
        // The auto text is set before connecting; each tab sends it once paired.
        prefs.edit().putString("key_auto_text", "hi there").commit();
        connectBoth();
        // Two messages per tab: its own auto text and the one from the other tab.
        waitFor(() -> chat(0).messages.size() == 2 && chat(1).messages.size() == 2);
        for (int tab = 0; tab < 2; tab++) {
            boolean own = false;
            boolean received = false;
            for (ChatMessage message : chat(tab).messages) {
                assertEquals("hi there", message.text);
                // Both directions must be present, not two copies from one side.
                own |= !message.fromStranger;
                received |= message.fromStranger;
            }
            assertTrue(own && received);
        }
    }

    @Test
    public void messagesTypingAndTheTabCount() {
        connectBoth();
        EditText input = inTab(app, 0, R.id.chatText);
        // Send starts disabled while the box is empty.
        assertFalse(inTab(app, 0, R.id.send).isEnabled());
        // Whitespace alone still signals typing to the other tab, yet Send stores nothing.
        input.setText("   ");
        waitFor(() -> status(1).equals(text(R.string.stranger_typing)));
        click(0, R.id.send);
        assertTrue(chat(0).messages.isEmpty());

        List<String> shown = statuses(0);
        // After a real send the box is cleared, Send is disabled again, and the own bubble sits on
        // the right.
        input.setText("hello");
        click(0, R.id.send);
        assertEquals("", input.getText().toString());
        assertFalse(inTab(app, 0, R.id.send).isEnabled());
        assertEquals(Gravity.RIGHT, bubbleSide(0, 0));
        // Delivery is asynchronous, so the test waits until tab 1 holds the message and both
        // status changes have happened.
        waitFor(() -> chat(1).messages.size() == 1 && shown.contains(text(R.string.msg_sent))
                && status(1).equals(text(R.string.msg_received)));
        assertTrue(shown.contains(text(R.string.msg_sending)));
        assertEquals("hello", chat(1).messages.get(0).text);
        assertEquals(Gravity.LEFT, bubbleSide(1, 0));
        // The sender keeps exactly its one message; nothing comes back to it.
        assertEquals(1, chat(0).messages.size());

        // Tab 1 is not the current page (0), so the one message raised its badge to 1; showing tab
        // 1 clears and hides the badge.
        TextView count = ((SlidingTabLayout) app.findViewById(R.id.tabs)).getCountView(1);
        assertEquals(View.VISIBLE, count.getVisibility());
        assertEquals("1", count.getText().toString());
        ((ViewPager) app.findViewById(R.id.pager)).setCurrentItem(1);
        assertEquals(View.GONE, count.getVisibility());
    }

    /** The chat thread's "Sent" may come at once: it must not be followed by "Sending". */
    @Test
    public void everySendEndsOnSent() {
        connectBoth();
        List<String> shown = statuses(0);
        for (int sent = 1; sent <= 8; sent++) {
            ((EditText) inTab(app, 0, R.id.chatText)).setText("message " + sent);
            click(0, R.id.send);
            // An effectively final copy for the lambda, which cannot capture the changing loop
            // variable.
            int messages = sent;
            // Each round waits for delivery and for the n-th Sent; for example, round 3 needs
            // three Sent entries.
            waitFor(() -> chat(1).messages.size() == messages
                    && Collections.frequency(shown, text(R.string.msg_sent)) == messages);
            // The status must still read Sent, so no Sending has come after it.
            assertEquals(text(R.string.msg_sent), status(0));
        }
    }

    @Test
    public void disconnectEndsTheChatInBothTabs() {
        prefs.edit().putString("key_auto_text", "hi").commit();
        connectBoth();
        // The auto-text exchange finishes before the disconnect, so both tabs have a chat to save.
        waitFor(() -> chat(0).messages.size() == 2 && chat(1).messages.size() == 2);
        List<String> shown = statuses(0);
        // Pressing Connect while connected disconnects.
        click(0, R.id.connect);
        waitFor(() -> shown.contains(text(R.string.chat_disconnected))
                && status(1).equals(text(R.string.stranger_disconnected)));
        // The R.string.disconnecing status came before the final one.
        assertTrue(shown.contains(text(R.string.disconnecing)));
        assertEquals(text(R.string.chat_disconnected), status(0));
        assertEquals(text(R.string.stranger_disconnected), status(1));
        // With messages in both chats, the save/clear row is visible in each tab.
        assertConnectControls(0, View.VISIBLE);
        assertConnectControls(1, View.VISIBLE);
    }

    @Test
    public void saveClearAndTheChatContextMenu() {
        prefs.edit().putString("key_auto_text", "hi").commit();
        connectBoth();
        waitFor(() -> chat(0).messages.size() == 2 && chat(1).messages.size() == 2);
        ((ViewPager) app.findViewById(R.id.pager)).setCurrentItem(1);
        ListView list = inTab(app, 1, R.id.listView1);
        ChatMessage second = chat(1).messages.get(1);
        // Item 0 on row 0 deletes that one message from tab 1 only; tab 0's copy of the chat stays
        // at two messages.
        AppDriver.pickFromContextMenu(list, 0, 0);
        assertEquals(1, chat(1).messages.size());
        assertEquals(second, chat(1).messages.get(0));
        assertEquals(2, chat(0).messages.size());
        // Item 1 clears the whole list.
        AppDriver.pickFromContextMenu(list, 0, 1);
        assertEquals(0, list.getAdapter().getCount());

        // The input gets focus before typing, as a user would give it.
        inTab(app, 0, R.id.chatText).requestFocus();
        ((EditText) inTab(app, 0, R.id.chatText)).setText("bye");
        click(0, R.id.send);
        waitFor(() -> chat(1).messages.size() == 1);
        // Ending the chat reveals the save/clear row in both tabs.
        click(0, R.id.connect);
        waitFor(() -> inTab(app, 0, R.id.save_clear_chat_layout).getVisibility() == View.VISIBLE
                && inTab(app, 1, R.id.save_clear_chat_layout).getVisibility() == View.VISIBLE);

        click(0, R.id.save_chat);
        // The file name is taken from the toast text after its fixed prefix.
        String name = ShadowToast.getTextOfLatestToast().replace("File name saved as", "").trim();
        Calendar today = Calendar.getInstance();
        // Names begin with day-month-year-; Calendar.MONTH counts from 0 and is therefore raised
        // by 1.
        assertTrue(name, name.startsWith(today.get(Calendar.DAY_OF_MONTH) + "-"
                + (today.get(Calendar.MONTH) + 1) + "-" + today.get(Calendar.YEAR) + "-"));
        // Saved as <name>.dat in the app's folder under external storage.
        assertTrue(new File(Environment.getExternalStorageDirectory(), "GOOMEGLE/" + name + ".dat").isFile());
        List<?> saved = ChatStorage.readChatFromFile(app, name);
        // Tab 0 still had both auto texts plus "bye", so three messages.
        assertEquals(3, saved.size());
        assertEquals("bye", ((ChatMessage) saved.get(2)).text);
        // Saving also empties tab 0's list.
        assertEquals(0, ((ListView) inTab(app, 0, R.id.listView1)).getAdapter().getCount());

        // Clear empties both the fragment's messages and the list on screen.
        click(1, R.id.clear_chat);
        assertTrue(chat(1).messages.isEmpty());
        assertEquals(0, list.getAdapter().getCount());
    }

    /**
     * Counts live threads named "chat handler thread", to see a dropped chat manager's thread end.
     */
    private static long chatThreads() {
        return Thread.getAllStackTraces().keySet().stream()
                .filter(thread -> thread.getName().equals("chat handler thread")).count();
    }

    @Test
    public void aTabLeftWaitingIsClosedByTheTimeout() {
        // Baseline thread count before any connect.
        long threads = chatThreads();
        click(0, R.id.connect);
        waitFor(() -> status(0).equals(text(R.string.chat_waiting)));
        // Moves the main looper's clock on by 60 seconds, so delayed tasks due by then run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
        waitFor(() -> status(0).equals(text(R.string.chat_disconnected)));
        assertFalse(chat(0).isSessionActive());
        // No messages were exchanged, so the save/clear row stays GONE.
        assertConnectControls(0, View.GONE);
        // The next connect takes a new chat manager; the one the timeout dropped ends its thread.
        click(0, R.id.connect);
        waitFor(() -> status(0).equals(text(R.string.chat_waiting)) && chatThreads() == threads);
    }

    @Test
    public void withNoNetworkConnectOpensNothing() {
        // ConnectivityManager now reports no active network.
        shadowOf(app.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        click(0, R.id.connect);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(text(R.string.no_network), status(0));
        // No session object is created at all.
        assertNull(chat(0).session);
        assertConnectControls(0, View.GONE);
    }
}
