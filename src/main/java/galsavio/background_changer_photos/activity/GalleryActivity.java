/*
 * Lets the user pick a picture from device folders and hands the pick on to EraseActivity.
 * onCreate copies the launch extras into static fields, unless the activity was launched with
 * from_main. It then builds a GalleryFolderPresenter over the root layout, passing any saved grid,
 * folder and album state, and registers this activity as the pick listener. Each pick starts
 * EraseActivity with request code 116, together with the static values. Items returned in
 * download_item_list pile up in downloadItems, and the whole list is set as this activity's
 * result. onSaveInstanceState writes the presenter state under the keys that onCreate reads back.
 */
package galsavio.background_changer_photos.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.View;
import android.widget.ImageButton;

import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;

import galsavio.background_changer_photos.GalleryFolderPresenter;
import galsavio.background_changer_photos.PhotoGroup;
import galsavio.background_changer_photos.R;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public class GalleryActivity extends AppCompatActivity implements GalleryFolderPresenter.OnImagePickedListener {
    /**
     * These static fields outlive any one instance. A from_main launch does not overwrite them, so
     * the values from an earlier launch are forwarded on the next pick.
     */
    public static String backgroundResource;
    public static String foregroundResource;
    public static int position;
    public static String category;
    public static int secondaryPosition;
    private GalleryFolderPresenter presenter;
    private Parcelable gridState;
    private Parcelable folderRecyclerViewState;
    private int albumPosition;
    /**
     * Right after it is created in onCreate, get() returns this activity, because the activity
     * itself is still strongly reachable.
     */
    private WeakReference<GalleryFolderPresenter.OnImagePickedListener> listenerRef;
    private Boolean fromMain;

    /**
     * Grows over every EraseActivity round trip in this activity's life, so each result carries
     * all items gathered so far, not just the latest batch.
     */
    private ArrayList<PhotoGroup> downloadItems = new ArrayList<>();

    private void onBackButtonClick(View view) {
        try {
            onBackPressed();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onImagePicked(String uri, String imageCategory) {
        // The category comes from the pick, not from the static category field. The value read
        // from the position1 extra goes out under position2.
        Intent intent = new Intent(getApplicationContext(), EraseActivity.class);
        intent.putExtra("resource", backgroundResource);
        intent.putExtra("foreground_resource", foregroundResource);
        intent.putExtra("position", position);
        intent.putExtra("category", imageCategory);
        intent.putExtra("uri", uri);
        intent.putExtra("position2", secondaryPosition);
        startActivityForResult(intent, 116);

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        ArrayList<PhotoGroup> downloadList;
        super.onActivityResult(requestCode, resultCode, intent);
        // Other results and other request codes leave the result unchanged.
        if (requestCode == 116 && resultCode == Activity.RESULT_OK) {
            if (intent != null) {
                // The unchecked cast expects an ArrayList of PhotoGroup. A missing or empty list
                // adds nothing, but a result is still set below.
                if ((downloadList = (ArrayList<PhotoGroup>) intent.getSerializableExtra("download_item_list")) != null && downloadList.size() > 0) {
                    this.downloadItems.addAll(downloadList);
                }
                // For example, round trips returning 2 items and then 3 items produce a result
                // list of 5.
                Intent result = new Intent();
                result.putExtra("download_item_list", this.downloadItems);
                setResult(Activity.RESULT_OK, result);
            }
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gallery);
        this.listenerRef = new WeakReference<>(this);
        Intent intent = getIntent();
        this.fromMain = intent.getBooleanExtra("from_main", false);
        if (!this.fromMain) {
            category = intent.getStringExtra("category");
            backgroundResource = intent.getStringExtra("resource");
            foregroundResource = intent.getStringExtra("foreground_resource");
            secondaryPosition = intent.getIntExtra("position1", 0);
            position = intent.getIntExtra("position", 0);
        }
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            extras.getBoolean("fromBgActivity", false);
        }
        try {
            ((ImageButton) findViewById(R.id.image_tb)).setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    onBackButtonClick(view);
                }
            });
            // These keys match the ones written in onSaveInstanceState. On a first launch the
            // fields stay null and 0 for the presenter.
            if (savedInstanceState != null) {
                this.gridState = savedInstanceState.getParcelable("gridPosition");
                this.folderRecyclerViewState = savedInstanceState.getParcelable("folderRecyclerViewState");
                this.albumPosition = savedInstanceState.getInt("albumPosition");
            }
            ConstraintLayout constraintLayout = (ConstraintLayout) findViewById(R.id.root_layout);
            this.presenter = new GalleryFolderPresenter(constraintLayout, this.gridState, this.folderRecyclerViewState, this.albumPosition, this, this.fromMain);

            this.presenter.setListener(this.listenerRef.get());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        this.presenter.release();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        try {
            // A null state is not stored, so getParcelable in onCreate yields null for it after
            // recreation.
            if (this.presenter.saveGridState() != null) {
                outState.putParcelable("gridPosition", this.presenter.saveGridState());
            }
            if (this.presenter.saveFolderState() != null) {
                outState.putParcelable("folderRecyclerViewState", this.presenter.saveFolderState());
            }
            outState.putInt("albumPosition", this.presenter.getSelectedFolder());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
