/*
 * Drives whole rounds through the real screens with the Uzivatel helpers. kolo opens a round from
 * the menu, and odpovez clicks an answer and hands the answer screen's result back to the round.
 * The private vysledek then opens the result screen and checks its share, texts, colour and image.
 * The tests use the bundled questions of subjects 1 and 2, and the error counters that outlive a
 * new start.
 */
package main.cdtesty;

import static main.cdtesty.Uzivatel.dalsi;
import static main.cdtesty.Uzivatel.klikni;
import static main.cdtesty.Uzivatel.kolo;
import static main.cdtesty.Uzivatel.odpovez;
import static main.cdtesty.Uzivatel.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class KoloTest {

    @Test
    public void koloPoPoradiPresObeObrazovkyKVysledku() {
        TestAct test = kolo("1", "Otázky po pořadí");
        // textView17 shows the position and the count, and textView10 the question; subject 1 has
        // five questions.
        assertEquals("1/5", text(test, R.id.textView17));
        assertEquals("Hlavní město České republiky je", text(test, R.id.textView10));

        // Answer 2 is right for the first question, so the right-answer screen opens and repeats
        // the question with the chosen answer.
        Activity spravne = odpovez(test, 2);
        assertTrue(spravne instanceof SpravneActivity);
        assertEquals("Hlavní město České republiky je", text(spravne, R.id.zadani));
        assertEquals("Praha", text(spravne, R.id.odpoved));
        // Once the answer screen's result is handed back, the round already shows the next
        // position.
        assertEquals("2/5", text(test, R.id.textView17));

        // Answer 2 is wrong for the second question; the wrong-answer screen shows the correct
        // answer instead, and the round still moves on.
        Activity spatne = odpovez(test, 2);
        assertTrue(spatne instanceof SpatneActivity);
        assertEquals("Vltava", text(spatne, R.id.odpoved));
        assertEquals("Nejvyšší hora Česka je", text(test, R.id.textView10));

        // Questions three to five are answered right, so four of five gives 80%, which this test
        // expects to get the pass look.
        odpovez(test, 1);
        odpovez(test, 3);
        odpovez(test, 2);
        Activity vysledek = vysledek(test, "80%", R.string.vysl_ok1, R.string.vysl_ok2, 0xFF00FF00, R.drawable.ok);
        // Konec ends the result screen itself.
        klikni(vysledek, "Konec");
        assertTrue(vysledek.isFinishing());
    }

    /** Below 80 percent the result has the fail look; the question with "<kruh>" shows that image. */
    @Test
    public void podOsmdesatProcentNeuspechAObrazekOtazky() {
        TestAct test = kolo("2", "Otázky po pořadí");
        // The first answer only moves the round on to the second question, the one with the image.
        odpovez(test, 1);
        ImageView obrazek = test.findViewById(R.id.imageView4);
        assertEquals("Jaký tvar je na obrázku?", text(test, R.id.textView10));
        assertEquals(View.VISIBLE, obrazek.getVisibility());
        assertEquals(R.drawable.kruh, shadowOf(obrazek.getDrawable()).getCreatedFromResId());
        // Only the first answer of three is right, giving 33%, which is below 80 and so gets the
        // fail look with a red title.
        odpovez(test, 3);
        odpovez(test, 1);

        vysledek(test, "33%", R.string.vysl_bad1, R.string.vysl_bad2, 0xFFFF0000, R.drawable.b4);
    }

    /** Opens the result screen that the round started and checks its share and look. */
    private static Activity vysledek(TestAct test, String procent, int titulek, int komentar, int barva, int obrazek) {
        // dalsi opens whatever the round started last, so this must follow the last answer or an
        // interruption.
        Activity vysledek = dalsi(test);
        assertEquals("Celový výsledek: " + procent, text(vysledek, R.id.textView25));
        assertEquals(vysledek.getString(titulek), text(vysledek, R.id.textView14));
        assertEquals(vysledek.getString(komentar), text(vysledek, R.id.textView26));
        // Colours are compared as full ARGB values, alpha included, as getCurrentTextColor returns
        // them.
        assertEquals(barva, ((TextView) vysledek.findViewById(R.id.textView14)).getCurrentTextColor());
        // The image is compared by the resource it was created from.
        assertEquals(obrazek, shadowOf(((ImageView) vysledek.findViewById(R.id.imageView))
                .getDrawable()).getCreatedFromResId());
        return vysledek;
    }

    /**
     * A wrong answer raises the question's counter, a right one lowers it; both survive a new start,
     * the last question number (500) included, which the repeat of mistakes then shows.
     */
    @Test
    public void pocitadloChybPrezijeNovyStart() {
        // Adds question 500 to subject 1, making six; the helper opens otazky.db, the same
        // database the app uses.
        new DbHelperObor(RuntimeEnvironment.getApplication()).getWritableDatabase().execSQL(
                "INSERT INTO otazky (Obor, Cislo, Zadani, A, B, C, Odpoved) VALUES (1, 500, 'Poslední', 'a', 'b', 'c', 2)");
        TestAct test = kolo("1", "Otázky po pořadí");
        // Answer 1 is right only for questions 2 and 3, so their counters go to -1 and the other
        // four go to 1.
        for (int i = 0; i < 6; i++) {
            odpovez(test, 1);
        }
        // An empty subject field keeps subject 1. loadArray indexes the counters by question
        // number minus one, so index 499 is question 500.
        test = kolo("", "Otázky po pořadí");
        assertEquals(1, test.loadArray("chyby")[0]);
        assertEquals(-1, test.loadArray("chyby")[2]);
        assertEquals(1, test.loadArray("chyby")[4]);
        assertEquals(1, test.loadArray("chyby")[499]);
        // A right answer to question 1 lowers its counter from 1 to 0.
        odpovez(test, 2);
        assertEquals(0, test.loadArray("chyby")[0]);
        assertEquals(1, test.loadArray("chyby")[499]);
        // Repeat of mistakes takes the questions whose counter is above zero: 4, 5 and 500, hence
        // 1/3. Question 1, now at 0, is left out.
        assertEquals("1/3", text(kolo("", "Opakovat chyby"), R.id.textView17));
    }
}
