/*
 * Checks that an interrupted round resumes at its next question on the following start, whatever
 * mode is pressed then, and that a finished round does not resume.
 */
package main.cdtesty;

import static main.cdtesty.Uzivatel.dalsi;
import static main.cdtesty.Uzivatel.klikni;
import static main.cdtesty.Uzivatel.kolo;
import static main.cdtesty.Uzivatel.odpovez;
import static main.cdtesty.Uzivatel.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PreruseniTest {

    @Test
    public void prerusenyTestPokracujeStejnouOtazkou() {
        TestAct test = kolo("1", "Náhodně (nejvýše 20)");
        List<String> otazky = new ArrayList<>();
        int dobre = 0;
        for (int i = 0; i < 2; i++) {
            otazky.add(text(test, R.id.textView10));
            // Which answer is right depends on the random order, so the right answers are counted
            // from the kind of screen that opened.
            dobre += odpovez(test, 1) instanceof SpatneActivity ? 0 : 1;
        }
        String treti = text(test, R.id.textView10);
        klikni(test, "Přerušit test");
        // Two answers have been given so far, so each right one is worth 50%; for example, one
        // right gives 50%.
        assertEquals("Celový výsledek: " + dobre * 50 + "%", text(dalsi(test), R.id.textView25));

        // The mode pressed here is ignored while an interrupted round waits.
        test = kolo("", "Opakovat chyby");
        assertEquals("3/5", text(test, R.id.textView17));
        assertEquals(treti, text(test, R.id.textView10));
        for (int i = 0; i < 3; i++) {
            otazky.add(text(test, R.id.textView10));
            odpovez(test, 1);
        }
        // Five distinct questions over both parts show that the resumed round keeps its order and
        // repeats none.
        assertEquals(5, new HashSet<>(otazky).size());
        assertTrue(dalsi(test) instanceof VysledekActivity);
    }

    /**
     * The round resumed after an interruption counts its answers from before it too, and clears the
     * flag when it ends: the next start is new.
     */
    @Test
    public void dokoncenyTestZacinaZnovu() {
        TestAct test = kolo("1", "Otázky po pořadí");
        // Answer 1 is right only for questions 2 and 3, so two are right before the interruption.
        for (int i = 0; i < 4; i++) {
            odpovez(test, 1);
        }
        klikni(test, "Přerušit test");
        test = kolo("", "Otázky po pořadí");
        assertEquals("5/5", text(test, R.id.textView17));
        // Answering question 5 right makes three of five, which is 60%.
        odpovez(test, 2);
        assertEquals("Celový výsledek: 60%", text(dalsi(test), R.id.textView25));

        test = kolo("", "Otázky po pořadí");
        assertEquals("1/5", text(test, R.id.textView17));
        assertEquals("Hlavní město České republiky je", text(test, R.id.textView10));
    }
}
