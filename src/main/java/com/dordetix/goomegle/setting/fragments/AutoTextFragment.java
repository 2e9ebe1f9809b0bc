/*
 * Edits the auto text, a single string kept in the "myomegle_shared_pref" preferences under
 * "key_auto_text". The saved text is loaded into the box on creation. The Set, Don't Set and Reset
 * buttons each get a listener that holds this fragment and the same preferences object, and those
 * listeners reach back into autoTextView and setButton.
 */
package com.dordetix.goomegle.setting.fragments;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import com.dordetix.goomegle.BaseFragment;
import com.dordetix.goomegle.R;
import com.dordetix.goomegle.logging.AppLog;

public class AutoTextFragment extends BaseFragment {

    public static String TAG = AutoTextFragment.class.getSimpleName();
    Button setButton;
    EditText autoTextView;
    private Button dontSetButton;

    public static AutoTextFragment newInstance(){
        return new AutoTextFragment();
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        AppLog.logInfo(TAG, "onCreateView");
        View myFragmentView =
                inflater.inflate(R.layout.fragment_auto_text, container, false);
        autoTextView  = (EditText) myFragmentView.findViewById(R.id.auto_text);
        SharedPreferences appPreferences = getActivity().getSharedPreferences(
                "myomegle_shared_pref", Context.MODE_PRIVATE);
        // A missing key reads as empty, which is the same value Don't Set stores.
        String autoText = appPreferences.getString("key_auto_text", "");
        autoTextView.setText(autoText);
        // Puts the cursor after the loaded text rather than at its start.
        autoTextView.setSelection(autoTextView.getText().length());
        autoTextView.addTextChangedListener(new AutoTextWatcher(this));


        setActionBarTitle(getString(R.string.action_auto_text));
        setButton = (Button) myFragmentView.findViewById(R.id.button_set);
        setButton.setOnClickListener(new SetClickListener(this, appPreferences));
        dontSetButton = (Button) myFragmentView.findViewById(R.id.button_dont_set);
        dontSetButton.setOnClickListener(new DontSetClickListener(this, appPreferences));
        Button button_reset = (Button) myFragmentView.findViewById(R.id.button_reset);
        button_reset.setOnClickListener(new ResetClickListener(this,appPreferences));
        // Set starts enabled only when the trimmed text is non-empty: for "  hi " it is enabled,
        // for "   " it is not.
        if (autoTextView.getText().toString().trim().length() > 0) {
            setButton.setEnabled(true);
        } else {
            setButton.setEnabled(false);
        }

        return myFragmentView;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
    }


}
