package com.telbenex.smartlevel.bubblelevel.leveling;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

public class Splash extends AppCompatActivity {
    public int touch = 0;
    protected int _splashTime = 1200;
    private Thread splashThread;

    @Override
    protected void  onCreate(Bundle savedInstanceState) {
         super.onCreate(savedInstanceState);
         setContentView(R.layout.activity_splash);
        final Splash sPlashScreen = this;

        splashThread = new Thread() {

            @Override
            public void run() {


                try {
                    // Waits about 1.2 seconds before going on.
                    sleep(_splashTime);
                } catch (Exception e) {
                    // interrupted: continue to the next screen right away
                } finally {
                    // Runs whether the sleep ends normally or is interrupted, so the next screen
                    // always opens.
                    sPlashScreen.finish();
                    Intent i = new Intent(getApplicationContext(), BeforeMain.class);
                    startActivity(i);

                }

            }
        };
        splashThread.start();


    }

}
