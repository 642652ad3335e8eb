/*
 * Runs the photo eraser screen. Once mainLayout has been measured, it fits the cropped bitmap into
 * the screen and builds an EraserView over it. The bitmaps, the eraser view and the undo and redo
 * buttons are static, so they are reached through the class rather than through an instance. The
 * three seek bars feed erase offset and circle spacing into the eraser view. The undo, redo, reset
 * and back strips use touch listeners that darken the icon on press and act on release. Back
 * stores the erased result in resultBitmap and opens BgActivity.
 */
package galsavio.background_changer_photos.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.OnSharedPreferenceChangeListener;
import android.graphics.Bitmap;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;

import galsavio.background_changer_photos.R;
import galsavio.background_changer_photos.ScreenUtils;
import galsavio.background_changer_photos.PrefsUtils;
import galsavio.background_changer_photos.views.EraserView;

public class MainActivity extends Activity implements OnSharedPreferenceChangeListener {

	private SeekBar eraseOffsetBar, circleSpaceBar, circleSpace1Bar;
	/**
	 * Static, so these outlive this instance. sourceBitmap starts as
	 * CroppingActivity.croppedBitmap and is replaced by its scaled copy during canvas setup.
	 * resultBitmap is filled only when the back strip is released.
	 */
	public static Bitmap sourceBitmap, resultBitmap;
	public static EraserView eraserView;

	private ImageButton backButton;

	/**
	 * Public static so the static updateUndoAlpha and updateRedoAlpha can reach them.
	 */
	public static ImageButton undoButton, redoButton;
	private static ImageButton resetButton;

	private RelativeLayout mainLayout;

	private LinearLayout undoLayout, redoLayout, resetLayout, backLayout;
	int canvasWidth;
	/**
	 * Set to 9 in LayoutReadyListener once the layout is ready.
	 */
	public static int layoutStep;
	int canvasHeight;

	int scaledWidth;
	private int scaledHeight;
	/**
	 * Stays 0 until LayoutReadyListener reads mainLayout's measured height. CanvasSetupRunnable
	 * uses it as the canvas height and the cap for the bitmap's height.
	 */
	int layoutHeight = 0;

	double density;
	int largeSizePx, smallSizePx;
	/**
	 * Converts 110 dp and 60 dp to pixels, truncating the result; a density of 2.75 gives 302 and
	 * 165. The canvas setup is posted to mainLayout's queue, so it runs after the current layout
	 * work.
	 */
	private void initDimensions() {
		density = getResources().getDisplayMetrics().density;
		largeSizePx = (int) (110.0 * density);
		smallSizePx = (int) (60.0 * density);

		mainLayout.post(new CanvasSetupRunnable());

	}

	// initializing the views
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.mainactivity);

		mainLayout = (RelativeLayout) findViewById(R.id.mainLayout);
		eraseOffsetBar = (SeekBar) findViewById(R.id.seek1);
		circleSpaceBar = (SeekBar) findViewById(R.id.seekBar1);
		circleSpace1Bar = (SeekBar) findViewById(R.id.seekBar2);

		undoButton = (ImageButton) findViewById(R.id.erase_undo);
		redoButton = (ImageButton) findViewById(R.id.erase_redo);
		resetButton = (ImageButton) findViewById(R.id.eraser_reset);
		backButton = (ImageButton) findViewById(R.id.eraser_back);

		undoLayout = (LinearLayout) findViewById(R.id.erase_undo_lay);
		redoLayout = (LinearLayout) findViewById(R.id.erase_redo_lay);
		resetLayout = (LinearLayout) findViewById(R.id.eraser_reset_lay);
		backLayout = (LinearLayout) findViewById(R.id.eraser_back_lay);

		eraseOffsetBar.setOnSeekBarChangeListener(new EraseOffsetListener());

		// eraserView is static, so a view from an earlier instance may still exist. It gets the
		// bars' current values before the listeners are attached.
		if (eraserView != null) {
			eraserView.setCircleSpace(circleSpaceBar.getProgress());
			eraserView.setCircleSpace1(circleSpace1Bar.getProgress());
			eraserView.setEraseOffset(eraseOffsetBar.getProgress());
		}
		circleSpaceBar.setOnSeekBarChangeListener(new CircleSpaceListener());
		circleSpace1Bar.setOnSeekBarChangeListener(new EraserSizeListener());

		// An alpha of 0.3 marks a button as having nothing to act on, and 1 marks it as active;
		// all three start dimmed.
		undoButton.setAlpha(0.3f);
		redoButton.setAlpha(0.3f);
		resetButton.setAlpha(0.3f);

		undoLayout.setOnTouchListener(new View.OnTouchListener() {

			public boolean onTouch(View v, MotionEvent event) {
				switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN:

					// A semi-transparent black filter darkens the icon while the finger is down.
					// ACTION_UP and ACTION_CANCEL both clear it.
					undoButton.getDrawable().setColorFilter(0x77000000, PorterDuff.Mode.SRC_ATOP);
					break;
				case MotionEvent.ACTION_UP:

					eraserView.undo();
					// updateUndoAlpha below sets the same alpha again and also sets reset's alpha
					// from the same canUndo result.
					undoButton.setAlpha(eraserView.canUndo() ? 1f : 0.3f);
					updateUndoAlpha();
					updateRedoAlpha();
					undoButton.getDrawable().clearColorFilter();
					undoButton.invalidate();
					break;
				case MotionEvent.ACTION_CANCEL:

					undoButton.getDrawable().clearColorFilter();
					undoButton.invalidate();
				}
				// Returning true claims the gesture from ACTION_DOWN; without that claim the later
				// ACTION_UP would not be delivered to this listener.
				return true;
			}
		});

		redoLayout.setOnTouchListener(new View.OnTouchListener() {

			public boolean onTouch(View v, MotionEvent event) {
				switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN:

					redoButton.getDrawable().setColorFilter(0x77000000, PorterDuff.Mode.SRC_ATOP);
					break;
				case MotionEvent.ACTION_UP:

					eraserView.redo();
					updateUndoAlpha();
					updateRedoAlpha();
					redoButton.getDrawable().clearColorFilter();
					redoButton.invalidate();

					break;
				case MotionEvent.ACTION_CANCEL:

					redoButton.getDrawable().clearColorFilter();
					redoButton.invalidate();
					break;

				}
				return true;
			}
		});

		resetLayout.setOnTouchListener(new View.OnTouchListener() {

			public boolean onTouch(View v, MotionEvent event) {

				switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN:

					resetButton.getDrawable().setColorFilter(0x77000000, PorterDuff.Mode.SRC_ATOP);

					break;
				case MotionEvent.ACTION_UP:

					// Reset discards the old view with all of its history and builds a fresh one
					// from sourceBitmap. By now sourceBitmap is already the scaled copy, so the
					// stored sizes still match it.
					mainLayout.removeView(eraserView);

					eraserView = new EraserView(getApplicationContext(), sourceBitmap, scaledWidth, scaledHeight, canvasWidth, canvasHeight);

					mainLayout.addView(eraserView);
					eraserView.reset();

					// A new EraserView does not know the bar positions, so they are pushed again
					// here.
					eraserView.setEraseOffset(eraseOffsetBar.getProgress());
					eraserView.setCircleSpace(circleSpaceBar.getProgress());
					eraserView.setCircleSpace1(circleSpace1Bar.getProgress());
					undoButton.setAlpha(0.3f);
					redoButton.setAlpha(0.3f);
					resetButton.setAlpha(0.3f);
					mainLayout.invalidate();
					resetButton.getDrawable().clearColorFilter();
					resetButton.invalidate();
					break;
				case MotionEvent.ACTION_CANCEL:
					resetButton.getDrawable().clearColorFilter();
					resetButton.invalidate();

				}
				return true;
			}
		});
		backLayout.setOnTouchListener(new View.OnTouchListener() {

			@Override

			public boolean onTouch(View v, MotionEvent event) {

				switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN:

					backButton.getDrawable().setColorFilter(0x77000000, PorterDuff.Mode.SRC_ATOP);

					break;
				case MotionEvent.ACTION_UP:

					// The result is taken before BgActivity starts. This activity is not finished,
					// so going back returns to the same erase state.
					resultBitmap = eraserView.getResultBitmap();

					Intent i = new Intent(MainActivity.this, BgActivity.class);
					startActivity(i);

					backButton.getDrawable().clearColorFilter();
					backButton.invalidate();
					break;
				case MotionEvent.ACTION_CANCEL:

					backButton.getDrawable().clearColorFilter();
					backButton.invalidate();
				}
				return true;
			}
		});

		@SuppressWarnings("deprecation")
		ViewTreeObserver viewTreeObserver = mainLayout.getViewTreeObserver();

		// A ViewTreeObserver that is no longer alive throws if listeners are added to it.
		if (viewTreeObserver.isAlive()) {

			viewTreeObserver.addOnGlobalLayoutListener(new LayoutReadyListener());
		}
	}

	@Override
	public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {

	}

	private class EraseOffsetListener implements SeekBar.OnSeekBarChangeListener {

		public void onStartTrackingTouch(SeekBar seekBar) {

		}

		public void onStopTrackingTouch(SeekBar seekBar) {

		}

		public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
			eraserView.setEraseOffset(progress);
		}
	}

	private class CircleSpaceListener implements SeekBar.OnSeekBarChangeListener {
		public void onStartTrackingTouch(SeekBar seekBar) {
		}

		public void onStopTrackingTouch(SeekBar seekBar) {
		}

		public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
			// Bar changes apply only in mode 0 or ERASER_MODE. Both this bar and the circleSpace1
			// bar save under the same "eraser_size" key, so the one moved last is what is stored.
			if (eraserView.getMode() == 0 || EraserView.ERASER_MODE == eraserView.getMode()) {
				eraserView.setCircleSpace(progress);
				PrefsUtils.saveInt(getApplicationContext(), "eraser_size", progress);
			}
		}
	}

	private class EraserSizeListener implements SeekBar.OnSeekBarChangeListener {

		public void onStartTrackingTouch(SeekBar seekBar) {

		}

		public void onStopTrackingTouch(SeekBar seekBar) {

		}

		public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
			if (eraserView.getMode() == 0 || EraserView.ERASER_MODE == eraserView.getMode()) {
				eraserView.setCircleSpace1(progress);
				PrefsUtils.saveInt(getApplicationContext(), "eraser_size", progress);
			}
		}
	}

	public static void updateUndoAlpha() {
		// Reset follows the undo state, so it becomes active as soon as there is an edit to undo.
		float alpha = eraserView.canUndo() ? 1f : 0.3f;
		undoButton.setAlpha(alpha);
		resetButton.setAlpha(alpha);
	}

	public static void updateRedoAlpha() {
		redoButton.setAlpha(eraserView.canRedo() ? 1f : 0.3f);
	}

	private class LayoutReadyListener implements ViewTreeObserver.OnGlobalLayoutListener {

		public void onGlobalLayout() {
			// removeOnGlobalLayoutListener exists from Jelly Bean onward. Below that level the
			// body is skipped and no canvas is built.
			if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN) {
				layoutStep = 9;
				// Removed first so the setup runs once, even though global layout fires on every
				// layout pass.
				mainLayout.getViewTreeObserver().removeOnGlobalLayoutListener(this);

				layoutHeight = mainLayout.getMeasuredHeight();

				sourceBitmap = CroppingActivity.croppedBitmap;
				initDimensions();
			}
		}
	}

	private class CanvasSetupRunnable implements Runnable {

		CanvasSetupRunnable() {

		}

		/**
		 * Fits the bitmap inside the screen width and the measured layout height, keeping its
		 * aspect ratio. For example, a screen width of 1080, a 1000x2000 bitmap and a layout
		 * height of 1500 give fittedHeight = 1080*2000/1000 = 2160. That is above 1500, so the
		 * height becomes 1500 and the width becomes ceil(1500*1000/2000) = 750.
		 */
		public void run() {

			// The canvas spans the full display width and the measured layout height; the bitmap
			// is fitted inside it.
			canvasWidth = getResources().getDisplayMetrics().widthPixels;
			canvasHeight = layoutHeight;

			// Integer arithmetic, so the fitted height is truncated before it is compared with
			// layoutHeight.
			int fittedHeight = ScreenUtils.getScreenWidth() * sourceBitmap.getHeight() / sourceBitmap.getWidth();

			if (fittedHeight <= layoutHeight) {
				scaledHeight = fittedHeight;
			} else {
				scaledHeight = layoutHeight;
			}

			scaledWidth = (int) Math.ceil(scaledHeight * ((float) sourceBitmap.getWidth()) / sourceBitmap.getHeight());

			// Filtering is off, so pixels are sampled without smoothing while scaling.
			sourceBitmap = Bitmap.createScaledBitmap(sourceBitmap, scaledWidth, scaledHeight, false);

			eraserView = new EraserView(getApplicationContext(), sourceBitmap, scaledWidth, scaledHeight, canvasWidth, canvasHeight);

			// The eraser view fills the canvas size and is centered in mainLayout.
			RelativeLayout.LayoutParams eraserParams = new RelativeLayout.LayoutParams(canvasWidth, canvasHeight);
			eraserParams.addRule(RelativeLayout.CENTER_IN_PARENT);
			eraserView.setLayoutParams(eraserParams);
			mainLayout.addView(eraserView);

			// It starts in mode 0, one of the two modes in which the circle-space bars take
			// effect.
			eraserView.switchMode(0);

			eraserView.setCircleSpace(circleSpaceBar.getProgress());
			eraserView.setCircleSpace1(circleSpace1Bar.getProgress());
			eraserView.setEraseOffset(eraseOffsetBar.getProgress());

		}
	}
}
