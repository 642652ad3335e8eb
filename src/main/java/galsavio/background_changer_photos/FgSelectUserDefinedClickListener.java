package galsavio.background_changer_photos;

import android.content.Intent;
import android.provider.MediaStore;
import android.view.View;

/** Photo from the gallery; it opens in the crop view. */
public class FgSelectUserDefinedClickListener implements View.OnClickListener {
    private final MainActivity a;

    public FgSelectUserDefinedClickListener(MainActivity a) {
        this.a = a;
    }

    @Override
    public void onClick(View v) {
        a.isForegroundPicking = true;
        try {
            a.startActivityForResult(new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI), 3);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
