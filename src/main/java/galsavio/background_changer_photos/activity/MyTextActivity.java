/*
 * Provides a text editor whose preview line is styled from three tabs (text color, shadow color,
 * fonts) supplied by TabPagerAdapter. Color taps arrive through the OptionAdapter listener
 * callbacks, and the chosen colors are stored in AppConstants. Text color position 0 switches to
 * random per-character colors; the preview stays in that mode while typing until a fixed color is
 * chosen. Done renders the preview view into a bitmap, trims its transparent border into the
 * static resultBitmap, and finishes with RESULT_OK.
 */
package galsavio.background_changer_photos.activity;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Bundle;
import com.google.android.material.tabs.TabLayout;
import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;
import androidx.appcompat.app.AppCompatActivity;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import galsavio.background_changer_photos.AppConstants;
import galsavio.background_changer_photos.R;
import galsavio.background_changer_photos.TabPagerAdapter;
import galsavio.background_changer_photos.adapters.OptionAdapter;
import galsavio.background_changer_photos.config.DimenConstants;

import java.util.Random;

public class MyTextActivity extends AppCompatActivity implements TabLayout.OnTabSelectedListener,
        OptionAdapter.ColorListener, OptionAdapter.StyleListener {

    private EditText textInput;
    public static TextView previewText;
    private ScrollView scrollView;

    /**
     * When true, each keystroke recolors every character of the preview with a fresh random color.
     */
    private boolean randomColorsApplied;
    /**
     * The typed text padded with one space on each side. applyTextColor uses it to restore plain
     * text after random colors.
     */
    public static String previewString;

    /**
     * There are 19 entries, indexed by text color position minus 1, because position 0 is the
     * random option. Position 1 maps to meterial0 and position 19 maps to meterial19.
     */
    int[] textColors = {R.color.meterial0, R.color.meterial1, R.color.meterial2,
            R.color.meterial3, R.color.meterial4, R.color.meterial5, R.color.meterial6,
            R.color.meterial7, R.color.meterial8, R.color.meterial9, R.color.meterial10,
            R.color.meterial11, R.color.meterial12, R.color.meterial13, R.color.meterial14,
            R.color.meterial15, R.color.meterial16, R.color.meterial17, R.color.meterial19};

    /**
     * There are 20 entries, indexed directly by shadow color position.
     */
    int[] shadowColors = {R.color.meterial0, R.color.meterial1, R.color.meterial2, R.color.meterial3,
            R.color.meterial4, R.color.meterial5, R.color.meterial6, R.color.meterial7, R.color.meterial8, R.color.meterial9, R.color.meterial10,
            R.color.meterial11, R.color.meterial12, R.color.meterial13, R.color.meterial14,
            R.color.meterial15, R.color.meterial16, R.color.meterial17, R.color.meterial18, R.color.meterial19};

    private String[] tabTitles = {"TEXT", "SHADOW", "FONTS"};
    private ViewPager pager;

    private int randomColor() {
        Random rnd = new Random();
        // Alpha is fixed at 255, so every random color is opaque; each RGB channel is drawn from 0
        // to 255.
        return Color.argb(255, rnd.nextInt(256), rnd.nextInt(256), rnd.nextInt(256));
    }

    /**
     * Finds the bounding box of pixels with alpha above 0 and crops to it. Returns null when no
     * pixel is visible. For example, a 10x10 bitmap whose only visible pixels are at (2,3) and
     * (5,7) gives left 2, right 5, top 3 and bottom 7, so it is cropped to 4x5 starting at (2,3).
     */
    Bitmap trimTransparent(Bitmap srcBmp) {

        int width = srcBmp.getWidth();
        int height = srcBmp.getHeight();
        int bTop;
        int bLeft;
        int bRight;
        int bBottom;
        // The bounds start inverted (top and left past the far edges, right and bottom at -1), so
        // the first visible pixel sets all four. If no pixel is visible, they stay crossed, which
        // the check below detects.
        bTop = height;
        bLeft = width;
        bRight = bBottom = -1;

        for (int y = 0; y < srcBmp.getHeight(); y++) {
            for (int x = 0; x < srcBmp.getWidth(); x++) {
                // getPixel packs ARGB with alpha in the top byte. The mask drops the sign bits
                // that the shift carries in.
                int alpha = ((srcBmp.getPixel(x, y) >> 24) & 0xff);
                if (alpha > 0) {
                    if (x < bLeft) {
                        bLeft = x;
                    }
                    if (x > bRight) {
                        bRight = x;
                    }

                    if (y < bTop) {
                        bTop = y;
                    }
                    if (y > bBottom) {
                        bBottom = y;
                    }
                }
            }
        }
        if (bRight < bLeft || bBottom < bTop) {
            return null;
        }
        return Bitmap.createBitmap(srcBmp, bLeft, bTop, bRight - bLeft + 1,
                bBottom - bTop + 1);
    }

    /**
     * Draws the view at its current size onto an ARGB_8888 bitmap. A null view gives null. If
     * creation or drawing throws, the failure is logged and bmp is returned as it stands, which is
     * null when creation itself failed.
     */
    public Bitmap captureView(View v) {
        Bitmap bmp = null;
        if (v != null) {
            try {
                bmp = Bitmap.createBitmap(v.getWidth(), v.getHeight(),
                        Bitmap.Config.ARGB_8888);
                Canvas canvas = new Canvas(bmp);
                v.draw(canvas);
            } catch (Exception e) {
                Log.d("ScreenShotActivity", "Failed to capture screenshot because:"
                        + e.getMessage());
            }
        }
        System.gc();
        return bmp;
    }

    public static Bitmap resultBitmap;
    private int layoutRes;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        layoutRes = R.layout.text_lay;

        setContentView(layoutRes);

        textInput = (EditText) findViewById(R.id.text_enter);
        previewText = (TextView) findViewById(R.id.preview_text);
        ImageButton doneButton = (ImageButton) findViewById(R.id.done);
        scrollView = (ScrollView) findViewById(R.id.scroll);

        textInput.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {

                // A preview of "Hi" becomes " Hi ", 4 characters long. In random mode that gives
                // four one-character color spans.
                previewString = " " + textInput.getText().toString() + " ";

                if (randomColorsApplied) {
                    SpannableString ss = new SpannableString(previewString);
                    int startIndex = 0;
                    int endIndex = previewString.length();

                    while (startIndex < endIndex) {
                        ss.setSpan(new ForegroundColorSpan(randomColor()), startIndex, startIndex + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        startIndex++;
                    }
                    previewText.setText(ss, TextView.BufferType.SPANNABLE);
                } else {
                    previewText.setText(previewString);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                previewText.invalidate();
                previewText.requestLayout();
                // Scrolls by the view's height toward the bottom, so the growing preview stays in
                // sight.
                scrollView.scrollTo(0, scrollView.getHeight());
            }
        });

        TabLayout tabs = (TabLayout) findViewById(R.id.tabLayout);
        pager = (ViewPager) findViewById(R.id.pager);

        TabPagerAdapter adapter = new TabPagerAdapter(getSupportFragmentManager(), 3, tabTitles);
        pager.setAdapter(adapter);

        // The page listener moves the tab strip on swipes, and this activity's tab listener moves
        // the pager on taps.
        pager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabs));

        tabs.setupWithViewPager(pager);

        tabs.addOnTabSelectedListener(this);

        doneButton.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {
                // The preview still reading exactly "PREVIEW" is taken to mean no text was
                // entered.
                if (previewText.getText().toString().equals("PREVIEW")) {
                    Toast.makeText(getApplicationContext(), "Please enter some text", Toast.LENGTH_SHORT).show();
                } else {
                    resultBitmap = trimTransparent(captureView(previewText));
                    setResult(RESULT_OK);
                    finish();
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // previewText is static; dropping it lets the finished screen be collected.
        previewText = null;
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        pager.setCurrentItem(tab.getPosition());
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {
    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {
    }

    @Override
    public void onTextColorSelected(int pos, ImageView iv) {
        // Position 0 is the random-color option. Every other position is a fixed color looked up
        // by applyTextColor.
        if (pos == 0) {
            randomColorsApplied = true;
            // This recolors the preview's current text right away. The flag then makes later
            // keystrokes keep coloring randomly.
            SpannableString spannableString = new SpannableString(previewText.getText());
            int index = 0;
            int endIndex = previewText.length();

            while (index < endIndex) {
                ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(randomColor());
                spannableString.setSpan(foregroundColorSpan, index, index + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                index = index + 1;
            }
            previewText.setText(spannableString, TextView.BufferType.SPANNABLE);
        } else {
            applyTextColor(pos);
        }
    }

    @Override
    public void onShadowColorSelected(int pos, ImageView iv) {
        // The chosen shadow color is stored in AppConstants. It is applied only if the static
        // preview still exists, since onDestroy clears it.
        AppConstants.shadowColor = ContextCompat.getColor(getApplicationContext(), shadowColors[pos]);
        if (previewText != null) {
            // The shadow blur radius is 1.5, with the same DimenConstants offset on both axes.
            previewText.setShadowLayer(1.5f, DimenConstants.shadowOffset, DimenConstants.shadowOffset, AppConstants.shadowColor);
            previewText.invalidate();
        }
    }

    public void applyTextColor(int pos) {
        AppConstants.textColor = ContextCompat.getColor(getApplicationContext(),
                textColors[pos - 1]);

        // Resetting to the plain previewString removes the per-character color spans, which would
        // otherwise hide the new single text color.
        if (randomColorsApplied) {
            previewText.setText(previewString);
            randomColorsApplied = false;
        }

        previewText.setTextColor(AppConstants.textColor);
        previewText.invalidate();
    }
}
