/*
 * Shows a settings screen that inflates the same layout as the language screen and sets the action
 * bar title to the settings string. It attaches no adapter or listeners to that layout.
 */
package com.dordetix.goomegle.setting.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dordetix.goomegle.BaseFragment;
import com.dordetix.goomegle.R;

public class SettingsFragment extends BaseFragment {

    public static String TAG = SettingsFragment.class.getSimpleName();

    public static SettingsFragment newInstance() {

        return new SettingsFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_language, container, false);

        setActionBarTitle(getString(R.string.action_settings));

        return view;

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Opts into options menu callbacks, as the language fragment does.
        setHasOptionsMenu(true);

    }
}
