/*
 * Fixes index 1 for BgThumbClickListener, which loads and closes the panel.
 */
package galsavio.background_changer_photos;

/** Built-in background 1 (drawable bg_2). */
public class BgThumb1ClickListener extends BgThumbClickListener {
    public BgThumb1ClickListener(MainActivity activity) {
        super(activity, 1);
    }
}
