/*
 * Builds the intent that opens CropImageActivity for a file Uri, carrying the guidelines, aspect
 * and fixed-ratio choices as extras under the keys below. Callers chain setters on the builder
 * returned by activity, then call start, and receive the result in onActivityResult under
 * CROP_IMAGE_ACTIVITY_REQUEST_CODE.
 */
package galsavio.background_changer_photos.crop_image;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

/**
 * Starts the crop screen for a picture file. The crop is written over that file.
 */
public final class CropImage {

    public static final int CROP_IMAGE_ACTIVITY_REQUEST_CODE = 203;

    /**
     * CropImageActivity reads these extras back under the same key names.
     */
    static final String EXTRA_GUIDELINES = "crop_guidelines";

    static final String EXTRA_ASPECT_X = "crop_aspect_x";

    static final String EXTRA_ASPECT_Y = "crop_aspect_y";

    static final String EXTRA_FIX_ASPECT_RATIO = "crop_fix_aspect_ratio";

    private CropImage() {
    }

    public static ActivityBuilder activity(Uri source) {
        return new ActivityBuilder(source);
    }

    public static final class ActivityBuilder {

        private final Uri source;

        private CropImageView.Guidelines guidelines;

        /**
         * The 1:1 defaults match the activity's fallbacks when an extra is absent.
         */
        private int aspectX = 1;

        private int aspectY = 1;

        private boolean fixAspectRatio;

        private ActivityBuilder(Uri source) {
            this.source = source;
        }

        public ActivityBuilder setGuidelines(CropImageView.Guidelines guidelines) {
            this.guidelines = guidelines;
            return this;
        }

        public ActivityBuilder setAspectRatio(int aspectX, int aspectY) {
            this.aspectX = aspectX;
            this.aspectY = aspectY;
            return this;
        }

        public ActivityBuilder setFixAspectRatio(boolean fixAspectRatio) {
            this.fixAspectRatio = fixAspectRatio;
            return this;
        }

        public void start(Activity activity) {
            Intent intent = new Intent(activity, CropImageActivity.class);
            intent.setData(source);
            // Stored by enum name so the activity can restore it with valueOf; omitted when unset,
            // which the activity treats as no guidelines.
            if (guidelines != null) {
                intent.putExtra(EXTRA_GUIDELINES, guidelines.name());
            }
            intent.putExtra(EXTRA_ASPECT_X, aspectX);
            intent.putExtra(EXTRA_ASPECT_Y, aspectY);
            intent.putExtra(EXTRA_FIX_ASPECT_RATIO, fixAspectRatio);
            activity.startActivityForResult(intent, CROP_IMAGE_ACTIVITY_REQUEST_CODE);
        }
    }
}
