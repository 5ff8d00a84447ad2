/*
 * Drives the app under Robolectric from the splash through the menu to the About and level
 * screens, feeding the level fake accelerometer readings. Helpers follow each started Intent to
 * the next screen, push a reading and let the main looper run, then read texts, ball offsets and
 * ball drawables. The pause, smoothing and limit tests build the level directly instead of coming
 * from the launcher.
 */
package com.telbenex.smartlevel.bubblelevel.leveling;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import java.time.Duration;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowSensorManager;

@RunWith(RobolectricTestRunner.class)
public class LevelAppTest {
    /**
     * One shadow accelerometer per test instance, registered before each test and used as the
     * source of every event that send pushes.
     */
    private final Sensor accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
    private ShadowSensorManager sensors;

    @Before
    public void addAccelerometer() {
        sensors = shadowOf(RuntimeEnvironment.getApplication().getSystemService(SensorManager.class));
        sensors.addSensor(accelerometer);
    }

    private BeforeMain fromLauncher() throws InterruptedException {
        ActivityController<Splash> launch = Robolectric.buildActivity(Splash.class).create();
        // Timing starts once onCreate has returned, and at least 0.6 s must pass before the next
        // screen's Intent is found.
        long created = System.nanoTime();
        Splash splash = launch.start().resume().visible().get();
        ViewGroup content = splash.findViewById(android.R.id.content);
        assertEquals(splash.getString(R.string.app_name), ((TextView) content.getChildAt(0)).getText());
        Intent next = null;
        // Polls every 10 ms, up to 1000 times (about 10 s), until the splash has started its next
        // activity.
        for (int i = 0; i < 1000 && next == null; i++) {
            Thread.sleep(10);
            next = shadowOf(splash).getNextStartedActivity();
        }
        assertTrue(System.nanoTime() - created >= 600_000_000L);
        assertTrue(splash.isFinishing());
        // The menu is built from the splash's own Intent and taken through setup, as the app would
        // start it.
        return Robolectric.buildActivity(BeforeMain.class, next).setup().get();
    }

    /**
     * Clicks the button, checks that the started Intent names the expected screen class, and
     * brings that screen up from the same Intent.
     */
    private static <T extends Activity> T open(Activity from, int button, Class<T> screen) {
        from.findViewById(button).performClick();
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(screen.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(screen, next).setup().get();
    }

    private void send(float x, float y) {
        // z stays at 9.8 in every call, so only x and y vary between readings.
        sensors.sendSensorEventToListeners(
                SensorEventBuilder.newBuilder(accelerometer, new float[] {x, y, 9.8f}).build());
        // Advances the main looper's clock by one second, so whatever the listener posted or
        // scheduled, such as view animations, has run before the caller reads the views.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    private static int ball(Activity screen, int id) {
        // Gives the resource id the shadow drawable was created from, so a ball's colour can be
        // compared with R.drawable ids.
        return shadowOf(((ImageView) screen.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void splashOpensBeforeMain() throws InterruptedException {
        assertTrue(fromLauncher().findViewById(R.id.level_btn).isShown());
    }

    @Test
    public void aboutShowsItsText() throws InterruptedException {
        About about = open(fromLauncher(), R.id.about_btn, About.class);
        assertEquals(about.getString(R.string.about_text), text(about, R.id.about_text));
    }

    @Test
    public void levelShowsAnglesMovesAndColoursTheBalls() throws InterruptedException {
        MainActivity level = open(fromLauncher(), R.id.level_btn, MainActivity.class);
        // A single reading of x 1 and y -0.2; the texts, offsets and colours asserted below are
        // the level's expected response to it.
        send(1f, -0.2f);
        assertEquals("6.1\u00B0", text(level, R.id.angle_x));
        assertEquals("-1.2\u00B0", text(level, R.id.angle_y));
        assertEquals(50f, level.findViewById(R.id.hor_ball).getTranslationX(), 0);
        assertEquals(10f, level.findViewById(R.id.vert_ball).getTranslationY(), 0);
        assertEquals(10f, level.findViewById(R.id.center_ball).getTranslationY(), 0);
        assertEquals(R.drawable.center, ball(level, R.id.hor_ball));
        assertEquals(R.drawable.red_ball, ball(level, R.id.vert_ball));
        assertEquals(R.drawable.center, ball(level, R.id.center_ball));
    }

    @Test
    public void holdingOrPausingStopsTheReadingsUntilLiftedOrResumed() throws InterruptedException {
        MainActivity level = open(fromLauncher(), R.id.level_btn, MainActivity.class);
        ViewGroup touch = level.findViewById(R.id.touch_layout);
        // Pressing the touch layout must show the hold text and unregister the level, and lifting
        // must clear the text and register it again.
        touch.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5, 5, 0));
        assertEquals("Holding...", text(level, R.id.hold_txt));
        assertFalse(sensors.hasListener(level));
        touch.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 5, 5, 0));
        assertEquals("", text(level, R.id.hold_txt));
        assertTrue(sensors.hasListener(level));

        // A separate level built directly, because its controller is needed to pause and resume
        // it.
        ActivityController<MainActivity> screen = Robolectric.buildActivity(MainActivity.class).setup();
        screen.pause();
        assertFalse(sensors.hasListener(screen.get()));
        screen.resume();
        assertTrue(sensors.hasListener(screen.get()));
    }

    @Test
    public void smoothingMovesFivePercentAndStopsRedrawingAboveNineOnBothAxes() {
        MainActivity level = Robolectric.buildActivity(MainActivity.class).setup().get();
        // A zero reading, then 4 and -4, which the test expects to show 1.2° and move both balls
        // by 10.
        send(0f, 0f);
        send(4f, -4f);
        assertEquals("1.2\u00B0", text(level, R.id.angle_x));
        assertEquals(10f, level.findViewById(R.id.hor_ball).getTranslationX(), 0);
        assertEquals(10f, level.findViewById(R.id.vert_ball).getTranslationY(), 0);
        // A much larger reading must leave the text and the offset unchanged.
        send(200f, 200f);
        assertEquals("1.2\u00B0", text(level, R.id.angle_x));
        assertEquals(10f, level.findViewById(R.id.hor_ball).getTranslationX(), 0);
    }

    @Test
    public void eachAxisIsLevelWithinItsLimitAndTheCentreOnlyWhenBothAre() {
        MainActivity level = Robolectric.buildActivity(MainActivity.class).setup().get();
        // With x at 0.35, only the horizontal ball is expected to turn red, and the second reading
        // must turn the centre ball red.
        send(0.35f, -2f);
        assertEquals(R.drawable.red_ball, ball(level, R.id.hor_ball));
        assertEquals(R.drawable.center, ball(level, R.id.vert_ball));
        assertEquals(R.drawable.center, ball(level, R.id.center_ball));
        send(-0.35f, 0.35f);
        assertEquals(R.drawable.red_ball, ball(level, R.id.center_ball));
    }
}
