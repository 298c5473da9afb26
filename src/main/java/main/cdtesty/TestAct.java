/*
 * Runs one round of a multiple-choice quiz over rows of the question database. onCreate picks the
 * rows from the stored category and mode, or restores an interrupted round, and shows the first
 * question. Each answer button scores the current row and opens a right or wrong feedback screen;
 * when that screen returns, onActivityResult calls dalsiot, which shows the next row until pocetot
 * questions have been shown. The cursor c and the counter pr are the shared state, and c must stay
 * on the displayed question because scoring reads its number. Mistake counts and right/wrong
 * totals are kept in default SharedPreferences for the result screen and later rounds, and
 * zapis_stav and nacti_stav save and restore an unfinished round there.
 */
package main.cdtesty;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.gms.appindexing.Action;
import com.google.android.gms.appindexing.AppIndex;
import com.google.android.gms.common.api.GoogleApiClient;

public class TestAct extends AppCompatActivity {

    /**
     * Request code sent with every feedback screen; onActivityResult moves to the next question
     * whatever code comes back.
     */
    public static final int REQUEST_CODE_B = 1;
    public static final int REQUEST_CODE_C = 2;
    /**
     * Rows of the current round: column 1 is the question number, 2 the text (optionally with one
     * <drawable> tag), 3 to 5 the three answers, and 6 the number 1 to 3 of the right one. Its
     * position is the question on screen.
     */
    public Cursor c;

    // klient pro App Indexing API
    private GoogleApiClient client;
    // Otevřená databáze otázek, zavřená v onDestroy spolu s kurzorem c.
    private DbHelperObor dbhelper1;

     public int id = 101;
     /**
      * Number of the right answer (1 to 3) for the displayed row, compared with the button that
      * was pressed.
      */
     private Integer vysl = null;
     /**
      * Mistake counter per question, indexed by question number minus one; it is reloaded from
      * preferences before each change, keeping this size.
      */
     public int[] chyby = new int[500];

     /**
      * Starts as the zero-based row to show first, then holds the 1-based number of the question
      * on screen; dalsiot ends the round once it passes pocetot.
      */
     public int pr = 0;
     /**
      * Questions in this round: every row of c, capped at 20 only in mode 2.
      */
     public Integer pocetot = 20;
     /**
      * 1 when onCreate restores a round saved by zapis_stav.
      */
     public Integer preruseno = 0;
     /**
      * Running totals, copied to preferences under the same names after every answer, so the
      * result screen sees them even when the round is interrupted.
      */
     public Integer pocetspatne = 0;
     public Integer pocetdobre = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_test);
        // klient pro App Indexing API
        client = new GoogleApiClient.Builder(this).addApi(AppIndex.API).build();

        TextView tx1 =(TextView)findViewById(R.id.textView10);
        TextView tx2 =(TextView)findViewById(R.id.textView11);
        TextView tx3 =(TextView)findViewById(R.id.textView12);
        TextView tx4 =(TextView)findViewById(R.id.textView13);
        TextView tx5 =(TextView)findViewById(R.id.textView17);

        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);

        // obor selects the question category and nahoda the mode: 1 and 2 query that category, and
        // 55 replays questions whose mistake count is above zero.
        Integer ob = sharedPreferences.getInt("obor",1);
        Integer nahoda = sharedPreferences.getInt("nahoda",1);
        preruseno = sharedPreferences.getInt("bylo_preruseno",0);

        // Resets the right and wrong answer totals that VysledekActivity reads, so the result
        // screen does not show an earlier round's totals; a resumed round keeps its own.
        if (preruseno == 1) {
            pocetspatne = sharedPreferences.getInt("pocetspatne", 0);
            pocetdobre = sharedPreferences.getInt("pocetdobre", 0);
        }
        SharedPreferences.Editor ed1 = sharedPreferences.edit();
        ed1.putInt("pocetspatne", pocetspatne);
        ed1.putInt("pocetdobre", pocetdobre);
        ed1.apply();

        dbhelper1 = new DbHelperObor(this);
        // createDataBase is called before the first getData query.
        dbhelper1.createDataBase();

        pr=0;
        // režimy 1 a 2 načítají otázky zvoleného oboru
        if(nahoda == 1) {
            c = dbhelper1.getData(ob,1,"");
        };
        if(nahoda == 2) {
            c = dbhelper1.getData(ob,2,"");
        };
        // Mode 55 builds its own WHERE clause only for a fresh round; a resumed round takes its
        // rows from nacti_stav, and c stays null until then.
        if(nahoda == 55 && preruseno == 0) {
               String parm = " WHERE ";
               chyby = loadArray("chyby");
                // projde chyby a pokud je nějaká větší než 0, přiřadí k SQL WHERE číslo otázky
              for (int i = 0; i != chyby.length ; i++){
                 if (chyby[i] > 0) {
                     // parm is still the initial literal only until the first condition is added,
                     // so only the first term has no OR; for example, counts above zero at indexes
                     // 4 and 9 give " WHERE Cislo=5 OR Cislo=10 ".
                     if (parm == " WHERE ") {
                         parm = parm + "Cislo=" + (i + 1);
                   } else {
                         parm = parm + " OR Cislo=" + (i+1) + " ";
                     }
                  }
              }
              // When no question has a positive count, the query runs without a condition and the
              // dialog's OK ends the round through ex().
              if(parm == " WHERE ") {
                  parm ="";
                  AlertDialog alertDialog = new AlertDialog.Builder(TestAct.this).create();
                  alertDialog.setTitle("Pozor");
                  alertDialog.setMessage("Pro chyby nejsou otázky");
                  alertDialog.setCancelable(false);
                  alertDialog.setButton(alertDialog.BUTTON_NEUTRAL, "OK",
                          new DialogInterface.OnClickListener() {
                              @Override
                              public void onClick(DialogInterface dialog, int which) {
                                  //V případě 0 nic nevypisuje, tak ukončí test
                                  dialog.dismiss();
                                  ex();
                              }
                          });
                          alertDialog.show();
              }
              c = dbhelper1.getData(55,0, parm);
        }
        // An interrupted round replaces the mode's questions, with pr one before its question.
        if (preruseno == 1) nacti_stav();

            // An empty cursor would make the reads below fail, so the round stops here and the
            // dialog lets the user leave through ex().
            if(c.getCount() == 0) {
                 AlertDialog alertDialog = new AlertDialog.Builder(TestAct.this).create();
                 alertDialog.setTitle("Pozor");
                 alertDialog.setMessage("Pro zvolenou kategorii nejsou otázky");
                 alertDialog.setCancelable(false);
                 alertDialog.setButton(alertDialog.BUTTON_NEUTRAL, "OK",
                          new DialogInterface.OnClickListener() {
                             @Override
                             public void onClick(DialogInterface dialog, int which) {
                                 //V případě 0 nic nevypisuje, tak ukončí test
                                 dialog.dismiss();
                                 ex();
                              }
                         });
                alertDialog.show();
                return;
              }

        // Mode 2 shows at most 20 rows, so 35 rows give 20 and 12 rows give 12; the other modes
        // use every row.
        if ((nahoda == 2) && (c.getCount() > 20)){ pocetot = 20; } else
         {pocetot = c.getCount(); };

        // První otázka, nebo ta, u které byl test přerušen
        c.moveToPosition(pr);
        // pr becomes the 1-based number in the counter, so position 0 shows "1/20".
        pr++;

         tx5.setText(Integer.toString(pr)+"/"+ Integer.toString(pocetot));
         String zadani = c.getString(2);
         String aa = c.getString(3);
         String bb = c.getString(4);
         String cc = c.getString(5);
            vysl = c.getInt(6);
         ImageView image2 = (ImageView) findViewById(R.id.imageView4);
            image2.setVisibility(View.GONE);

        // A tag in the text names a drawable: for "Co je <abc>?", rs is "abc", and rs2 "<abc>" is
        // removed from the text, and the image is shown with the skok animation. Without a tag the
        // image view stays hidden.
        if (zadani.contains("<") & zadani.contains(">")) {
            String rs = zadani.substring(zadani.indexOf("<") + 1, zadani.indexOf(">"));
            String rs2 = zadani.substring(zadani.indexOf("<") , zadani.indexOf(">") + 1);
            zadani = zadani.replace(rs2, "");
            ImageView image1 = (ImageView) findViewById(R.id.imageView4);
            int resId = getResources().getIdentifier(rs, "drawable", getPackageName());
            image1.setImageResource(resId);
            image1.setVisibility(View.VISIBLE);
            Animation ani = AnimationUtils.loadAnimation(this, R.anim.skok);
            image1.startAnimation(ani);
        };
        tx1.setText(zadani);
        tx2.setText(aa);
        tx3.setText(bb);
        tx4.setText(cc);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode,
                                    Intent data) {
         // Every return from a feedback screen shows the next question. The answer was already
         // scored before that screen opened.
         dalsiot(); //Další otázka
         switch (requestCode) {
            case (REQUEST_CODE_B) : {
                if (resultCode == 1) {
                }
                if (resultCode == 2) {
                }
            }
        }
    }

    /**
     * Handles the first answer. If it matches vysl, it counts a right answer and opens
     * SpravneActivity with the question as "sz" and the chosen answer as "os". Otherwise it counts
     * a mistake and opens SpatneActivity with the correct answer's text as "os". bbb and ccc do
     * the same for answers 2 and 3.
     */
    public void aaa(View v) {
        String zadani = c.getString(2);
        String aa = c.getString(3);
        String bb = c.getString(4);
        String cc = c.getString(5);
        if (vysl == 1) {
            Intent intn = new Intent(this, SpravneActivity.class);
            intn.putExtra("sz",zadani);
            intn.putExtra("os",aa);
            // Scoring runs while c is still on the answered row; the cursor moves only after the
            // feedback screen returns.
            spravne();
            startActivityForResult(intn, REQUEST_CODE_B);
        } else {
            Intent intn = new Intent(this, SpatneActivity.class);
            chyba();
            if (vysl==1) {intn.putExtra("os",aa);};
            if (vysl==2) {intn.putExtra("os",bb);};
            if (vysl==3) {intn.putExtra("os",cc);};
            intn.putExtra("sz",zadani);
            startActivityForResult(intn, REQUEST_CODE_B);
        }
    }
    public void bbb(View v) {
        String zadani = c.getString(2);
        String aa = c.getString(3);
        String bb = c.getString(4);
        String cc = c.getString(5);
        if (vysl == 2) {
            Intent intn = new Intent(this, SpravneActivity.class);
            intn.putExtra("sz",zadani);
            intn.putExtra("os",bb);
            spravne();
            startActivityForResult(intn, REQUEST_CODE_B);
        } else {
            Intent intn = new Intent(this, SpatneActivity.class);
            chyba();
            if (vysl==1) {intn.putExtra("os",aa);};
            if (vysl==2) {intn.putExtra("os",bb);};
            if (vysl==3) {intn.putExtra("os",cc);};
            intn.putExtra("sz",zadani);
            startActivityForResult(intn, REQUEST_CODE_B);
        }
    }
    public void ccc(View v) {
        String zadani = c.getString(2);
        String aa = c.getString(3);
        String bb = c.getString(4);
        String cc = c.getString(5);
        if (vysl == 3) {
            Intent intn = new Intent(this, SpravneActivity.class);
            intn.putExtra("sz",zadani);
            intn.putExtra("os",cc);
            spravne();
            startActivityForResult(intn, REQUEST_CODE_B);
        } else {
            Intent intn = new Intent(this, SpatneActivity.class);
            chyba();
            if (vysl==1) {intn.putExtra("os",aa);};
            if (vysl==2) {intn.putExtra("os",bb);};
            if (vysl==3) {intn.putExtra("os",cc);};
            intn.putExtra("sz",zadani);
            startActivityForResult(intn, REQUEST_CODE_B);
        }
    }


    /**
     * Moves to the next row and redraws the question, or ends the round. With pocetot 20, the
     * twentieth answer raises pr to 21, which equals pocetot+1, so ex1 runs instead of reading
     * another row, and exactly pocetot questions are shown.
     */
    public void dalsiot() {
            TextView tx1 = (TextView) findViewById(R.id.textView10);
            TextView tx2 = (TextView) findViewById(R.id.textView11);
            TextView tx3 = (TextView) findViewById(R.id.textView12);
            TextView tx4 = (TextView) findViewById(R.id.textView13);
            TextView tx5 = (TextView) findViewById(R.id.textView17);
            pr++;
            if (c.getCount() - 1 > c.getCount() - 2) {
              tx5.setText(Integer.toString(pr)+"/"+ Integer.toString(pocetot)); //"počet dosud zobrazených otázek / kolik chci otázek
            } else {
                tx5.setText(Integer.toString(pr)+"/"+ Integer.toString(pocetot)); //"počet dosud zobrazených otázek / kolik chci otázek
            }

            //další otázka, dokud nedojdou připravené otázky k testu (pocetot)
            if (pr != pocetot+1) {
                    c.moveToNext();
                    String zadani = c.getString(2);
                    String aa = c.getString(3);
                    String bb = c.getString(4);
                    String cc = c.getString(5);
                    vysl = c.getInt(6);
                    ImageView image2 = (ImageView) findViewById(R.id.imageView4);
                    image2.setVisibility(View.GONE);

                    // Same drawable-tag handling as in onCreate, including hiding the image first
                    // so a question without a tag shows none.
                    if (zadani.contains("<") & zadani.contains(">")) {
                        String rs = zadani.substring(zadani.indexOf("<") + 1, zadani.indexOf(">"));
                        String rs2 = zadani.substring(zadani.indexOf("<") , zadani.indexOf(">") + 1);
                        zadani = zadani.replace(rs2, "");
                        ImageView image1 = (ImageView) findViewById(R.id.imageView4);
                        int resId = getResources().getIdentifier(rs, "drawable", getPackageName());
                        image1.setImageResource(resId);
                        image1.setVisibility(View.VISIBLE);
                        Animation ani = AnimationUtils.loadAnimation(this, R.anim.skok);
                        image1.startAnimation(ani);
                    };
                tx1.setText(zadani);
                tx2.setText(aa);
                tx3.setText(bb);
                tx4.setText(cc);
            } else {
            // konec testu, uložení do shared a zobrazení výsledku
                ex1();
            }
    }

    /**
     * Normal end of a round: it clears the interrupted flag so the next onCreate starts fresh,
     * then opens the result screen and closes this one.
     */
    public void ex1() {
            SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);
            SharedPreferences.Editor editor = sharedPreferences.edit();
            editor.putInt("bylo_preruseno", 0);
            editor.apply();

            Intent intn = new Intent(this, VysledekActivity.class);
            startActivity(intn);
            finish();
    }

    /**
     * Records a wrong answer: it reloads the stored counts, adds 1 at the question number minus
     * one (question 12 goes to index 11) and saves them, so mode 55 will pick that question. The
     * question number must lie between 1 and the array's length of 500.
     */
    public void chyba(){
        chyby =loadArray("chyby");
        chyby[c.getInt(1)-1]= chyby[c.getInt(1)-1]+1;
        saveArray(chyby,"chyby");
        pocetspatne++;
        PreferenceManager.getDefaultSharedPreferences(this).edit().putInt("pocetspatne", pocetspatne).apply();
    }

    /**
     * Subtracts 1 from the same slot, so a count of 1 drops to 0 and mode 55 no longer selects the
     * question. The count can go below zero, and then more mistakes are needed before the question
     * is picked again.
     */
    public void spravne(){
        chyby =loadArray("chyby");
        chyby[c.getInt(1) - 1] = chyby[c.getInt(1) - 1] - 1;
        saveArray(chyby, "chyby");
        pocetdobre++;
        PreferenceManager.getDefaultSharedPreferences(this).edit().putInt("pocetdobre", pocetdobre).apply();
    }

    /**
     * Writes the counts as "[a,b,...,]" under the key "chb", which loadArray reads; for example
     * {2,0,1} becomes "[2,0,1,]". The trailing comma does no harm because split drops trailing
     * empty strings. Returns the result of commit after apply has queued the same edit.
     */
    public boolean saveArray(int[] array, String arrayName) {

        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
        SharedPreferences.Editor editor = prefs.edit();
        String tmp = "[";
        for (int i = 0; i < array.length; i++) {
            tmp = tmp  + array[i] + ",";
        }
        tmp = tmp + "]";
        editor.putString( "chb", tmp);
        editor.apply();

        return editor.commit();
    }

    /**
     * Returns a new array as long as chyby. Parsed values fill it from index 0, and items that are
     * not integers leave 0 in their slot.
     */
    public int[] loadArray(String arrayName) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);

        // Without a stored value the default "0,0,0" is parsed into an array of chyby's size. The
        // brackets are stripped before splitting on commas.
        String[] items = prefs.getString( "chb", "0,0,0" ).replaceAll("\\[","").replaceAll("\\]","").split( "," );
        int[] results = new int[chyby.length];

        for(int i=0;i<items.length;i++)
            try {
                results[i] = Integer.parseInt( items[i] );

            } catch (NumberFormatException nfe) {};
        return results;
    }
    /**
     * Leaves without touching the interrupted flag or the totals; the two empty-question dialogs
     * call it.
     */
    public void ex() {
                Intent intn = new Intent(this, VysledekActivity.class);
                startActivity(intn);
                finish();
    }
    @Override
    public void onStart() {
        super.onStart();

        // The client connects before the view action starts, and onStop ends the action before
        // disconnecting.
        client.connect();
        Action viewAction = Action.newAction(
                Action.TYPE_VIEW,
                "TestAct Page",
                Uri.parse("http://host/path"),
                Uri.parse("android-app://main.cdtesty/http/host/path")
        );
        AppIndex.AppIndexApi.start(client, viewAction);
    }

    @Override
    public void onStop() {
        super.onStop();

        Action viewAction = Action.newAction(
                Action.TYPE_VIEW,
                "TestAct Page",
                Uri.parse("http://host/path"),
                Uri.parse("android-app://main.cdtesty/http/host/path")
        );
        AppIndex.AppIndexApi.end(client, viewAction);
        client.disconnect();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Closes whichever cursor c holds at the end, including the MatrixCursor of a restored
        // round.
        c.close();
        dbhelper1.close();
    }
    //Přerušení skládkového testu
    public void zapis_stav(View v) {
                Integer i = 0;
                // Saves every row from the first one, not only the rows left, as strings keyed by
                // a column prefix plus the row index (Obor0, Cisl0, and so on). nacti_stav reads
                // the same prefixes in the same order.
                c.moveToFirst();
                SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);
                SharedPreferences.Editor editor = sharedPreferences.edit();
                for(i=0; i< c.getCount(); i++)
            {
                editor.putString("Obor"+i.toString(),c.getString(0));
                editor.putString("Cisl"+i.toString(),c.getString(1));
                editor.putString("Zada"+i.toString(),c.getString(2));
                editor.putString("aaaa"+i.toString(),c.getString(3));
                editor.putString("bbbb"+i.toString(),c.getString(4));
                editor.putString("cccc"+i.toString(),c.getString(5));
                editor.putString("Odpo"+i.toString(),c.getString(6));
                editor.putString("Chyb"+i.toString(),c.getString(7));
                c.moveToNext();
                };
            editor.putInt("bylo_preruseno",1);
            editor.putInt("preruseno_pocet_otazek", pocetot);
            // pr is the 1-based number of the question on screen; nacti_stav turns it back into a
            // cursor position.
            editor.putInt("preruseno_akt_otazka", pr);
            // commit writes synchronously, so the state is stored before this activity finishes.
            editor.commit();

            Intent intn = new Intent(this, VysledekActivity.class);
                startActivity(intn);

            Intent intent = new Intent();
            setResult(3, intent);
            finish();
    }
    //Natahování zastaveného skládkového testu
    public void nacti_stav() {
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);
            Integer pocot = sharedPreferences.getInt("preruseno_pocet_otazek",0);
            // If 7 was saved, pr becomes 6, onCreate moves to row 6 and increments, and the
            // counter shows 7 again.
            pr = sharedPreferences.getInt("preruseno_akt_otazka",0) - 1;
            // Kurzor režimu (v režimu 55 žádný) nahradí uložené řádky.
            if (c != null) c.close();
            // This query is run only to get the table's column names for the MatrixCursor.
            c = dbhelper1.getData(1, 1, "");
            // Řádky uložené v zapis_stav, ve stejném pořadí, se sloupci tabulky otázek.
            MatrixCursor ulozene = new MatrixCursor(c.getColumnNames());
            c.close();
            String[] klice = {"Obor", "Cisl", "Zada", "aaaa", "bbbb", "cccc", "Odpo", "Chyb"};
           // Only pocot rows are restored, the saved round length, so onCreate works out the same
           // pocetot again.
           for(Integer i = 0; i <pocot; i++)
                {
                 String[] radek = new String[klice.length];
                 for (int j = 0; j < klice.length; j++) radek[j] = sharedPreferences.getString(klice[j] + i, null);
                 ulozene.addRow(radek);
                 };
            c = ulozene;

        }
    }
