/*
 * Observer for the shape-mode chain in onNextClick, run on the main thread. onStart shows the
 * loading overlay, and onNext writes the file, restores faceTemplateView and starts MainActivity1.
 * onComplete or onError then hides the overlay.
 */
package galsavio.background_changer_photos.activity;

import io.reactivex.observers.DisposableObserver;

import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Writes eraseActivity.maskBitmap, the same bitmap buildCutoutBitmap returns, to erase_image.png
 * and opens MainActivity1 with that path. A failed write opens nothing.
 */
class SaveAndOpenObserver extends DisposableObserver<Bitmap> {
    final EraseActivity eraseActivity;

    SaveAndOpenObserver(EraseActivity eraseActivity) {
        this.eraseActivity = eraseActivity;
    }

    @Override
    public void onComplete() {
        this.eraseActivity.loadingModal.setVisibility(View.GONE);
    }

    @Override
    protected void onStart() {
        this.eraseActivity.loadingModal.setVisibility(View.VISIBLE);
        super.onStart();
    }

    @Override
    public void onNext(Bitmap bitmap) {
        // The output folder is kept on the activity as outputDir.
        this.eraseActivity.outputDir = new File(this.eraseActivity.getExternalFilesDir(null).getAbsolutePath(), "/Background Changer for Photos");
        this.eraseActivity.outputDir.mkdirs();
        File imageFile = new File(this.eraseActivity.outputDir, "erase_image.png");
        // An older erase_image.png is deleted first, so the exists check below reflects this write
        // only.
        if (imageFile.exists()) {
            imageFile.delete();
        }
        FileOutputStream fileOutputStream = null;
        try {
            fileOutputStream = new FileOutputStream(imageFile);
            // compress reports a failed write by returning false.
            if (!this.eraseActivity.maskBitmap.compress(Bitmap.CompressFormat.PNG, 100, fileOutputStream)) throw new IOException("erase_image.png not written");
            fileOutputStream.flush();
        } catch (IOException e) {
            e.printStackTrace();
            imageFile.delete();
        } finally {
            if (fileOutputStream != null) {
                try {
                    fileOutputStream.close();
                } catch (IOException e2) {
                    e2.printStackTrace();
                }
            }
        }
        // buildCutoutBitmap hid faceTemplateView and loaded the mask into it; the frame is shown
        // again whether or not the write worked.
        this.eraseActivity.faceTemplateView.setVisibility(View.VISIBLE);
        this.eraseActivity.faceTemplateView.setImageBitmap(this.eraseActivity.shapeBitmap);
        // Without the file there is nothing to open. onComplete hides the loading overlay.
        if (!imageFile.exists()) return;
        Intent intent = new Intent(this.eraseActivity.getApplicationContext(), MainActivity1.class);
        intent.putExtra("resource", this.eraseActivity.resourceName);


        intent.putExtra("foreground_resource", this.eraseActivity.foregroundResource);
        intent.putExtra("category", this.eraseActivity.category);
        intent.putExtra("position", this.eraseActivity.originalPosition);
        // showShapesTab set fromBgForShape to true before mode 2 was entered.
        intent.putExtra("frombg_forshape", EraseActivity.fromBgForShape);
        intent.putExtra("path", imageFile.getAbsolutePath());
        intent.putExtra("position", EraseActivity.shapePosition);
        this.eraseActivity.startActivityForResult(intent, EraseActivity.mainRequestCode);
        // For this single-item chain onComplete follows straight away and hides the overlay again.
        this.eraseActivity.loadingModal.setVisibility(View.VISIBLE);
    }

    @Override
    public void onError(Throwable e) {
        this.eraseActivity.loadingModal.setVisibility(View.GONE);
    }
}
