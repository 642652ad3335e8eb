/*
 * Builds a layered photo composition. On creation it trims the transparent border off
 * MainActivity.resultBitmap in the background, saves the trimmed image as a PNG and adds it as the
 * first StickerView layer in midLayout. Bottom-bar buttons switch between three overlay panels
 * (background source, frames list, effects list), and the mode field records the open one for
 * onBackPressed. Photos from Crop_Activity and text images from MyTextActivity arrive through
 * onActivityResult and become further sticker layers, while gallery, camera or preset images
 * replace the previewImage background. Deleted stickers go onto undoStack for undo, and Done draws
 * midLayout into a bitmap, saves it in ShareTask and opens MyShareActivity after an interstitial.
 */
package galsavio.background_changer_photos.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import androidx.core.content.FileProvider;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import galsavio.background_changer_photos.AppConstants;
import galsavio.background_changer_photos.R;
import galsavio.background_changer_photos.SavedImage;
import galsavio.background_changer_photos.StorageHelper;
import galsavio.background_changer_photos.adapters.OptionAdapter;
import galsavio.background_changer_photos.ads.InterstitialHelper;
import galsavio.background_changer_photos.crop.CropImage;
import galsavio.background_changer_photos.progress.ProgressHelper;
import galsavio.background_changer_photos.views.StickerView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;

public class BgActivity extends AppCompatActivity implements OptionAdapter.FilterListener,
		OptionAdapter.ColorListener2 {
	protected Dialog progressDialog;
	/**
	 * Set by onColorSelected just before an effect run starts; being static, it outlives this
	 * activity instance.
	 */
	public static int pickedColor;
	private LinearLayout selectBgLayout, selectPhotoLayout, effectsLayout,
			undoLayout;
	private LinearLayout textLayout;
	private ImageButton undoButton, selectPhotoButton, effectsButton,
			textButton, selectBgButton, doneButton;
	private Animation slideInAnimation, slideOutAnimation,
			slideRightOutAnimation, slideDownOutAnimation, menuUpAnimation;
	/**
	 * Panel state: 0 means no panel is open, and the other three values name the open panel; touch
	 * handlers set mode and onBackPressed reads it to close that panel.
	 */
	public int mode = 0, modeBackground = 1, modeEffects = 2,
			modeFrames = 3;
	private ImageView previewImage;
	private LinearLayout framesLayout, effectsView, bgSelectLayout;
	private RelativeLayout midLayout;
	protected int screenHeight;
	/**
	 * Every sticker ever added, in order; a sticker's id is its index here (set in addOverlay),
	 * and the shown code never removes entries, so ids stay valid indices even after a sticker is
	 * deleted.
	 */
	private ArrayList<StickerView> layers;
	public Bitmap pickedBitmap;
	private Bitmap trimmedBitmap;
	protected static int screenWidth;
	/**
	 * Request code for the CropImage screen; the other codes used are literals: 1 camera, 2
	 * gallery, 5 Crop_Activity photo, 6 text.
	 */
	private int REQUEST_CROP = 101;
	private StickerView activeView;
	/**
	 * Built once per activity as "img_" plus the millisecond clock plus ".png", so every
	 * saveBitmap call in this instance writes to the same file name.
	 */
	private String imageFileName;
	private ProgressHelper progressHelper;
	private String sharePath;
	private boolean hasFrontCamera, hasCamera;
	/**
	 * Source image for the next background effect, taken from the active layer's originalBitmap in
	 * onColorSelected.
	 */
	private Bitmap currentBitmap;

	/**
	 * Stickers removed by their delete control, most recent last; undo pops from the end, so
	 * deletions are restored in reverse order.
	 */
	private ArrayList<StickerView> undoStack = new ArrayList<StickerView>();

	/**
	 * Keeps at most one sticker in edit state by clearing the previous one before marking the
	 * given sticker, which must not be null.
	 */
	private void setActiveView(StickerView sticker) {
		if (activeView != null) {
			activeView.setInEdit(false);
		}
		activeView = sticker;
		activeView.setInEdit(true);
	}

	private void scanMediaFile(File photo) {
		Intent mediaScanIntent = new Intent(
				Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
		// The media scanner reads only file URIs, on every version; this scan broadcast is exempt
		// from the file URI check.
		mediaScanIntent.setData(Uri.fromFile(photo));
		sendBroadcast(mediaScanIntent);
	}

	/**
	 * Position 0 opens the gallery with request code 2, whose result is copied and cropped before
	 * reaching previewImage; any other position maps to a preset drawable offset by one, so
	 * position 3 shows AppConstants.backgroundImages[2].
	 */
	private void selectPreset(int selectedPreset) {
		if (selectedPreset == 0) {
			Intent i = new Intent(Intent.ACTION_PICK,
					android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
			startActivityForResult(i, 2);
			previewImage.invalidate();
		} else {
			previewImage.setImageResource(AppConstants.backgroundImages[selectedPreset - 1]);
		}
		previewImage.invalidate();

	}

	/**
	 * Plays the slide-in only when the frames panel is hidden, so a repeated call does not restart
	 * the animation.
	 */
	private void showFramesMenu() {
		mode = modeFrames;
		if (framesLayout.getVisibility() == View.INVISIBLE) {
			framesLayout.startAnimation(slideInAnimation);
			framesLayout.setVisibility(View.VISIBLE);
			framesLayout.setAlpha(1);
		}
	}

	/**
	 * The shared effectRunning flag turns away any call made while it is set, so at most one
	 * effect task is started through here at a time.
	 */
	private void applyCurrentBackground() {
		if (AppConstants.effectRunning)
			return;
		AppConstants.effectRunning = true;
		new AsyncTask<String, String, String>() {
			private Bitmap result = null;

			@Override
			protected void onPreExecute() {
				progressDialog = new Dialog(BgActivity.this);
				LayoutInflater inflater = (LayoutInflater) BgActivity.this
						.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				View layout = inflater.inflate(R.layout.custom_progressbar,
						null);
				progressDialog.setContentView(layout);
				if (progressDialog.getWindow() != null) {
					progressDialog.getWindow().getAttributes().width = ViewGroup.LayoutParams.MATCH_PARENT;
					progressDialog.getWindow().getAttributes().height = ViewGroup.LayoutParams.MATCH_PARENT;
					progressDialog.getWindow().setGravity(Gravity.CENTER);
					progressDialog.getWindow().setBackgroundDrawableResource(
							android.R.color.transparent);
				}
				progressDialog.setCancelable(false);
				progressDialog.setCanceledOnTouchOutside(false);
				TextView tv = (TextView) progressDialog
						.findViewById(R.id.textView1);
				tv.setTypeface(null, Typeface.BOLD);
				tv.setText(" Applying... ");
				progressDialog.show();

			}

			@Override
			protected String doInBackground(String... params) {
				// The effect runs off the UI thread on currentBitmap; onPostExecute receives the
				// output through the result field rather than the return value.
				result = AppConstants.applyEffect(currentBitmap);
				return null;
			}

			@Override
			protected void onPostExecute(String unused) {
				if (result == null) {
					progressDialog.dismiss();
					return;
				}
				// The new bitmap replaces the active layer's displayed bitmap, found by its id in
				// layers; exceptions thrown while updating it are ignored so the dialog below is
				// still dismissed.
				try {
					if (layers.size() > 0) {
						layers.get(activeView.id).bitmap = result;
						activeView.invalidate();
					}
				} catch (Exception e) {
				}
				progressDialog.dismiss();
			}

		}.execute();

	}

	/**
	 * Clears the cancel flag first, so that onActivityResult for REQUEST_CROP sees only a cancel
	 * recorded during this crop; the crop asks for a 3:5 aspect and a cropSize by cropSize output
	 * from LauncherActivity.tempFile.
	 */
	private void startCrop() {
		LauncherActivity.cropCancelled = false;
		Intent intentCrop = new Intent(getApplicationContext(),
				CropImage.class);
		intentCrop.putExtra("image-path",
				LauncherActivity.tempFile.getPath());
		intentCrop.putExtra("scale", true);
		intentCrop.putExtra("aspectX", 3);
		intentCrop.putExtra("aspectY", 5);
		intentCrop.putExtra("outputX", LauncherActivity.cropSize);
		intentCrop.putExtra("outputY", LauncherActivity.cropSize);
		startActivityForResult(intentCrop, REQUEST_CROP);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.bg_activity);

		slideInAnimation = AnimationUtils.loadAnimation(this,
				R.anim.slide_left);
		slideOutAnimation = AnimationUtils.loadAnimation(
				getApplicationContext(), R.anim.slide_right_out1);
		slideRightOutAnimation = AnimationUtils.loadAnimation(this,
				R.anim.slide_right_out);

		selectBgButton = (ImageButton) findViewById(R.id.select_bg);
		selectPhotoButton = (ImageButton) findViewById(R.id.select_photo);

		selectBgLayout = (LinearLayout) findViewById(R.id.select_bg_lay);
		selectPhotoLayout = (LinearLayout) findViewById(R.id.select_photo_lay);
		effectsLayout = (LinearLayout) findViewById(R.id.effects_lay);
		textLayout = (LinearLayout) findViewById(R.id.text_lay);
		undoLayout = (LinearLayout) findViewById(R.id.undo_lay);

		effectsButton = (ImageButton) findViewById(R.id.effects);
		textButton = (ImageButton) findViewById(R.id.text);
		doneButton = (ImageButton) findViewById(R.id.done);
		undoButton = (ImageButton) findViewById(R.id.undo);

		progressHelper = new ProgressHelper(this);
		previewImage = (ImageView) findViewById(R.id.predefined);

		midLayout = (RelativeLayout) findViewById(R.id.mid_relative);
		framesLayout = (LinearLayout) findViewById(R.id.frames_view);
		effectsView = (LinearLayout) findViewById(R.id.effects_view);
		bgSelectLayout = (LinearLayout) findViewById(R.id.bg_sel_layout);

		ImageButton camButton = (ImageButton) findViewById(R.id.bg_select_camera);
		ImageButton preButton = (ImageButton) findViewById(R.id.bg_select_predefined);

		PackageManager pm = getApplicationContext().getPackageManager();
		hasFrontCamera = pm.hasSystemFeature(PackageManager.FEATURE_CAMERA_FRONT);
		hasCamera = pm.hasSystemFeature(PackageManager.FEATURE_CAMERA);

		slideDownOutAnimation = AnimationUtils.loadAnimation(
				getApplicationContext(), R.anim.slide_down_out);
		menuUpAnimation = AnimationUtils.loadAnimation(
				getApplicationContext(), R.anim.menu_anim_up);

		RecyclerView framesRecycler = (RecyclerView) findViewById(R.id.frames_recyler);
		LinearLayoutManager horizontalLayoutManager = new LinearLayoutManager(
				BgActivity.this, LinearLayoutManager.HORIZONTAL, false);
		framesRecycler.setLayoutManager(horizontalLayoutManager);
		OptionAdapter optionAdapter = new OptionAdapter(BgActivity.this,
				AppConstants.frames, AppConstants.ItemKind.FRAMES,
				null);
		framesRecycler.setAdapter(optionAdapter);

		RecyclerView filtersRecycler = (RecyclerView) findViewById(R.id.effects_recyler);
		horizontalLayoutManager = new LinearLayoutManager(BgActivity.this,
				LinearLayoutManager.HORIZONTAL, false);
		filtersRecycler.setLayoutManager(horizontalLayoutManager);
		OptionAdapter filterAdapter = new OptionAdapter(BgActivity.this,
				AppConstants.effects, AppConstants.ItemKind.EFFECTS,
				null);
		filtersRecycler.setAdapter(filterAdapter);

		DisplayMetrics displayMetrics = BgActivity.this.getResources()
				.getDisplayMetrics();
		screenWidth = displayMetrics.widthPixels;
		screenHeight = displayMetrics.heightPixels;
		layers = new ArrayList<StickerView>();
		// With a millisecond value of 1234, the name is img_1234.png.
		imageFileName = "img_"
				+ String.format("%d.png", System.currentTimeMillis());
		// Trimming scans every pixel, so it runs in the background behind a non-cancelable
		// progress dialog; the trimmed layer is added in onPostExecute because views can only
		// change on the UI thread.
		new AsyncTask<String, String, String>() {
			@Override
			protected void onPreExecute() {
				progressDialog = new Dialog(BgActivity.this);
				LayoutInflater inflater = (LayoutInflater) BgActivity.this
						.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				View layout = inflater.inflate(R.layout.custom_progressbar,
						null);
				progressDialog.setContentView(layout);
				if (progressDialog.getWindow() != null) {
					progressDialog.getWindow().getAttributes().width = ViewGroup.LayoutParams.MATCH_PARENT;
					progressDialog.getWindow().getAttributes().height = ViewGroup.LayoutParams.MATCH_PARENT;
					progressDialog.getWindow().setGravity(Gravity.CENTER);
					progressDialog.getWindow().setBackgroundDrawableResource(
							android.R.color.transparent);
				}
				progressDialog.setCancelable(false);
				progressDialog.setCanceledOnTouchOutside(false);
				TextView tv = (TextView) progressDialog
						.findViewById(R.id.textView1);
				tv.setTypeface(null, Typeface.BOLD);
				tv.setText(" Applying... ");
				progressDialog.show();

			}

			@Override
			protected String doInBackground(String... params) {
				// trimTransparent returns null for a fully transparent image; in that case no
				// layer is added below.
				trimmedBitmap = trimTransparent(MainActivity.resultBitmap);
				return null;
			}

			@Override
			protected void onPostExecute(String unused) {
				saveBitmap(trimmedBitmap);
				if (trimmedBitmap != null)
					addOverlay(trimmedBitmap, null);
				progressDialog.dismiss();

			}

		}.execute();

		midLayout.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (activeView != null)
					activeView.setInEdit(false);

			}

		});

		// Each bottom-bar handler follows the same pattern: ACTION_DOWN darkens the icon with a
		// translucent black SRC_ATOP tint, ACTION_UP does the action and then falls through to
		// ACTION_CANCEL to remove the tint, and returning true keeps the gesture so ACTION_UP is
		// delivered.
		selectPhotoLayout.setOnTouchListener(new OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN:
					selectPhotoButton.getDrawable().setColorFilter(0x77000000,
							PorterDuff.Mode.SRC_ATOP);
					break;
				case MotionEvent.ACTION_MOVE:
					break;
				case MotionEvent.ACTION_UP:
					// Each open panel is hidden before leaving for Crop_Activity, so none is left
					// showing on return.
					if (bgSelectLayout.getVisibility() == View.VISIBLE) {
						bgSelectLayout.setVisibility(View.INVISIBLE);
						bgSelectLayout.setAlpha(0.5f);
					}
					if (framesLayout.getVisibility() == View.VISIBLE) {
						framesLayout.setVisibility(View.INVISIBLE);
						framesLayout.setAlpha(0.5f);
					}
					if (effectsView.getVisibility() == View.VISIBLE) {
						effectsView.setVisibility(View.INVISIBLE);
						effectsView.setAlpha(0.5f);
					}
					// viewOnly is a static flag on Crop_Activity and is set before launch; the
					// picked photo comes back as request code 5.
					Crop_Activity.viewOnly = false;
					Intent intentCrop = new Intent(getApplicationContext(),
							Crop_Activity.class);
					startActivityForResult(intentCrop, 5);
					overridePendingTransition(R.anim.zoomin, R.anim.zoomout);
					// falls through to clear the pressed tint
				case MotionEvent.ACTION_CANCEL:
					selectPhotoButton.getDrawable().clearColorFilter();
					selectPhotoButton.invalidate();
					break;
				}

				return true;
			}
		});
		textLayout.setOnTouchListener(new OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN:
					textButton.getDrawable().setColorFilter(0x77000000,
							PorterDuff.Mode.SRC_ATOP);
					break;
				case MotionEvent.ACTION_MOVE:
					break;
				case MotionEvent.ACTION_UP:
					// Sets the shared textSelected flag before the text screen opens; the text
					// activity is started only from the ad callback, with request code 6.
					AppConstants.textSelected = true;
					if (bgSelectLayout.getVisibility() == View.VISIBLE) {
						bgSelectLayout.setVisibility(View.INVISIBLE);
						bgSelectLayout.setAlpha(0.5f);
					}
					if (framesLayout.getVisibility() == View.VISIBLE) {
						framesLayout.setVisibility(View.INVISIBLE);
						framesLayout.setAlpha(0.5f);
					}
					if (effectsView.getVisibility() == View.VISIBLE) {
						effectsView.setVisibility(View.INVISIBLE);
						effectsView.setAlpha(0.5f);
					}
					InterstitialHelper.show(BgActivity.this,
							new InterstitialHelper.AdCallback() {
								@Override
								public void onComplete() {
									Intent textIntent = new Intent(
											getApplicationContext(),
											MyTextActivity.class);
									startActivityForResult(textIntent, 6);
								}
							}, 0);
					// falls through to clear the pressed tint
				case MotionEvent.ACTION_CANCEL:
					textButton.getDrawable().clearColorFilter();
					textButton.invalidate();
					break;
				}

				return true;
			}
		});
		camButton.setOnTouchListener(new OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN:
					camButton.getDrawable().setColorFilter(0x77000000,
							PorterDuff.Mode.SRC_ATOP);
					break;
				case MotionEvent.ACTION_MOVE:
					break;
				case MotionEvent.ACTION_UP:
					// Nothing happens on release when the device reports neither a front nor a
					// back camera.
					if (hasFrontCamera || hasCamera) {
						Intent i = new Intent(
								MediaStore.ACTION_IMAGE_CAPTURE);
						try {
							// The capture is written to temp.jpg in the external storage root, and
							// the code-1 result later looks for that exact name.
							File file = new File(
									Environment
											.getExternalStorageDirectory(),
									"temp.jpg");
							Uri contentUri;
							// From API 23 on, the output location is passed as a FileProvider
							// content URI under the provider authority string; older versions get
							// a plain file URI.
							if (Build.VERSION.SDK_INT > 22) {
								contentUri = FileProvider.getUriForFile(
										BgActivity.this,
										getString(R.string.provider), file);
							} else {
								contentUri = Uri.fromFile(file);
							}
							i.putExtra(MediaStore.EXTRA_OUTPUT, contentUri);
						} catch (Exception e) {
							e.printStackTrace();
						}
						startActivityForResult(i, 1);
					}
					// falls through to clear the pressed tint
				case MotionEvent.ACTION_CANCEL:
					camButton.getDrawable().clearColorFilter();
					camButton.invalidate();
					break;
				}

				return true;
			}
		});
		preButton.setOnTouchListener(new OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN:
					preButton.getDrawable().setColorFilter(0x77000000,
							PorterDuff.Mode.SRC_ATOP);

					break;
				case MotionEvent.ACTION_MOVE:
					break;
				case MotionEvent.ACTION_UP:
					// Swaps the background-source panel for the frames panel; the frames list's
					// selection then goes through onFilterSelected to selectPreset.
					mode = modeFrames;
					bgSelectLayout.startAnimation(menuUpAnimation);
					bgSelectLayout.setVisibility(View.INVISIBLE);
					showFramesMenu();
					// falls through to clear the pressed tint
				case MotionEvent.ACTION_CANCEL:

					preButton.getDrawable().clearColorFilter();
					preButton.invalidate();
					break;
				}
				return true;
			}
		});

		doneButton.setOnTouchListener(new OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN:
					doneButton.getDrawable().setColorFilter(0x77000000,
							PorterDuff.Mode.SRC_ATOP);
					break;
				case MotionEvent.ACTION_MOVE:
					break;
				case MotionEvent.ACTION_UP:
					// Edit state is cleared before ShareTask, whose constructor shows the progress
					// UI at once on this thread.
					if (activeView != null)
						activeView.setInEdit(false);
					new ShareTask().execute();
					// falls through to clear the pressed tint
				case MotionEvent.ACTION_CANCEL:

					doneButton.getDrawable().clearColorFilter();
					doneButton.invalidate();
					break;
				}
				return true;
			}
		});
		selectBgLayout.setOnTouchListener(new OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN:
					selectBgButton.getDrawable().setColorFilter(0x77000000,
							PorterDuff.Mode.SRC_ATOP);
					break;

				case MotionEvent.ACTION_MOVE:
					break;
				case MotionEvent.ACTION_UP:
					mode = modeBackground;
					if (framesLayout.getVisibility() == View.VISIBLE) {
						framesLayout.startAnimation(slideOutAnimation);
						framesLayout.setVisibility(View.INVISIBLE);
						framesLayout.setAlpha(0.5f);
					}
					if (effectsView.getVisibility() == View.VISIBLE) {
						effectsView.setVisibility(View.INVISIBLE);
						effectsView.startAnimation(slideOutAnimation);
						effectsView.setAlpha(0.5f);
					}
					// The background-source panel toggles: a second tap on the button closes it
					// again.
					if (bgSelectLayout.getVisibility() == View.INVISIBLE) {
						bgSelectLayout.startAnimation(slideDownOutAnimation);
						bgSelectLayout.setVisibility(View.VISIBLE);
						bgSelectLayout.setAlpha(1f);
					} else {
						bgSelectLayout.startAnimation(slideOutAnimation);
						bgSelectLayout.setVisibility(View.INVISIBLE);
						bgSelectLayout.setAlpha(0.5f);
					}
					// falls through to clear the pressed tint
				case MotionEvent.ACTION_CANCEL:
					selectBgButton.getDrawable().clearColorFilter();
					selectBgButton.invalidate();
					break;
				}
				return true;
			}
		});

		effectsLayout.setOnTouchListener(new OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN:
					effectsButton.getDrawable().setColorFilter(0x77000000,
							PorterDuff.Mode.SRC_ATOP);
					break;
				case MotionEvent.ACTION_MOVE:
					break;
				case MotionEvent.ACTION_UP:
					mode = modeEffects;
					if (framesLayout.getVisibility() == View.VISIBLE) {
						framesLayout.startAnimation(slideOutAnimation);
						framesLayout.setVisibility(View.INVISIBLE);
						framesLayout.setAlpha(0.5f);
					}
					if (bgSelectLayout.getVisibility() == View.VISIBLE) {
						bgSelectLayout.startAnimation(slideOutAnimation);
						bgSelectLayout.setVisibility(View.INVISIBLE);
						bgSelectLayout.setAlpha(0.5f);
					}
					// Opening effects closes the other two panels first, so at most one panel is
					// visible after this handler.
					if (effectsView.getVisibility() == View.INVISIBLE) {
						effectsView.setVisibility(View.VISIBLE);
						effectsView.startAnimation(slideInAnimation);
						effectsView.setAlpha(1f);
					}

					// falls through to clear the pressed tint
				case MotionEvent.ACTION_CANCEL:
					effectsButton.getDrawable().clearColorFilter();
					effectsButton.invalidate();
					break;
				}

				return true;
			}
		});

		undoLayout.setOnTouchListener(new OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN:
					undoButton.getDrawable().setColorFilter(0x77000000,
							PorterDuff.Mode.SRC_ATOP);

					break;
				case MotionEvent.ACTION_MOVE:
					break;
				case MotionEvent.ACTION_UP:
					// Restores the most recently deleted sticker into midLayout and makes it the
					// sticker in edit; the layer keeps its old id because it never left layers.
					if (undoStack.size() > 0) {
						StickerView back = undoStack.remove(undoStack.size() - 1);
						midLayout.addView(back);
						activeView.setInEdit(false);
						activeView = back;
						activeView.setInEdit(true);
					}
					// Once the stack is empty, the undo button is made non-clickable and dimmed.
					if (undoStack.size() == 0) {
						undoLayout.setClickable(false);
						undoButton.setAlpha(0.5f);
					}
					// falls through to clear the pressed tint
				case MotionEvent.ACTION_CANCEL:
					undoButton.getDrawable().clearColorFilter();
					undoButton.invalidate();
					break;
				}
				return true;
			}
		});

		undoLayout.setClickable(false);
		undoButton.setAlpha(0.7f);
	}

	/**
	 * Saves the composed image and opens the share screen; sharePath stays null when saving fails,
	 * and the share screen is then opened without a media_object extra.
	 */
	private class ShareTask extends AsyncTask<Void, Void, Void> {
		private Bitmap bitmap;

		ShareTask() {
			progressHelper.show();
		}

		// The layout is drawn here, on the UI thread; only the saving runs in the background.
		@Override
		protected void onPreExecute() {
			bitmap = captureView(midLayout);
		}

		@Override
		protected Void doInBackground(Void... arg0) {
			try {
				sharePath = saveJpeg(bitmap);
			} catch (Exception e) {
				e.printStackTrace();
			}

			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			// The ad is shown first, and the share screen opens only from its onComplete callback.
			progressHelper.hide();
			InterstitialHelper.show(BgActivity.this,
					new InterstitialHelper.AdCallback() {
						@Override
						public void onComplete() {
							Intent shareIntent = new Intent(
									getApplicationContext(),
									MyShareActivity.class);
							if (sharePath != null) {
								File shareFile = new File(sharePath);
								SavedImage savedImage = new SavedImage();
								// The path passed on is a FileProvider content URI string, not the
								// absolute file path that saveJpeg returned.
								savedImage.setPath(FileProvider.getUriForFile(BgActivity.this,
										getString(R.string.provider), shareFile).toString());
								savedImage.setName(shareFile.getName());
								shareIntent.putExtra("media_object", savedImage);
							}
							shareIntent.putExtra("isFrom", true);
							startActivity(shareIntent);
						}
					}, 2);
		}

	}

	/**
	 * Draws the view into a new ARGB_8888 bitmap of the view's current size, which costs four
	 * bytes per pixel, about 8.3 MB for 1080 by 1920; any exception from creating the bitmap or
	 * from the draw is logged and yields null.
	 */
	public Bitmap captureView(final View view) {
		// captureView runs in ShareTask.onPreExecute, on the UI thread, so the edit state is
		// cleared at once, before the draw.
		runOnUiThread(new Runnable() {
			@Override public void run() {
				clearActiveSelection();
			}
		});

		Bitmap screenshotBitmap = null;
		try {
			if (view != null) {
				screenshotBitmap = Bitmap.createBitmap(
						view.getWidth(), view.getHeight(),
						Bitmap.Config.ARGB_8888);
				Canvas canvas = new Canvas(screenshotBitmap);
				view.draw(canvas);
			}
		} catch (Exception e) {
			Log.d("ScreenShotActivity",
					"Failed to capture screenshot because:" + e.getMessage());
		}
		// Only a hint to the runtime to collect garbage after the large allocation; it is not
		// required for the result.
		System.gc();
		return screenshotBitmap;
	}

	/**
	 * Writes the bitmap as PNG into a fixed subfolder under StorageHelper's root and asks the
	 * media scanner to index it; mkdirs does nothing when the folder already exists, and the
	 * returned path is rebuilt from root with the same parts as the written file.
	 */
	public String saveBitmap(Bitmap bitmap) {
		File root = new File(StorageHelper.getRootPath(this));
		File folder = new File(root.getAbsolutePath() + "/Background Changer for Photos/Background removed Photos");
		folder.mkdirs();

		File image = new File(folder, imageFileName);
		try (FileOutputStream fos = new FileOutputStream(image)) {
			// PNG is lossless, so Android ignores the quality argument here.
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
			fos.flush();
			fos.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
		scanMediaFile(image);
		return root + "/Background Changer for Photos/Background removed Photos/" + imageFileName;
	}

	/**
	 * Exactly one of the two bitmaps is expected: a non-null photo makes an image layer, otherwise
	 * text is used and the layer is marked isText, which onColorSelected checks before applying
	 * effects.
	 */
	public void addOverlay(Bitmap pickedBitmap, Bitmap text) {
		final StickerView stickerView = new StickerView(this);

		if (pickedBitmap != null) {
			stickerView.setBitmap(pickedBitmap);
			stickerView.isText = false;
		} else {
			stickerView.isText = true;
			stickerView.setBitmap(text);
		}
		stickerView.setOperationListener(new StickerView.OperationListener() {
			@Override
			public void onDeleteClick() {
				// Delete removes activeView from the screen and pushes it onto undoStack; the
				// first push enables and undims the undo button.
				midLayout.removeView(activeView);
				undoStack.add(activeView);
				if (undoStack.size() > 0) {
					undoLayout.setClickable(true);
					undoButton.setAlpha(1.0f);
				}
			}

			@Override
			public void onEdit(StickerView stickerView) {
				// Tapping a sticker passes edit state to it, keeping only one sticker in edit.
				activeView.setInEdit(false);
				activeView = stickerView;
				activeView.setInEdit(true);
			}
		});

		// Each sticker fills midLayout, so a sticker's own drawing decides where its bitmap
		// appears.
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT);
		midLayout.addView(stickerView, params);
		midLayout.invalidate();
		layers.add(stickerView);
		// The id is the sticker's index in layers, which applyCurrentBackground and
		// onColorSelected use to find it again.
		stickerView.setIds(layers.size() - 1);
		stickerView.invalidate();

		setActiveView(stickerView);
	}

	// Crops the bitmap to the bounds of its non-transparent pixels; null if there are none.
	Bitmap trimTransparent(Bitmap bmp) {
		int imgHeight = bmp.getHeight();
		int imgWidth = bmp.getWidth();
		int smallX = imgWidth;
		int largeX = -1;
		int smallY = imgHeight;
		int largeY = -1;
		int alpha = 0;
		for (int i = 0; i < bmp.getHeight(); i++) {
			for (int j = 0; j < bmp.getWidth(); j++) {
				// The alpha channel is the top byte of the ARGB pixel int; any alpha above zero
				// counts as content.
				alpha = (bmp.getPixel(j, i) >> 24) & 0xff;
				if (alpha > 0) {
					if (j < smallX) {
						smallX = j;
					}
					if (j > largeX) {
						largeX = j;
					}
					if (i < smallY) {
						smallY = i;
					}
					if (i > largeY) {
						largeY = i;
					}
				}
			}
		}
		// With no visible pixel, largeX stays -1 and smallX stays the width, so the test catches
		// the empty case; otherwise for visible pixels at (1,0) and (2,2) the result is a 2 by 3
		// crop starting at x 1, y 0.
		if (largeX < smallX || largeY < smallY) {
			return null;
		}
		return Bitmap.createBitmap(bmp, smallX, smallY, largeX - smallX + 1,
				largeY - smallY + 1);
	}

	/**
	 * Despite the name, this writes PNG at quality 90 (ignored for PNG) to the external folder
	 * named by AppConstants.folderName, under a name of the millisecond clock plus "vertical.png";
	 * it returns the absolute path, or null if any step fails.
	 */
	protected String saveJpeg(Bitmap image) {
		String path = null;
		try {
			File extStorageDir = new File(Environment
					.getExternalStorageDirectory().toString()
					+ "/"
					+ AppConstants.folderName);
			extStorageDir.mkdirs();
			String fileName = System.currentTimeMillis() + "vertical.png";
			File file = new File(extStorageDir, fileName);
			if (file.exists()) {
				file.delete();
			}
			try (OutputStream fOut = new FileOutputStream(file)) {
				image.compress(Bitmap.CompressFormat.PNG, 90, fOut);
				fOut.flush();
				fOut.close();
				path = file.getAbsolutePath();
			} catch (Exception e) {
				e.printStackTrace();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return path;

	}

	@Override
	public void onFilterSelected(int position) {

		// The selected list position goes straight to selectPreset, where 0 means the gallery and
		// higher positions index the presets.
		selectPreset(position);

	}

	@Override
	public void onColorSelected(int color) {
		pickedColor = color;
		// Effects are applied only to image layers, always starting from the layer's
		// originalBitmap, because applyCurrentBackground replaces only the displayed bitmap; text
		// layers get a toast instead.
		if (!activeView.isText) {
			currentBitmap = layers.get(activeView.id).originalBitmap;
			applyCurrentBackground();
		} else
			Toast.makeText(getApplicationContext(),
					"effects not applied to text ", Toast.LENGTH_LONG).show();
	}

	public void clearActiveSelection() {
		if (activeView != null) {
			activeView.setInEdit(false);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent result) {
		// Gallery result: the picked image is copied into LauncherActivity.tempFile and then
		// cropped; a failure to open or copy shows a toast and no crop starts.
		if (requestCode == 2 && resultCode == RESULT_OK && null != result) {

			try (InputStream inputStream = getContentResolver()
						.openInputStream(result.getData());
				FileOutputStream fileOutputStream = new FileOutputStream(
						LauncherActivity.tempFile)) {
				LauncherActivity.copyStream(inputStream,
						fileOutputStream);
				startCrop();
			} catch (Exception e) {
				Toast.makeText(getApplicationContext(), "Unable to load the image",
						Toast.LENGTH_SHORT).show();
			}
		}
		// Camera result: the external storage root is searched for temp.jpg; if it is not found,
		// tempFile is left pointing at the root directory itself before cropping starts.
		if (requestCode == 1 && resultCode == RESULT_OK) {
			LauncherActivity.tempFile = new File(Environment
					.getExternalStorageDirectory().toString());
			File[] rootFiles = LauncherActivity.tempFile.listFiles();
			for (File f : rootFiles != null ? rootFiles : new File[0]) {
				if (f.getName().equals("temp.jpg")) {
					LauncherActivity.tempFile = f;
					break;
				}
			}
			startCrop();

		}

		// The image path comes from StorageHelper.selectedPath, not from the result intent.
		if (requestCode == 5 && resultCode == RESULT_OK
				&& null != StorageHelper.selectedPath) {
			Crop_Activity.viewOnly = false;
			BitmapFactory.Options options = new BitmapFactory.Options();
			// A sample size of 1 decodes the photo at full resolution.
			options.inSampleSize = 1;
			pickedBitmap = BitmapFactory.decodeFile(StorageHelper.selectedPath,
					options);
			if (pickedBitmap != null)
				addOverlay(pickedBitmap, null);

		}
		// The text image comes from the static MyTextActivity.resultBitmap, not from the result
		// intent.
		if (requestCode == 6 && resultCode == RESULT_OK) {
			try {
				final Bitmap textBitmap = MyTextActivity.resultBitmap;
				if (textBitmap != null)
					addOverlay(null, textBitmap);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		// The crop result is checked through LauncherActivity.cropCancelled rather than
		// resultCode; when it is not cancelled, the cropped tempFile becomes the background
		// preview.
		if (requestCode == REQUEST_CROP) {
			if (!LauncherActivity.cropCancelled) {
				Bitmap photo = BitmapFactory
						.decodeFile(LauncherActivity.tempFile.getPath());
				previewImage.setImageBitmap(photo);
				previewImage.invalidate();
			}
		}

	}

	@Override
	public void onBackPressed() {

		// Back closes the panel that mode records and resets mode to 0; only with no panel
		// recorded does it leave the activity.
		if (mode == modeBackground) {
			bgSelectLayout.startAnimation(slideOutAnimation);
			bgSelectLayout.setVisibility(View.INVISIBLE);
			mode = 0;
		} else if (mode == modeFrames) {
			framesLayout.startAnimation(slideRightOutAnimation);
			framesLayout.setVisibility(View.INVISIBLE);
			mode = 0;
		} else if (mode == modeEffects) {
			effectsView.startAnimation(slideRightOutAnimation);
			effectsView.setVisibility(View.INVISIBLE);
			mode = 0;
		} else
			super.onBackPressed();
	}
}
