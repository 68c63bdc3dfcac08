package com.draronor.dilphotoframes.vq1.activity;

import android.support.v7.app.AppCompatActivity;

/**
 * Base of the editor screen: an AppCompatActivity, so the editor gets the support toolbar and
 * fragment manager.
 */
public abstract class BaseFrameActivity extends AppCompatActivity {
}
