package main.cdtesty;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.AnimationUtils;

/**
 * Intro screen that fades in its layout and reports the user's choice to the caller through its
 * result code.
 */
public class Uvod2Activity extends AppCompatActivity  {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_uvod2);
        AlphaAnimation animation1 = new AlphaAnimation(0.10f, 1.0f);
        animation1.setDuration(2000);
        animation1.setStartOffset(0);
        animation1.setFillAfter(true);
        View lay = findViewById(R.id.uvod_layout);
        // The fade and the rotation run together as one set; a second startAnimation on the same
        // layout would replace the fade.
        AnimationSet sada = new AnimationSet(false);
        sada.addAnimation(animation1);
        Animation ani = AnimationUtils.loadAnimation(this, R.anim.rotate);
        sada.addAnimation(ani);
        lay.startAnimation(sada);
    }

    //někdo klikl na tlačítko OK
    public void ok(View v) {

        Intent intent = new Intent();
        // Result code 12 tells the caller the user pressed OK.
        setResult(12,intent);
        finish();
    }
    //někdo klikl na tlačítko NE
    public void no(View v) {

        Intent intent = new Intent();
        // Result code 5 tells the caller the user declined.
        setResult(5,intent);
        finish();
    }

}
