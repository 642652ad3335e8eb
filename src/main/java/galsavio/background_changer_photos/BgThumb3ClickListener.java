/*
 * Fixes index 3 for BgThumbClickListener, which loads and closes the panel.
 */
package galsavio.background_changer_photos;

/** Built-in background 3 (drawable bg_4). */
public class BgThumb3ClickListener extends BgThumbClickListener {
    public BgThumb3ClickListener(MainActivity activity) {
        super(activity, 3);
    }
}
