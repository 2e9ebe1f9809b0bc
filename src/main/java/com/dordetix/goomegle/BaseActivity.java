/*
 * Common AppCompatActivity superclass for the app's screens, adding no behaviour of its own.
 */
package com.dordetix.goomegle;

import android.support.v7.app.AppCompatActivity;

public class BaseActivity extends AppCompatActivity {
}
