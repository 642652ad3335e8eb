/*
 * Shows the saved .png creations from the app's folder on external storage as a grid of square
 * thumbnails. Tapping one shows an interstitial ad through InterstitialHelper. Afterwards it opens
 * MyShareActivity for result 12345 with a FileProvider URI of the tapped file. When that screen
 * returns RESULT_OK, the tapped entry is dropped from the list and the grid refreshes; a
 * placeholder button appears when no entries remain.
 */
package galsavio.background_changer_photos.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import galsavio.background_changer_photos.AppConstants;
import galsavio.background_changer_photos.R;
import galsavio.background_changer_photos.SavedImage;
import galsavio.background_changer_photos.ads.InterstitialHelper;

import com.bumptech.glide.Glide;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.io.File;
import java.io.FilenameFilter;
import java.util.ArrayList;
import java.util.Collections;

public class MyCreationsActivity extends AppCompatActivity {

	/**
	 * The adapter holds this same list, so removing an entry here and calling notifyDataSetChanged
	 * is enough to update the grid.
	 */
	private ArrayList<File> creations = new ArrayList<File>();
	private CreationsAdapter adapter;
	/**
	 * selectedPosition is -1 while no tile is waiting on the share screen. It is saved across
	 * recreation because the result arrives after the tap.
	 */
	private int columnWidth, columnHeight, selectedPosition = -1;
	public int selectedIndex;
	ImageButton noImageButton;

	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// 12345 is the request code used when starting MyShareActivity. Only a RESULT_OK from it
		// removes the entry, and only from the list; no file is touched here.
		if (requestCode == 12345 && resultCode == RESULT_OK) {
			creations.remove(selectedPosition);
			selectedPosition = -1;
			adapter.notifyDataSetChanged();
		}
		
		// Checked after every result, not only a removal, so the placeholder shows whenever the
		// grid is empty.
		if(adapter.getCount()==0){
			noImageButton.setVisibility(ImageButton.VISIBLE);
		}
		
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		overridePendingTransition(R.anim.zoomin, R.anim.zoomout);
		setContentView(R.layout.activity_my_creations);
		// Recreated while the share screen was open: its result still needs the tapped position.
		if (savedInstanceState != null) selectedPosition = savedInstanceState.getInt("selectedPosition", -1);

		AdRequest adRequest = new AdRequest.Builder().build();
		AdView adView = findViewById(R.id.adView);
		adView.loadAd(adRequest);

		// Both sides are half the screen width, so each tile is square; a 1080-pixel-wide screen
		// gives 540x540 tiles.
		columnWidth =  getResources().getDisplayMetrics().widthPixels / 2;
        columnHeight =  getResources().getDisplayMetrics().widthPixels / 2;

        noImageButton = findViewById(R.id.noImage);
        noImageButton.setVisibility(ImageButton.INVISIBLE);

		GridView grid = findViewById(R.id.creations_gridview);

		// mkdirs returns false without error when the folder already exists, so both calls are
		// harmless on later visits.
		File file = new File(Environment.getExternalStorageDirectory().toString() + "/" + AppConstants.creationsFolder);
		file.mkdirs();
		if (!file.exists()) {
			file.mkdirs();
		}
		File[] files = file.listFiles(new FilenameFilter() {

			public boolean accept(File dir, String name) {
				return name.endsWith(".png");
			}
		});
		// listFiles gives null when the folder can't be read (no storage permission, or no storage)
		if (files == null) files = new File[0];
		Collections.addAll(creations, files);
		// This flips the order that listFiles returned; listFiles itself guarantees no order.
		Collections.reverse(creations);

		if(creations.size()==0){
			noImageButton.setVisibility(ImageButton.VISIBLE);
		}else {
			noImageButton.setVisibility(ImageButton.GONE);
		}
		adapter = new CreationsAdapter(MyCreationsActivity.this, creations);
		grid.setAdapter(adapter);

		grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The index is kept in fields because the ad callback runs later, and
				// onActivityResult needs it after that.
				selectedIndex = position;
				selectedPosition = selectedIndex;
				InterstitialHelper.show(MyCreationsActivity.this, new InterstitialHelper.AdCallback() {

					@Override
					public void onComplete() {

						Intent intent = new Intent(getApplicationContext(), MyShareActivity.class);
						File shareFile = creations.get(selectedIndex);
						SavedImage savedImage = new SavedImage();
						// The share screen receives a content URI from the FileProvider whose
						// authority is the provider string resource, not a raw file path.
						savedImage.setPath(FileProvider.getUriForFile(MyCreationsActivity.this,
								getString(R.string.provider), shareFile).toString());
						savedImage.setName(shareFile.getName());
						intent.putExtra("media_object", savedImage);
						intent.putExtra("isFrom",true);
						startActivityForResult(intent, 12345);
					}
				}, 2);
			}
		});
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putInt("selectedPosition", selectedPosition);
	}

	public class CreationsAdapter extends BaseAdapter {

		private Context context;
		private ArrayList<File> files;

		CreationsAdapter(Context context, ArrayList<File> files) {
			this.context = context;
			this.files = files;
		}

		public int getCount() {
			return files.size();
		}

		public Object getItem(int index) {
			return files.get(index);
		}

		public long getItemId(int index) {
			// Every item reports id 0, so the grid's click handling works on positions only.
			return 0;
		}

		public View getView(int position, View convertView, ViewGroup parent) {
			View rowView = convertView;

			ViewHolder holder = null;
			// Inflation, holder setup and the square sizing happen only for a new cell. A recycled
			// cell reuses its holder from the tag and keeps its size.
			if (rowView == null) {
				LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				rowView = inflater.inflate(R.layout.gridview_item, parent, false);
				holder = new ViewHolder();
				rowView.setTag(holder);

				holder.imageView = rowView.findViewById(R.id.iv_gridview_item);

				holder.container = rowView.findViewById(R.id.rl_griditem_creation1);

				RelativeLayout.LayoutParams containerParams = new RelativeLayout.LayoutParams(columnWidth, columnHeight);
				holder.imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
				holder.container.setLayoutParams(containerParams);
			} else {
				holder = (ViewHolder) rowView.getTag();
			}

			// Reads the activity's creations list, which is the same list the adapter was given.
			// The thumbnail call loads a copy at one tenth the size first, until the full image is
			// ready.
			Glide.with(MyCreationsActivity.this).load(creations.get(position).getAbsolutePath()).thumbnail(0.1f).into(holder.imageView);

			return rowView;
		}

		private class ViewHolder {
			ImageView imageView;
			RelativeLayout container;
		}
	}
}
