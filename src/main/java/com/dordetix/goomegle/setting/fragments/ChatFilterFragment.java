/*
 * Edits the chat-filter topics for each spinner position as one comma-separated text box. Each
 * position owns a stored slot numbered position + 1. loadFilters fills the box from a slot and
 * saveFilters writes the box back, and SpinnerSelectedListener uses previousPosition to save the
 * old slot before loading the new one. The More button opens ChatFiltersActivity for the same
 * slot; its picks are merged in when it pauses and shown here again by onResume.
 */
package com.dordetix.goomegle.setting.fragments;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;

import com.dordetix.goomegle.BaseFragment;
import com.dordetix.goomegle.R;
import com.dordetix.goomegle.storage.AppUtils;

import java.util.ArrayList;
import java.util.Set;

public class ChatFilterFragment extends BaseFragment {
    public static String TAG = ChatFilterFragment.class.getSimpleName();
    EditText filterEditText;
    Spinner topicSpinner;
    /**
     * Position whose slot the text box currently holds.
     */
    int previousPosition;

    public static ChatFilterFragment newInstance(){
        return new ChatFilterFragment();
    }

    /**
     * The slot index is shifted by one, so spinner position 0 writes slot 1, matching loadFilters
     * and ChatFiltersActivity.
     */
    void saveFilters(Context context, int tabPosition, String topics){
        AppUtils.saveTopicsFromText(getActivity(), tabPosition + 1, topics);
    }
    void loadFilters(int tabPosition){
        Set<String> existingTopics = AppUtils.getTopics(getActivity(), tabPosition + 1);

        ArrayList currentTopics = existingTopics != null ? new ArrayList<String>(existingTopics) : null;
        if (currentTopics != null && currentTopics.size() > 0) {
            // Joins the topics in the set's iteration order with a comma after each, then drops
            // the last comma: {"art","music"} gives "art,music," and then "art,music".
            String topicString = "";
            for (int i = 0; i < currentTopics.size(); i++) {
                topicString += (String) (currentTopics.get(i)) + ",";
            }
            topicString = topicString.substring(0, topicString.length() - 1);
            filterEditText.setText(topicString);
            filterEditText.setSelection(filterEditText.getText().length());
        }else{
            filterEditText.setText("");
            filterEditText.setSelection(filterEditText.getText().length());
        }

    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View myFragmentView =
                inflater.inflate(R.layout.fragment_chat_filter, container, false);


       filterEditText = (EditText) myFragmentView.findViewById(R.id.chat_filter_items);

        Button saveExitButton = (Button) myFragmentView.findViewById(R.id.button_save_exit);
        saveExitButton.setOnClickListener(new SaveExitClickListener(this));
        Button button_more =(Button) myFragmentView.findViewById(R.id.button_more);
        button_more.setOnClickListener(new MoreClickListener(this));
        topicSpinner = (Spinner) myFragmentView.findViewById(R.id.chat_spinner);
            topicSpinner.setOnItemSelectedListener(new SpinnerSelectedListener(this));

            previousPosition = topicSpinner.getSelectedItemPosition();

        setActionBarTitle(getString(R.string.action_chat_filter));
        return myFragmentView;
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads on every resume, so topics added in ChatFiltersActivity appear on return.
        loadFilters(topicSpinner.getSelectedItemPosition());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The box is written to the selected position's slot when the fragment is destroyed;
        // SaveExitClickListener only finishes the activity and relies on this.
        saveFilters(getActivity(),topicSpinner.getSelectedItemPosition(),filterEditText.getText().toString());

    }

}
