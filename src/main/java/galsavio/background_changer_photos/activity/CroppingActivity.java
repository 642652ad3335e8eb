/*
 * Lets the user trace a region on a photo and cut it out. When the main layout is first measured,
 * the image named by the "path" extra is decoded with a sample size. It is then scaled to fit the
 * layout while keeping its aspect ratio and centred on a layout-sized canvas that becomes the
 * static baseBitmap. Reset, undo, redo, rotate and the two seek bars change state and then redraw
 * cropView; the seek bars set the static offsetX and offsetY. On OK, cropBitmap turns the static
 * SomeView.points into a closed, blurred-edge mask, keeps the baseBitmap pixels inside it in the
 * static croppedBitmap, and hands off to an interstitial helper before MainActivity opens. Because
 * state lives in static fields, onDestroy clears the static view references and recycles
 * SomeView.bitmap.
 */
package galsavio.background_changer_photos.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import androidx.core.content.ContextCompat;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.Toast;

import galsavio.background_changer_photos.R;
import galsavio.background_changer_photos.ads.InterstitialHelper;
import galsavio.background_changer_photos.utils.BitmapRotator;
import galsavio.background_changer_photos.views.SomeView;

/**
 * Registers itself as a preference listener in onCreate, so onSharedPreferenceChanged is what
 * attaches the seek-bar thumb listeners.
 */
public class CroppingActivity extends Activity implements SharedPreferences.OnSharedPreferenceChangeListener {
    /**
     * Result of the last successful cropBitmap call, sized like baseBitmap and transparent outside
     * the traced path; being static, it outlives this activity instance.
     */
    public static Bitmap croppedBitmap;
    /**
     * Signed offsets derived from the seek bars as (progress - 50) * seekScale; the starting 100
     * and 0 are replaced at the end of onCreate by values from the bars' initial progress.
     */
    public static float offsetX = 100, offsetY = 0;
    /**
     * Layout-sized bitmap with the photo centred in it, built by the global layout listener and
     * replaced on each rotation; cropBitmap takes its width, height and config from it.
     */
    public static Bitmap baseBitmap;
    /**
     * Kept static; dimControls, the undo handler and the X seek-bar touch listener change their
     * alpha and clickability, and onDestroy sets them back to null.
     */
    public static ImageView resetButton, undoButton, redoButton, rotateButton;
    public static LinearLayout resetLayout,undoLayout,redoLayout,rotateLayout,okLayout;
    /**
     * Measured size of mainLayout, copied once the first layout pass has run; until then they keep
     * their previous static value, which is 0 on a first launch.
     */
    public static int viewWidth, viewHeight;
    /**
     * Both are outputs of scaleToFit: the largest size with the photo's aspect ratio that fits the
     * given box.
     */
    public static float scaledWidth; //The scaled width
    public static float scaledHeight; //The scaled height
    private SomeView cropView;
    private RelativeLayout cropPathLayout,mainLayout;
    private SharedPreferences prefs;
    private Dialog helpDialog;
    private int viewMeasuredWidth, viewMeasuredHeight;
    private SeekBar seekBarX,seekBarY;
    /**
     * Display size in pixels from the default display's metrics, recorded in onCreate.
     */
    public static int screenWidth, screenHeight;
    /**
     * Posted by dimControls with a 3000 ms delay; slides the seek panel out and hides it, then
     * sets seekVisible and the toggle icon to the same hidden state the toggle button uses, so the
     * next tap shows the panel again.
     */
    Runnable hideSeekRunnable = new Runnable() {
        @Override
        public void run() {
            seekLayout.startAnimation(slideOutAnimation);
            seekLayout.setVisibility(View.INVISIBLE);
            seekVisible = false;
            seekToggleButton.setImageResource(R.drawable.ic_leftseek);
        }
    };
    private ImageButton seekToggleButton;
    private LinearLayout seekLayout;
    /**
     * Offset units per seek-bar step away from the middle value 50; progress 75 gives 25 * 4 = 100
     * and progress 30 gives -80.
     */
    private float seekScale = 4f;
    String imagePath = "";
    private Animation slideInAnimation,slideOutAnimation;
    /**
     * Starts true because the panel starts visible; each toggle tap flips it before choosing the
     * slide-in or slide-out branch.
     */
    private boolean seekVisible=true;

    /**
     * Builds the help dialog with the help2 image and shows it only while the "dialog" preference
     * is true, which is also the default when unset. The checkbox writes false when ticked and
     * true when cleared, so ticking it stops the dialog on later visits. A write that changes the
     * stored value also reaches onSharedPreferenceChanged.
     */
    private void showHelpDialog() {
        helpDialog = new Dialog(this);
        helpDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        helpDialog.setContentView(R.layout.my_tosat_help);
        if (helpDialog.getWindow() != null) {
            helpDialog.getWindow().getAttributes().width = WindowManager.LayoutParams.WRAP_CONTENT;
            helpDialog.getWindow().getAttributes().height = WindowManager.LayoutParams.WRAP_CONTENT;
            helpDialog.getWindow().setGravity(Gravity.CENTER);
            helpDialog.getWindow().setBackgroundDrawableResource(R.drawable.border12345);
        }
        helpDialog.setCancelable(true);
        // Back can cancel the dialog but a touch outside it cannot, so it closes through the
        // button or back.
        helpDialog.setCanceledOnTouchOutside(false);
        ImageView imageView = (ImageView) helpDialog.findViewById(R.id.image_dailog);

        Bitmap bitmap = BitmapFactory.decodeResource(getResources(),
                R.drawable.help2);

        imageView.setImageBitmap(bitmap);

        CheckBox checkBox = (CheckBox) helpDialog.findViewById(R.id.check);
        Button okButton = (Button) helpDialog.findViewById(R.id.ok_close);
        // The dialog is built on every visit, and the listeners below are attached whether or not
        // it is shown.
        if (prefs.getBoolean("dialog", true)) {
            helpDialog.show();
        }
        checkBox.setOnCheckedChangeListener(new CheckBox.OnCheckedChangeListener() {
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    SharedPreferences.Editor prefEditor = prefs.edit();
                    prefEditor.putBoolean("dialog", false);
                    prefEditor.apply();
                } else {
                    SharedPreferences.Editor prefEditor = prefs.edit();
                    prefEditor.putBoolean("dialog", true);
                    prefEditor.apply();
                }
            }
        });
        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                helpDialog.cancel();
            }
        });
    }


    /**
     * Puts the edit buttons into their dimmed look on entry: undo and redo go to 0.2 alpha and
     * become non-clickable, and reset ends at 0.2 because the later setAlpha overrides the 0.5. It
     * also schedules hideSeekRunnable to hide the seek panel after 3 seconds and sets the toggle
     * icon to the one the toggle uses while the panel is visible.
     */
    private void dimControls() {
        resetButton.setAlpha(0.5f); //dim the reset button.
        resetLayout.setClickable(false);
        undoButton.setAlpha(0.2f); //dim the undo button
        undoLayout.setClickable(false);
        redoButton.setAlpha(0.2f); //dim the redo button.
        redoLayout.setClickable(false);
        resetButton.setAlpha(0.2f);
        resetLayout.setClickable(false);
        handler.postDelayed(hideSeekRunnable,3000);
        seekToggleButton.setImageResource(R.drawable.ic_rightseek);
    }

    /**
     * Returns null and shows a toast when no points were traced. Otherwise it draws the closed
     * polygon through SomeView.points, taken in list order and used directly as baseBitmap
     * coordinates, as an anti-aliased mask. It then draws baseBitmap over that mask with SRC_IN.
     * The result is also stored in the static croppedBitmap.
     */
    protected Bitmap cropBitmap() {
        if (SomeView.points.size() == 0) {
            Toast.makeText(getApplicationContext(), "Please Select Through Out The Edge To Focus", Toast.LENGTH_SHORT).show();
            return null;
        }
        // Starts fully transparent, so everything outside the path stays transparent after the
        // SRC_IN draw.
        croppedBitmap = Bitmap.createBitmap(baseBitmap.getWidth(), baseBitmap.getHeight(), baseBitmap.getConfig());
        Canvas canvas = new Canvas(croppedBitmap);
        Paint paint = new Paint();

        paint.setAntiAlias(true);


        // The blur radius of 7 softens the mask's edge, so after SRC_IN the cut-out fades out at
        // its border instead of ending on a hard line.
        paint.setMaskFilter(new BlurMaskFilter(7.0f, BlurMaskFilter.Blur.NORMAL));


        Path path = new Path();
        // The first point starts the path and each later point adds a straight segment; close()
        // below joins the last point back to the first.
        if (SomeView.points.size() > 0) {
            for (int i = 0; i < SomeView.points.size(); i++) {
                if (i == 0) {
                    path.moveTo(SomeView.points.get(i).x, SomeView.points.get(i).y);
                } else {
                    path.lineTo(SomeView.points.get(i).x, SomeView.points.get(i).y);
                }
            }
        } else {
            path.moveTo(0, 0);
            path.lineTo(canvas.getWidth(), 0);
            path.lineTo(canvas.getWidth(), canvas.getHeight());
            path.lineTo(0, canvas.getHeight());
        }

        path.close();
        canvas.drawPath(path, paint);

        // SRC_IN keeps the photo only where the mask just drawn has alpha, scaled by that alpha.
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(baseBitmap, 0, 0, paint);
        return croppedBitmap;
    }

    /**
     * Reassigned in onCreate to one twelfth of the larger screen side, e.g. max(1080 / 12, 1920 /
     * 12) = 160 on a 1080 x 1920 display.
     */
    int touchRadius = 40;
    /**
     * Created with the activity, so it posts to the UI thread's looper; dimControls schedules the
     * seek-panel hide through it.
     */
    Handler handler = new Handler();

    /**
     * Wires the screen in order: finds views, defers image loading to the first layout pass, and
     * registers for preference changes before the help dialog can write one. It then attaches
     * every touch and seek listener. Finally it sets the offsets from the bars' starting progress
     * and resets cropView.
     */
    @SuppressLint({"ClickableViewAccessibility", "SetTextI18n"})
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.croped_activity);

        cropPathLayout = findViewById(R.id.main_crop_path);
        mainLayout = findViewById(R.id.main_relative);
        cropView = findViewById(R.id.customview);

        DisplayMetrics displayMetrics = new DisplayMetrics();

        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);

        screenHeight = displayMetrics.heightPixels;

        screenWidth = displayMetrics.widthPixels;

        resetLayout = findViewById(R.id.crop_reset_lay);
        undoLayout = findViewById(R.id.crop_undo_lay);
        redoLayout = findViewById(R.id.crop_redo_lay);
        rotateLayout = findViewById(R.id.crop_rotate_lay);
        okLayout = findViewById(R.id.crop_ok_lay);

        // Loading waits for the first global layout because mainLayout's measured size is 0 before
        // it; the listener removes itself first, so later layout passes never reload the image or
        // replace baseBitmap.
        mainLayout.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                mainLayout.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                viewMeasuredWidth = mainLayout.getMeasuredWidth();
                viewMeasuredHeight = mainLayout.getMeasuredHeight();
                viewWidth = viewMeasuredWidth;
                viewHeight = viewMeasuredHeight;
                BitmapFactory.Options options = new BitmapFactory.Options();
                options.inSampleSize = 1;
                // Expects a "path" string extra naming an image file.
                final Bundle bundle = getIntent().getExtras();
                imagePath = bundle.getString("path");

                // A fresh Options with inJustDecodeBounds reads only the image's width and height
                // without allocating pixels.
                options = new BitmapFactory.Options();
                options.inJustDecodeBounds = true;
                BitmapFactory.decodeFile(imagePath, options);

                float photoW = options.outWidth;
                float photoH = options.outHeight;
                options.inJustDecodeBounds = false;

                // Large images are subsampled toward about 1000 px on the long side. A 4000 px
                // side gives 4000 / 1000 = 4, and 4000 / 4 = 1000 is not above 1000, so 4 stays. A
                // 4500 px side gives (int) 4.5 = 4, and 4500 / 4 = 1125 > 1000, so it becomes 5.
                // Images up to 3320 px decode at full size. The decoder may round the value down
                // to a power of two.
                if (Math.max(photoW, photoH) > 3320) {
                    options.inSampleSize = (int) (Math.max(photoW, photoH) / 1000f);
                    if ((Math.max(photoW, photoH) / options.inSampleSize) > 1000) {
                        options.inSampleSize++;
                    }
                } else {
                    options.inSampleSize = 1;
                }

                // A decode that throws, even with OutOfMemoryError, is only logged; decodeFile can
                // also return null, and either way the null check below shows a toast.
                try {
                    decodedBitmap = BitmapFactory.decodeFile(imagePath, options);
                } catch (OutOfMemoryError | Exception e) {
                    e.printStackTrace();
                }


                // Uses the original bounds rather than the subsampled size, since only their ratio
                // and the view size set the target; the decoded bitmap is then resized to exactly
                // scaledWidth x scaledHeight.
                scaleToFit(photoW, photoH, viewMeasuredWidth, viewMeasuredHeight);

                if (decodedBitmap != null) {
                    decodedBitmap = Bitmap.createScaledBitmap(decodedBitmap, (int) scaledWidth, (int) scaledHeight, true);
                } else {
                    Toast.makeText(getApplicationContext(), "Unable to load the image", Toast.LENGTH_SHORT).show();
                }


                // The canvas always matches the view size, so baseBitmap is view-sized even when
                // the image failed to load, and then stays fully transparent.
                Bitmap bitmap = Bitmap.createBitmap(viewMeasuredWidth, viewMeasuredHeight, Bitmap.Config.ARGB_8888);
                Canvas canvas = new Canvas(bitmap);
                if (decodedBitmap != null) {
                    // Integer centring: a 1080 x 1440 image on a 1080 x 1500 canvas is drawn at
                    // (0, 30), leaving transparent bands above and below.
                    canvas.drawBitmap(decodedBitmap, (canvas.getWidth() - decodedBitmap.getWidth()) / 2, //center the image in the canvas
                            (canvas.getHeight() - decodedBitmap.getHeight()) / 2, null);
                }
                baseBitmap = bitmap;
            }
        });

        // Only a request; the runtime may ignore it.
        System.gc(); //Run the garbage collector
        DisplayMetrics metrics = this.getResources().getDisplayMetrics();
        int widthPixels = metrics.widthPixels;
        int heightPixels = metrics.heightPixels;
        touchRadius = Math.max(widthPixels / 12, heightPixels / 12); //Set the touchRadius to the largest value.

        prefs = PreferenceManager.getDefaultSharedPreferences(this);
        // Registered before showHelpDialog, so the checkbox's first change to "dialog" reaches
        // onSharedPreferenceChanged and attaches the seek-bar thumb listeners.
        prefs.registerOnSharedPreferenceChangeListener(this);

        seekLayout = findViewById(R.id.crop_seek);
        seekBarX = findViewById(R.id.seekBar3);
        seekBarY = findViewById(R.id.seekBar4);
        seekToggleButton = findViewById(R.id.show_seekbar);

        final ImageView okButton = findViewById(R.id.crop_ok);
        undoButton = findViewById(R.id.crop_undo);
        redoButton = findViewById(R.id.crop_redo);
        rotateButton = findViewById(R.id.crop_rotate);
        resetButton = findViewById(R.id.crop_reset);

        slideInAnimation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.slide_left_in);
        slideOutAnimation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.slide_right_out);


        showHelpDialog();

        // croppedBitmap is static, so it is non-null here only after a successful crop on an
        // earlier visit to this screen, and the hint toast is repeated then.
        if (croppedBitmap != null) {
            Toast.makeText(getApplicationContext(), "Please Select Through Out The Edge To Focus", Toast.LENGTH_SHORT).show();
        }
        try {
            // The layout listener has not run yet at this point, so baseBitmap is whatever an
            // earlier visit left in the static field; on a first launch it is null and the
            // controls stay undimmed.
            if (baseBitmap != null) {
                seekLayout.setVisibility(View.VISIBLE);
                dimControls();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }


            // Each toolbar button uses the same touch pattern. ACTION_DOWN darkens the icon with a
            // translucent black SRC_ATOP filter and returns true, so the later UP and CANCEL
            // events are delivered. ACTION_UP performs the action and falls through to CANCEL,
            // which removes the tint.
            resetLayout.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    switch (event.getAction()){
                        case MotionEvent.ACTION_DOWN:
                            resetButton.getDrawable().setColorFilter(0x77000000, PorterDuff.Mode.SRC_ATOP);
                            return true;
                        case MotionEvent.ACTION_UP:
                            if (cropView != null) {
                                cropView.reset();
                            }
                            // fall through
                        case MotionEvent.ACTION_CANCEL:
                            resetButton.getDrawable().clearColorFilter();
                            resetButton.invalidate();
                            return true;
                    }
                    return true;
                }
            });


            undoLayout.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    switch (event.getAction()){
                        case MotionEvent.ACTION_DOWN:
                            System.out.println("FFFFFFFFFFFFFF");
                            undoButton.getDrawable().setColorFilter(0x77000000, PorterDuff.Mode.SRC_ATOP);
                            return true;
                        case MotionEvent.ACTION_UP:
                            // Undo brings redo back to full opacity and makes its layout
                            // clickable; reset and undo are left as they are.
                            redoButton.setAlpha(1f);
                            redoLayout.setClickable(true);
                            if (cropView != null) {
                                cropView.undo();
                            }
                            // fall through
                        case MotionEvent.ACTION_CANCEL:
                            undoButton.getDrawable().clearColorFilter();
                            undoButton.invalidate();
                            return true;
                    }
                    return true;
                }
            });


            redoLayout.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    switch (event.getAction()){
                        case MotionEvent.ACTION_DOWN:
                            redoButton.getDrawable().setColorFilter(0x77000000, PorterDuff.Mode.SRC_ATOP);
                            return true;
                        case MotionEvent.ACTION_UP:
                            if (cropView != null) {
                                cropView.redo();
                            }
                            // fall through
                        case MotionEvent.ACTION_CANCEL:
                            redoButton.getDrawable().clearColorFilter();
                            redoButton.invalidate();
                            return true;
                    }
                    return true;
                }
            });



            rotateLayout.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    switch (event.getAction()){
                        case MotionEvent.ACTION_DOWN:
                            rotateButton.getDrawable().setColorFilter(0x77000000, PorterDuff.Mode.SRC_ATOP);
                            return true;
                        case MotionEvent.ACTION_UP:
                            // Replaces the static baseBitmap with the result of rotating it by 90
                            // degrees, and cropBitmap later takes its output size from that
                            // result; SomeView.points is not changed here.
                            baseBitmap = BitmapRotator.rotate(baseBitmap, 90f);
                            cropView.invalidate();
                            // fall through
                        case MotionEvent.ACTION_CANCEL:
                            rotateButton.getDrawable().clearColorFilter();
                            rotateButton.invalidate();
                            return true;
                    }
                    return true;
                }
            });





        okLayout.setOnTouchListener(new View.OnTouchListener() {
            @SuppressLint("ClickableViewAccessibility")
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()){
                    case MotionEvent.ACTION_DOWN:
                        okButton.getDrawable().setColorFilter(0x77000000, PorterDuff.Mode.SRC_ATOP);
                        return true;
                    case MotionEvent.ACTION_UP:
                        cropView.invalidate();
                        Bitmap cropped = null;
                        // Any exception from cropping is only logged and leaves cropped null, so
                        // nothing is opened.
                        try {
                            cropped = cropBitmap();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        if (cropped != null) {
                            // The continuation that starts MainActivity and sets RESULT_OK is
                            // passed to InterstitialHelper.show, which decides when it runs; this
                            // activity is not finished here.
                            InterstitialHelper.show(CroppingActivity.this, () -> {
                                Intent intent = new Intent(getApplicationContext(), MainActivity.class);
                                startActivity(intent);
                                setResult(Activity.RESULT_OK);
                            }, 0);
                        }
                        // fall through
                    case MotionEvent.ACTION_CANCEL:
                        okButton.getDrawable().clearColorFilter();
                        okButton.invalidate();
                        return true;
                }
                return true;
            }
        });



        seekToggleButton.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()){
                    case MotionEvent.ACTION_DOWN:
                        seekToggleButton.getDrawable().setColorFilter(0x77000000, PorterDuff.Mode.SRC_ATOP);
                        return true;
                    case MotionEvent.ACTION_UP:
                        // The flag flips first, then the icon and panel follow the new state; both
                        // panel changes are posted to cropPathLayout, so they run later from the
                        // UI message queue rather than inside this touch event.
                        seekVisible = !seekVisible;
                        if (seekVisible) {
                            seekToggleButton.setImageResource(R.drawable.ic_rightseek);
                            cropPathLayout.post(new Runnable() {
                                @Override
                                public void run() {
                                    seekLayout.setVisibility(View.VISIBLE);
                                    seekLayout.startAnimation(slideInAnimation);
                                }
                            });
                        } else {
                            seekToggleButton.setImageResource(R.drawable.ic_leftseek);
                            cropPathLayout.post(new Runnable() {
                                @Override
                                public void run() {
                                    seekLayout.startAnimation(slideOutAnimation);
                                    seekLayout.setVisibility(View.INVISIBLE);
                                }
                            });
                        }
                        // fall through
                    case MotionEvent.ACTION_CANCEL:
                        seekToggleButton.getDrawable().clearColorFilter();
                        seekToggleButton.invalidate();
                        return true;
                }
                return true;
            }
        });



        seekBarX.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Maps progress to a signed offset around 50: below gives -(50 - p) * seekScale,
                // above gives (p - 50) * seekScale, and exactly 50 gives 0; progress 40 gives -40.
                // The redraw of cropView follows each change.
                CroppingActivity.offsetX = progress < 50 ? -(50 - progress) * seekScale : progress > 50 ? (progress - 50) * seekScale :  0;
                if (cropView != null) {
                    cropView.invalidate();
                }
            }

            // Tracking start and stop need no work, since onProgressChanged already updates the
            // offset on every change.
            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
        seekBarY.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Same mapping as the X bar, applied to the vertical offset.
                CroppingActivity.offsetY = progress < 50 ? -(50 - progress) * seekScale : progress > 50 ? (progress - 50) * seekScale :  0;
                if (cropView != null) {
                    cropView.invalidate();
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

            // Applies the bars' initial progress so the offsets match the bars before any
            // movement, replacing the 100 and 0 field defaults; progress 50 on both makes both
            // offsets 0.
            int progressX = seekBarX.getProgress();
            CroppingActivity.offsetX = progressX < 50 ? -(50 - progressX) * seekScale : progressX > 50 ? (progressX - 50) * seekScale :  0;
            int progressY = seekBarY.getProgress();
            CroppingActivity.offsetY = progressY < 50 ? -(50 - progressY) * seekScale : progressY > 50 ? (progressY - 50) * seekScale :  0;
            if (cropView != null) {
                cropView.reset();
            }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The static buttons would otherwise keep this finished screen and its views alive.
        resetButton = undoButton = redoButton = rotateButton = null;
        resetLayout = undoLayout = redoLayout = rotateLayout = okLayout = null;
        // SomeView.bitmap is static, so it is recycled and nulled here to release its pixels when
        // this screen ends; a failure while recycling is only logged.
        if (SomeView.bitmap != null) {
            try {
                SomeView.bitmap.recycle();
                SomeView.bitmap = null;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Ignores which key changed: each change re-attaches touch listeners to both seek bars, and
     * each new listener replaces the previous one. They swap the thumb to oval_clicked on down and
     * move and back to oval_shape on up. They return false, so the SeekBar still handles the touch
     * and updates its progress. Until a preference changes, the bars keep their default thumbs.
     */
    @SuppressLint("ClickableViewAccessibility")
    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
            seekBarX.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    switch (event.getAction()) {
                        case MotionEvent.ACTION_DOWN:
                            try {
                                seekBarX.setThumb(ContextCompat.getDrawable(getApplicationContext(), R.drawable.oval_clicked));
                                // Touching the X bar also re-enables the reset button that
                                // dimControls dimmed; the Y bar listener does not.
                                resetButton.setAlpha(1f);
                                resetLayout.setClickable(true);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            break;
                        case MotionEvent.ACTION_UP:
                            try {
                                seekBarX.setThumb(ContextCompat.getDrawable(getApplicationContext(), R.drawable.oval_shape));
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            break;

                        case MotionEvent.ACTION_MOVE:
                            try {
                                seekBarX.setThumb(ContextCompat.getDrawable(getApplicationContext(), R.drawable.oval_clicked));
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            break;
                    }
                    return false;
                }
            });
            seekBarY.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    switch (event.getAction()) {
                        case MotionEvent.ACTION_DOWN:
                            try {
                                seekBarY.setThumb(ContextCompat.getDrawable(getApplicationContext(), R.drawable.oval_clicked));
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            break;
                        case MotionEvent.ACTION_UP:
                            try {
                                seekBarY.setThumb(ContextCompat.getDrawable(getApplicationContext(), R.drawable.oval_shape));
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            break;

                        case MotionEvent.ACTION_MOVE:
                            try {
                                seekBarY.setThumb(ContextCompat.getDrawable(getApplicationContext(), R.drawable.oval_clicked));
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            break;
                    }
                    return false;
                }
            });
    }




    /**
     * Pins the photo's longer side to the box's matching side and derives the other side from the
     * aspect ratio; a square photo takes the box's shorter side. Results go to the static
     * scaledWidth and scaledHeight instead of being returned.
     */
    public static void scaleToFit(float photoWidth, float photoHeight, int w, int h) {
        float bitmapRatio = photoWidth / photoHeight;
        if (photoWidth > photoHeight) {
            scaledWidth = w;
            scaledHeight = scaledWidth / bitmapRatio;
        } else if (photoWidth < photoHeight) {
            scaledHeight = h;
            scaledWidth = scaledHeight * bitmapRatio;
        } else {
            scaledHeight = scaledWidth = Math.min(w, h);
        }
        // The pinned side can leave the other one larger than the box; shrink both to fit.
        float fit = Math.min(1f, Math.min(w / scaledWidth, h / scaledHeight));
        // For a 3000 x 4000 photo in a 1080 x 1500 box, the height becomes 1500 and the width
        // 1125, so fit = min(1, 0.96, 1) = 0.96 and the result is 1080 x 1440. A 4000 x 3000 photo
        // gives 1080 x 810 with fit 1. Since fit is capped at 1, this step only shrinks.
        scaledWidth *= fit;
        scaledHeight *= fit;
    }


    /**
     * Decoded and resized photo from the layout listener before it is centred into baseBitmap;
     * null when decoding failed.
     */
    public Bitmap decodedBitmap;
}
