/*
 * Prints a text picture of the launcher instead of asserting anything. It shows the tab titles
 * from the tab strip, the first chat tab's description, status and visible buttons, and the
 * toolbar menu titles.
 */
package com.dordetix.goomegle;

import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Starts the app as its host would and prints what the launcher screen shows.
 * Run: mvn -q test -Dtest=StartApp
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() {
        MainActivity activity = AppDriver.startApp();
        // The scroll view's only child is the tab strip, whose children are the tabs.
        ViewGroup tabs = (ViewGroup) ((ViewGroup) activity.findViewById(R.id.tabs)).getChildAt(0);
        StringBuilder screen = new StringBuilder("Tabs:");
        for (int i = 0; i < tabs.getChildCount(); i++) {
            screen.append(" [").append(((TextView) tabs.getChildAt(i).findViewById(R.id.title_custom)).getText()).append(']');
        }
        View chat = AppDriver.chatTab(activity, 0).getView();
        screen.append("\nFirst tab: ").append(((TextView) chat.findViewById(R.id.description)).getText())
                .append("\nStatus: ").append(((TextView) chat.findViewById(R.id.chat_status)).getText())
                .append("\nButtons:");
        for (int id : new int[] {R.id.connect, R.id.send, R.id.save_chat, R.id.clear_chat}) {
            Button button = chat.findViewById(id);
            // isShown also checks ancestors, so buttons inside a hidden layout are left out.
            if (button.isShown()) {
                screen.append(" [").append(button.getText()).append(']');
            }
        }
        Menu menu = ((Toolbar) activity.findViewById(R.id.tool_bar)).getMenu();
        screen.append("\nMenu:");
        for (int i = 0; i < menu.size(); i++) {
            screen.append(" [").append(menu.getItem(i).getTitle()).append(']');
        }
        // Output has the lines Tabs, First tab, Status, Buttons and Menu, each with bracketed
        // items.
        System.out.println(screen);
    }
}
