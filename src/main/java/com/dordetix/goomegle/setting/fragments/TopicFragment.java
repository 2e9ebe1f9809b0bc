/*
 * Shows one tab's topics as a checkable list; newInstance passes the topics array through the
 * arguments under "section_topics". Taps go to TopicClickListener, which adds or removes the topic
 * in the host activity's filter set.
 */
package com.dordetix.goomegle.setting.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.dordetix.goomegle.BaseFragment;
import com.dordetix.goomegle.R;

public class TopicFragment extends BaseFragment {
    private ListView topicListView;
    private ArrayAdapter topicAdapter;

    public static TopicFragment newInstance(String[] topics) {
        TopicFragment topicFragment = new TopicFragment();
        Bundle topicArgs = new Bundle();
        topicArgs.putStringArray("section_topics", topics);
        topicFragment.setArguments(topicArgs);
        return topicFragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {


        View myFragmentView = inflater.inflate(R.layout.fragment_chat_filter2, container, false);
        Bundle args = getArguments();

        String[] topics = args.getStringArray("section_topics");
        topicListView = ((ListView) myFragmentView.findViewById(R.id.item_list));
        // The adapter is built for the first view and kept for later rebuilds of this fragment's
        // view.
        if (topicAdapter == null){
            // The checked row layout shows a check mark that follows the list's checked state for
            // that position.
            topicAdapter = new ArrayAdapter(getActivity(), android.R.layout.simple_list_item_checked, topics);
        }
        topicListView.setOnItemClickListener(new TopicClickListener(this, topics));
        // The list keeps each position's checked state, so a reused row view shows its own topic's.
        topicListView.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
        topicListView.setAdapter(topicAdapter);


        return myFragmentView;

    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setHasOptionsMenu(true);

    }

}
