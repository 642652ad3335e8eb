/*
 * Builds a two-pane image picker from the device's MediaStore: a vertical list of albums and a
 * two-column staggered grid of the chosen album's images. The constructor starts a background
 * query that keeps one entry per album name, then on the main thread fills the grid for the index
 * in selectedFolder and attaches the album list. Tapping an album reloads the grid and moves the
 * highlight. Tapping an image either returns its URI to the host activity as a result in pick
 * mode, or passes it to the registered listener. Scroll positions of both lists can be saved and
 * handed back through the constructor, and release disposes the pending query.
 */
package galsavio.background_changer_photos;

import android.app.Activity;
import com.bumptech.glide.Glide;
import androidx.recyclerview.widget.SimpleItemAnimator;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.Observable;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.disposables.CompositeDisposable;
import android.content.ContentUris;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.net.Uri;
import android.os.Parcelable;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import galsavio.background_changer_photos.activity.GalleryActivity;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Objects;

public class GalleryFolderPresenter {
    private final ConstraintLayout root;

    private final TextView emptyText;
    /**
     * Set in onNext, ordered by the DATE_TAKEN of each album's newest image, newest first; its
     * indexes match the folder list positions and selectedFolder.
     */
    private ArrayList<FolderItem> folders;
    /**
     * URIs of the album now shown, newest DATE_TAKEN first; rebuilt on each loadImagesForFolder
     * call and read by both the grid adapter and image clicks.
     */
    private ArrayList<Uri> pictureUris;

    private final RecyclerView gridRecycler;

    /**
     * Index into folders of the highlighted album; comes from the constructor and changes on each
     * album tap.
     */
    private int selectedFolder;
    private final RecyclerView folderRecycler;
    /**
     * Set true by queryFolders as it starts; album taps load images only while it is true.
     */
    private boolean folderSelected;
    /**
     * Holds the index highlighted before the last tap, so that row can be rebound as unselected;
     * -1 until the first tap.
     */
    private int previousFolder = -1;
    private Parcelable folderState;
    /**
     * Once set, gridState is reapplied on every grid rebuild, album taps included, until
     * saveGridState replaces it.
     */
    private Parcelable gridState;

    /**
     * Holds the folder query's subscription so release can cancel it.
     */
    private final CompositeDisposable disposables = new CompositeDisposable();


    private Uri selectedUri;
    private OnImagePickedListener listener;


    private final GalleryActivity activity;
    /**
     * When true, an image tap finishes activity with the URI as its result; when false, the tap
     * goes to listener.
     */
    private final boolean pickMode;

    /**
     * Receives the tapped image's URI as a string, together with the category name held statically
     * by GalleryActivity.
     */
    public interface OnImagePickedListener {
        void onImagePicked(String uri, String categoryName);
    }

    /**
     * gridState and folderState may be null. When present, they are restored into the layout
     * managers once the lists are built. A selectedFolder beyond the folders the query finds (none,
     * on a device without images) shows the empty grid. Loading starts from this constructor.
     */
    public GalleryFolderPresenter(ConstraintLayout root, Parcelable gridState, Parcelable folderState, int selectedFolder, GalleryActivity activity, boolean pickMode) {
        this.pickMode = pickMode;
        this.root = root;
        folderRecycler = root.findViewById(R.id.folders_recycler_view);
        emptyText = root.findViewById(R.id.textview_no_gallery_image);
        gridRecycler = root.findViewById(R.id.gridGallery);
        this.gridState = gridState;
        this.folderState = folderState;
        this.selectedFolder = selectedFolder;
        this.activity = activity;
        subscribeFolders();
    }

    /**
     * Emits a single value so the map step in subscribeFolders runs the folder query once;
     * loadFolderList ignores the value.
     */
    private static Observable<String> emptyQuery() {
        return Observable.just("");
    }

    /**
     * loadFolderList runs inside the chained call. onNext copies the result into folders, and
     * onComplete reads folders to fill the grid and the folder list, so onComplete depends on
     * folders already being set.
     */
    private void subscribeFolders() {
        try {
            // subscribeOn puts the query on an io thread and observeOn moves onNext and onComplete
            // to the main thread, where the recycler views are touched.
            disposables.add(emptyQuery().map(this::loadFolderList).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribeWith(new DisposableObserver<ArrayList<FolderItem>>() {
                @Override
                public void onComplete() {
                    try {
                        // Fills the grid for the starting album before the album list gets its
                        // adapter.
                        loadSelectedFolder();
                        FolderAdapter folderAdapter = new FolderAdapter(root.getContext(), folders);
                        folderRecycler.setLayoutManager(new LinearLayoutManager(root.getContext(), RecyclerView.VERTICAL, false));

                        // Restored after the layout manager is set and before the adapter, so the
                        // manager holds the saved position until items arrive.
                        if (folderState != null) {
                            Objects.requireNonNull(folderRecycler.getLayoutManager()).onRestoreInstanceState(folderState);
                        }

                        folderRecycler.setAdapter(folderAdapter);


                        // Disabling change animations keeps the notifyItemChanged calls from album
                        // taps from cross-fading the rows.
                        if (folderRecycler.getItemAnimator() != null) {
                            ((SimpleItemAnimator) folderRecycler.getItemAnimator()).setSupportsChangeAnimations(false);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                protected void onStart() {
                    super.onStart();

                }

                @Override
                public void onNext(ArrayList<FolderItem> folderItems) {
                    // A fresh list for each emission; FolderAdapter keeps a reference to this
                    // exact list.
                    folders = new ArrayList<>();
                    folders.addAll(folderItems);
                }

                @Override
                public void onError(Throwable e) {
                }
            }));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Needs folders set. An out-of-range selectedFolder, as with no folders at all, loads the
     * empty grid, so the folder list is still set up after it.
     */
    private void loadSelectedFolder() {

        if (folderRecycler != null) {
            // For example, with five albums and selectedFolder 2 the third album's bucketId is
            // queried; with zero albums any index passes null.
            loadImagesForFolder(selectedFolder < folders.size() ? folders.get(selectedFolder).bucketId : null);
        }
    }


    /**
     * Queries the images whose BUCKET_ID equals folder, newest DATE_TAKEN first, turns each _ID
     * into a content URI, and swaps in a fresh two-column adapter over them; a null folder skips
     * the query and yields an empty list.
     */
    private void loadImagesForFolder(String folder) {
        Cursor cursor = null;
        try {

            if (folder != null) {
                cursor = root.getContext().getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                        new String[]{MediaStore.Images.ImageColumns._ID}, MediaStore.Images.ImageColumns.BUCKET_ID + "=?", new String[]{folder}, MediaStore.Images.ImageColumns.DATE_TAKEN + " DESC");
            }

            // A new list per call, so an earlier adapter keeps its own list while the new adapter
            // gets this one.
            pictureUris = new ArrayList<>();
            if (cursor != null) {
                for (int i = 0; i < cursor.getCount(); i++) {
                    cursor.moveToPosition(i);

                    long imageId = cursor.getLong(cursor.getColumnIndex(MediaStore.MediaColumns._ID));
                    // A content URI is EXTERNAL_CONTENT_URI with the row id appended, so id 42
                    // ends in /images/media/42.
                    Uri imageUri = ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, imageId);

                    SavedImage image = new SavedImage();

                    image.setPath(imageUri.toString());
                    image.setDateAdded(imageId);


                    Uri uri = ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, cursor.getInt(cursor.getColumnIndexOrThrow(MediaStore.Images.ImageColumns._ID)));
                    pictureUris.add(uri);
                }
                cursor.close();
            }
            // The grid is made visible first, then the block below swaps in the empty message when
            // no URIs were found.
            emptyText.setVisibility(View.GONE);
            gridRecycler.setVisibility(View.VISIBLE);
            // Two columns; cell sizes come from ImageGridAdapter, not from the span count.
            StaggeredGridLayoutManager layoutManager = new StaggeredGridLayoutManager(2, RecyclerView.VERTICAL);
            gridRecycler.setLayoutManager(layoutManager);
            if (gridState != null) {
                Objects.requireNonNull(gridRecycler.getLayoutManager()).onRestoreInstanceState(gridState);
            }
            ImageGridAdapter adapter = new ImageGridAdapter(root.getContext(), pictureUris);
            gridRecycler.setAdapter(adapter);
            if (gridRecycler.getItemAnimator() != null) {
                ((SimpleItemAnimator) gridRecycler.getItemAnimator()).setSupportsChangeAnimations(false);
            }


            if (pictureUris == null || pictureUris.size() <= 0) {
                emptyText.setVisibility(View.VISIBLE);
                gridRecycler.setVisibility(View.INVISIBLE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    /**
     * Runs on the io thread; the argument is the value from emptyQuery. If queryFolders throws,
     * the empty list assigned first is returned.
     */
    private ArrayList<FolderItem> loadFolderList(String query) {
        ArrayList<FolderItem> folderItems = null;
        try {
            folderItems = new ArrayList<>();
            folderItems = queryFolders();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return folderItems;
    }

    public void release() {
        // After dispose, the CompositeDisposable also disposes anything added later, so this
        // presenter cannot start another query.
        disposables.dispose();
    }

    /**
     * Only consulted when pickMode is false; if left null, image taps outside pick mode do
     * nothing.
     */
    public void setListener(OnImagePickedListener listener) {
        this.listener = listener;
    }

    /**
     * Pass this back into the constructor to reopen the same album.
     */
    public int getSelectedFolder() {
        return selectedFolder;
    }

    public Parcelable saveFolderState() {

        // Needs the layout manager set in onComplete, or requireNonNull throws; the saved value
        // also replaces folderState.
        folderState = Objects.requireNonNull(folderRecycler.getLayoutManager()).onSaveInstanceState();
        return folderState;
    }

    public Parcelable saveGridState() {
        // Needs the layout manager set by loadImagesForFolder, or requireNonNull throws; the saved
        // value also becomes the state reapplied on later grid rebuilds.
        gridState = Objects.requireNonNull(gridRecycler.getLayoutManager()).onSaveInstanceState();
        return gridState;
    }

    /**
     * One album: its display name, a cover URI from its newest image, and the BUCKET_ID used to
     * query its images.
     */
    private static class FolderItem {
        private String name;
        private Uri cover;
        private String bucketId;

        public void setName(String name) {
            this.name = name;
        }

        public void setCover(Uri cover) {
            this.cover = cover;
        }

    }

    /**
     * Reads every image row newest first and keeps the first row for each distinct
     * BUCKET_DISPLAY_NAME. Rows A(new), B, A(old) give [A with the newest A as cover, B]. Two
     * buckets sharing a name collapse into one entry carrying the newer bucket's id.
     */
    private ArrayList<FolderItem> queryFolders() {
        String[] projection = new String[]{MediaStore.Images.ImageColumns._ID, MediaStore.Images.ImageColumns.BUCKET_DISPLAY_NAME, MediaStore.Images.ImageColumns.BUCKET_ID};
        ArrayList<FolderItem> albums = new ArrayList<>();
        try {
            folderSelected = true;
            Cursor cursor = root.getContext().getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, projection, null, null, MediaStore.Images.ImageColumns.DATE_TAKEN + " DESC ");
            HashSet<String> albumSet = new HashSet<>();
            for (int i = 0; i < cursor.getCount(); i++) {
                FolderItem folder = new FolderItem();

                cursor.moveToPosition(i);

                int nameColumn = cursor.getColumnIndex(MediaStore.Images.ImageColumns.BUCKET_DISPLAY_NAME);
                int bucketIdColumn = cursor.getColumnIndex(MediaStore.Images.ImageColumns.BUCKET_ID);
                String name = cursor.getString(nameColumn);

                folder.setName(name);

                Uri uri = ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, cursor.getInt(cursor.getColumnIndexOrThrow(MediaStore.Images.ImageColumns._ID)));
                folder.setCover(uri);
                folder.bucketId = cursor.getString(bucketIdColumn);
                // only the first (newest) image of each album name is kept, as its cover
                if (albumSet.add(name)) {
                    albums.add(folder);
                }

            }
            if (!cursor.isClosed()) {
                cursor.close();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return albums;
    }

    /**
     * Grid cells over a list of image URIs, each cell sized from the screen dimensions.
     */
    private class ImageGridAdapter extends RecyclerView.Adapter<ImageGridAdapter.ImageViewHolder> {
        private final Context context;
        private ArrayList<Uri> images;
        private final int itemWidth;
        private final int itemHeight;

        public ImageGridAdapter(Context context, ArrayList<Uri> pictureUris) {
            this.context = context;
            images = pictureUris;
            DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
            int screenWidth = displayMetrics.widthPixels;
            int screenHeight = displayMetrics.heightPixels;
            // On a 1080x2340 screen a cell is 385 px wide (1080 / 2.8 = 385.7, truncated) and 468
            // px tall (2340 / 5).
            this.itemWidth = (int) (screenWidth / 2.8);
            this.itemHeight = screenHeight / 5;

        }

        private void onImageClick(ImageViewHolder holder, View view) {
            // Reads the outer pictureUris, which is the list this adapter was built on, since each
            // grid load builds a new adapter.
            selectedUri = pictureUris.get(holder.getAdapterPosition());
            if (pickMode) {
                Intent intent = new Intent();
                // In pick mode the URI string goes back under the extra "img_uri" with RESULT_OK,
                // and the activity closes.
                intent.putExtra("img_uri", selectedUri.toString());
                activity.setResult(Activity.RESULT_OK, intent);
                activity.finish();

            } else {
                try {
                    if (listener != null) {
                        listener.onImagePicked(selectedUri.toString(), GalleryActivity.category);

                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

        }

        @Override
        public void onBindViewHolder(ImageViewHolder holder, int position) {
            try {
                Glide.with(context).
                        load(images.get(holder.getAdapterPosition()))

                        .centerCrop()
                        .into(holder.image);

                // The lambda holds the holder and reads its position only on click, so a recycled
                // card reports its current item.
                holder.card.setOnClickListener(view -> {
                    onImageClick(holder, view);

                });
            } catch (Exception e) {
                e.printStackTrace();
            }

        }

        @Override
        public ImageViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            LayoutInflater inflater = LayoutInflater.from(context);
            View itemView = inflater.inflate(R.layout.gridview_item, parent, false);
            return new ImageViewHolder(itemView);
        }

        @Override
        public int getItemCount() {
            return images.size();
        }

        private class ImageViewHolder extends RecyclerView.ViewHolder {
            private final ImageView image;
            private final CardView card;

            public ImageViewHolder(View itemView) {
                super(itemView);
                image = itemView.findViewById(R.id.imageView1);
                card = itemView.findViewById(R.id.grid_relative);
                // Fixes every cell at itemWidth by itemHeight using RelativeLayout parameters.
                itemView.setLayoutParams(new RelativeLayout.LayoutParams(itemWidth, itemHeight));
            }

        }
    }

    /**
     * Album rows showing a cover, a name and a selected or unselected background.
     */
    private class FolderAdapter extends RecyclerView.Adapter<FolderAdapter.FolderViewHolder> {
        Context context;
        ArrayList<FolderItem> folders;

        /**
         * folders is held directly, not copied.
         */
        public FolderAdapter(Context context, ArrayList<FolderItem> folders) {
            this.context = context;
            LayoutInflater.from(context);
            this.folders = folders;
        }

        /**
         * Loads the tapped album's images, then rebinds the new and old highlighted rows; going
         * from album 0 to 2 sets previousFolder 0 and selectedFolder 2, and rebinds rows 2 and 0.
         */
        private void onFolderClick(FolderViewHolder holder, View view) {
            try {
                if (folderSelected) {
                    // Reads the outer folders, the same list this adapter holds.
                    loadImagesForFolder(GalleryFolderPresenter.this.folders.get(holder.getAdapterPosition()).bucketId);
                }

                previousFolder = selectedFolder;
                selectedFolder = holder.getAdapterPosition();
                notifyItemChanged(selectedFolder);
                notifyItemChanged(previousFolder);

            } catch (Exception e) {
                e.printStackTrace();
            }

        }

        @Override
        public void onBindViewHolder(FolderViewHolder holder, int position) {
            try {
                Glide.with(context).load(folders.get(holder.getAdapterPosition()).cover).centerCrop().into(holder.image);
                holder.nameText.setText(folders.get(holder.getAdapterPosition()).name);
                holder.folderBack.setOnClickListener(v -> onFolderClick(holder, v));
                // Compares with the bound position; of the three values set, only the folderBack
                // drawable differs between the two states.
                if (selectedFolder == position) {

                    holder.folderBack.setBackgroundResource(R.drawable.selected_folder_background);
                    holder.imageBack.setBackgroundResource(R.drawable.white_background);
                    holder.nameText.setTextColor(Color.BLACK);
                } else {
                    holder.folderBack.setBackgroundResource(R.drawable.unselected_folder_background);
                    holder.nameText.setTextColor(Color.BLACK);
                    holder.imageBack.setBackgroundResource(R.drawable.white_background);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }

        @Override
        public FolderViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            LayoutInflater inflater = LayoutInflater.from(context);
            View itemView = inflater.inflate(R.layout.grid_row, parent, false);

            return new FolderViewHolder(itemView);
        }

        @Override
        public int getItemCount() {
            return folders.size();
        }

        private class FolderViewHolder extends RecyclerView.ViewHolder {
            private final ImageView image;
            private final TextView nameText;
            private final LinearLayout folderBack;
            private final LinearLayout imageBack;

            public FolderViewHolder(View itemView) {
                super(itemView);
                image = itemView.findViewById(R.id.imageView1);
                nameText = itemView.findViewById(R.id.albumName);
                folderBack = itemView.findViewById(R.id.folder_back);
                imageBack = itemView.findViewById(R.id.image_back_lay);

            }
        }
    }
}
