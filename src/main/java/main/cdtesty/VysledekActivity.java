/*
 * Shows the share of right answers in a round as a percentage, from the right and wrong totals
 * that the test screen keeps in default preferences. A score of 80% or more gets the pass title,
 * comment, green color and image; a lower score gets the fail set in red.
 */
package main.cdtesty;

import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

public class VysledekActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vysledek);


        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());

        // The totals are read as floats so the division below keeps its fraction.
        float pocetspatne = sharedPreferences.getInt("pocetspatne",0);
        float pocetdobre = sharedPreferences.getInt("pocetdobre",0);
        if ((pocetdobre + pocetspatne) == 0) finish();

        // pw is one percent of all answers: 15 right and 5 wrong give pw 0.2 and 15 / 0.2 = 75%,
        // below 80; 16 right and 4 wrong give exactly 80% and the pass texts.
        float pw = ((pocetdobre + pocetspatne)/100);

        float vysledek1  = pocetdobre / pw;
        int vysledek =  Math.round(vysledek1);
        String proc = Integer.toString(vysledek);

        TextView procent = (TextView) findViewById(R.id.textView25);
        TextView tit = (TextView) findViewById(R.id.textView14);
        TextView kom = (TextView) findViewById(R.id.textView26);
        ImageView iv = (ImageView) findViewById(R.id.imageView);


        procent.setText("Celový výsledek: "+ proc+"%");

        if (vysledek >=80)
        {
            tit.setText(R.string.vysl_ok1);
            kom.setText(R.string.vysl_ok2);
            tit.setTextColor(Color.GREEN);
            iv.setImageResource(R.drawable.ok);
        }
        else {
            tit.setText(R.string.vysl_bad1);
            kom.setText(R.string.vysl_bad2);
            tit.setTextColor(Color.RED);
            iv.setImageResource(R.drawable.b4);
        }

        }

    /**
     * Close button: it only finishes this screen.
     */
    public void kon (View v){
        finish();
    }

}
