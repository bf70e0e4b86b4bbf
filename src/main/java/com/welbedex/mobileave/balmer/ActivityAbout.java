/*
 * Shows a static screen by inflating the activity_about layout, with no other logic.
 */
package com.welbedex.mobileave.balmer;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

public class ActivityAbout extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);
    }
}
