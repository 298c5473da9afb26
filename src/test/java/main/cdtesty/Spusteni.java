package main.cdtesty;

import static main.cdtesty.Uzivatel.dalsi;
import static main.cdtesty.Uzivatel.klikni;
import static main.cdtesty.Uzivatel.otevri;
import static main.cdtesty.Uzivatel.vrat;

import android.app.Activity;
import android.content.Context;
import android.widget.TextView;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Starts the app in its host, Robolectric: the launcher activity that the manifest names, which
 * shows the intro; its OK leaves the menu. Prints each screen. Run: mvn -q test -Dtest=Spusteni
 */
@RunWith(RobolectricTestRunner.class)
public class Spusteni {

    /**
     * Nothing is asserted; the run fails only when a screen, or the OK button, is missing.
     */
    @Test
    public void spust() {
        Context app = RuntimeEnvironment.getApplication();
        // Uses the launcher that the manifest names, not MainActivity directly.
        Activity menu = otevri(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
        Activity uvod = dalsi(menu);
        vypis(uvod);
        klikni(uvod, "OK");
        // Without this, MainActivity never receives the intro's result.
        vrat(menu, uvod);
        vypis(menu);
    }

    private static void vypis(Activity a) {
        System.out.println("== " + a.getClass().getSimpleName() + " ==");
        for (TextView t : Uzivatel.texty(a.getWindow().getDecorView(), new ArrayList<>())) {
            // Empty views print their hint in parentheses, so fields show what they ask for.
            System.out.println(t.getText().length() > 0 ? "[" + t.getText() + "]" : "(" + t.getHint() + ")");
        }
    }
}
