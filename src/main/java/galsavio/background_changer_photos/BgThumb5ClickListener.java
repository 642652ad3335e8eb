/*
 * Fixes index 5 for BgThumbClickListener, which loads and closes the panel.
 */
package galsavio.background_changer_photos;

/** Built-in background 5 (drawable bg_6). */
public class BgThumb5ClickListener extends BgThumbClickListener {
    public BgThumb5ClickListener(MainActivity activity) {
        super(activity, 5);
    }
}
