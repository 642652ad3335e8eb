/*
 * Fixes index 0 for BgThumbClickListener, which loads and closes the panel.
 */
package galsavio.background_changer_photos;

/** Built-in background 0 (drawable bg_1). */
public class BgThumb0ClickListener extends BgThumbClickListener {
    public BgThumb0ClickListener(MainActivity activity) {
        super(activity, 0);
    }
}
