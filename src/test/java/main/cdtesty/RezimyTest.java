/*
 * Checks the modes: repeat of mistakes built from the error counters, random order capped at 20
 * questions, and the dialog shown when a mode finds no questions.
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

import android.app.AlertDialog;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;

import java.util.HashSet;
import java.util.Set;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class RezimyTest {

    @Test
    public void opakovaniChybUkazeJenOtazkySChybou() {
        TestAct test = kolo("1", "Otázky po pořadí");
        // Questions 2 and 4 get wrong answers, so repeat of mistakes holds those two.
        odpovez(test, 2);
        odpovez(test, 2);
        odpovez(test, 1);
        odpovez(test, 1);
        odpovez(test, 2);

        test = kolo("", "Opakovat chyby");
        assertEquals("1/2", text(test, R.id.textView17));
        assertEquals("Nejdelší řeka v Česku je", text(test, R.id.textView10));
        // A right answer takes question 2's counter back to 0, and a wrong one raises question 4's
        // to 2, so only question 4 is left.
        odpovez(test, 1);
        assertEquals("Kolik krajů má Česká republika?", text(test, R.id.textView10));
        odpovez(test, 1);
        assertTrue(dalsi(test) instanceof VysledekActivity);

        test = kolo("", "Opakovat chyby");
        assertEquals("1/1", text(test, R.id.textView17));
        assertEquals("Kolik krajů má Česká republika?", text(test, R.id.textView10));
    }

    @Test
    public void nahodneKoloUkazeVsechnyOtazkyOboru() {
        TestAct test = kolo("1", "Náhodně (nejvýše 20)");
        assertEquals("1/5", text(test, R.id.textView17));
        Set<String> otazky = new HashSet<>();
        // The order can't be checked directly; five distinct texts show that each question came
        // exactly once.
        for (int i = 0; i < 5; i++) {
            otazky.add(text(test, R.id.textView10));
            odpovez(test, 1);
        }
        assertEquals(5, otazky.size());
        assertTrue(otazky.contains("Hlavní město České republiky je"));
        assertTrue(dalsi(test) instanceof VysledekActivity);
    }

    /** A subject of 25 questions, made here: random mode shows 20 of them, resumed too; mode 1 all. */
    @Test
    public void nahodneKoloMaNejvyseDvacetOtazek() {
        // Subject 3 is new, with questions numbered 101 to 125, all with answer 1, so every answer
        // below is right.
        SQLiteDatabase db = new DbHelperObor(RuntimeEnvironment.getApplication()).getWritableDatabase();
        for (int i = 1; i <= 25; i++) {
            db.execSQL("INSERT INTO otazky (Obor, Cislo, Zadani, A, B, C, Odpoved) VALUES (3, ?, ?, 'a', 'b', 'c', 1)",
                    new Object[] {100 + i, "Otázka " + i});
        }
        assertEquals("1/25", text(kolo("3", "Otázky po pořadí"), R.id.textView17));

        // The random round is interrupted at once and resumed through the ordered mode's button,
        // and it keeps its 20 questions.
        TestAct test = kolo("3", "Náhodně (nejvýše 20)");
        klikni(test, "Přerušit test");
        test = kolo("", "Otázky po pořadí");
        assertEquals("1/20", text(test, R.id.textView17));
        for (int i = 0; i < 20; i++) {
            odpovez(test, 1);
        }
        assertTrue(dalsi(test) instanceof VysledekActivity);
    }

    /** Without questions, the round's dialog, which Back does not close, leads to the result screen. */
    @Test
    public void bezOtazekDialogVedeKVysledku() {
        // Subject 9 has no bundled questions, and subject 1 has no counters yet in this test.
        potvrdDialog(kolo("9", "Otázky po pořadí"), "Pro zvolenou kategorii nejsou otázky");
        potvrdDialog(kolo("1", "Opakovat chyby"), "Pro chyby nejsou otázky");
    }

    private static void potvrdDialog(TestAct test, String zprava) {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(zprava, shadowOf(dialog).getMessage().toString());
        // Back is pressed first to check that it leaves the dialog open.
        dialog.onBackPressed();
        assertTrue(dialog.isShowing());
        dialog.getButton(AlertDialog.BUTTON_NEUTRAL).performClick();
        // The dialog's button click reaches its listener through a message on the main looper;
        // idling runs that message before the checks.
        shadowOf(Looper.getMainLooper()).idle();
        // The button both starts the result screen and finishes the round.
        assertTrue(dalsi(test) instanceof VysledekActivity);
        assertTrue(test.isFinishing());
    }
}
