package galsavio.background_changer_photos;

import android.graphics.Color;
import android.view.View;

import java.util.Random;

/** Text dialog's colour button: picks another (random, opaque) text colour and shows it. */
public class TextColorClickListener implements View.OnClickListener {
    private final MainActivity activity;

    public TextColorClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Random random = new Random();
        activity.textColor = Color.rgb(random.nextInt(256), random.nextInt(256), random.nextInt(256));
        activity.textColorButton.setBackgroundColor(activity.textColor);
    }
}
