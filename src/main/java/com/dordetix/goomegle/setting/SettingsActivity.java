/*
 * Shows one settings screen per launch. It picks the fragment from the tag string passed in the
 * EXTRA_FRAGMENT intent extra and adds it to container_1. Callers pass a fragment's TAG field, so
 * the extra must equal one of the five tags compared here; any other value leaves the container
 * empty. Fragments that open further screens, such as the chat log opening a history view, push
 * onto the back stack, and the Home button pops that stack before it finishes the activity.
 */
package com.dordetix.goomegle.setting;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;

import com.dordetix.goomegle.BaseActivity;
import com.dordetix.goomegle.R;
import com.dordetix.goomegle.logging.AppLog;
import com.dordetix.goomegle.setting.fragments.AutoTextFragment;
import com.dordetix.goomegle.setting.fragments.ChatFilterFragment;
import com.dordetix.goomegle.setting.fragments.ChatLogFragment;
import com.dordetix.goomegle.setting.fragments.LanguageFragment;
import com.dordetix.goomegle.setting.fragments.SettingsFragment;

public class SettingsActivity extends BaseActivity {
    private final String TAG = SettingsActivity.class.getSimpleName();
    /**
     * Intent extra key whose value onCreate compares against the fragment TAG fields.
     */
    public static String EXTRA_FRAGMENT = "frag_to_load";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppLog.logInfo(TAG, "onCreate SettingsActivity");
        setContentView(R.layout.activity_settings);
        Toolbar toolBar = (Toolbar) findViewById(R.id.tool_bar);
        setSupportActionBar(toolBar);
        // The Home arrow shown here is handled in onOptionsItemSelected below.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        FragmentManager fragManager = getSupportFragmentManager();
        String fragToLoad = getIntent().getStringExtra(EXTRA_FRAGMENT);
        AppLog.logInfo(TAG, "onCreate fragToLoad =" + fragToLoad);
        if (fragToLoad.equals(LanguageFragment.TAG)) {

            // After a rotation the fragment manager restores the fragment already added under this
            // tag. Checking first keeps a second copy from being stacked on top, and the same
            // check guards each branch below.
            if (fragManager.findFragmentByTag(LanguageFragment.TAG) == null) {
                LanguageFragment languageFragment = LanguageFragment.newInstance();
                fragManager.beginTransaction().add(R.id.container_1, languageFragment, LanguageFragment.TAG).commit();
            }
        } else if (fragToLoad.equals(AutoTextFragment.TAG)) {

            if (fragManager.findFragmentByTag(AutoTextFragment.TAG) == null) {
                AutoTextFragment autoTextFragment = AutoTextFragment.newInstance();
                fragManager.beginTransaction().add(R.id.container_1, autoTextFragment, AutoTextFragment.TAG).commit();
            }
        } else if (fragToLoad.equals(ChatFilterFragment.TAG)) {

            if (fragManager.findFragmentByTag(ChatFilterFragment.TAG) == null) {
                ChatFilterFragment chatFilterFragment = ChatFilterFragment.newInstance();
                fragManager.beginTransaction().add(R.id.container_1, chatFilterFragment, ChatFilterFragment.TAG).commit();
            }
        } else if (fragToLoad.equals(SettingsFragment.TAG)) {

            if (fragManager.findFragmentByTag(SettingsFragment.TAG) == null) {
                SettingsFragment settingsFragment = SettingsFragment.newInstance();
                fragManager.beginTransaction().add(R.id.container_1, settingsFragment, SettingsFragment.TAG).commit();
            }
        } else if (fragToLoad.equals(ChatLogFragment.TAG)) {

            if (fragManager.findFragmentByTag(ChatLogFragment.TAG) == null) {
                ChatLogFragment chatLogFragment = ChatLogFragment.newInstance();
                fragManager.beginTransaction().add(R.id.container_1, chatLogFragment, ChatLogFragment.TAG).commit();
            }
        }


    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        boolean bRet = true;
        switch (item.getItemId()) {

            case android.R.id.home:
                // Home finishes the activity only when getBackStackEntryCount() returns 0. Otherwise
                // popBackStack() is called and the activity stays open.
                if (getSupportFragmentManager().getBackStackEntryCount() == 0) {
                    finish();
                } else {
                    getSupportFragmentManager().popBackStack();
                }
                break;
            default:
                // Items other than Home go to the base class, and its return value is passed back.
                bRet = super.onOptionsItemSelected(item);
        }
        return bRet;
    }
}
