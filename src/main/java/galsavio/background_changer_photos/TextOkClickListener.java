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
    private final MainActivity a;
    private final EditText textEnter;

    public TextOkClickListener(MainActivity a, EditText textEnter, Spinner spinner) {
        this.a = a;
        this.textEnter = textEnter;
    }

    @Override
    public void onClick(View v) {
        String text = textEnter.getText().toString();
        if (text.isEmpty()) {
            Toast.makeText(a, R.string.enteryourtext, Toast.LENGTH_SHORT).show();
            return;
        }
        TextView preview = a.textPreviewView;
        preview.setText(text);
        preview.setTextColor(a.textColor);
        preview.setTypeface(a.typeFace);
        preview.setTextSize(40);
        preview.setPadding(10, 10, 10, 10);
        preview.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        preview.layout(0, 0, preview.getMeasuredWidth(), preview.getMeasuredHeight());
        Bitmap bitmap = Bitmap.createBitmap(preview.getMeasuredWidth(), preview.getMeasuredHeight(), Bitmap.Config.ARGB_8888);
        preview.draw(new Canvas(bitmap));
        a.currentBitmap = bitmap;
        a.addOverlay(false);
        a.mDialog.dismiss();
    }
}
