package main.cdtesty;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;

/** Test helper: uses the app as a user does, by clicking what the screens show. */
final class Uzivatel {

    private Uzivatel() {
    }

    /** Opens the activity that the intent names, as Android would. */
    static Activity otevri(Intent intent) {
        try {
            // Only explicit intents work here; an intent without a component fails with a
            // NullPointerException.
            Class<? extends Activity> trida =
                    Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            // setup runs the activity through create, start and resume, as a launch would.
            return Robolectric.buildActivity(trida, intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** Opens the screen that the activity started last. */
    static Activity dalsi(Activity odkud) {
        // The intent is taken off the queue, so each call opens the next started screen, and a
        // second call on the same start fails.
        Intent intent = shadowOf(odkud).getNextStartedActivity();
        if (intent == null) {
            throw new AssertionError(odkud.getClass().getSimpleName() + " started nothing");
        }
        return otevri(intent);
    }

    /** Hands the finished screen's result back to the activity that started it for result. */
    static void vrat(Activity odkud, Activity kam) {
        ShadowActivity zpet = shadowOf(kam);
        // kam must have been started for result with this same intent, so that its request code
        // can be found.
        shadowOf(odkud).receiveResult(kam.getIntent(), zpet.getResultCode(), zpet.getResultIntent());
    }

    /** The menu after the intro's OK: types the subject, presses the mode's button, opens the round. */
    static TestAct kolo(String obor, String rezim) {
        // Opens MainActivity by name each time, so every round goes through the intro.
        Activity menu = otevri(new Intent().setClassName("main.cdtesty", MainActivity.class.getName()));
        Activity uvod = dalsi(menu);
        klikni(uvod, "OK");
        vrat(menu, uvod);
        ((EditText) menu.findViewById(R.id.obor)).setText(obor);
        // Presses the mode button by its text; its tag gives the mode.
        klikni(menu, rezim);
        return (TestAct) dalsi(menu);
    }

    /** Clicks answer 1 to 3 of the round, then the answer screen's button; returns that screen. */
    static Activity odpovez(TestAct test, int odpoved) {
        // odpoved must be 1 to 3; any other value throws ArrayIndexOutOfBoundsException.
        test.findViewById(new int[] {R.id.textView11, R.id.textView12, R.id.textView13}[odpoved - 1])
                .performClick();
        Activity obrazovka = dalsi(test);
        // The button text differs between the right and the wrong screen.
        klikni(obrazovka, obrazovka instanceof SpatneActivity
                ? "Špatně – další otázka" : "Správně – další otázka");
        vrat(test, obrazovka);
        return obrazovka;
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** Clicks the view that shows this text. */
    static void klikni(Activity a, String napis) {
        // The first exact match in layout order is clicked.
        for (TextView t : texty(a.getWindow().getDecorView(), new ArrayList<>())) {
            if (t.getText().toString().equals(napis)) {
                t.performClick();
                return;
            }
        }
        throw new AssertionError("no \"" + napis + "\" on " + a.getClass().getSimpleName());
    }

    /** Adds the text views under v, buttons and fields included, in layout order. */
    static List<TextView> texty(View v, List<TextView> texty) {
        // An EditText or a Button is a TextView too.
        if (v instanceof TextView) {
            texty.add((TextView) v);
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                texty(((ViewGroup) v).getChildAt(i), texty);
            }
        }
        return texty;
    }
}
