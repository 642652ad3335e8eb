/*
 * Runs the photo-editing screen. It loads a starting image from the launching intent, shrinks it
 * until both sides are at most 1600 pixels, turns it upright and opens a crop view on it. Images
 * picked later come back through onActivityResult and are told apart by request code. When a
 * background pick is pending they go to the background adjust view or the predefined image view;
 * otherwise they become currentBitmap and either start a new crop or are added as an overlay.
 * Overlays are held in overlayViews, overlayContainer, previewThumbs and previewLayout in matching
 * order, and the separate listener and task classes get this activity to read and change that
 * shared state.
 */
package galsavio.background_changer_photos;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Main screen of the app where the user crops a photo, changes its background,
 * adjusts brightness, saturation, tint and hue, erases parts of it and adds text.
 */
public class MainActivity extends Activity implements SharedPreferences.OnSharedPreferenceChangeListener {
	/**
	 * Current menu state: 0 when no menu is open, otherwise one of the modeSelectBackground,
	 * modeSelectForeground, modeEffects or modeOptions values, which onBackPressed uses to decide
	 * which panel to close.
	 */
	int mode = 0;
	/**
	 * Rotation in degrees, read from EXIF or from the "rotate" intent extra, and applied with
	 * Matrix.postRotate before an image is used.
	 */
	private int imageRotation;
	SeekBar brightnessSeekBar, saturationSeekBar, hueSeekBar, tintSeekBar, eraseSizeSeekBar;
	/**
	 * Editor on the default shared preferences, created in onCreate.
	 */
	SharedPreferences.Editor editor;

	RelativeLayout cropPathLayout, mainLayout, mainMidLayout, overlayContainer, cropPathContainer, workspaceLayout, erasingLayout, mainContentLayout, eraserDialogLayout, bgAdjustLayout, bgAdjustContainer, midRelativeLayout;
	/**
	 * Static, so every instance and the helper classes see the same crop mode; startCropMode sets
	 * it back to 0 for each new crop.
	 */
	protected static int cropMode;
	static int displayMode;
	/**
	 * Display size in pixels, read once in onCreate and passed to BackgroundAdjustView and
	 * EraserView.
	 */
	int screenHeight, screenWidth;
	ImageView predefinedImageView, bgThumb0, bgThumb1, bgThumb2, bgThumb3, bgThumb4, bgThumb5, bgThumb6, bgThumb7;
	ImageView colorSwatch0, colorSwatch1, colorSwatch2, colorSwatch3, colorSwatch4, colorSwatch5, colorSwatch6, colorSwatch7, colorSwatch8, colorSwatch9, colorSwatch10;
	ImageButton selectPhotoButton, selectBgButton, effectsButton, undoButton, deleteButton, cropUndoButton, cropRedoButton, cropResetButton, cropOkButton, eraseButton, eraserResetButton, eraserBackButton, eraseUndoButton, eraseRedoButton, eraseZoomButton, cropZoomButton, showSeekBarButton, textButton, bgDownButton, colorDownButton;
	LinearLayout previewLayout, backgroundSelectLayout, foregroundSelectLayout, predefinedLayout, colorEffectsLayout, bottomLayout, eraseOptionsLayout, cropOptionsLayout, cropSeekLayout, brushSizeLayout, seekBarsLayout, optionsLayout;
	TextView cropTextView, textPreviewView, loadingTextView;
	int widthOfMid, heightOfMid;
	/**
	 * Replaced in onCreate by the larger of width/12 and height/12; for a 1080x1920 display that
	 * is max(90, 160) = 160.
	 */
	int thumbSize = 40;
	/**
	 * True while the foreground picker menu is open; a cancelled result or Back clears it and
	 * hides foregroundSelectLayout.
	 */
	boolean isForegroundPicking;
	/**
	 * When true, the next picked image counts as a background: it opens the adjust view (request
	 * codes 2, 3, 5) or fills predefinedImageView (code 1) instead of starting a crop. Each of
	 * those paths clears it.
	 */
	protected boolean isPendingPick;
	boolean hasEdits = false;
	private String imagePath;
	protected boolean isPainting;
	/**
	 * Both are recomputed in onCreate from the seek bar positions, so the starting value of 100 is
	 * replaced before any use in this class.
	 */
	protected float brightnessLevel = 100, saturationLevel = 0.0f;
	/**
	 * Static offsets derived from the hue and tint seek bars; onCreate sets them as progress minus
	 * 50, times 3.
	 */
	protected static float hueOffset, tintOffset;
	Animation slideDownOutAnim, menuUpAnim, slideLeftInAnim, slideRightOutAnim;

	int pendingAction;
	/**
	 * pendingBitmap passes a bitmap to the overlay load tasks, which get only the activity and the
	 * overlay; it is set right before each task starts. originalBitmap holds the chosen predefined
	 * background.
	 */
	Bitmap originalBitmap = null, currentBitmap, processedBitmap, pendingBitmap = null, cachedMaskedBitmap = null;
	/**
	 * Set by enterEraseMode to the same Bitmap object as currentBitmap and handed to the
	 * EraserView.
	 */
	public Bitmap eraserBitmap = null;
	protected Bitmap savedBitmap;
	/**
	 * Overlays in stacking order; the last entry is the top, selected one. Its order must match
	 * overlayContainer's children, because bringOverlayToFront removes container views by the same
	 * index.
	 */
	ArrayList<OverlayImageView> overlayViews;
	List<ResolveInfo> shareTargets;
	ArrayList pathList;
	/**
	 * Preview thumbs kept in the same order as overlayViews and as previewLayout's children; each
	 * thumb's index is its position here.
	 */
	ArrayList<PreviewThumbView> previewThumbs;
	/**
	 * Index given to the next thumb; addOverlay increments it and nothing in this class lowers it.
	 */
	protected int thumbCount = 0;
	ArrayList<View[]> historyList;
	RelativeLayout.LayoutParams adjustLayoutParams, overlayLayoutParams;
	Matrix transformMatrix = new Matrix();
	Matrix inverseMatrix = new Matrix();
	/**
	 * Eraser undo and redo stacks; entering erase mode empties both and dims the matching buttons.
	 */
	public ArrayList<Bitmap> undoHistory = new ArrayList<>();
	public ArrayList<Bitmap> redoHistory = new ArrayList<>();
	float zoomFactorValue = 1;
	protected EraserView editView;
	protected RelativeLayout.LayoutParams adjustBitmapParams;
	String savedPath = null;
	protected static boolean isErasing;
	/**
	 * Set to true each time a new crop starts, both in onCreate and in onActivityResult.
	 */
	boolean isCropReady = true;
	protected int drawMode;
	/**
	 * Posted by startCropMode with a delay of 5000 ms on uiHandler.
	 */
	Runnable hideCropRunnable = new HideCropRunnable(this);
	Handler uiHandler = new Handler();
	/**
	 * Values stored in mode; onBackPressed checks them in this order.
	 */
	final int modeSelectBackground = 1;
	final int modeSelectForeground = 2;
	final int modeEffects = 3;
	final int modeOptions = 4;
	/**
	 * Static, so its value is shared by every instance of the activity.
	 */
	static int pendingRequest;
	protected BackgroundAdjustView backgroundAdjustView;
	Typeface typeFace;
	protected Dialog mDialog;
	/**
	 * Font labels shown by the spinner in the text dialog through FontSpinnerAdapter.
	 */
	String[] fontNames = {"ALBERTINO", "ANTIPASTO REGULAR", "BERLIN EMAILl SCHADOW", "BRASSL", "CARBONO_PW", "CHELIVES", "FORDSCRIPT", "HAWKEYE", "HOMINIS", "SCIFI2K2", "SCIFI2KU"};
	protected int overlayPosition;
	boolean borderEnabled;
	/**
	 * Crop view of the last started crop; getCroppedBitmap returns null while none exists.
	 */
	CropView cropView;

	/**
	 * Registered in onCreate, but the body is empty, so preference changes have no effect here.
	 */
	@Override
	public void onSharedPreferenceChanged(SharedPreferences preferences, String key) {
	}

	/**
	 * Draws the white outline of the given image onto a new bitmap.
	 * @param original
	 * @return outlineBitmap
	 */
	Bitmap drawOutlined(Bitmap original) {
		// The result has the original's size and config, but only the outline is drawn into it, so
		// none of the original pixels appear in the output.
		Bitmap outlineBitmap = Bitmap.createBitmap(original.getWidth(),
				original.getHeight(), original.getConfig());
		Canvas canvas = new Canvas(outlineBitmap);
		Bitmap bmAlpha = createOutline(original);
		canvas.drawBitmap(bmAlpha, 0, 0, null);
		return outlineBitmap;
	}

	/**
	 * Halves the size until both sides are at most 1600 pixels and scales the current bitmap to it.
	 */
	private void downscaleToLimit(int width, int height) {
		// count starts at 1, so count > 1 means at least one halving happened. Example: 4000x3000
		// gives 2000x1500, then 1000x750, count 3, so the bitmap is scaled to 1000x750. Integer
		// division rounds odd sizes down (3201 gives 1600).
		int count = 1;
		int newWidth = width, newHeight = height;
		while (newWidth > 1600 || newHeight > 1600) {
			newWidth /= 2;
			newHeight /= 2;
			count++;
		}
		// Images already within the limit, or a null currentBitmap, are left as they are.
		if (count > 1 && currentBitmap != null) {
			try {
				// Filtered scaling; if it throws, currentBitmap keeps the old, larger bitmap.
				currentBitmap = Bitmap.createScaledBitmap(currentBitmap, newWidth, newHeight, true);
				System.gc();
			}
			catch (OutOfMemoryError e) {
				e.printStackTrace();
			}
			catch (Exception e) {
				e.printStackTrace();
			}
			System.gc();
		}
	}

	/**
	 * Posting to midRelativeLayout runs the share work later on the UI thread, after events
	 * already in the view's queue.
	 */
	void postShareTarget(final ResolveInfo resolveInfo) {
		midRelativeLayout.post(new ShareTargetRunnable(this, resolveInfo));
	}

	/**
	 * Keeps the bitmap and loads it into the overlay in the background.
	 * @param overlay
	 * @param bitmap
	 */
	private void loadOverlayAsync(OverlayImageView overlay, Bitmap bitmap) {
		// The task constructor takes only the activity and the overlay, so the bitmap reaches it
		// through pendingBitmap, which must be set first.
		pendingBitmap = bitmap;
		new OverlayLoadTask(this, overlay).execute();
	}

	/**
	 * Creates a white outline: every opaque pixel and the transparent pixels up to
	 * eight pixels beside it become white.
	 * @param image
	 * @return outlineBitmap
	 */
	private Bitmap createOutline(Bitmap image) {
		// For every pixel with non-zero alpha, the pixel is painted white and then the transparent
		// pixels up to 8 steps left, right, up and down are painted white too; diagonal neighbours
		// are never marked, so corners come out notched. Example: an opaque pixel at (10, 5)
		// whitens transparent pixels from (2, 5) to (18, 5) and from (10, 0) to (10, 13), with
		// steps past the edges skipped.
		int imageWidth = image.getWidth();
		int imageHeight = image.getHeight();

		// The inner loop runs k from 1 to borderSize - 1, so 9 gives a reach of 8 pixels.
		int borderSize = 9;

		// A new ARGB_8888 bitmap starts fully transparent, so every pixel not set below stays
		// transparent.
		Bitmap outlineBitmap = Bitmap.createBitmap(imageWidth, imageHeight, Bitmap.Config.ARGB_8888);
		for (int i = 0; i < imageWidth; i++) {
			for (int j = 0; j < imageHeight; j++) {
				int pixel = image.getPixel(i, j);

				int pixelAlpha = Color.alpha(pixel);
				int pixelRed = Color.red(pixel);
				int pixelGreen = Color.green(pixel);
				int pixelBlue = Color.blue(pixel);

				// Any non-zero alpha counts as solid, so even faint semi-transparent edge pixels
				// get an outline.
				if (pixelAlpha != 0) {
					outlineBitmap.setPixel(i, j, Color.WHITE);

					for (int k = 1; k < borderSize; k++) {
						// The bounds checks skip neighbours outside the image instead of wrapping
						// or throwing, so edge pixels get a shorter outline.
						if (i - k >= 0) {
							pixel = image.getPixel(i - k, j);
							pixelAlpha = Color.alpha(pixel);
							if (pixelAlpha == 0) {
								outlineBitmap.setPixel(i - k, j, Color.WHITE);
							}
						}

						if (i + k <= imageWidth - 1) {
							pixel = image.getPixel(i + k, j);
							pixelAlpha = Color.alpha(pixel);
							if (pixelAlpha == 0) {
								outlineBitmap.setPixel(i + k, j, Color.WHITE);
							}
						}

						if (j - k >= 0) {
							pixel = image.getPixel(i, j - k);
							pixelAlpha = Color.alpha(pixel);
							if (pixelAlpha == 0) {
								outlineBitmap.setPixel(i, j - k, Color.WHITE);
							}
						}
						if (j + k <= imageHeight - 1) {
							pixel = image.getPixel(i, j + k);
							pixelAlpha = Color.alpha(pixel);
							if (pixelAlpha == 0) {
								outlineBitmap.setPixel(i, j + k, Color.WHITE);
							}
						}
					}
				}
			}
		}
		return outlineBitmap;
	}

	/**
	 * Loads the predefined background with the given number; number i uses drawable bg_(i+1).
	 * @param number
	 */
	void loadPredefinedBackground(int number) {
		// Numbers 0 to 7 select drawables bg_1 to bg_8.
		switch (number) {
		case 0: originalBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.bg_1); break;
		case 1: originalBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.bg_2); break;
		case 2: originalBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.bg_3); break;
		case 3: originalBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.bg_4); break;
		case 4: originalBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.bg_5); break;
		case 5: originalBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.bg_6); break;
		case 6: originalBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.bg_7); break;
		case 7: originalBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.bg_8); break;
		// Any other number, negative ones included, falls back to bg_1.
		default: originalBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.bg_1);
		}
		// The decoded background replaces what predefinedImageView showed before.
		predefinedImageView.setImageBitmap(originalBitmap);
		predefinedImageView.invalidate();
	}

	/**
	 * SessionFlags.saveStarted makes sure SaveTask starts at most once while the flag stays set.
	 * The flag is set before the processedBitmap check, so a call with no processed bitmap still
	 * uses it up.
	 */
	final void startPendingTask() {
		if (!SessionFlags.saveStarted) {
			SessionFlags.saveStarted = true;
			if (processedBitmap != null) {
				new SaveTask(this).execute();
			}
		}
	}

	/**
	 * Keeps the bitmap and loads it into the overlay in the background with the masked loader.
	 * @param overlay
	 * @param bitmap
	 */
	final void loadMaskedOverlay(OverlayImageView overlay, Bitmap bitmap) {
		pendingBitmap = bitmap;
		new MaskedOverlayLoadTask(this, overlay).execute();
	}

	/**
	 * A new crop has no history, so undo, redo and reset are dimmed to alpha 100 and made
	 * unclickable.
	 */
	private void startCropMode(Bitmap bitmap) {
		cropUndoButton.setAlpha(100);
		cropUndoButton.setClickable(false);
		cropRedoButton.setAlpha(100);
		cropRedoButton.setClickable(false);
		cropResetButton.setAlpha(100);
		cropResetButton.setClickable(false);
		// A new crop traces, as its icon says.
		cropMode = 0;
		cropZoomButton.setImageResource(R.mipmap.crop);
		cropZoomButton.invalidate();
		// Each call adds a new CropView to cropPathContainer; the crop view is then reachable
		// through cropView for getCroppedBitmap.
		cropView = new CropView(this, this, bitmap);
		cropView.active = true;
		cropPathContainer.addView(cropView);
		cropPathContainer.invalidate();

		// hideCropRunnable runs 5 seconds after the crop view appears.
		uiHandler.postDelayed(hideCropRunnable, 5000);
		showSeekBarButton.setImageResource(R.mipmap.arrow_right);
	}

	/**
	 * Finds activities that accept ACTION_SEND with type image/png and keeps only those whose
	 * package name is in the fixed list below. Order follows the package manager's result.
	 */
	private List<ResolveInfo> getShareTargets() {
		List<ResolveInfo> targets = new ArrayList<>();
		Intent sendIntent = new Intent(Intent.ACTION_SEND, null);
		sendIntent.putExtra(Intent.EXTRA_TEXT, "This is my text to send.");
		sendIntent.setType("image/png");
		List<ResolveInfo> resolveInfos = getPackageManager().queryIntentActivities(sendIntent, 0);
		for (ResolveInfo resolveInfo : resolveInfos) {
			String packageName = resolveInfo.activityInfo.packageName;
			// only these apps are offered for sharing
			if (packageName.equals("com.facebook.katana") || packageName.equals("com.android.bluetooth")
					|| packageName.equals("com.google.android.apps.plus") || packageName.equals("com.android.email")
					|| packageName.equals("com.google.android.gm")) {
				targets.add(resolveInfo);
			}
		}
		// Only the filtered copy is returned; the full query result is emptied.
		resolveInfos.clear();
		return targets;
	}

	/**
	 * Each call builds a new BackgroundAdjustView at screen size for the picked bitmap and swaps
	 * the main content for the adjust layout.
	 */
	private void showAdjustView(Bitmap bitmap) {
		backgroundAdjustView = new BackgroundAdjustView(getApplicationContext(), bitmap, screenWidth, screenHeight);
		bgAdjustContainer.addView(backgroundAdjustView);
		mainContentLayout.setVisibility(RelativeLayout.INVISIBLE);
		bgAdjustLayout.setVisibility(RelativeLayout.VISIBLE);
		bgAdjustContainer.invalidate();
	}

	/**
	 * Starts erasing in a non-erasing state, with the zoom button highlighted and the erase button
	 * cleared, and marks the session as edited.
	 */
	private void enterEraseMode(Bitmap bitmap) {

		eraseButton.setBackgroundColor(Color.TRANSPARENT);
		eraseZoomButton.setBackgroundColor(getResources().getColor(R.color.options_selected_bg));

		isErasing = false;
		hasEdits = true;

		try {
			// With no currentBitmap only the button colours and flags above change; no eraser view
			// is created.
			if (currentBitmap != null) {
				eraserBitmap = null;
				// Resets both transform matrices and empties the undo/redo stacks, so nothing from
				// an earlier erase session carries over.
				transformMatrix.reset();
				inverseMatrix.reset();
				undoHistory.clear();
				redoHistory.clear();
				eraseRedoButton.setAlpha(100);
				eraseRedoButton.setClickable(false);
				eraseUndoButton.setAlpha(100);
				eraseUndoButton.setClickable(false);
				eraserResetButton.setAlpha(100);
				eraserResetButton.setClickable(false);
				// The eraser works on the same Bitmap object as currentBitmap, not a copy.
				eraserBitmap = currentBitmap;
				editView = new EraserView(this, getApplicationContext(), eraserBitmap, screenWidth, drawMode);
				erasingLayout.setVisibility(RelativeLayout.VISIBLE);
				workspaceLayout.addView(editView);

				// Animates the options in only when they are hidden, so repeated calls don't
				// replay the animation.
				if (eraseOptionsLayout.getVisibility() == LinearLayout.INVISIBLE) {
					eraseOptionsLayout.startAnimation(slideDownOutAnim);
					eraseOptionsLayout.setVisibility(LinearLayout.VISIBLE);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Adds 8 transparent pixels on every side: a 200x100 bitmap becomes 216x116 with the image
	 * drawn at (8, 8). The margin equals createOutline's 8-pixel reach, so an outline around edge
	 * pixels still fits inside the bitmap.
	 */
	final Bitmap addBorderPadding(Bitmap bitmap) {
		Bitmap newBitmap = Bitmap.createBitmap(bitmap.getWidth() + 16, bitmap.getHeight() + 16,
				Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(newBitmap);
		canvas.drawBitmap(bitmap, 8, 8, null);
		return newBitmap;
	}

	/**
	 * Draws the view into an ARGB_8888 bitmap of its measured size, with the preview strip hidden
	 * and the top overlay deselected so neither appears in the image, then restores both.
	 */
	public Bitmap captureScreenshot(View v) {
		Bitmap screenshot = null;
		if (v != null) {
			try {
				// hide the preview strip and the selection of the top overlay while drawing
				if (previewLayout.getVisibility() == LinearLayout.VISIBLE) {
					previewLayout.setVisibility(LinearLayout.INVISIBLE);
				}
				if (overlayViews.size() > 0) {
					overlayViews.get(overlayViews.size() - 1).deselect();
				}
				// A view not yet measured has width or height 0; createBitmap then throws, the
				// catch logs it, and null is returned.
				screenshot = Bitmap.createBitmap(v.getMeasuredWidth(),
						v.getMeasuredHeight(), Bitmap.Config.ARGB_8888);

				Canvas canvas = new Canvas(screenshot);
				v.draw(canvas);
				if (overlayViews.size() > 0) {
					overlayViews.get(overlayViews.size() - 1).select();
				}
				if (previewLayout.getVisibility() == LinearLayout.INVISIBLE) {
					previewLayout.setVisibility(LinearLayout.VISIBLE);
				}
			} catch (Exception e) {
				Log.e("ScreenShotActivity", "Failed to capture screenshot because:" + e.getMessage());
			}
		}
		return screenshot;
	}

	/**
	 * Saves the bitmap as wallpaper.png in the app folder on external storage.
	 * @param fileName
	 * @param newBitmap
	 * @return path of the saved file, or null
	 */
	protected String saveWallpaperFile(String fileName, Bitmap newBitmap) {
		// The file name is always wallpaper.png in the "Background Changer for Photos" folder on
		// external storage; any existing file is deleted first. PNG is lossless, so the quality
		// value 100 has no effect.
		String savedFilePath = null;
		try {
			String baseDir = Environment.getExternalStorageDirectory().toString();
			File directory = new File(baseDir + "/Background Changer for Photos/");
			directory.mkdirs();
			File file = new File(directory, "wallpaper" + ".png");
			if (file.exists()) {
				file.delete();
			}
			FileOutputStream fos;
			try {
				fos = new FileOutputStream(file);
				newBitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
				fos.flush();
				fos.close();
				// The path is set only after a complete write, so the return value is null
				// whenever directory creation, opening or writing threw.
				savedFilePath = file.getAbsolutePath();
			} catch (Exception e) {
				e.printStackTrace();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		// The toast is shown in every case; callers must check the returned path to know whether
		// the file exists.
		Toast.makeText(getApplicationContext(), "Image is saved", Toast.LENGTH_SHORT).show();
		return savedFilePath;
	}

	/**
	 * Shows the dialog in which the user enters a text and picks its color and font.
	 */
	Button textColorButton;
	/**
	 * Reset to white every time the dialog opens; the colour button shows it as its background.
	 */
	int textColor;
	/**
	 * Builds a fresh dialog from the text_dialog layout each time, along with a new
	 * textPreviewView. The OK listener gets the EditText and the font spinner to read the user's
	 * choices; cancel and dismiss are handled by their own listener classes.
	 */
	void showTextDialog() {
		textPreviewView = new TextView(MainActivity.this);
		mDialog = new Dialog(MainActivity.this, R.style.DialogSlideAnimationTop);
		mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		final LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View dialogView = inflater.inflate(R.layout.text_dialog, null);
		mDialog.setContentView(dialogView);
		Context context = getApplicationContext();
		DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
		// The width is set through the window attributes before show(), leaving 40 pixels less
		// than the screen width.
		mDialog.getWindow().getAttributes().width = displayMetrics.widthPixels - 40;
		mDialog.getWindow().setGravity(Gravity.CENTER);
		mDialog.getWindow().setBackgroundDrawable(new ColorDrawable
				(android.graphics.Color.TRANSPARENT));

		mDialog.setCancelable(true);
		mDialog.setCanceledOnTouchOutside(true);
		mDialog.setOnDismissListener(new TextDialogDismissListener(this));

		TextView textLabel = (TextView) mDialog.findViewById(R.id.text_for_text);
		textLabel.setText(R.string.enteryourtext);
		textLabel.setPadding(10, 10, 10, 10);
		textLabel.setGravity(Gravity.CENTER);
		textLabel.setTextSize(20);
		EditText textEnter = (EditText) mDialog.findViewById(R.id.text_enter);
		textEnter.setHint("click here");

		TextView textColorLabel = (TextView) mDialog.findViewById(R.id.text_color);
		textColorLabel.setText(R.string.textcolor);
		textColorLabel.setPadding(10, 20, 10, 10);
		textColorLabel.setGravity(Gravity.CENTER);
		textColorLabel.setTextSize(20);

		textColorButton = (Button) mDialog.findViewById(R.id.textcolorbutton);

		textColor = Color.WHITE;
		textColorButton.setBackgroundColor(textColor);

		textColorButton.setOnClickListener(new TextColorClickListener(this));

		TextView styleLabel = (TextView) mDialog.findViewById(R.id.text_style);
		styleLabel.setText("Select Text Style :");
		styleLabel.setPadding(10, 20, 10, 10);
		styleLabel.setGravity(Gravity.CENTER);
		styleLabel.setTextSize(20);

		Spinner spinner = (Spinner) mDialog.findViewById(R.id.spinner3);
		spinner.setAdapter(new FontSpinnerAdapter(MainActivity.this, this, R.layout.custom_spinner, fontNames));
		spinner.setOnItemSelectedListener(new FontSelectedListener(this));

		ImageButton okButton = (ImageButton) mDialog.findViewById(R.id.button_ok);
		ImageButton cancelButton = (ImageButton) mDialog.findViewById(R.id.button_cancel);
		okButton.setOnClickListener(new TextOkClickListener(this, textEnter, spinner));
		cancelButton.setOnClickListener(new TextCancelClickListener(this));
		mDialog.show();
	}

	/**
	 * Moves the overlay at the given position to the top, together with its preview thumb.
	 */
	public void bringOverlayToFront(int index) {
		// The loop runs from the top down, so removing at position leaves lower positions
		// unchanged; once the match is handled, no lower position can equal index.
		for (int position = overlayViews.size() - 1; position >= 0; position--) {
			OverlayImageView overlay = overlayViews.get(position);
			if (position == index && index < overlayViews.size() - 1) {
				if (position < overlayViews.size() - 1 && position > -1) {
					try {
						overlayViews.remove(position);
						for (OverlayImageView other : overlayViews) {
							other.deselect();
						}
						overlayViews.add(overlay);
						overlay.select();
						// Removing by position assumes the container's child order matches
						// overlayViews.
						overlayContainer.removeViewAt(position);
						overlayContainer.addView(overlay);
						overlayContainer.invalidate();
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
				// Every thumb is unhighlighted first, so only the moved thumb ends up highlighted.
				int i = 0;
				try {
					for (; i < previewThumbs.size(); i++) {
						previewThumbs.get(i).highlighted = false;
						previewThumbs.get(i).invalidate();
					}
					// Thumbs above the moved one shift down one place, so each index is lowered by
					// one before the thumb is moved to the end.
					for (int j = position + 1; j < previewThumbs.size(); j++) {
						previewThumbs.get(j).setIndex(j - 1);
					}
					PreviewThumbView thumb = previewThumbs.remove(position);
					previewLayout.removeViewAt(position);
					previewThumbs.add(thumb);
					thumb.setIndex(previewThumbs.size() - 1);
					thumb.highlighted = true;
					previewLayout.addView(thumb);
					previewLayout.invalidate();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
	}

	/**
	 * Adds the current bitmap as a new overlay with its preview thumb.
	 */
	void addOverlay(boolean masked) {
		try {
			OverlayImageView overlay = new OverlayImageView(getApplicationContext(), currentBitmap);
			overlay.setVisibility(View.VISIBLE);
			overlay.setImageBitmap(currentBitmap);
			if (!masked) {
				loadOverlayAsync(overlay, currentBitmap);
			} else {
				loadMaskedOverlay(overlay, currentBitmap);
			}
			overlay.setLayoutParams(overlayLayoutParams);
			for (OverlayImageView other : overlayViews) {
				other.deselect();
			}
			overlayViews.add(overlay);
			try {
				// The thumbnail is always 94x94, so images that aren't square are stretched.
				Bitmap thumbBitmap = Bitmap.createScaledBitmap(currentBitmap, 94, 94, true);
				PreviewThumbView thumb = new PreviewThumbView(this, getApplicationContext(), thumbCount, thumbBitmap);
				thumb.setImageBitmap(thumbBitmap);
				thumb.highlighted = true;
				thumb.setIndex(thumbCount);
				thumb.setMinimumHeight(100);
				thumb.setMinimumWidth(100);
				thumb.setPadding(3, 0, 3, 0);
				thumb.setOnClickListener(new PreviewThumbClickListener(this));
				for (PreviewThumbView other : previewThumbs) {
					other.highlighted = false;
				}
				previewLayout.addView(thumb);
				previewThumbs.add(thumb);
				previewLayout.invalidate();
				thumbCount++;
				deleteButton.setAlpha(255);
				deleteButton.setClickable(true);
			} catch (Exception e) {
				e.printStackTrace();
			}
			overlayContainer.addView(overlay);
			overlayContainer.invalidate();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Returns null when no crop has been started yet.
	 */
	protected Bitmap getCroppedBitmap() {
		return cropView != null ? cropView.getNewBitmap() : null;
	}

	/**
	 * Shows the erase options, dims the undo, redo and reset buttons, and empties both stacks
	 * before entering erase mode on currentBitmap.
	 */
	protected void showEraseOptions() {

		if (eraseOptionsLayout.getVisibility() == LinearLayout.INVISIBLE) {
			eraseOptionsLayout.startAnimation(slideDownOutAnim);
			eraseOptionsLayout.setVisibility(LinearLayout.VISIBLE);
		}

		eraseUndoButton.setAlpha(100);
		eraseUndoButton.setClickable(false);

		eraseRedoButton.setAlpha(100);
		eraseRedoButton.setClickable(false);

		eraserResetButton.setAlpha(100);
		eraserResetButton.setClickable(false);

		try {
			undoHistory.clear();
			redoHistory.clear();
		} catch (Exception e) {
			e.printStackTrace();
		}

		enterEraseMode(currentBitmap);
	}

	/**
	 * Maps the EXIF orientation tag to clockwise degrees: 90, 180 or 270. Normal, mirrored and
	 * transposed tags, a missing tag, and any exception while reading all give 0.
	 */
	public int readExifRotation(Context context, Uri photoUri, String picturePath) {
		int rotation = 0;
		try {
			context.getContentResolver().notifyChange(photoUri, null);
			File imageFile = new File(picturePath);
			ExifInterface exif = new ExifInterface(imageFile.getAbsolutePath());
			int orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
			switch (orientation) {
				case ExifInterface.ORIENTATION_ROTATE_90:
					rotation = 90;
					break;
				case ExifInterface.ORIENTATION_ROTATE_180:
					rotation = 180;
					break;
				case ExifInterface.ORIENTATION_ROTATE_270:
					rotation = 270;
					break;
				default:
					// already zero for a normal image
					rotation = 0;
					break;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		return rotation;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		Bitmap bitmap = null;
		boolean masked = false;

		if (requestCode == 2 && resultCode == RESULT_OK && data != null) {
			Uri selectedImage = data.getData();
			String[] filePathColumn = { MediaStore.Images.Media.DATA };
			Cursor cursor = getContentResolver().query(selectedImage,
					filePathColumn, null, null, null);
			// Only the first row is read; the DATA column can be null, which skips decoding.
			cursor.moveToFirst();
			int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
			imagePath = cursor.getString(columnIndex);
			imageRotation = readExifRotation(MainActivity.this, selectedImage, imagePath);
			cursor.close();
			if (imagePath != null) {
				BitmapFactory.Options btmapOptions = new BitmapFactory.Options();
				btmapOptions.inSampleSize = 1;
				try {
					bitmap = BitmapFactory.decodeFile(imagePath, btmapOptions);

					imageRotation = readExifRotation(MainActivity.this, selectedImage, imagePath);

					Matrix matrix = new Matrix();
					matrix.postRotate(imageRotation);
					// Rotating with the matrix swaps the sides for 90 or 270: 3000x4000 becomes
					// 4000x3000. If decodeFile returned null, getWidth throws, the catch below
					// swallows it, and bitmap stays null.
					bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
				} catch (OutOfMemoryError e) {
					e.printStackTrace();
				}
				catch (Exception e) {
					e.printStackTrace();
				}
				// Returning here keeps a background pick out of the crop and overlay block below.
				if (bitmap != null && isPendingPick) {
					isPendingPick = false;
					showAdjustView(bitmap);
					return;
				}
			}
		}

		if (requestCode == 3 && resultCode == RESULT_OK) {
			Uri selectedImage = data.getData();
			String[] filePathColumn = { MediaStore.Images.Media.DATA };
			Cursor cursor = getContentResolver().query(selectedImage,
					filePathColumn, null, null, null);
			cursor.moveToFirst();
			int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
			String picturePath = cursor.getString(columnIndex);
			cursor.close();
			if (picturePath != null) {
				BitmapFactory.Options btmapOptions = new BitmapFactory.Options();
				btmapOptions.inSampleSize = 1;
				try {
					bitmap = BitmapFactory.decodeFile(picturePath, btmapOptions);

					imageRotation = readExifRotation(MainActivity.this, selectedImage, picturePath);

					Matrix matrix = new Matrix();
					matrix.postRotate(imageRotation);
					bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
				} catch (OutOfMemoryError e) {
					e.printStackTrace();
				}
				catch (Exception e) {
					e.printStackTrace();
				}
				if (bitmap != null && isPendingPick) {
					isPendingPick = false;
					showAdjustView(bitmap);
					return;
				}
			}
		}

		// This branch doesn't check resultCode; it depends only on a path being stored. The
		// finally clears the path so it can't be used again by a later result.
		if (requestCode == 5 && StorageHelper.selectedPath != null) {
			BitmapFactory.Options btmapOptions = new BitmapFactory.Options();
			btmapOptions.inSampleSize = 1;
			try {
				bitmap = BitmapFactory.decodeFile(StorageHelper.selectedPath, btmapOptions);
				// decodeFile reports failure by returning null rather than throwing, so masked can
				// be true with a null bitmap; the null check below then skips it.
				masked = true;
			} catch (OutOfMemoryError | Exception e) {
				e.printStackTrace();
				masked = false;
			} finally {
				StorageHelper.selectedPath = null;
			}
			if (bitmap != null && isPendingPick) {
				isPendingPick = false;
				showAdjustView(bitmap);
				return;
			}
		}

		if (resultCode == RESULT_OK && requestCode == 1) {
			File folder = new File(Environment.getExternalStorageDirectory().toString() + "/Background Changer for Photos/");
			// Any file that isn't user_bg.jpg resets imagePath to null, so imagePath is left
			// non-null only when that file is found and the loop breaks.
			for (File file : folder.listFiles()) {
				if (file.getName().equals("user_bg.jpg")) {
					imagePath = file.getAbsolutePath();
					break;
				}
				imagePath = null;
			}

			if (imagePath == null)
				return;
			BitmapFactory.Options btmapOptions = new BitmapFactory.Options();
			btmapOptions.inSampleSize = 1;
			// The Intent is built with the external images content URI, so getData returns that
			// URI for notifyChange.
			imageRotation = readExifRotation(MainActivity.this,
					new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI).getData(),
					imagePath);
			try {
				bitmap = BitmapFactory.decodeFile(imagePath, btmapOptions);
			} catch (OutOfMemoryError e) {
				e.printStackTrace();
			}
			catch (Exception e) {
				e.printStackTrace();
			}

			if (bitmap != null) {
				Matrix matrix = new Matrix();
				matrix.postRotate(imageRotation);
				bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(),
						bitmap.getHeight(), matrix, true);

				// A background chosen this way goes straight into predefinedImageView and closes
				// the background menu, without the adjust view.
				if (isPendingPick) {
					backgroundSelectLayout.startAnimation(menuUpAnim);
					backgroundSelectLayout.setVisibility(View.INVISIBLE);
					selectBgButton.setBackgroundColor(getResources().getColor(R.color.Transparent));
					isPendingPick = false;
					predefinedImageView.setImageBitmap(bitmap);
					return;
				}
			}
		}

		// Reached only when no pending pick consumed the bitmap.
		if (bitmap != null) {
			if (masked) {
				// Masked images get the 8-pixel padding and become a new overlay; they skip
				// downscaling and cropping.
				currentBitmap = addBorderPadding(bitmap);
				addOverlay(masked);
				return;
			}
			currentBitmap = bitmap;
			// Shrinks currentBitmap to at most 1600 pixels per side, then clears the old eraser
			// view and shows the crop layout for the new image.
			downscaleToLimit(bitmap.getWidth(), bitmap.getHeight());
			workspaceLayout.removeAllViews();
			editView = null;
			mainContentLayout.setVisibility(RelativeLayout.INVISIBLE);
			eraserDialogLayout.setVisibility(RelativeLayout.INVISIBLE);
			cropPathLayout.setVisibility(RelativeLayout.VISIBLE);
			isCropReady = true;
			cropSeekLayout.setVisibility(LinearLayout.VISIBLE);

			startCropMode(currentBitmap);
		}
		// Runs for a cancel with any request code; bitmap is null then, so the block above did
		// nothing.
		if (resultCode == Activity.RESULT_CANCELED) {
			if (isPendingPick) {
				backgroundSelectLayout.startAnimation(menuUpAnim);
				backgroundSelectLayout.setVisibility(View.INVISIBLE);
				selectBgButton.setBackgroundColor(getResources().getColor(R.color.Transparent));
				isPendingPick = false;
			}
			if (isForegroundPicking) {
				foregroundSelectLayout.startAnimation(menuUpAnim);
				foregroundSelectLayout.setVisibility(View.INVISIBLE);
				selectPhotoButton.setBackgroundColor(getResources().getColor(R.color.Transparent));
				isForegroundPicking = false;
			}
		}
	}

	@Override
	public void onBackPressed() {
		if (mode == 0) {
			super.onBackPressed();
		}
		else if (mode == modeSelectBackground) {
			mode = 0;
			isPendingPick = false;
			isForegroundPicking = false;
			selectBgButton.setBackgroundColor(getResources().getColor(R.color.Transparent));
			backgroundSelectLayout.startAnimation(menuUpAnim);
			backgroundSelectLayout.setVisibility(View.INVISIBLE);
		}
		else if (mode == modeSelectForeground) {
			isForegroundPicking = false;
			mode = 0;
			selectPhotoButton.setBackgroundColor(getResources().getColor(R.color.Transparent));
			foregroundSelectLayout.startAnimation(menuUpAnim);
			foregroundSelectLayout.setVisibility(View.INVISIBLE);
		}
		else if (mode == modeEffects) {
			effectsButton.setBackgroundColor(getResources().getColor(R.color.Transparent));
			colorEffectsLayout.startAnimation(menuUpAnim);
			colorEffectsLayout.setVisibility(View.INVISIBLE);
			mode = 0;
		} else if (mode == modeOptions) {
			mode = 0;
			optionsLayout.startAnimation(slideRightOutAnim);
			optionsLayout.setVisibility(LinearLayout.INVISIBLE);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_main);

		Resources resources = getResources();
		DisplayMetrics metrics = resources.getDisplayMetrics();
		screenWidth = metrics.widthPixels;
		screenHeight = metrics.heightPixels;
		// thumbSize is one twelfth of the larger screen side.
		thumbSize = Math.max(screenWidth / 12, screenHeight / 12);
		thumbCount = 0;
		SharedPreferences preferences = PreferenceManager.
				getDefaultSharedPreferences(this);

		preferences.registerOnSharedPreferenceChangeListener(this);

		editor = preferences.edit();
		mainContentLayout = (RelativeLayout) findViewById(R.id.relative);
		eraserDialogLayout = (RelativeLayout) findViewById(R.id.eraser_main_dialog);

		overlayViews = new ArrayList<>();
		pathList = new ArrayList();
		previewThumbs = new ArrayList<>();
		historyList = new ArrayList<>();
		predefinedImageView = (ImageView) findViewById(R.id.predefined);
		selectPhotoButton = (ImageButton) findViewById(R.id.select_photo);
		selectBgButton = (ImageButton) findViewById(R.id.select_bg);
		effectsButton = (ImageButton) findViewById(R.id.effects);
		bottomLayout = (LinearLayout) findViewById(R.id.bottom_relative1);
		midRelativeLayout = (RelativeLayout) findViewById(R.id.mid_relative);
		mainLayout = (RelativeLayout) findViewById(R.id.main_relative);
		mainMidLayout = (RelativeLayout) findViewById(R.id.main_mid_relative);
		undoButton = (ImageButton) findViewById(R.id.undo);
		deleteButton = (ImageButton) findViewById(R.id.delete);
		overlayContainer = (RelativeLayout) findViewById(R.id.my_relative);
		foregroundSelectLayout = (LinearLayout) findViewById(R.id.fg_sel_lay);
		backgroundSelectLayout = (LinearLayout) findViewById(R.id.bg_sel_lay);
		ImageButton bgSelectCameraButton = (ImageButton) findViewById(R.id.bg_select_camera);
		ImageButton bgSelectPredefinedButton = (ImageButton) findViewById(R.id.bg_select_predefined);
		ImageButton bgSelectUserDefinedButton = (ImageButton) findViewById(R.id.bg_select_user_defined);
		ImageButton fgSelectCameraButton = (ImageButton) findViewById(R.id.fg_select_camera);
		ImageButton fgSelectUserDefinedButton = (ImageButton) findViewById(R.id.fg_select_user_defined);
		ImageButton borderOnOffButton = (ImageButton) findViewById(R.id.border_on_off);
		previewLayout = (LinearLayout) findViewById(R.id.preview);
		predefinedLayout = (LinearLayout) findViewById(R.id.predefined_lay);
		colorEffectsLayout = (LinearLayout) findViewById(R.id.color_efects_lay);
		bgThumb0 = (ImageView) findViewById(R.id.bg_0);
		bgThumb1 = (ImageView) findViewById(R.id.bg_1);
		bgThumb2 = (ImageView) findViewById(R.id.bg_2);
		bgThumb3 = (ImageView) findViewById(R.id.bg_3);
		bgThumb4 = (ImageView) findViewById(R.id.bg_4);
		bgThumb5 = (ImageView) findViewById(R.id.bg_5);
		bgThumb6 = (ImageView) findViewById(R.id.bg_6);
		bgThumb7 = (ImageView) findViewById(R.id.bg_7);
		bgDownButton = (ImageButton) findViewById(R.id.bg_down);
		colorDownButton = (ImageButton) findViewById(R.id.color_down);
		colorSwatch0 = (ImageView) findViewById(R.id.imageView0);
		colorSwatch1 = (ImageView) findViewById(R.id.imageView1);
		colorSwatch2 = (ImageView) findViewById(R.id.imageView2);
		colorSwatch3 = (ImageView) findViewById(R.id.imageView3);
		colorSwatch4 = (ImageView) findViewById(R.id.imageView4);
		colorSwatch5 = (ImageView) findViewById(R.id.imageView5);
		colorSwatch6 = (ImageView) findViewById(R.id.imageView6);
		colorSwatch7 = (ImageView) findViewById(R.id.imageView7);
		colorSwatch8 = (ImageView) findViewById(R.id.imageView8);
		colorSwatch9 = (ImageView) findViewById(R.id.imageView9);
		colorSwatch10 = (ImageView) findViewById(R.id.imageView10);
		bgAdjustLayout = (RelativeLayout) findViewById(R.id.bg_adjust_lay);
		bgAdjustContainer = (RelativeLayout) findViewById(R.id.bg_adjust);
		ImageButton bgAdjustOkButton = (ImageButton) findViewById(R.id.bg_adjust_ok);
		ImageButton bgAdjustBackButton = (ImageButton) findViewById(R.id.bg_adjust_back);
		seekBarsLayout = (LinearLayout) findViewById(R.id.seekbarss);
		hueSeekBar = (SeekBar) findViewById(R.id.seekBar1);
		tintSeekBar = (SeekBar) findViewById(R.id.seekBar2);
		cropSeekLayout = (LinearLayout) findViewById(R.id.crop_seek);
		brightnessSeekBar = (SeekBar) findViewById(R.id.seekBar3);
		saturationSeekBar = (SeekBar) findViewById(R.id.seekBar4);
		eraseOptionsLayout = (LinearLayout) findViewById(R.id.erase_Relative_options);
		workspaceLayout = (RelativeLayout) findViewById(R.id.workspace);
		eraseButton = (ImageButton) findViewById(R.id.erase_erase);
		eraserResetButton = (ImageButton) findViewById(R.id.eraser_reset);
		eraserBackButton = (ImageButton) findViewById(R.id.eraser_back);
		eraseUndoButton = (ImageButton) findViewById(R.id.erase_undo);
		eraseRedoButton = (ImageButton) findViewById(R.id.erase_redo);
		eraseZoomButton = (ImageButton) findViewById(R.id.erase_zoom);
		erasingLayout = (RelativeLayout) findViewById(R.id.erasing_lay);
		eraseSizeSeekBar = (SeekBar) findViewById(R.id.seek1);
		brushSizeLayout = (LinearLayout) findViewById(R.id.brush_size_lay);
		cropPathLayout = (RelativeLayout) findViewById(R.id.main_crop_path);
		cropPathContainer = (RelativeLayout) findViewById(R.id.crop_path_lay);
		cropOkButton = (ImageButton) findViewById(R.id.crop_ok);
		cropUndoButton = (ImageButton) findViewById(R.id.crop_undo);
		cropRedoButton = (ImageButton) findViewById(R.id.crop_redo);
		cropResetButton = (ImageButton) findViewById(R.id.crop_reset);
		cropZoomButton = (ImageButton) findViewById(R.id.crop_zoom);
		ImageButton croppedImagesButton = (ImageButton) findViewById(R.id.cropped_images);
		cropTextView = (TextView) findViewById(R.id.crop_text);
		showSeekBarButton = (ImageButton) findViewById(R.id.show_seekbar);
		textButton = (ImageButton) findViewById(R.id.text);
		cropOptionsLayout = (LinearLayout) findViewById(R.id.crop_options);
		ImageButton optionsClubButton = (ImageButton) findViewById(R.id.options_club);
		optionsLayout = (LinearLayout) findViewById(R.id.options_layout);
		loadingTextView = (TextView) findViewById(R.id.load);

		mainContentLayout.setVisibility(RelativeLayout.INVISIBLE);
		eraserDialogLayout.setVisibility(RelativeLayout.INVISIBLE);

		ListView shareList = (ListView) findViewById(R.id.listView);

		ArrayList<ShareItem> listItems = new ArrayList<ShareItem>();
		PackageManager pm = getPackageManager();
		shareTargets = getShareTargets();
		Drawable[] icons = new Drawable[shareTargets.size()];
		String[] names = new String[shareTargets.size()];
		// The share list is made of save and wallpaper first, then the filtered targets; subList
		// copies only the filled slots of targetItems.
		ShareItem[] targetItems = new ShareItem[10];

		for (int i = 0; i < shareTargets.size(); i++) {
			ResolveInfo resolveInfo = shareTargets.get(i);
			icons[i] = resolveInfo.loadIcon(pm);
			names[i] = String.valueOf(resolveInfo.loadLabel(pm));
		}
		ShareItem saveItem = new ShareItem(R.mipmap.ic_save_white_48dp, "Save to gallery", getApplicationContext());
		ShareItem wallpaperItem = new ShareItem(R.mipmap.ic_wallpaper_white_48dp, "SetWallpaper", getApplicationContext());

		for (int j = 0; j < shareTargets.size(); j++) {
			targetItems[j] = new ShareItem(icons[j], names[j]);
		}

		// Save and wallpaper always take list positions 0 and 1, so share targets start at
		// position 2.
		listItems.add(saveItem);
		listItems.add(wallpaperItem);
		listItems.addAll(Arrays.asList(targetItems).subList(0, shareTargets.size()));
		ShareAdapter shareAdapter = new ShareAdapter(MainActivity.this, listItems, getResources());

		shareList.setAdapter(shareAdapter);
		shareList.setOnItemClickListener(new ShareItemClickListener(this));
		slideDownOutAnim = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.slide_down_out);
		menuUpAnim = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.menu_anim_up);
		slideLeftInAnim = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.slide_left_in);
		slideRightOutAnim = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.slide_right_out);

		BitmapFactory.Options btmapOptions = new BitmapFactory.Options();
		btmapOptions.inSampleSize = 1;
		String currentPath = null;
		Bundle extras = getIntent().getExtras();

		// isfrom 1 means the caller passes the path and a rotation it already worked out;
		// otherwise the path comes from "imagePath" and rotation is read from its EXIF data.
		int isFrom = extras.getInt("isfrom");
		if (isFrom == 1) {

			// The popup is shown either when it was not shown before and the count is 0, or when
			// it was shown before and the count is positive, and only if it exists and reports
			// ready.
			if (((!LauncherActivity.shownBefore && LauncherActivity.showCount == 0) || (LauncherActivity.shownBefore && LauncherActivity.showCount > 0)) && LauncherActivity.popup != null) {
				if (LauncherActivity.popup.isReady()) {
					LauncherActivity.popup.show();
				}
			}
			try {
				currentPath = extras.getString("path");
				imageRotation = extras.getInt("rotate");

				currentBitmap = BitmapFactory.decodeFile(currentPath, btmapOptions);
				// A failed decode leaves currentBitmap null; getWidth then throws into the catch,
				// and no crop is started.
				downscaleToLimit(currentBitmap.getWidth(), currentBitmap.getHeight());
			} catch (OutOfMemoryError e) {
				e.printStackTrace();
			} catch (Exception e) {
				e.printStackTrace();
			}

		} else {
			BitmapFactory.Options btmapOptions1 = new BitmapFactory.Options();
			btmapOptions1.inSampleSize = 1;

			String imagePath = getIntent().getStringExtra("imagePath");

			imageRotation = readExifRotation(
					MainActivity.this,
					(new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI)).getData(),
					imagePath);

			currentBitmap = BitmapFactory.decodeFile(imagePath, btmapOptions1);

			if (currentBitmap != null) {
				downscaleToLimit(currentBitmap.getWidth(), currentBitmap.getHeight());
			}
		}

		// Rotation comes after downscaling, so the matrix works on the smaller bitmap; a 90 or 270
		// degree turn swaps its sides.
		if (currentBitmap != null) {
			Matrix matrix = new Matrix();
			matrix.postRotate(imageRotation);
			try {
				currentBitmap = Bitmap.createBitmap(currentBitmap, 0, 0,
						currentBitmap.getWidth(),
						currentBitmap.getHeight(), matrix, true);

				if (currentBitmap != null) {
					isCropReady = true;
					cropSeekLayout.setVisibility(LinearLayout.VISIBLE);

					startCropMode(currentBitmap);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		textButton.setOnClickListener(new TextButtonClickListener(this));
		cropUndoButton.setOnClickListener(new CropUndoClickListener(this));
		cropRedoButton.setOnClickListener(new CropRedoClickListener(this));
		cropResetButton.setOnClickListener(new CropResetClickListener(this));
		cropOkButton.setOnClickListener(new CropOkClickListener(this));
		cropZoomButton.setOnClickListener(new CropZoomClickListener(this));
		optionsClubButton.setOnClickListener(new OptionsClubClickListener(this));
		bgAdjustOkButton.setOnClickListener(new BgAdjustOkClickListener(this));
		bgAdjustBackButton.setOnClickListener(new BgAdjustBackClickListener(this));

		// Layout-dependent work is left to GlobalLayoutListener, which runs once mainMidLayout has
		// been laid out.
		mainMidLayout.getViewTreeObserver().addOnGlobalLayoutListener(new GlobalLayoutListener(this));

		// There are no overlays yet, so undo and delete start dimmed and unclickable; addOverlay
		// turns delete back on.
		undoButton.setAlpha(100);
		undoButton.setClickable(false);
		deleteButton.setAlpha(100);
		deleteButton.setClickable(false);

		// seekbar progress 0..100 maps to an offset around the middle value 50
		int progress = tintSeekBar.getProgress();
		// The offset is distance from 50 times 3: progress 30 gives -60, 50 gives 0, 80 gives 90.
		if (progress < 50) {
			tintOffset = -((50 - progress) * 3.0f);
		} else if (progress > 50) {
			// 50 * 1.0f is evaluated first, so this equals (progress - 50) * 3 in float.
			tintOffset = (progress - 50 * 1.0f) * 3.0f;
		} else {
			tintOffset = 0.0f;
		}
		// Hue uses the same mapping as tint: progress 20 gives -90.
		int value = hueSeekBar.getProgress();
		if (value < 50)
		{
			hueOffset = -((50 - value) * 3.0f);
		}
		else if (value > 50)
		{
			hueOffset = (value - 50 * 1.0f) * 3.0f;
		}
		else
		{
			hueOffset = 0.0f;
		}
		showSeekBarButton.setOnClickListener(new ShowSeekBarClickListener(this));
		int brightnessProgress = brightnessSeekBar.getProgress();

		// Brightness is the plain distance from 50, not scaled: progress 30 gives -20, 70 gives
		// 20.
		if (brightnessProgress < 50) {
			brightnessLevel = -(50 - brightnessProgress);
		} else if (brightnessProgress > 50) {
			brightnessLevel = (brightnessProgress - 50);
		} else {
			brightnessLevel = 0;
		}
		int saturationProgress = saturationSeekBar.getProgress();
		// Saturation uses the same mapping as brightness: progress 65 gives 15.
		if (saturationProgress < 50)
		{
			saturationLevel = -(50 - saturationProgress);
		}
		else if (saturationProgress > 50)
		{
			saturationLevel = (saturationProgress - 50);
		}
		else
		{
			saturationLevel = 0;
		}

		// Each control gets its own listener object built with this activity, which then works on
		// the fields declared above.
		bgSelectCameraButton.setOnClickListener(new BgSelectCameraClickListener(this));
		bgDownButton.setOnClickListener(new BgDownClickListener(this));

		bgThumb0.setOnClickListener(new BgThumb0ClickListener(this));
		bgThumb1.setOnClickListener(new BgThumb1ClickListener(this));
		bgThumb2.setOnClickListener(new BgThumb2ClickListener(this));
		bgThumb3.setOnClickListener(new BgThumb3ClickListener(this));
		bgThumb4.setOnClickListener(new BgThumb4ClickListener(this));
		bgThumb5.setOnClickListener(new BgThumb5ClickListener(this));
		bgThumb6.setOnClickListener(new BgThumb6ClickListener(this));
		bgThumb7.setOnClickListener(new BgThumb7ClickListener(this));

		bgSelectPredefinedButton.setOnClickListener(new BgSelectPredefinedClickListener(this));
		bgSelectUserDefinedButton.setOnClickListener(new BgSelectUserDefinedClickListener(this));
		fgSelectCameraButton.setOnClickListener(new FgSelectCameraClickListener(this));
		fgSelectUserDefinedButton.setOnClickListener(new FgSelectUserDefinedClickListener(this));
		croppedImagesButton.setOnClickListener(new CroppedImagesClickListener(this));
		colorDownButton.setOnClickListener(new ColorDownClickListener(this));
		effectsButton.setOnClickListener(new EffectsClickListener(this));

		colorSwatch0.setOnClickListener(new ColorSwatch0ClickListener(this));
		colorSwatch1.setOnClickListener(new ColorSwatch1ClickListener(this));
		colorSwatch2.setOnClickListener(new ColorSwatch2ClickListener(this));
		colorSwatch3.setOnClickListener(new ColorSwatch3ClickListener(this));
		colorSwatch4.setOnClickListener(new ColorSwatch4ClickListener(this));
		colorSwatch5.setOnClickListener(new ColorSwatch5ClickListener(this));
		colorSwatch6.setOnClickListener(new ColorSwatch6ClickListener(this));
		colorSwatch7.setOnClickListener(new ColorSwatch7ClickListener(this));
		colorSwatch8.setOnClickListener(new ColorSwatch8ClickListener(this));
		colorSwatch9.setOnClickListener(new ColorSwatch9ClickListener(this));
		colorSwatch10.setOnClickListener(new ColorSwatch10ClickListener(this));

		selectBgButton.setOnClickListener(new SelectBgClickListener(this));
		selectPhotoButton.setOnClickListener(new SelectPhotoClickListener(this));
		undoButton.setOnClickListener(new UndoClickListener(this));
		borderOnOffButton.setOnClickListener(new BorderOnOffClickListener(this));
		deleteButton.setOnClickListener(new DeleteClickListener(this));
		eraseZoomButton.setOnClickListener(new EraseZoomClickListener(this));
		eraseUndoButton.setOnClickListener(new EraseUndoClickListener(this));
		eraseRedoButton.setOnClickListener(new EraseRedoClickListener(this));
		eraserResetButton.setOnClickListener(new EraserResetClickListener(this));
		eraserBackButton.setOnClickListener(new EraserBackClickListener(this));

		// The level seek bars get both a touch listener and a change listener; the brush-size bar
		// gets the same pair further down.
		brightnessSeekBar.setOnTouchListener(new BrightnessTouchListener(this));
		saturationSeekBar.setOnTouchListener(new SaturationTouchListener(this));
		tintSeekBar.setOnTouchListener(new TintTouchListener(this));
		hueSeekBar.setOnTouchListener(new HueTouchListener(this));
		eraseSizeSeekBar.setOnTouchListener(new BrushSizeTouchListener(this));

		brightnessSeekBar.setOnSeekBarChangeListener(new BrightnessSeekBarListener(this));
		saturationSeekBar.setOnSeekBarChangeListener(new SaturationSeekBarListener(this));
		hueSeekBar.setOnSeekBarChangeListener(new HueSeekBarListener(this));
		tintSeekBar.setOnSeekBarChangeListener(new TintSeekBarListener(this));

		eraseButton.setOnClickListener(new EraseClickListener(this));
		eraseSizeSeekBar.setOnSeekBarChangeListener(new BrushSizeSeekBarListener(this));
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		try {
			overlayViews.clear();
			pathList.clear();
			// The history lists are only emptied; the bitmaps they held are not recycled here.
			undoHistory.clear();
			redoHistory.clear();
			previewThumbs.clear();
			historyList.clear();
		} catch (Exception e) {
			e.printStackTrace();
		}
		try {
			originalBitmap.recycle();
			originalBitmap = null;
		} catch (Exception e) {
			e.printStackTrace();
		}
		try {
			currentBitmap.recycle();
			currentBitmap = null;
		} catch (Exception e) {
			e.printStackTrace();
		}
		try {
			processedBitmap.recycle();
			processedBitmap = null;
		} catch (Exception e) {
			e.printStackTrace();
		}
		try {
			savedBitmap.recycle();
			savedBitmap = null;
		} catch (Exception e) {
			e.printStackTrace();
		}
		try {
			eraserBitmap.recycle();
			eraserBitmap = null;
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	public void onResume() {
		super.onResume();
	}

}
