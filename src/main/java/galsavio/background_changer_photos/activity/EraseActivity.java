/*
 * Cuts a picked photo out in one of three modes and writes the result as erase_image.png for
 * MainActivity1. At start the image is decoded off the main thread. SegmentationObserver then
 * sizes the editing layers, shows the photo and asks for a foreground segmentation that drawView
 * displays for erasing. The mode field, set by the three bottom tabs, decides what Next does. Mode
 * 0 saves drawView's drawing cache through SaveDrawingTask, mode 1 crops sourceBitmap along
 * customView's freehand points, and mode 2 masks cpImage with the chosen shape. Each path starts
 * MainActivity1 with mainRequestCode, and onActivityResult gathers the lists it returns into this
 * screen's own result.
 */
package galsavio.background_changer_photos.activity;

import android.animation.Animator;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Pair;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import galsavio.background_changer_photos.BitmapLoader;
import galsavio.background_changer_photos.BorderHelper;
import galsavio.background_changer_photos.PhotoGroup;
import galsavio.background_changer_photos.R;
import galsavio.background_changer_photos.views.SomeView;

import com.alexvasilkov.gestures.views.GestureFrameLayout;
import com.google.android.material.slider.Slider;
import com.hanks.htextview.typer.TyperTextView;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.ArrayList;

import shapes.ShapeAdapter;
import shapes.ShapeResources;
import shapes.ShapeTouchListener;

/**
 * Implements the shape adapter's callback, so a tapped shape in shapesRecycler arrives in
 * onShapeSelected.
 */
public class EraseActivity extends AppCompatActivity implements ShapeAdapter.OnShapeSelectedListener {

    ImageView cpImage,faceTemplateView,aiImage,cutoutImage,shapeImage;

    ConstraintLayout shapesLayout,lottieModal,linearBottom,bottomLayout,imageShapesLayout,cutUndoRedoLayout,aiLayout;
    private ConstraintLayout eraseUndoRedoLayout,seekbarLayout;

    LinearLayout cutoutLayout,aiButton,cutoutButton,shapeButton;

    TextView aiText,cutoutText,shapeText;

    public FrameLayout loadingModal;
    RecyclerView shapesRecycler;
    DrawView drawView;
    SomeView customView;

    /**
     * Freehand outline taken from customView.getPoints() in buildMaskBitmap; cropMask later shifts
     * these points into the crop's coordinates.
     */
    private ArrayList<Point> touchPoints = new ArrayList<>();
    /**
     * Feathered crop built by cropMask and written by saveErasedImage; set to null when the mask
     * has no usable opaque area.
     */
    private Bitmap blurMask;
    ImageView undoButton,redoButton;
    TextView nextText;
    public static ImageView cutUndoButton,cutRedoButton;
    /**
     * Both come from the launching intent and are passed on to every MainActivity1 start.
     */
    String resourceName; String foregroundResource;
    String category;
    /**
     * Read from the "position" extra, while shapePosition below comes from "position2".
     */
    int originalPosition;
    /**
     * Static, so SaveAndOpenObserver and SaveDrawingTask read it without holding an instance.
     */
    public static int shapePosition ;

    /**
     * Set by SaveAndOpenObserver.onNext to the folder it writes into.
     */
    File outputDir;
    /**
     * Written by saveErasedImage on the io thread and checked by openMainActivity's onComplete on
     * the main thread.
     */
    private File eraseImageFile;

    FrameLayout drawViewLayout;


    private Uri imageUri;

    /**
     * Decoded and rotated photo from decodeSourceBitmap; SegmentationObserver shows it in cpImage.
     */
    Bitmap workingBitmap;
    /**
     * Pixel snapshot of cpImage taken by ForegroundCopyTask; cropToAlpha and cropMask replace it
     * with cropped copies.
     */
    Bitmap sourceBitmap;
    /**
     * Shape cutout returned by buildCutoutBitmap and written to disk by SaveAndOpenObserver.
     */
    Bitmap maskBitmap;

    /**
     * Frame image of the selected shape, put back into faceTemplateView after a cutout is saved.
     */
    Bitmap shapeBitmap;
    private Slider rotationSlider,scaleSlider ;

    /**
     * onCreate replaces the starting 100 with the value derived from rotationSlider, and
     * onRotationChanged keeps it updated.
     */
    public static float shapeRotation = 100;
    public static float shapeScale;
    /**
     * Shared by rotation and scale: each slider step away from 50 is worth 4.
     */
    private float angleMultiplier = 4f;

    TyperTextView removingText;
    RelativeLayout mainRelative;
    GestureFrameLayout gestureLayout;

    /**
     * Only ever set to true in this class, by showShapesTab; forwarded to MainActivity1 as
     * frombg_forshape.
     */
    static boolean fromBgForShape;

    /**
     * 0 for the AI/erase tab (the default), 1 for cutout, 2 for shapes; written by the tab
     * handlers and read by onNextClick.
     */
    private int mode ;

    Animation slideBottomAnimation ,fadeOutAnimation;
    Animator revealAnimator;

    TextView eraseTab , zoomTab;

    /**
     * Every Rx chain started here is added so that onDestroy disposes all of them together.
     */
    private final CompositeDisposable subscriptions = new CompositeDisposable();

    /**
     * Created on the first showShapesTab call from imageShapesLayout's size at that moment, then
     * reused.
     */
    private ShapeTouchListener touchListener;

    /**
     * Set by onShapeSelected; Next in mode 2 shows a toast until it is true.
     */
    private boolean shapeSelected;
    /**
     * The same index selects the frame in ShapeResources.frames and the mask in
     * ShapeResources.masks.
     */
    private int selectedShapeIndex;

    /**
     * Grows with each RESULT_OK return from MainActivity1 and is never cleared here.
     */
    private ArrayList<PhotoGroup> downloadItems = new ArrayList<>();

    /**
     * Used for both MainActivity1 launches and matched in onActivityResult.
     */
    static int mainRequestCode = 1005;

    /**
     * Each RESULT_OK return from MainActivity1 appends its download_item_list to downloadItems and
     * sets this activity's result again with the whole list, so the caller sees everything
     * gathered over several round trips. Example: returns carrying 2 and then 3 items leave a
     * result of 5 items. A null intent changes nothing, and an empty list still re-sets the
     * earlier items.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        if (requestCode == mainRequestCode && resultCode == RESULT_OK) {
            if (intent != null) {
                ArrayList<PhotoGroup> list = (ArrayList<PhotoGroup>) intent.getSerializableExtra("download_item_list");
                if (list != null && list.size() > 0) {
                    downloadItems.addAll(list);
                }

                Intent result = new Intent();
                result.putExtra("download_item_list", downloadItems);
                setResult(RESULT_OK, result);
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Chains still running must not reach the views of a destroyed activity.
        subscriptions.dispose();
    }

    @Override
    @SuppressLint("NewApi")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A window feature must be requested before setContentView, or the platform throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_erase);

        // position2 feeds the static shapePosition and position feeds originalPosition; both later
        // go to MainActivity1 under the key position.
        Intent intent = getIntent();

        shapePosition = intent.getIntExtra("position2",0);
        category = intent.getStringExtra("category");


        resourceName = intent.getStringExtra("resource");
        foregroundResource =intent.getStringExtra("foreground_resource");
        originalPosition = intent.getIntExtra("position",0);



        // Without a uri extra imageUri stays null, loadSourceImage is skipped below, and no photo
        // is decoded or segmented.
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            String uriString = extras.getString("uri");
            if (uriString != null) {
                imageUri = Uri.parse(uriString);
            }
        }

        imageShapesLayout = (ConstraintLayout)findViewById(R.id.image_shapes);
        cpImage = (ImageView)findViewById(R.id.cp_img);
        faceTemplateView = (ImageView)findViewById(R.id.cp_face_template);
        shapesLayout = (ConstraintLayout)findViewById(R.id.shapes_layout);
        shapesRecycler = (RecyclerView) findViewById(R.id.shapes_rcv);
        shapesRecycler.setLayoutManager(new LinearLayoutManager(EraseActivity.this, LinearLayoutManager.HORIZONTAL, false));
        // This activity, which implements OnShapeSelectedListener, is passed to the adapter along
        // with ShapeResources.masks.
        shapesRecycler.setAdapter(new ShapeAdapter(this, ShapeResources.masks));
        loadingModal = (FrameLayout)findViewById(R.id.loadingModal);
        cutoutLayout = (LinearLayout)findViewById(R.id.cutout_layout);
        aiLayout = (ConstraintLayout)findViewById(R.id.ai_layout);
        cutUndoRedoLayout = findViewById(R.id.cut_undoRedoLayout);
        cutUndoButton = (ImageView)findViewById(R.id.cut_undo);
        cutRedoButton = findViewById(R.id.cut_redo);
        customView = (SomeView)findViewById(R.id.customview);
        rotationSlider = (Slider)findViewById(R.id.seekBar3);
        scaleSlider = (Slider)findViewById(R.id.seekBar4);
        mainRelative = (RelativeLayout)findViewById(R.id.main_relative);
        aiImage = (ImageView)findViewById(R.id.ai_image);
        cutoutImage = (ImageView)findViewById(R.id.cutout_image);
        shapeImage = (ImageView)findViewById(R.id.shape_image);
        aiText = (TextView)findViewById(R.id.ai_text);
        cutoutText = (TextView)findViewById(R.id.cutout_text);
        lottieModal = (ConstraintLayout)findViewById(R.id.lottianimModal);
        shapeText = (TextView)findViewById(R.id.shape_text);
        aiButton = (LinearLayout)findViewById(R.id.ai);
        cutoutButton = (LinearLayout)findViewById(R.id.cutout);
        shapeButton = (LinearLayout) findViewById(R.id.shape);
        LinearLayout zoomErase = findViewById(R.id.zoom_erase);
        linearBottom = findViewById(R.id.Linear_bottom);
        eraseUndoRedoLayout = findViewById(R.id.erase_undoRedoLayout);


        // Undo brightens and enables the redo button before asking customView to undo.
        cutUndoButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cutRedoButton.setAlpha(1.0f);
                cutRedoButton.setColorFilter(getResources().getColor(R.color.theme_color), PorterDuff.Mode.SRC_IN);
                cutRedoButton.setClickable(true);
                if(customView != null){
                customView.undo();
                }
            }
        });

        cutRedoButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(customView != null){
                customView.redo();
                }

            }
        });

        // Both cut buttons start dimmed to alpha 0.2 and unclickable until a handler changes them.
        cutUndoButton.setAlpha(0.2f);
        cutUndoButton.setColorFilter(getResources().getColor(R.color.dull), PorterDuff.Mode.SRC_IN);
        cutUndoButton.setClickable(false);

        cutRedoButton.setAlpha(0.2f);
        cutRedoButton.setColorFilter(getResources().getColor(R.color.dull), PorterDuff.Mode.SRC_IN);
        cutRedoButton.setClickable(false);

        aiButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // zoomErase is passed in so the AI tab can make it visible again.
                onAiTabClick(zoomErase, v);
            }
        });

        cutoutButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onCutoutTabClick(v);
            }
        });

        shapeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               showShapesTab(v);

            }
        });

        rotationSlider.addOnChangeListener((s,p,b)->onRotationChanged(s,p,b));
        scaleSlider.addOnChangeListener((s,p,b)->onScaleChanged(s,p,b));

                // slider values are centred on 50; the offset from the centre is scaled
                float sliderRotationValue = rotationSlider.getValue();
                // Both branches reduce to (value − 50) × 4. Example: 60 gives 10 × 4 = 40, and 35
                // gives −15 × 4 = −60.
                if (sliderRotationValue < 50) {
                    float valueDiff = -(50 - sliderRotationValue);
                    shapeRotation = valueDiff * angleMultiplier;
                } else if (sliderRotationValue > 50) {
                    float valueDiff = sliderRotationValue - 50;
                    shapeRotation = valueDiff * angleMultiplier;
                } else {
                    shapeRotation = 0.0f;
                }

                // Scale uses the same centred mapping and multiplier, so slider 60 gives 40 here
                // too.
                float sliderScaleValue = scaleSlider.getValue();
                if (sliderScaleValue < 50) {
                    float valueDiff = -(50 - sliderScaleValue);
                    shapeScale = valueDiff * angleMultiplier;
                } else if (sliderScaleValue > 50) {
                    float valueDiff = sliderScaleValue - 50;
                    shapeScale = valueDiff * angleMultiplier;
                } else {
                    shapeScale = 0.0f;
                }


        bottomLayout = (ConstraintLayout) findViewById(R.id.bottomLayout);
        removingText = (TyperTextView)findViewById(R.id.removing_text);
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);






        seekbarLayout = (ConstraintLayout)findViewById(R.id.seekbar_layout);
        drawViewLayout = findViewById(R.id.drawViewLayout);
        gestureLayout = findViewById(R.id.gestureView);
        drawView = findViewById(R.id.drawView);
        // exportDrawing reads drawView.getDrawingCache(), so caching has to be on.
        drawView.setDrawingCacheEnabled(true);
        // drawView gets the same loading overlay that the save paths show and hide.
        drawView.setLoadingModal(loadingModal);
        drawView.setLayerType(View.LAYER_TYPE_SOFTWARE,null);

        if (imageUri != null) {
            loadSourceImage();
        }


        Slider offsetSeekbarY = (Slider)findViewById(R.id.offset_seekbarY);
        offsetSeekbarY.addOnChangeListener((Slider slider,float value,boolean fromTouch)->onOffsetYChanged(slider,value,fromTouch));

        Slider featherSlider = (Slider)findViewById(R.id.feather_seekbar);
        featherSlider.addOnChangeListener((Slider slider,float value,boolean fromTouch)->onFeatherChanged(slider,value,fromTouch));


        Slider offsetSeekbarX = (Slider)findViewById(R.id.offset_seekbarX);
        offsetSeekbarX.addOnChangeListener((Slider slider,float value,boolean fromTouch)->onOffsetXChanged(slider,value,fromTouch));

        Slider strokeSlider = findViewById(R.id.strokeBar1);
        strokeSlider.addOnChangeListener((slider, value, fromUser)->onStrokeWidthChanged(strokeSlider,slider,value,fromUser));

        // Both helpers call into drawView, so they must follow its lookup above.
        initUndoRedo();
        initTabs();

        nextText = (TextView)findViewById(R.id.next_text);
        nextText.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                onNextClick(view);
            }
        });

        findViewById(R.id.cancel).setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                onCancelClick(view);
            }
        });
    }

    /**
     * Stroke width is the slider value truncated to an int plus 2, so 10.7 gives 12 and 0 gives 2.
     */
    private void onStrokeWidthChanged(Slider seekBar,Slider slider,float value,boolean fromTouch) {
        seekBar.getStepSize();

        drawView.setStrokeWidth((int) slider.getValue() + (2));
    }


    private void onNextClick(View view) {
        // Mode 0: while erasing, drawView is switched to ZOOM before its cache is saved. eraseTab
        // stays activated, so resetEraseMode restores MANUAL_CLEAR after SaveDrawingTask finishes.
        if(mode == 0){
            if(eraseTab.isActivated()){
                drawView.setAction(DrawView.Action.ZOOM);
                enableZoom();
            }

            exportDrawing();
        }
        else if(mode == 1){
            openMainActivity();
        }

        else{
            // Mode 2 needs a shape chosen through onShapeSelected. buildCutoutBitmap reads view
            // drawing caches, so both subscribing and observing stay on the main thread.
            if(shapeSelected){
                subscriptions.add(emptyObservable().map(s -> buildCutoutBitmap(s))
                        .subscribeOn(AndroidSchedulers.mainThread())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribeWith(new SaveAndOpenObserver(this)));
            }
            else{
                Toast.makeText(EraseActivity.this, "please select a shape", Toast.LENGTH_SHORT).show();
            }

        }

    }


    /**
     * setResult here replaces any result set earlier by onActivityResult, so gathered download
     * items are not returned on cancel.
     */
    private void onCancelClick(View view) {
        setResult(RESULT_CANCELED, new Intent());
        finish();
    }

    /**
     * The offset is truncate(value × 4) − 150: slider 50 gives 50, 37.5 gives 0 and 0 gives −150.
     */
    private void onOffsetYChanged(Slider slider,float value,boolean fromTouch) {
        if (drawView != null) {
            int scaleFactor = 4;
            int yOffset = (int) (slider.getValue() * scaleFactor);
            int misalignmentCorrection = yOffset - (150);
            drawView.setYOffset(misalignmentCorrection);
            drawView.invalidate();
        }
    }

    /**
     * Any value other than exactly 1 is truncated and halved with integer division, so 7 gives 3
     * and 2 gives 1. 1 itself is kept as 1 instead of dropping to 0.
     */
    private void onFeatherChanged(Slider slider,float value,boolean fromTouch) {
        if (drawView != null) {
            if (slider.getValue() == (1)) {
                drawView.setFeatherProgress(1);
            } else {
                drawView.setFeatherProgress((int) slider.getValue() / 2);
            }
        }

    }

    /**
     * Same mapping as the Y offset: value 50 gives 50 and 37.5 gives 0.
     */
    private void onOffsetXChanged(Slider slider,float value,boolean fromTouch) {
        if (drawView != null) {
            int scaleFactor = 4;
            int xOffset = (int) (slider.getValue() * scaleFactor);
            int misalignmentCorrection = xOffset - (150);
            drawView.setXOffset(misalignmentCorrection);
            drawView.invalidate();
        }
    }

    /**
     * Both buttons start disabled and are handed to drawView only after their click handlers are
     * set.
     */
    private void initUndoRedo() {
        undoButton = findViewById(R.id.undo);
        undoButton.setEnabled(false);
        undoButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                onUndoClick(view);
            }
        });
        redoButton = findViewById(R.id.redo);
        redoButton.setEnabled(false);
        redoButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                onRedoClick(view);
            }
        });
        drawView.setUndoRedoButtons(undoButton, redoButton);


    }


    private void onRedoClick(View view) {
        redo();
    }

    private void onUndoClick(View view) {
        undo();
    }


    /**
     * Decoding runs on the io scheduler, and SegmentationObserver gets the bitmap on the main
     * thread. Adding the chain to subscriptions lets onDestroy dispose it.
     */
    private void loadSourceImage() {
        try {
            subscriptions.add(emptyObservable().map(s -> decodeSourceBitmap(s))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeWith(new SegmentationObserver(this)));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * CUTOUT_EXTRA_BORDER_COLOR defaults to −1, meaning no border. Any other value first passes
     * the cache through BorderHelper.addBorder with that color and size 45. In both cases
     * SaveDrawingTask writes the file and opens MainActivity1.
     */
    @SuppressLint("NewApi")
    private void exportDrawing() {
        SaveDrawingTask saveDrawingTask = new SaveDrawingTask(this,resourceName,foregroundResource,1);
        int borderSize;
        int color = getIntent().getIntExtra("CUTOUT_EXTRA_BORDER_COLOR", -1);
        if (color != -1) {
            borderSize = 45;
            saveDrawingTask.execute(new Bitmap[]{BorderHelper.addBorder(drawView.getDrawingCache(), color, borderSize)});
            return;
        }
        saveDrawingTask.execute(new Bitmap[]{drawView.getDrawingCache()});
    }


    /**
     * Runs on the io thread for loadSourceImage. BitmapLoader.maxSize is set to 400 for this
     * decode, and one retry follows an OutOfMemoryError. Once decoding is over, maxSize is put
     * back to 800.
     */
    private Bitmap decodeSourceBitmap(String s) {
        BitmapLoader.maxSize = 400;
        try{
            workingBitmap = BitmapLoader.decodeBitmap(getApplicationContext(), imageUri);
        }catch(OutOfMemoryError e){
            e.printStackTrace();
            BitmapLoader.maxSize = 400;
            try{
                workingBitmap = BitmapLoader.decodeBitmap(getApplicationContext(), imageUri);
            }catch(OutOfMemoryError o){
                BitmapLoader.maxSize=800;
                o.printStackTrace();
            }
        }
        BitmapLoader.maxSize=800;

        // Only an orientation of 90, 180 or 270 rotates the bitmap; any other value keeps it as
        // decoded.
        if (workingBitmap != null) {
            int orientation = BitmapLoader.getRotation(getApplicationContext(), imageUri);
            if (orientation == 270 || orientation == 180 || orientation == 90) {
                Matrix matrix = new Matrix();
                matrix.setRotate((float) orientation);
                try{
                    workingBitmap = Bitmap.createBitmap(workingBitmap, 0, 0, workingBitmap.getWidth(), workingBitmap.getHeight(), matrix, true);
                }catch (OutOfMemoryError o){
                    o.printStackTrace();
                    // On OutOfMemoryError the bitmap is halved in both dimensions before rotating,
                    // so 2000 × 1500 becomes 1000 × 750. If that also fails, workingBitmap keeps
                    // its unrotated value.
                    try{
                        workingBitmap = Bitmap.createBitmap(Bitmap.createScaledBitmap(workingBitmap, workingBitmap.getWidth()/2, workingBitmap.getHeight()/2, true), 0, 0, workingBitmap.getWidth()/2, workingBitmap.getHeight()/2, matrix, true);
                    }catch(OutOfMemoryError ooem){
                        ooem.printStackTrace();
                    }
                }

                catch(Exception e){
                    e.printStackTrace();
                }
            }
        }
        return workingBitmap;
    }


    private void redo() {
        drawView.redo();
    }


    /**
     * bounds is {left, top, right, bottom} from findOpaqueBounds. blurMask becomes a
     * (right - left) × (bottom - top) image of sourceBitmap, limited to the freehand path with
     * edges feathered by 25. Example: bounds {10, 20, 110, 220} give 100 × 200.
     */
    private void cropMask(int[] bounds) {
        // Runs inside saveErasedImage, after findOpaqueBounds; any exception is printed and leaves
        // blurMask and sourceBitmap as they were at that point.
        try {
            if (bounds.length == 0) {
                // An earlier export's mask must not be written out for this empty one.
                blurMask = null;
                // After this return saveErasedImage cannot compress a null blurMask, so it deletes
                // the file and openMainActivity's onComplete opens nothing.
                finish();
                return;
            }
            int left = bounds[0];
            int top = bounds[1];
            int right = bounds[2];
            int bottom = bounds[3];
            int width = right - left;
            int height = bottom - top;
            try{
                // If ARGB_8888 cannot be allocated, RGB_565 is tried; it uses half the memory but
                // has no alpha channel.
                blurMask = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            }catch (OutOfMemoryError oom){
                oom.printStackTrace();
                blurMask = Bitmap.createBitmap(width, height, Bitmap.Config.RGB_565);
            }

            if (blurMask != null) {

                try{
                Canvas canvas = new Canvas(blurMask);
                Paint paint = new Paint();
                paint.setAntiAlias(true);
                // The radius-25 blur softens the path's edge, and the SRC_IN draw below carries
                // that soft edge onto the image.
                paint.setMaskFilter(new BlurMaskFilter((float) 25, BlurMaskFilter.Blur.NORMAL));
                Path path = new Path();
                int size = touchPoints.size();
                // Points are shifted in place so the path lines up with blurMask, whose (0, 0) is
                // (left, top) in sourceBitmap. Example: with left 10 and top 20, point (60, 90)
                // becomes (50, 70).
                for (int i = 0; i < size; i++) {
                    Point point = touchPoints.get(i);
                    point.x -= left;
                    point.y -= top;
                }
                if (touchPoints.size() > 0) {
                    for (int i = 0; i < touchPoints.size(); i++) {
                        if (i == 0) {
                            path.moveTo((float) touchPoints.get(i).x, (float) touchPoints.get(i).y);
                        } else {
                            path.lineTo((float) touchPoints.get(i).x, (float) touchPoints.get(i).y);
                        }
                    }
                } else {
                    // With no points the path is the whole canvas rectangle, so only its borders
                    // are softened.
                    path.moveTo(0.0f, 0.0f);
                    path.lineTo((float) canvas.getWidth(), 0.0f);
                    path.lineTo((float) canvas.getWidth(), (float) canvas.getHeight());
                    path.lineTo(0.0f, (float) canvas.getHeight());
                }
                path.close();

                // customView is reset once its points have been turned into the path.
                if(customView != null){
                    customView.reset();
                }

                // The path is painted first. SRC_IN then keeps sourceBitmap pixels only where the
                // path has alpha, scaled by that alpha, with the negative offsets aligning the
                // crop.
                canvas.drawPath(path, paint);
                paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
                canvas.drawBitmap(sourceBitmap, (float) (-left), (float) (-top), paint);
                Bitmap croppedBitmap;
                try{
                    croppedBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
                }catch(OutOfMemoryError oom){
                    oom.printStackTrace();
                    croppedBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.RGB_565);
                }
                if(croppedBitmap != null){
                    // sourceBitmap is replaced by a plain crop of the same rectangle only after
                    // blurMask has been drawn from the uncropped image, which the offsets above
                    // rely on.
                    new Canvas(croppedBitmap).drawBitmap(sourceBitmap, (float) (-left), (float) (-top), null);
                    sourceBitmap = croppedBitmap.copy(Bitmap.Config.ARGB_8888,  true);
                }

            }
            catch(Exception e){
                e.printStackTrace();
            }
            }
        }catch(Exception e){
            e.printStackTrace();
        }

    }


    /**
     * cpImage's cache is drawn first, and the shape mask is drawn over it with DST_IN. DST_IN
     * keeps cpImage pixels only where the mask has alpha, so the result is the size of
     * faceTemplateView. faceTemplateView is hidden and shows the mask during this.
     * SaveAndOpenObserver.onNext makes it visible again and puts shapeBitmap back.
     */
    private Bitmap buildCutoutBitmap(String s) {
        cpImage.buildDrawingCache(true);
        cpImage.setDrawingCacheEnabled(true);
        Bitmap cache = cpImage.getDrawingCache(true);

        faceTemplateView.setVisibility(View.INVISIBLE);
        // The mask is taken from ShapeResources.masks at the same index whose frame
        // setShapeFromIndex showed.
        Bitmap bitmap = BitmapFactory.decodeResource(getResources(), ShapeResources.masks[selectedShapeIndex]);
        faceTemplateView.setImageBitmap(bitmap);
        faceTemplateView.buildDrawingCache(true);
        faceTemplateView.setDrawingCacheEnabled(true);
        faceTemplateView.buildDrawingCache(true);
        faceTemplateView.setDrawingCacheEnabled(true);
        Bitmap maskCache =faceTemplateView.getDrawingCache(true);
        maskBitmap = Bitmap.createBitmap(faceTemplateView.getWidth(), faceTemplateView.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(maskBitmap);

        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
        paint.setAntiAlias(true);

        canvas.drawBitmap(cache, 0.0f, 0.0f, null);
        canvas.drawBitmap(maskCache, 0.0f, 0.0f, paint);
        // Disabling the cache discards it, so the next cutout builds a fresh one from the view's
        // current image.
        faceTemplateView.setDrawingCacheEnabled(false); faceTemplateView.buildDrawingCache(false);
        return maskBitmap;
    }


    /**
     * Sets the starting state: erase tab active, drawView in MANUAL_CLEAR, AI icon highlighted,
     * the other icons dull and zoom gestures off.
     */
    private void initTabs() {

        zoomTab = (TextView)findViewById(R.id.zoom_lay);
        eraseTab = (TextView)findViewById(R.id.erase_lay);

        zoomTab.setAlpha(0.5f);
        eraseTab.setTextColor(getResources().getColor(R.color.theme_color));

        aiImage.setColorFilter(getResources().getColor(R.color.theme_color), PorterDuff.Mode.SRC_IN);
        aiText.setTextColor(getResources().getColor(R.color.theme_color));

        cutoutImage.setColorFilter(getResources().getColor(R.color.dull), PorterDuff.Mode.SRC_IN);
        cutoutText.setTextColor(getResources().getColor(R.color.dull));

        shapeImage.setColorFilter(getResources().getColor(R.color.dull), PorterDuff.Mode.SRC_IN);
        shapeText.setTextColor(getResources().getColor(R.color.dull));

        //enable erase mode by default
        eraseTab.setActivated(true);
        drawView.setAction(DrawView.Action.MANUAL_CLEAR);
        eraseTab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onEraseTabClick(view);
            }
        });


        zoomTab.setActivated(false);
        disableZoom();

        zoomTab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onZoomTabClick(view);

            }
        });

    }

    /**
     * Does nothing if erase is already active. Otherwise it restores MANUAL_CLEAR, shows the brush
     * sliders, swaps the tab colors and turns pan and zoom off.
     */
    private void onEraseTabClick(View view) {
        if(!eraseTab.isActivated()){
            drawView.setAction(DrawView.Action.MANUAL_CLEAR);

            seekbarLayout.setVisibility(View.VISIBLE);

            aiImage.setColorFilter(getResources().getColor(R.color.theme_color), PorterDuff.Mode.SRC_IN);
            aiText.setTextColor(getResources().getColor(R.color.theme_color));

            cutoutImage.setColorFilter(getResources().getColor(R.color.dull), PorterDuff.Mode.SRC_IN);
            cutoutText.setTextColor(getResources().getColor(R.color.dull));

            shapeImage.setColorFilter(getResources().getColor(R.color.dull), PorterDuff.Mode.SRC_IN);
            shapeText.setTextColor(getResources().getColor(R.color.dull));

            eraseTab.setActivated(true);
            zoomTab.setActivated(false);

            eraseTab.setTextColor(getResources().getColor(R.color.theme_color));
            zoomTab.setTextColor(getResources().getColor(R.color.dull));
            disableZoom();
        }
    }

    /**
     * Does nothing if zoom is already active. Otherwise it puts drawView in ZOOM, hides the brush
     * sliders and turns the gestures on.
     */
    private void onZoomTabClick(View view) {
        if(!zoomTab.isActivated()){
            drawView.setAction(DrawView.Action.ZOOM);

            seekbarLayout.setVisibility(View.INVISIBLE);

            zoomTab.setTextColor(getResources().getColor(R.color.theme_color));
            eraseTab.setTextColor(getResources().getColor(R.color.dull));
            zoomTab.setAlpha(1.0f);

            aiImage.setColorFilter(getResources().getColor(R.color.theme_color), PorterDuff.Mode.SRC_IN);
            aiText.setTextColor(getResources().getColor(R.color.theme_color));

            cutoutImage.setColorFilter(getResources().getColor(R.color.dull), PorterDuff.Mode.SRC_IN);
            cutoutText.setTextColor(getResources().getColor(R.color.dull));

            shapeImage.setColorFilter(getResources().getColor(R.color.dull), PorterDuff.Mode.SRC_IN);
            shapeText.setTextColor(getResources().getColor(R.color.dull));

            zoomTab.setActivated(true);
            eraseTab.setActivated(false);

            enableZoom();
        }
    }

    /**
     * The limits set here (maximum zoom 4, overzoom factor 2, no overscroll) stay in the settings
     * after disableZoom, which only turns pan, zoom and double-tap off.
     */
    private void enableZoom() {
        gestureLayout.getController().getSettings()
                .setMaxZoom(4f)
                .setDoubleTapZoom(-1f)
                .setPanEnabled(true)
                .setZoomEnabled(true)
                .setDoubleTapEnabled(true)
                .setOverscrollDistance(0f,
                        0f).setOverzoomFactor(2f);
    }

    private void disableZoom() {
        gestureLayout.getController().getSettings()
                .setPanEnabled(false)
                .setZoomEnabled(false)
                .setDoubleTapEnabled(false);
    }


    /**
     * Returns a sourceBitmap-sized image that keeps sourceBitmap only inside customView's freehand
     * outline, with a radius-100 blur on its edge. With no points, cropToAlpha first trims
     * sourceBitmap and the whole canvas becomes the path. saveErasedImage passes the result to
     * findOpaqueBounds and cropMask.
     */
    protected Bitmap buildMaskBitmap() {
        touchPoints = customView.getPoints();
        if(touchPoints.size() == 0){
            cropToAlpha();
        }



        Bitmap bitmap;
        try{
            // Uses sourceBitmap's own config, falling back to RGB_565 when memory runs out.
            bitmap = Bitmap.createBitmap(sourceBitmap.getWidth(), sourceBitmap.getHeight(),sourceBitmap.getConfig());
        }catch(OutOfMemoryError o){
            bitmap = Bitmap.createBitmap(sourceBitmap.getWidth(), sourceBitmap.getHeight(), Bitmap.Config.RGB_565);
            o.printStackTrace();

        }
        try{
            Canvas canvas = new Canvas(bitmap);
            Paint paint = new Paint();
            paint.setAntiAlias(true);
            paint.setMaskFilter(new BlurMaskFilter((float) 100, BlurMaskFilter.Blur.NORMAL));
            Path path = new Path();

            if (touchPoints.size() > 0) {
                for (int idx = 0; idx < touchPoints.size(); idx++) {
                    if (idx == 0) {
                        path.moveTo((float) touchPoints.get(idx).x, (float) touchPoints.get(idx).y);
                    } else {
                        path.lineTo((float) touchPoints.get(idx).x, (float) touchPoints.get(idx).y);
                    }
                }
            } else {
                path.moveTo(0.0f, 0.0f);
                path.lineTo((float) canvas.getWidth(), 0.0f);
                path.lineTo((float) canvas.getWidth(), (float) canvas.getHeight());
                path.lineTo(0.0f, (float) canvas.getHeight());
            }

            path.close();
            canvas.drawPath(path, paint);

            // SRC_IN keeps sourceBitmap only where the blurred path was painted.
            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
            canvas.drawBitmap(sourceBitmap, (float) 0, (float) 0, paint);

        }catch(Exception e){
            e.printStackTrace();
        }
        return bitmap;
    }


    // returns {left, top, right, bottom} of the non-transparent pixels, or an empty array
    private int[] findOpaqueBounds(Bitmap bitmap) {
        // left and top start at Integer.MAX_VALUE and right and bottom at 0. A bitmap with no
        // opaque pixel therefore keeps right <= left and yields the empty array.
        int left = Integer.MAX_VALUE;
        int top = Integer.MAX_VALUE;
        int right = 0;
        int bottom = 0;
        // Every pixel is read with getPixel, so the cost grows with width × height.
        for (int x = 0; x < bitmap.getWidth(); x++) {
            for (int y = 0; y < bitmap.getHeight(); y++) {
                if (Color.alpha(bitmap.getPixel(x, y)) != 0) {
                    if (x < left) {
                        left = x;
                    }
                    if (y < top) {
                        top = y;
                    }
                    if (x > right) {
                        right = x;
                    }
                    if (y > bottom) {
                        bottom = y;
                    }
                }
            }
        }
        // right and bottom are the last opaque column and row themselves. One opaque column or row
        // also gives the empty array. Example: opaque pixels spanning x 10..110 and y 20..220 give
        // {10, 20, 110, 220}.
        return (right <= left || bottom <= top) ? new int[0] : new int[]{left, top, right, bottom};
    }


    /**
     * Runs on the io thread for openMainActivity. buildMaskBitmap, findOpaqueBounds and cropMask
     * must run in this order, since each uses what the previous one produced. blurMask is then
     * written as erase_image.png. The returned empty string only carries the chain on to its
     * observer.
     */
    private String saveErasedImage(String s) {
        try {
                cropMask(findOpaqueBounds(buildMaskBitmap()));
                File dir = new File(getExternalFilesDir(null).getAbsolutePath(), "/Background Changer for Photos");
                dir.mkdirs();
                eraseImageFile = new File(dir, "erase_image.png");
                // An older file is removed first, so openMainActivity's exists check reflects this
                // write alone.
                if (eraseImageFile.exists()) {
                    eraseImageFile.delete();
                }
                FileOutputStream fos = null;
                try {
                    fos = new FileOutputStream(eraseImageFile);
                    // compress reports a failed write by returning false.
                    if (!blurMask.compress(Bitmap.CompressFormat.PNG, 100, fos)) throw new IOException("erase_image.png not written");
                    fos.flush();
                    fos.close();
                } catch (Exception e) {
                    e.printStackTrace();
                    try { if (fos != null) fos.close(); } catch (Exception e2) { e2.printStackTrace(); }
                    // No file, so openMainActivity's onComplete opens nothing.
                    eraseImageFile.delete();
                }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }


    /**
     * Trims sourceBitmap using only row 0 and one column. Along row 0 it finds the first opaque
     * pixel (left) and the next transparent pixel or the last column (width, used as an exclusive
     * right edge). Down column left it finds y and height the same way. Example: row 0 opaque from
     * x 5 to 94 and column 5 opaque from y 0 to 59 give a 90 × 60 crop starting at (5, 0).
     */
    private void cropToAlpha() {
        try{
            int i=0;
            int left=0;
            int width = sourceBitmap.getWidth();
            int height = sourceBitmap.getHeight();
            int sourceWidth = sourceBitmap.getWidth();
            int sourceHeight = sourceBitmap.getHeight();

            // If row 0 has no opaque pixel, left stays 0 and width stays the full width, so the
            // column search runs down column 0.
            boolean startFound = false;
            for (i=0;i<sourceWidth;i++){
                int pixel = sourceBitmap.getPixel(i, 0);
                if (!startFound){
                    if (Color.alpha(pixel)!=0){
                        startFound = true;
                        left=i;
                    }
                }else if (Color.alpha(pixel)==0 || i== sourceWidth-1){
                    width= i;
                    break;
                }

            }

            startFound = false;
            int y=0;
            for (i=0;i<sourceHeight;i++){
                int pixel = sourceBitmap.getPixel(left, i);
                if (!startFound){
                    if (Color.alpha(pixel)!=0){
                        startFound = true;
                        y=i;
                    }
                }else if (Color.alpha(pixel)==0 || i==sourceHeight-1){
                    height =i;
                    break;
                }
            }

            // No crop happens when either span is empty.
            if (width > left && height > y){
                try{
                    Bitmap outputBitmap = Bitmap.createBitmap(width-left,height-y, Bitmap.Config.ARGB_8888);

                    Canvas canvas = new Canvas(outputBitmap);
                    Matrix matrix = new Matrix();
                    matrix.setTranslate((float)-left,(float)-y);
                    canvas.drawBitmap(sourceBitmap,matrix,null);
                    try{
                        // The copy falls back to RGB_565 on OutOfMemoryError.
                        sourceBitmap =  outputBitmap.copy(Bitmap.Config.ARGB_8888,  true);
                    }catch(OutOfMemoryError oom){
                        sourceBitmap =  outputBitmap.copy(Bitmap.Config.RGB_565,  true);
                        oom.printStackTrace();
                    }

                }catch(Exception e){
                    e.printStackTrace();
                }

            }}catch(Exception e){
            e.printStackTrace();
            }
    }


    private void undo() {
        drawView.undo();

    }

    /**
     * Emits one empty string to start each chain; every map here ignores it and does its own work
     * when it arrives.
     */
    private static Observable<String> emptyObservable() {
        return Observable.just("");
    }

    /**
     * saveErasedImage writes the freehand cutout. The loading overlay is shown from onStart() and
     * onNext() and hidden in onComplete() after MainActivity1 is started with the file path.
     */
    private void openMainActivity() {
        // saveErasedImage runs on the io thread, and onNext and onComplete run on the main thread.
        subscriptions.add(emptyObservable().map(s -> saveErasedImage(s))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver<String>() {
                    @Override
                    public void onComplete() {
                        try {
                        // Nothing is opened if the file was not written or the activity is
                        // finishing; the overlay is hidden in both cases.
                        if (!eraseImageFile.exists() || isFinishing()) { loadingModal.setVisibility(View.GONE); return; }
                        Intent intent = new Intent(EraseActivity.this, MainActivity1.class);
                            intent.putExtra("path", eraseImageFile.getAbsolutePath());
                            intent.putExtra("resource", resourceName);
                            intent.putExtra("foreground_resource", foregroundResource);
                            intent.putExtra("category", category);
                            // The static shapePosition goes under "position".
                            intent.putExtra("position",shapePosition);
                            startActivityForResult(intent, mainRequestCode);
                            loadingModal.setVisibility(View.GONE); }
                        catch (Exception e){
                            e.printStackTrace();
                        }
                    }

                    @Override
                    protected void onStart() {
                        loadingModal.setVisibility(View.VISIBLE);
                        super.onStart();
                    }

                    @Override
                    public void onNext(String s) {
                        loadingModal.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onError(Throwable e) {
                    }
                }));
    }

    /**
     * Result code 3680 carries the exception as CUTOUT_EXTRA_RESULT. SaveDrawingTask calls this
     * when writing fails, and the activity stays open.
     */
    public void setErrorResult(Exception exc) {
        Intent intent = new Intent();
        intent.putExtra("CUTOUT_EXTRA_RESULT", exc);
        setResult(3680, intent);
    }

    /**
     * Mode 0: shows the gesture and drawing area with erase undo/redo, hides the cutout and shape
     * views, resets customView and highlights the AI icon.
     */
    private void onAiTabClick(LinearLayout zoomLay, View view){
        mode = 0;
        cutoutLayout.setVisibility(View.GONE);
        aiLayout.setVisibility(View.VISIBLE);
        mainRelative.setVisibility(View.INVISIBLE);
        gestureLayout.setVisibility(View.VISIBLE);
        zoomLay.setVisibility(View.VISIBLE);
        shapesLayout.setVisibility(View.GONE);
        imageShapesLayout.setVisibility(View.GONE);
        eraseUndoRedoLayout.setVisibility(View.VISIBLE);
        cutUndoRedoLayout.setVisibility(View.GONE);

        if(customView != null){
        customView.reset();
        }

        aiImage.setColorFilter(getResources().getColor(R.color.theme_color), PorterDuff.Mode.SRC_IN);
        aiText.setTextColor(getResources().getColor(R.color.theme_color));

        cutoutImage.setColorFilter(getResources().getColor(R.color.dull), PorterDuff.Mode.SRC_IN);
        cutoutText.setTextColor(getResources().getColor(R.color.dull));

        shapeImage.setColorFilter(getResources().getColor(R.color.dull), PorterDuff.Mode.SRC_IN);
        shapeText.setTextColor(getResources().getColor(R.color.dull));

    }


    /**
     * Mode 1: shows mainRelative with the cutout controls and the cut undo/redo pair, and hides
     * the drawing and shape areas.
     */
    private void onCutoutTabClick(View view){
        mode = 1;
        gestureLayout.setVisibility(View.GONE);
        aiLayout.setVisibility(View.GONE);
        cutoutLayout.setVisibility(View.VISIBLE);
        mainRelative.setVisibility(View.VISIBLE);
        shapesLayout.setVisibility(View.GONE);
        imageShapesLayout.setVisibility(View.GONE);


        aiImage.setColorFilter(getResources().getColor(R.color.dull), PorterDuff.Mode.SRC_IN);
        aiText.setTextColor(getResources().getColor(R.color.dull));

        cutoutImage.setColorFilter(getResources().getColor(R.color.theme_color));
        cutoutText.setTextColor(getResources().getColor(R.color.theme_color));


        shapeImage.setColorFilter(getResources().getColor(R.color.dull), PorterDuff.Mode.SRC_IN);
        shapeText.setTextColor(getResources().getColor(R.color.dull));

        eraseUndoRedoLayout.setVisibility(View.GONE);
        cutUndoRedoLayout.setVisibility(View.VISIBLE);

    }

    /**
     * Fits the frame image into faceTemplateView, centred and keeping its aspect ratio, and gives
     * the same matrix to touchListener so dragging starts from that placement. Example: a 200 ×
     * 100 frame in a 400 × 400 view is scaled by 2 to 400 × 200 and moved down 100. touchListener
     * exists only after showShapesTab has run.
     */
    public void setShapeFromIndex(int index){
        shapeBitmap = BitmapFactory.decodeResource(getResources(), ShapeResources.frames[index]);
        Matrix fitToFrameMatrix = faceTemplateView.getImageMatrix();
        fitToFrameMatrix.setRectToRect(new RectF(0, 0, (float) shapeBitmap.getWidth(), (float) shapeBitmap.getHeight()), new RectF(0, 0, (float) faceTemplateView.getWidth(), (float) faceTemplateView.getHeight()), Matrix.ScaleToFit.CENTER);
        faceTemplateView.setImageMatrix(fitToFrameMatrix);
        touchListener.setMatrix(fitToFrameMatrix);
        faceTemplateView.setImageBitmap(shapeBitmap);
    }

    /**
     * Called by SaveDrawingTask when it finishes. onNextClick left drawView in ZOOM with eraseTab
     * still activated, so this restores MANUAL_CLEAR and turns gestures off.
     */
    public void resetEraseMode(){
        if(eraseTab.isActivated()){
            drawView.setAction(DrawView.Action.MANUAL_CLEAR);
            disableZoom();
        }
    }

    /**
     * Writes the bitmap given to execute as erase_image.png in the background. On success it
     * starts MainActivity1 with that path; on failure it sets the error result instead. As an
     * inner class it reads category straight from its activity, while other activity access goes
     * through activityReference.
     */
    public class SaveDrawingTask extends AsyncTask<Bitmap, Void, Pair<File, Exception>> {
        private final WeakReference<EraseActivity> activityReference;
        /**
         * Set in doInBackground and read in onPostExecute.
         */
        private File outputFile;
        private final String resource;
        private final String foregroundResource;
        public SaveDrawingTask(EraseActivity activity, String resource, String foregroundResource, int format) {
            this.activityReference = new WeakReference<>(activity);


            this.resource = resource;
            this.foregroundResource = foregroundResource;
        }

        @Override
        protected Pair<File, Exception> doInBackground(Bitmap... bitmaps) {
            try {
                File dir = new File(activityReference.get().getExternalFilesDir(null).getAbsolutePath(), "/Background Changer for Photos");
                dir.mkdirs();
                outputFile = new File(dir, "erase_image.png");
                // Any earlier file is deleted before writing.
                if (outputFile.exists()) {
                    outputFile.delete();
                }
                FileOutputStream fos = null ;
                try {
                    fos = new FileOutputStream(outputFile);
                    // compress reports a failed write by returning false.
                    if (!bitmaps[0].compress(Bitmap.CompressFormat.PNG, 100, fos)) throw new IOException("erase_image.png not written");
                    fos.flush();
                    fos.close();
                } catch (Exception e) {
                    e.printStackTrace();
                    try { if (fos != null) fos.close(); } catch (Exception e2) { e2.printStackTrace(); }
                    return new Pair<>(null, e);
                }

                // A write error above, like an exception outside that inner block, produces the
                // (null, exception) pair.
                return new Pair<>(outputFile, null);
            } catch (Exception e) {
                return new Pair<>(null, e);
            }
        }

        @Override
        protected void onPostExecute(Pair<File, Exception> imageResult) {
            super.onPostExecute(imageResult);

            if (imageResult.first != null) {
                // The saved file is handed to the media scanner; onMediaScanned ignores the
                // callback.
                MediaScannerConnection.scanFile(activityReference.get(), new String[]{outputFile.toString()}, null,
                        this::onMediaScanned);
                Intent intent = new Intent(activityReference.get(), MainActivity1.class);
                intent.putExtra("position", shapePosition);
                intent.putExtra("path", outputFile.getAbsolutePath());
                intent.putExtra("resource", resource);
                intent.putExtra("category", category);
                intent.putExtra("foreground_resource", foregroundResource);
                activityReference.get().startActivityForResult(intent, mainRequestCode);
            } else {
                activityReference.get().setErrorResult(imageResult.second);
            }
            // Runs for both outcomes: the overlay shown in onPreExecute is hidden and erase mode
            // is restored.
            activityReference.get().loadingModal.setVisibility(View.GONE);
            activityReference.get().resetEraseMode();
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // onPreExecute runs on the main thread before doInBackground, so the overlay shows
            // before the write starts.
            activityReference.get().loadingModal.setVisibility(View.VISIBLE);
        }

        private void onMediaScanned(String path, Uri uri) {
        }
    }

    /**
     * Mode 2: resets customView, sets fromBgForShape, hides both undo/redo pairs, and shows the
     * shape list over imageShapesLayout. The first call creates touchListener from
     * imageShapesLayout's current size and attaches it to faceTemplateView; later calls reuse it.
     */
    private void showShapesTab(View v){

        if(customView != null){
        customView.reset();
        }

        mode = 2;
        fromBgForShape =true;
        eraseUndoRedoLayout.setVisibility(View.GONE);
        cutUndoRedoLayout.setVisibility(View.GONE);
        if (touchListener == null) {
            touchListener = new ShapeTouchListener(imageShapesLayout.getWidth(), imageShapesLayout.getHeight());
            faceTemplateView.setOnTouchListener(touchListener);
        }
        shapesLayout.setVisibility(View.VISIBLE);
        aiLayout.setVisibility(View.GONE);
        cutoutLayout.setVisibility(View.GONE);
        imageShapesLayout.setVisibility(View.VISIBLE);
        gestureLayout.setVisibility(View.GONE);
        mainRelative.setVisibility(View.INVISIBLE);
        aiImage.setColorFilter(getResources().getColor(R.color.dull), PorterDuff.Mode.SRC_IN);
        aiText.setTextColor(getResources().getColor(R.color.dull));

        cutoutImage.setColorFilter(getResources().getColor(R.color.dull), PorterDuff.Mode.SRC_IN);
        cutoutText.setTextColor(getResources().getColor(R.color.dull));

        shapeImage.setColorFilter(getResources().getColor(R.color.theme_color), PorterDuff.Mode.SRC_IN);
        shapeText.setTextColor(getResources().getColor(R.color.theme_color));

    }

    /**
     * Uses the same mapping as onCreate, (value − 50) × 4, so 75 gives 100 and 25 gives −100, then
     * redraws customView.
     */
    private void onRotationChanged(Slider slider,float value,boolean fromTouch){
            float sliderRotationValue = slider.getValue();
            if (sliderRotationValue < 50) {
                float valueDiff = -(50 - sliderRotationValue);
                shapeRotation =  valueDiff * angleMultiplier;
            } else if (sliderRotationValue > 50) {
                float valueDiff = sliderRotationValue - 50;
                shapeRotation =  valueDiff * angleMultiplier;
            } else {
                shapeRotation = 0.0f;
            }

       if (customView != null) {
           customView.invalidate();
       }
    }

    /**
     * Same mapping for scale: 40 gives −40 and 50 gives 0, followed by a customView redraw.
     */
    private void onScaleChanged(Slider slider,float value,boolean fromTouch){
        float sliderScaleValue = slider.getValue();
        if (sliderScaleValue < 50) {
            float valueDiff = -(50 - sliderScaleValue);
            shapeScale =  valueDiff * angleMultiplier;
        } else if (sliderScaleValue > 50) {
            float valueDiff = sliderScaleValue - 50;
            shapeScale =  valueDiff * angleMultiplier;
        } else {
            shapeScale = 0.0f;
        }

         if (customView != null) {
             customView.invalidate();
         }
    }

    /**
     * Records the index for buildCutoutBitmap, unlocks Next in mode 2, and shows the shape's
     * frame.
     */
    @Override
    public void onShapeSelected(int index) {

        shapeSelected = true;
        selectedShapeIndex = index;
        setShapeFromIndex(index);
    }
    

}
