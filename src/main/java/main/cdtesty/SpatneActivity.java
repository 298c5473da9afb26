package main.cdtesty;

/**
 * Wrong answer screen: shows the question ("sz") and the correct answer ("os"); its button returns
 * result 2 to TestAct.
 */
public class SpatneActivity extends SpravneActivity {

    public SpatneActivity() {
        // Set in the constructor, so they are in place before onCreate reads them.
        layout = R.layout.activity_spatne;
        vysledek = 2;
    }
}
