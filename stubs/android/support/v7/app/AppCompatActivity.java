// Stand-in for the support library's AppCompatActivity, which no reachable registry serves:
// a plain Activity, since every member the app calls is Activity's own.
package android.support.v7.app;

import android.app.Activity;

/**
 * Unlike the library class, this accepts any theme, not only Theme.AppCompat ones.
 */
public class AppCompatActivity extends Activity {
}
