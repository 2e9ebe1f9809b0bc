/*
 * Lists the saved chat logs found in the GOOMEGLE folder on external storage, and lets the user
 * open one, delete one or delete them all. A tap, or the first context-menu entry, replaces the
 * list with a ChatHistoryFragment and pushes that change onto the back stack, so Back or Home
 * returns here. Deleting removes the "<name>.dat" file and removes the name from logFiles, which
 * the adapter shows. When nothing is left, the list is swapped for the empty-state text.
 */
package com.dordetix.goomegle.setting.fragments;

import android.os.Bundle;
import android.os.Environment;
import android.view.ContextMenu;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.dordetix.goomegle.BaseFragment;
import com.dordetix.goomegle.R;
import com.dordetix.goomegle.logging.AppLog;
import com.dordetix.goomegle.storage.AppUtils;

import java.util.ArrayList;

public class ChatLogFragment extends BaseFragment {
    private ListView logListView;
    /**
     * Listed names, read once and kept across view rebuilds; LogItemClickListener reads names from
     * here by position.
     */
    ArrayList<String> logFiles;
    /**
     * Stays null when the folder had no logs at view creation.
     */
    ArrayAdapter logAdapter = null;
    public static String TAG = ChatLogFragment.class.getSimpleName();
    private TextView emptyView;

    public static ChatLogFragment newInstance() {
        return new ChatLogFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        AppLog.logInfo(TAG, "onCreateView");
        View myFragmentView =
                inflater.inflate(R.layout.fragment_chat_log, container, false);
        setActionBarTitle(getString(R.string.chat_log));
        // The folder is read only for the first view built, not again on return from a history
        // view.
        if (logFiles == null) {
            logFiles = AppUtils.listFileNames(Environment.getExternalStorageDirectory()
                    + "/GOOMEGLE");
        }
        logListView = (ListView) myFragmentView.findViewById(R.id.chat_log_list);
        logListView.setOnItemClickListener(new LogItemClickListener(this));
        emptyView = (TextView) myFragmentView.findViewById(R.id.description);
        // With no logs, the description text is shown in place of the list.
        if (logFiles == null || logFiles.size() == 0) {
            emptyView.setVisibility(View.VISIBLE);
            logListView.setVisibility(View.GONE);

        } else {
            logAdapter = new ArrayAdapter(getActivity(),
                    android.R.layout.simple_list_item_1, logFiles);

            logListView.setAdapter(logAdapter);
            TextView tv = (TextView) myFragmentView.findViewById(R.id.description);
            tv.setVisibility(View.GONE);
            logListView.setVisibility(View.VISIBLE);
        }
        // Registering lets a long press on a row open the context menu built in
        // onCreateContextMenu; onDestroyView undoes it.
        registerForContextMenu(logListView);
        return myFragmentView;
    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {
        AdapterView.AdapterContextMenuInfo info = (AdapterView.AdapterContextMenuInfo) item.getMenuInfo();
        String[] menuItems = getResources().getStringArray(R.array.chat_log_context_menu);
        // Item ids are the context-menu array indices: 0 opens the log, 1 deletes it, 2 deletes
        // every log.
        int menuItemIndex = item.getItemId();
        String menuItemName = menuItems[menuItemIndex];
        // info.position is the pressed row, and it matches that row's index in logFiles because
        // the adapter shows this list directly.
        String currentListItem = logFiles.get(info.position);

        switch (item.getItemId()) {
            case 0:

                getActivity().getSupportFragmentManager().beginTransaction().addToBackStack(TAG)
                        .replace(R.id.container_1, ChatHistoryFragment.newInstance(currentListItem), ChatHistoryFragment.TAG)
                        .commit();
                break;
            case 1:

                // The listed name has no extension, so ".dat" is added to reach the file on disk.
                AppUtils.deleteFile(Environment.getExternalStorageDirectory()
                        + "/GOOMEGLE/" + currentListItem + ".dat");
                // Removes by value, so for duplicate names only the first match goes.
                logFiles.remove(currentListItem);
                if (logFiles == null || logFiles.size() == 0) {
                    emptyView.setVisibility(View.VISIBLE);
                    logListView.setVisibility(View.GONE);

                }
                // The adapter wraps logFiles itself, so notifying is enough to drop the row.
                logAdapter.notifyDataSetChanged();
                break;
            case 2:

                for (String singleFile : logFiles) {
                    AppUtils.deleteFile(Environment.getExternalStorageDirectory()
                            + "/GOOMEGLE/" + singleFile + ".dat");
                }
                // The list is cleared after the loop, because removing entries inside the for-each
                // would throw ConcurrentModificationException.
                logFiles.clear();
                emptyView.setVisibility(View.VISIBLE);
                logListView.setVisibility(View.GONE);
                logAdapter.notifyDataSetChanged();
                break;
        }
        return true;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
    }

    @Override
    public void onDestroyView() {
        AppLog.logInfo(TAG, "onDestroyView");
        super.onDestroyView();

        unregisterForContextMenu(logListView);
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {

        if (v.getId() == R.id.chat_log_list) {
            AdapterView.AdapterContextMenuInfo info = (AdapterView.AdapterContextMenuInfo) menuInfo;

            String[] menuItems = getResources().getStringArray(R.array.chat_log_context_menu);
            for (int index = 0; index < menuItems.length; index++) {
                // The item id and order are the array index, which onContextItemSelected switches on.
                menu.add(Menu.NONE, index, index, menuItems[index]);
            }

        }


    }

}
