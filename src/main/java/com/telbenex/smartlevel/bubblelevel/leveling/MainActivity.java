/*
 * Drives a bubble-level screen from the accelerometer. Each reading is smoothed by a low-pass
 * filter, turned into pixel offsets and angle text, and animated onto three ball images. The
 * smoothed array and the last targets carry state between readings, so each animation starts where
 * the previous one ended. Ball images switch between level and off-level drawables by testing the
 * raw, unsmoothed reading. Holding a finger on the screen, or pausing the activity, stops the
 * readings.
 */
package com.telbenex.smartlevel.bubblelevel.leveling;

import android.animation.ObjectAnimator;
import android.graphics.Color;
import android.graphics.Typeface;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.daasuu.ei.Ease;
import com.daasuu.ei.EasingInterpolator;

public class MainActivity extends AppCompatActivity implements SensorEventListener, View.OnTouchListener {

    ImageView center_ball, horiz_ball, vert_ball;
    TextView angle_x, angle_y, lx, ly, hold_txt;
    SensorManager sensorManager;
    Sensor acc_sensor;
    ObjectAnimator x_animator, y_animator, center_animator;

    /**
     * Smoothed x, y and z. This stays null until the first reading, which lowPass returns
     * unchanged as the starting value.
     */
    float[] output;
    /**
     * Pixel offsets: each _to field is the target for the current reading, and each _from field is
     * the target of the previous one.
     */
    int y_to = 0, x_to = 0, x_from = 0, y_from = 0;

    float x = 0, y = 0, z = 0;
    boolean check_sound = false, check_pause = false, On_Of_Sound = false, toggle_sound = true;

    FrameLayout touch_layout;
    EasingInterpolator easingInterpolator;

   /**
    * Smoothing factor: each reading moves the smoothed value 5% of the way toward the new input.
    */
   static final  float ALPHA = 0.05f;
    Typeface tf;
    /**
     * Raw readings within plus or minus this value count as level on that axis.
     */
    private static final double LEVEL_VALUE = 0.35;

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_main);
        tf = Typeface.createFromAsset(getAssets(), "d_seven.ttf");

        horiz_ball = findViewById(R.id.hor_ball);
        vert_ball = findViewById(R.id.vert_ball);
        center_ball = findViewById(R.id.center_ball);

        angle_x = findViewById(R.id.angle_x);
        angle_y = findViewById(R.id.angle_y);
        lx = findViewById(R.id.lx);
        ly = findViewById(R.id.ly);

        angle_x.setTypeface(tf);
        angle_y.setTypeface(tf);
        lx.setTypeface(tf);
        ly.setTypeface(tf);
        hold_txt = findViewById(R.id.hold_txt);

        touch_layout = findViewById(R.id.touch_layout);
        touch_layout.setOnTouchListener(this);


        easingInterpolator = new EasingInterpolator(Ease.QUAD_IN_OUT);

        sensorManager = (SensorManager) getSystemService(SENSOR_SERVICE);
        acc_sensor = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        // Readings start as soon as the screen is created, and onPause and onResume stop and
        // restart them.
        sensorManager.registerListener(this, acc_sensor, SensorManager.SENSOR_DELAY_FASTEST);


    }


    @Override
    public void onSensorChanged(SensorEvent event) {


        if (event.sensor.getType() == Sensor.TYPE_ACCELEROMETER) {
            x = event.values[0];
            y = event.values[1];
            z = event.values[2];


            output = lowPass(new float[]{x, y, z}, output);
            // Scales the smoothed x reading to 50 pixels per unit and truncates it, so 1.23 gives
            // 61.
            x_to = (int) (output[0] * 100 / 2);
            // Uses the same scale with the sign flipped, so 1.23 gives -61 and the vertical ball
            // moves opposite to the reading.
            y_to = (int) (output[1] * 100 / 2) * -1;


            // When both smoothed x and y exceed 9, that reading changes no animation, image or
            // text.
            if (output[0] > 9 && output[1] > 9) {

            } else {
                balls_animation();
                balls_color();

                if (this.output != null) {

                    // Shows the smoothed value times 6.1 to one decimal place, so 1.0 becomes
                    // "6.1°".
                    angle_x.setText(String.format("%.1f", 6.1 * output[0]) + "\u00B0");
                    angle_y.setText(String.format("%.1f", 6.1*output[1]) + "\u00B0");
                }
            }
        }

    }

    /**
     * Starts eased animations from the previous targets to the current ones. The horizontal ball
     * moves on X, the vertical ball on Y, and the center ball on both axes through two animators,
     * of which the field keeps only the second.
     */
    public void balls_animation() {
        x_animator = ObjectAnimator.ofFloat(horiz_ball, "translationX", x_from, x_to);
        x_animator.setInterpolator(easingInterpolator);
        x_animator.start();


        y_animator = ObjectAnimator.ofFloat(vert_ball, "translationY", y_from, y_to);
        y_animator.setInterpolator(easingInterpolator);
        y_animator.start();
        center_animator = ObjectAnimator.ofFloat(center_ball, "translationX", x_from, x_to);
        center_animator.setInterpolator(easingInterpolator);
        center_animator.start();
        center_animator = ObjectAnimator.ofFloat(center_ball, "translationY", y_from, y_to);
        center_animator.setInterpolator(easingInterpolator);
        center_animator.start();

        //Next animation starts where this one ends
        x_from = x_to;
        y_from = y_to;
    }

    /**
     * Uses raw x and y. A ball shows red_ball inside ±LEVEL_VALUE and center outside it. For
     * example, x = 0.2 and y = 0.5 give a red horizontal ball and center images on the other two.
     * The last two checks set check_pause true whenever either axis is off level.
     */
    public void balls_color() {
        if (x > LEVEL_VALUE || x < -LEVEL_VALUE) {
            horiz_ball.setImageResource(R.drawable.center);
            center_ball.setImageResource(R.drawable.center);
        }
        if (x <= LEVEL_VALUE && x >= -LEVEL_VALUE) {
            horiz_ball.setImageResource(R.drawable.red_ball);
        }
        if (y > LEVEL_VALUE || y < -LEVEL_VALUE) {
            vert_ball.setImageResource(R.drawable.center);
            center_ball.setImageResource(R.drawable.center);
        }
        if (y <= LEVEL_VALUE && y >= -LEVEL_VALUE) {
            vert_ball.setImageResource(R.drawable.red_ball);
        }

        if (y <= LEVEL_VALUE && y >= -LEVEL_VALUE && x <= LEVEL_VALUE && x >= -LEVEL_VALUE) {
            center_ball.setImageResource(R.drawable.red_ball);
            check_pause = false;
        }


        if (y > LEVEL_VALUE || y < -LEVEL_VALUE || x > LEVEL_VALUE || x < -LEVEL_VALUE) {
            center_ball.setImageResource(R.drawable.center);
            check_pause = true;
        }


    }

    public void onAccuracyChanged(Sensor sensor, int accuracy) {


    }


    protected void onResume() {
        super.onResume();
        sensorManager.registerListener(this, acc_sensor, SensorManager.SENSOR_DELAY_FASTEST);

    }

    protected void onPause() {
        super.onPause();
        // Stops readings while the screen is not in the foreground.
        sensorManager.unregisterListener(this);

    }

    protected void onDestroy() {
        super.onDestroy();


    }


    @Override
    public boolean onTouch(View view, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Holding a finger down stops the readings so the display freezes, and lifting it
                // (or the system cancelling the gesture) resumes them.
                sensorManager.unregisterListener(this);
                hold_txt.setText("Holding...");
                hold_txt.setTextColor(Color.RED);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                sensorManager.registerListener(this, acc_sensor, SensorManager.SENSOR_DELAY_FASTEST);
                hold_txt.setText("");
                break;
            case MotionEvent.ACTION_MOVE:
            case MotionEvent.ACTION_OUTSIDE:
                break;
            default:
                break;
        }
        // Returning true consumes ACTION_DOWN, so later events of the same gesture, including
        // ACTION_UP, reach this listener.
        return true;
    }

    /**
     * Blends the input into output in place and returns output. When there is no previous output,
     * the input array itself becomes the state. For example, a previous value of 0 and an input of
     * 10 give 0.5.
     */
    protected float[] lowPass(float[] input, float[] output) {
        if (output == null) {
            return input;
        }

        for (int i = 0; i < input.length; i++) {
            output[i] = output[i] + ALPHA * (input[i] - output[i]);
        }
        return output;
    }

}
