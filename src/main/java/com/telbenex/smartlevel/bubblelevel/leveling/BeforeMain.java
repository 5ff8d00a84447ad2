/*
 * Shows the menu screen that follows the splash, where each of two buttons starts another activity
 * with an explicit Intent: the level screen or the About screen.
 */
package com.telbenex.smartlevel.bubblelevel.leveling;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

public class BeforeMain extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
         super.onCreate(savedInstanceState);
         setContentView(R.layout.activity_before_main);
         // The level and About each open from their own button.
         findViewById(R.id.level_btn).setOnClickListener(new View.OnClickListener() {
             @Override
             public void onClick(View v) {
                 // This screen is not finished, so pressing Back on either opened screen returns
                 // here.
                 startActivity(new Intent(BeforeMain.this, MainActivity.class));
             }
         });
         findViewById(R.id.about_btn).setOnClickListener(new View.OnClickListener() {
             @Override
             public void onClick(View v) {
                 startActivity(new Intent(BeforeMain.this, About.class));
             }
         });
    }

}
