/*
 * Turns the typed text into a bitmap. It lays out the activity's shared textPreviewView with the
 * current textColor and typeFace, measures it at natural size and draws it into a new ARGB_8888
 * bitmap. It then stores that bitmap in currentBitmap, calls addOverlay(false) and closes the
 * dialog, in that order. Empty input shows a toast and leaves the dialog open.
 */
package galsavio.background_changer_photos;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

/** Text dialog's OK: the entered text, in the chosen colour and font, becomes a new overlay. */
public class TextOkClickListener implements View.OnClickListener {
    private final MainActivity activity;
    private final EditText textEnter;

    public TextOkClickListener(MainActivity activity, EditText textEnter, Spinner spinner) {
        this.activity = activity;
        this.textEnter = textEnter;
    }

    @Override
    public void onClick(View v) {
        String text = textEnter.getText().toString();
        if (text.isEmpty()) {
            Toast.makeText(activity, R.string.enteryourtext, Toast.LENGTH_SHORT).show();
            return;
        }
        TextView preview = activity.textPreviewView;
        preview.setText(text);
        preview.setTextColor(activity.textColor);
        preview.setTypeface(activity.typeFace);
        // setTextSize(float) takes scaled pixels (sp), so 40 follows the user's font scale.
        preview.setTextSize(40);
        preview.setPadding(10, 10, 10, 10);
        // UNSPECIFIED lets the view take the full width and height its text needs; layout then
        // gives it those bounds so draw renders everything.
        preview.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        preview.layout(0, 0, preview.getMeasuredWidth(), preview.getMeasuredHeight());
        Bitmap bitmap = Bitmap.createBitmap(preview.getMeasuredWidth(), preview.getMeasuredHeight(), Bitmap.Config.ARGB_8888);
        preview.draw(new Canvas(bitmap));
        activity.currentBitmap = bitmap;
        activity.addOverlay(false);
        activity.mDialog.dismiss();
    }
}
