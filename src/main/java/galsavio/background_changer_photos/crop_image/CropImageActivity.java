/*
 * Runs the crop for a file Uri sent by CropImage.ActivityBuilder: onCreate decodes the file and
 * copies the builder's extras into CropImageView, and saveCrop asks the view for the cropped
 * bitmap and writes it over the same path. A missing Uri or an undecodable file finishes at once
 * with RESULT_CANCELED.
 */
package galsavio.background_changer_photos.crop_image;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import galsavio.background_changer_photos.R;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The crop screen: the user drags the crop window; Done writes the crop over the source file and
 * returns RESULT_OK with its Uri, Cancel or Back leave the file as it was.
 */
public class CropImageActivity extends AppCompatActivity {

    private CropImageView cropImageView;

    private Uri source;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.crop_image_activity);

        Intent intent = getIntent();
        source = intent.getData();
        cropImageView = findViewById(R.id.crop_image_view);

        // The Uri's path is decoded as a local file; a null bitmap from a missing or unreadable
        // file cancels the screen.
        Bitmap bitmap = source == null ? null : BitmapFactory.decodeFile(source.getPath());
        if (bitmap == null) {
            setResult(RESULT_CANCELED);
            finish();
            return;
        }
        cropImageView.setImageBitmap(bitmap);

        String guidelines = intent.getStringExtra(CropImage.EXTRA_GUIDELINES);
        if (guidelines != null) {
            cropImageView.setGuidelines(CropImageView.Guidelines.valueOf(guidelines));
        }
        // Set after the bitmap, because resetCrop returns without doing anything while no bitmap
        // is present.
        cropImageView.setAspectRatio(intent.getIntExtra(CropImage.EXTRA_ASPECT_X, 1),
                intent.getIntExtra(CropImage.EXTRA_ASPECT_Y, 1));
        cropImageView.setFixedAspectRatio(intent.getBooleanExtra(CropImage.EXTRA_FIX_ASPECT_RATIO, false));

        findViewById(R.id.crop_cancel).setOnClickListener(v -> {
            setResult(RESULT_CANCELED);
            finish();
        });
        findViewById(R.id.crop_done).setOnClickListener(v -> saveCrop());
    }

    private void saveCrop() {
        // Output is PNG at full quality whatever the file's extension; try-with-resources closes
        // the stream on both the success and the failure path.
        try (FileOutputStream out = new FileOutputStream(new File(source.getPath()))) {
            cropImageView.getCroppedImage().compress(Bitmap.CompressFormat.PNG, 100, out);
            setResult(RESULT_OK, new Intent().setData(source));
        } catch (Exception e) {
            e.printStackTrace();
            setResult(RESULT_CANCELED);
        }
        finish();
    }
}
