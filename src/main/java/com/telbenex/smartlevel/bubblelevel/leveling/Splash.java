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

        splashThread = new Thread() {

            @Override
            public void run() {


                try {
                    // Waits about 1.2 seconds before going on.
                    sleep(_splashTime);
                } catch (Exception e) {
                    // interrupted by onDestroy: the screen is gone, so nothing opens
                } finally {
                    // Opens the next screen only if the splash was not destroyed meanwhile (backed
                    // out of or rotated).
                    if (!isDestroyed()) {
                        finish();
                        Intent i = new Intent(getApplicationContext(), BeforeMain.class);
                        startActivity(i);
                    }

                }

            }
        };
        splashThread.start();


    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        splashThread.interrupt();
    }

}
