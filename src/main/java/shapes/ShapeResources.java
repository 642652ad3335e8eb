package shapes;

import galsavio.background_changer_photos.R;

/**
 * The shapes EraseActivity offers. masks[i] and frames[i] are the same shape at the same pixel
 * size: the mask (filled) cuts the photo, the frame (outline) is what the user moves.
 */
public class ShapeResources {
    public static int[] masks = {R.drawable.shape_mask_1, R.drawable.shape_mask_2, R.drawable.shape_mask_3, R.drawable.shape_mask_4};
    public static int[] frames = {R.drawable.shape_frame_1, R.drawable.shape_frame_2, R.drawable.shape_frame_3, R.drawable.shape_frame_4};
}
