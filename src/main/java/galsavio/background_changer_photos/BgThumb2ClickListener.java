/*
 * Fixes index 2 for BgThumbClickListener, which loads and closes the panel.
 */
package galsavio.background_changer_photos;

/** Built-in background 2 (drawable bg_3). */
public class BgThumb2ClickListener extends BgThumbClickListener {
    public BgThumb2ClickListener(MainActivity activity) {
        super(activity, 2);
    }
}
