package main.cdtesty;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.TextView;

/**
 * Right answer screen: shows the question ("sz") and the chosen answer ("os"); its button returns
 * result 1 to TestAct.
 */
public class SpravneActivity extends AppCompatActivity {

    /**
     * Subclasses replace these two in their constructor; onCreate reads layout, and dalsi returns
     * vysledek.
     */
    protected int layout = R.layout.activity_spravne;
    protected int vysledek = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(layout);
        ((TextView) findViewById(R.id.zadani)).setText(getIntent().getStringExtra("sz"));
        ((TextView) findViewById(R.id.odpoved)).setText(getIntent().getStringExtra("os"));
    }

    public void dalsi(View v) {
        // The result code is vysledek itself (1 or 2), not RESULT_OK.
        setResult(vysledek, new Intent());
        finish();
    }
}
