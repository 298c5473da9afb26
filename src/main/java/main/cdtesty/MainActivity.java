package main.cdtesty;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.EditText;

/**
 * Launcher: opens the intro, then leaves a menu that picks the subject (obor) and the mode (nahoda)
 * of a round and starts it.
 */
public class MainActivity extends AppCompatActivity {

    public static final int REQUEST_CODE_UVOD = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // Started on every onCreate, so each new menu shows the intro first; its result comes back
        // in onActivityResult.
        startActivityForResult(new Intent(this, Uvod2Activity.class), REQUEST_CODE_UVOD);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 5: uživatel úvod odmítl, aplikace končí; 12 (OK) nechá menu otevřené
        if (requestCode == REQUEST_CODE_UVOD && resultCode == 5) {
            finish();
        }
    }

    // Tlačítko režimu nese v tagu číslo režimu: 1 po pořadí, 2 náhodně, 55 opakování chyb.
    public void spust(View v) {
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);
        String obor = ((EditText) findViewById(R.id.obor)).getText().toString();
        SharedPreferences.Editor editor = sharedPreferences.edit();
        // Prázdné pole ponechá dříve zvolený obor.
        if (!obor.isEmpty()) {
            // Text that is not a whole number makes parseInt throw NumberFormatException.
            editor.putInt("obor", Integer.parseInt(obor));
        }
        // Every mode button must carry a numeric string tag; without one, parseInt throws.
        editor.putInt("nahoda", Integer.parseInt((String) v.getTag()));
        // apply writes to disk later, but the new values are readable at once, so TestAct started
        // next sees them.
        editor.apply();
        startActivity(new Intent(this, TestAct.class));
    }
}
