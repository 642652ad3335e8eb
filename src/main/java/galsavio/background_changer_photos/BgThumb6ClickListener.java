/*
 * Fixes index 6 for BgThumbClickListener, which loads and closes the panel.
 */
package galsavio.background_changer_photos;

/** Built-in background 6 (drawable bg_7). */
public class BgThumb6ClickListener extends BgThumbClickListener {
    public BgThumb6ClickListener(MainActivity activity) {
        super(activity, 6);
    }
}
