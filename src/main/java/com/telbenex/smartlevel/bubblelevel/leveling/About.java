/*
 * Displays a static information screen by inflating the about layout when the activity is created.
 */
package com.telbenex.smartlevel.bubblelevel.leveling;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

public class About extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
         super.onCreate(savedInstanceState);
         setContentView(R.layout.activity_about);
    }


}
