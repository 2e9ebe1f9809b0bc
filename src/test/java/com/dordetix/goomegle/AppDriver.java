/*
 * Test helpers that start MainActivity under Robolectric and reach into it. They find a chat tab's
 * fragment or views, pick a toolbar menu item and build the SettingsActivity it launches, and work
 * list context menus. They also pump the main looper while the background chat threads run.
 * Callers start the app first and pass it to the other helpers.
 */
package com.dordetix.goomegle;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.app.AlertDialog;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ListView;

import com.dordetix.goomegle.setting.SettingsActivity;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.function.BooleanSupplier;

/**
 * Drives the app from its start, as a user would: the launcher, its tabs and its menu.
 */
public class AppDriver {

    public static MainActivity startApp() {
        // setup() takes the activity through create, start and resume, so the tests can find its
        // tab fragments right after.
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    public static Fragment chatTab(MainActivity app, int position) {
        // FragmentPagerAdapter tags each fragment "android:switcher:<pager id>:<position>"; the
        // lookup gives null if that tab's fragment has not been created.
        return app.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.pager + ":" + position);
    }

    public static <T extends View> T inTab(MainActivity app, int position, int id) {
        return chatTab(app, position).getView().findViewById(id);
    }

    /** Picks a menu item of the launcher and starts the settings screen it asks for. */
    public static ActivityController<SettingsActivity> openSettings(MainActivity app, int menuItemId) {
        ((Toolbar) app.findViewById(R.id.tool_bar)).getMenu().performIdentifierAction(menuItemId, 0);
        // The intent the menu item fired, carrying the fragment tag the new screen reads.
        Intent started = shadowOf(app).getNextStartedActivity();
        return Robolectric.buildActivity(SettingsActivity.class, started).setup();
    }

    /** Long-presses a row of a list and picks an item of the context menu that opens. */
    public static void pickFromContextMenu(ListView list, int row, int menuItem) {
        // Lets pending layout and posted work run so the list has its row views.
        shadowOf(Looper.getMainLooper()).idle();
        // Children are counted from the first visible row; for example, row 5 with first visible
        // row 3 is child 2.
        list.getChildAt(row - list.getFirstVisiblePosition()).performLongClick();
        // The context menu appears as an AlertDialog list, and menuItem is a position in that
        // list.
        shadowOf(((AlertDialog) ShadowDialog.getLatestDialog()).getListView()).performItemClick(menuItem);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main thread's tasks until the condition holds; the chat threads run on their own. */
    public static void waitFor(BooleanSupplier condition) {
        // A five-second limit before the test fails.
        long end = System.currentTimeMillis() + 5000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                fail("timed out waiting");
            }
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
            // Runs what the chat threads posted to the main thread, since that is what changes the
            // condition.
            shadowOf(Looper.getMainLooper()).idle();
        }
    }
}
