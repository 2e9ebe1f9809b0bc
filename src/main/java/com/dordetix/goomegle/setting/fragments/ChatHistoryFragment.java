/*
 * Shows one stored chat log as a list of messages, read through ChatStorage using the name passed
 * to newInstance. The name goes into the arguments and is read back in onCreate. onCreateView then
 * builds the list, sets the title to the log name and loads a banner ad. With no name, only the
 * bare layout is shown.
 */
package com.dordetix.goomegle.setting.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.AdRequest;
import com.dordetix.goomegle.BaseFragment;
import com.dordetix.goomegle.R;
import com.dordetix.goomegle.adapters.ChatMessageAdapter;
import com.dordetix.goomegle.logging.AppLog;
import com.dordetix.goomegle.storage.ChatStorage;

import java.util.ArrayList;

public class ChatHistoryFragment extends BaseFragment {


    public static final String TAG = ChatHistoryFragment.class.getSimpleName();
    private ListView historyListView;
    /**
     * Null when the fragment was created without arguments.
     */
    private String fileName;

    private ChatMessageAdapter historyAdapter;
    private ArrayList historyItems = new ArrayList();


    /**
     * The name travels in the arguments bundle, which onCreate reads back into fileName.
     */
    public static ChatHistoryFragment newInstance(String name) {
        ChatHistoryFragment chatHistoryFragment = new ChatHistoryFragment();
        Bundle chatHistoryArgs = new Bundle();
        chatHistoryArgs.putString("file_name", name);
        chatHistoryFragment.setArguments(chatHistoryArgs);
        return chatHistoryFragment;
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View myFragmentView = inflater.inflate(R.layout.fragment_chat_history, container, false);
        AppLog.logInfo(TAG, "onCreateView");
        historyListView = (ListView) myFragmentView.findViewById(R.id.listView1);

        if (fileName == null) {
            AppLog.logDebug(TAG, "****file name is null****");
        } else {

            ArrayList readItems = historyItems;

            // The adapter is kept on the fragment, so the file is read only the first time a view
            // is built.
            // The read items are kept with it, for the next view.
            if (historyAdapter == null) {
                AppLog.logInfo(TAG, "onCreateView mChatAdapter == null");
                readItems = ChatStorage.readChatFromFile(getActivity(), fileName);
                historyItems = readItems;
                historyAdapter = new ChatMessageAdapter(getActivity().getApplicationContext(), R.layout.single_chat_item, readItems);

            }
            // An empty or unreadable log leaves the list without an adapter, so no rows show.
            if (readItems != null && readItems.size() > 0) {
                historyListView.setAdapter(historyAdapter);
                // Keeps the list scrolled to the newest message at the bottom.
                historyListView.setTranscriptMode(ListView.TRANSCRIPT_MODE_ALWAYS_SCROLL);
            }


            // The title is the chat log label followed by the log name in square brackets.
            setActionBarTitle(getString(R.string.chat_log) + " [" + fileName + "]");

            AdView adView = (AdView) myFragmentView.findViewById(R.id.adView);
            adView.loadAd(new AdRequest.Builder().build());

        }


        return myFragmentView;

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        AppLog.logInfo(TAG, "onCreate");
        Bundle args = getArguments();
        if (args != null) {
            fileName = getArguments().getString("file_name");
        }

        setHasOptionsMenu(true);

    }


}
