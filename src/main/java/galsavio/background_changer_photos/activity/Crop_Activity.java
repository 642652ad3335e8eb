/*
 * Shows the JPG, JPEG and PNG files saved in the app's background-removed folder as a grid of
 * square tiles, in the reverse of the order the folder listing returns. onCreate builds the file
 * list once and hands it to ImageGridAdapter, which recycles tile views through a holder that
 * records the position each tile currently shows. A tap reads the static viewOnly flag: when set,
 * the image opens in an external viewer; otherwise its absolute path goes into
 * StorageHelper.selectedPath and the activity finishes with RESULT_OK. A caller therefore sets
 * viewOnly before launching and reads selectedPath after a RESULT_OK result.
 */
package galsavio.background_changer_photos.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;
import androidx.core.content.FileProvider;

import galsavio.background_changer_photos.R;
import galsavio.background_changer_photos.StorageHelper;
import com.bumptech.glide.Glide;

import java.io.File;
import java.io.FilenameFilter;
import java.util.ArrayList;
import java.util.Collections;

public class Crop_Activity extends AppCompatActivity {

    /**
     * Static, so its value survives between launches and is read at the moment of each tap rather
     * than when the grid is built.
     */
    public static boolean viewOnly;
    private File[] imageFiles;
    private ArrayList<File> imageList = new ArrayList<File>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.creation_display);
        if (getSupportActionBar() != null)
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        DisplayMetrics metrics = getResources().getDisplayMetrics();

        setTitle("CROP IMAGES");

        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#385f73")));
        }

        String path = StorageHelper.getRootPath(getApplicationContext()) + "/Background Changer for Photos/Background removed Photos";
        File folder = new File(path);
        // Creating the folder lets the listing below succeed on a first run; listFiles still
        // returns null if the folder cannot be read, which the null check handles.
        folder.mkdirs();

        imageFiles = folder.listFiles(new FilenameFilter() {
            @Override
            public boolean accept(File dir, String name) {
                // The suffix test is case-sensitive, so a file named "photo.JPG" is left out.
                return name.endsWith(".jpg") || name.endsWith(".jpeg") || name.endsWith(".png");
            }
        });

        // A null listing and an empty listing both end with the same toast and no adapter, so the
        // grid stays blank.
        if (imageFiles == null) {
            Toast.makeText(getApplicationContext(), "You have not saved any Images to show", Toast.LENGTH_SHORT).show();
        }
        if (imageFiles != null) {
            if (imageFiles.length == 0) {
                Toast.makeText(getApplicationContext(), "You have not saved any Images to show", Toast.LENGTH_SHORT).show();
            } else {
                Collections.addAll(imageList, imageFiles);
                // Reversing flips whatever order listFiles gave, which the platform does not
                // guarantee to be sorted.
                Collections.reverse(imageList);
                GridView gridview = findViewById(R.id.gridview);
                gridview.setAdapter(new ImageGridAdapter(this, imageList, metrics));
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // The activity finishes, and the key event is still passed on to the superclass.
            finish();
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        if (item.getItemId() == android.R.id.home) {
            // The action bar's up arrow takes the same path as the back button.
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    public class ImageGridAdapter extends BaseAdapter {

        private final ArrayList<File> files;
        private Context context;
        private DisplayMetrics metrics;

        public ImageGridAdapter(Context context, ArrayList<File> files, DisplayMetrics metrics) {
            this.context = context;
            this.files = files;
            this.metrics = metrics;
        }

        @Override
        public int getCount() {
            return files.size();
        }

        @Override
        public Object getItem(int position) {
            return files.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Every item reports id 0, so tap handling uses the holder's position rather than item
            // ids.
            return 0;
        }

        @SuppressWarnings("deprecation")
        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ImageViewHolder imageViewHolder;
            if (convertView == null) {
                LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                convertView = inflater.inflate(R.layout.gridview_item, parent, false);
                imageViewHolder = new ImageViewHolder();
                // The listener is attached only when a tile is first inflated, so it reads the
                // position from this captured holder, which is updated on each bind.
                final ImageViewHolder holder = imageViewHolder;
                convertView.setTag(imageViewHolder);
                imageViewHolder.imageView = (ImageView) convertView.findViewById(R.id.imageView1);
                imageViewHolder.cardView = (CardView) convertView.findViewById(R.id.grid_relative);
                // Each tile is a square half the screen width, e.g. 1080 px wide gives 540 by 540
                // px.
                FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(metrics.widthPixels / 2, metrics.widthPixels / 2);
                imageViewHolder.imageView.setScaleType(ImageView.ScaleType.CENTER);
                imageViewHolder.cardView.setLayoutParams(layoutParams);
                imageViewHolder.cardView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // the holder tracks the position the recycled view currently shows
                        File selected = files.get(holder.position);
                        if (viewOnly) {
                            Intent intent = new Intent();
                            intent.setAction(Intent.ACTION_VIEW);

                            Uri imageURI;
                            // API 23 and above get a content URI from the FileProvider whose
                            // authority is the provider string resource; older versions get a
                            // plain file URI.
                            if (Build.VERSION.SDK_INT > 22) {
                                imageURI = FileProvider.getUriForFile(Crop_Activity.this, getString(R.string.provider), selected);
                            } else {
                                imageURI = Uri.fromFile(selected);
                            }
                            intent.setDataAndType(imageURI, "image/*");
                            // Grants the receiving viewer permission to read the content URI.
                            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

                            startActivity(intent);

                        } else {
                            // The caller reads this static path once it receives RESULT_OK.
                            StorageHelper.selectedPath = selected.getAbsolutePath();

                            setResult(RESULT_OK);
                            finish();
                        }
                    }
                });
            } else {
                imageViewHolder = (ImageViewHolder) convertView.getTag();
            }
            // Set on every bind, for new and recycled views alike, so a tap always resolves to the
            // file the tile is currently showing.
            imageViewHolder.position = position;

            // Glide shows a tenth-size thumbnail first, and dontAnimate skips the fade so recycled
            // tiles swap images straight away.
            Glide.with(context)
                    .load(files.get(position))
                    .dontAnimate()
                    .thumbnail(0.1f)
                    .into(imageViewHolder.imageView);

            return convertView;
        }

        /**
         * Caches the tile's views and its current position so recycled tiles skip findViewById.
         */
        private class ImageViewHolder {
            ImageView imageView;
            CardView cardView;
            int position;
        }
    }
}
