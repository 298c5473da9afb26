/*
 * Starts the app as the launcher would and checks both answers to the intro: OK leaves the menu
 * open, and NE closes it.
 */
package main.cdtesty;

import static main.cdtesty.Uzivatel.dalsi;
import static main.cdtesty.Uzivatel.klikni;
import static main.cdtesty.Uzivatel.otevri;
import static main.cdtesty.Uzivatel.vrat;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SpusteniTest {

    private Activity spust() {
        Context app = RuntimeEnvironment.getApplication();
        // The launch intent names the activity that the manifest marks as the launcher.
        return otevri(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
    }

    @Test
    public void uvodOkNechaMenuAUvodNeUkonciAplikaci() {
        Activity menu = spust();
        Activity uvod = dalsi(menu);
        assertTrue(uvod instanceof Uvod2Activity);
        klikni(uvod, "OK");
        // Robolectric does not deliver results by itself, so vrat hands the intro's result to the
        // menu.
        vrat(menu, uvod);
        assertFalse(menu.isFinishing());

        menu = spust();
        uvod = dalsi(menu);
        klikni(uvod, "NE");
        vrat(menu, uvod);
        // The menu finishes only on result 5, so this shows that NE returns it.
        assertTrue(menu.isFinishing());
    }
}
