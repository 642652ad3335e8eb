package galsavio.background_changer_photos;

import android.view.View;

/** Shows or hides the crop hint. */
public class ShowSeekBarClickListener implements View.OnClickListener {
    private final MainActivity a;

    public ShowSeekBarClickListener(MainActivity a) {
        this.a = a;
    }

    @Override
    public void onClick(View v) {
        a.uiHandler.removeCallbacks(a.hideCropRunnable);
        if (a.cropSeekLayout.getVisibility() == View.VISIBLE) {
            a.cropSeekLayout.startAnimation(a.slideRightOutAnim);
            a.cropSeekLayout.setVisibility(View.INVISIBLE);
            a.showSeekBarButton.setImageResource(R.mipmap.arrow_left);
        } else {
            a.cropSeekLayout.startAnimation(a.slideLeftInAnim);
            a.cropSeekLayout.setVisibility(View.VISIBLE);
            a.showSeekBarButton.setImageResource(R.mipmap.arrow_right);
        }
    }
}
