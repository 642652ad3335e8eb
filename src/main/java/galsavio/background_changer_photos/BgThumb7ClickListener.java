/*
 * Fixes index 7 for BgThumbClickListener, which loads and closes the panel.
 */
package galsavio.background_changer_photos;

/** Built-in background 7 (drawable bg_8). */
public class BgThumb7ClickListener extends BgThumbClickListener {
    public BgThumb7ClickListener(MainActivity activity) {
        super(activity, 7);
    }
}
