/*
 * Lists the supported languages from a string array resource, with the stored current language
 * shown in brackets in the action bar title. Tapping a row goes to LanguageItemClickListener,
 * which saves the choice and closes the activity. Each time a view is created, a bottom sheet
 * confirm dialog opens unless the key_lan_dont_show flag is set. The dialog's close button and
 * check box are wired to CloseDialogListener and DontShowAgainListener, which reach it through the
 * package-visible dialog field. onDestroyView dismisses any dialog still open.
 */
package com.dordetix.goomegle.setting.fragments;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckedTextView;
import android.widget.ListView;

import com.dordetix.goomegle.BaseFragment;
import com.dordetix.goomegle.R;
import com.dordetix.goomegle.logging.AppLog;

public class LanguageFragment extends BaseFragment {

    public static String TAG = LanguageFragment.class.getSimpleName();

    private boolean dialogShown = false;

    /**
     * Package-visible because the item click listener indexes it by the tapped position; the
     * adapter is built from this same array, so positions line up.
     */
    String[] languages;

    /**
     * Holds the most recent confirm dialog; showConfirmDialog replaces it on each call.
     */
    Dialog dialog;

    public static LanguageFragment newInstance() {

        return new LanguageFragment();
    }

    private void showConfirmDialog() {

        dialog = new Dialog(getActivity(), R.style.DialogSlideAnim);

        dialog.setContentView(R.layout.language_confirm_dialog);

        // Pins the dialog to the bottom edge at full width; the null background removes the
        // default window frame so the layout's own background shows.
        dialog.getWindow().setGravity(Gravity.BOTTOM | Gravity.FILL_HORIZONTAL);

        dialog.getWindow().setBackgroundDrawable(null);

        dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);

        dialog.show();

        Button closeButton = (Button) dialog.findViewById(R.id.close);

        closeButton.setOnClickListener(new CloseDialogListener(this));

        CheckedTextView dontShowTextView = (CheckedTextView) dialog.findViewById(R.id.dont_show);

        dontShowTextView.setOnClickListener(new DontShowAgainListener(this));


    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        AppLog.logInfo(TAG, "onCreateView");

        View view = inflater.inflate(R.layout.fragment_language, container, false);

        // This file name and its keys must match the ones the listeners
        // read and write.
        SharedPreferences sharedPreferences = getActivity().getSharedPreferences("myomegle_shared_pref", Context.MODE_PRIVATE);

        String currentLanguage = sharedPreferences.getString("key_language", "");

        AppLog.logInfo(TAG, "onCreateView currentLanguage =" + currentLanguage);

        // With "English" stored, the title is the action_language text, two spaces, then
        // "[English]"; with nothing stored, the brackets are empty.
        setActionBarTitle(getString(R.string.action_language) + "  [" + currentLanguage + "]");

        ListView listView = (ListView) view.findViewById(R.id.language_list);

        // Only the first view reads the resource, and later views reuse the same array.
        if (languages == null)
            languages = getResources().getStringArray(R.array.language_supported);

        ArrayAdapter<String> arrayAdapter = new ArrayAdapter<String>(
                getActivity(),
                android.R.layout.simple_list_item_1,
                languages);

        listView.setAdapter(arrayAdapter);
        listView.setOnItemClickListener(new LanguageItemClickListener(this, sharedPreferences));

        // Defaults to false, so the dialog keeps appearing until the check box has stored true.
        boolean dontShow = sharedPreferences.getBoolean("key_lan_dont_show", false);

        if (!dialogShown && !dontShow) {

            showConfirmDialog();
        }

        return view;

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Opts this fragment into options menu callbacks from the host activity.
        setHasOptionsMenu(true);


    }

    @Override
    public void onDestroyView() {
        AppLog.logInfo(TAG, "onDestroyView");
        super.onDestroyView();
        // onCreateView shows the prompt again for the next view.
        if (dialog != null)
            dialog.dismiss();

    }

}
