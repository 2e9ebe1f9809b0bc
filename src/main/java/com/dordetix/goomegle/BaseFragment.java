/*
 * Support fragment base that can retitle its host's action bar.
 */
package com.dordetix.goomegle;

import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;

public class BaseFragment extends Fragment {

    /**
     * Works only while attached to an AppCompatActivity whose support action bar has been set.
     */
    public void setActionBarTitle(String title) {
        ((AppCompatActivity) getActivity()).getSupportActionBar().setTitle(title);
    }
}
