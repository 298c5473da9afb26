// Stand-in for the Android support library's AppCompatActivity, which no registry here serves:
// the plain platform Activity, which gives the activities everything they call.
package android.support.v7.app;

import android.app.Activity;

/**
 * Unlike the support library's class, this stub needs no AppCompat theme.
 */
public class AppCompatActivity extends Activity {
}
