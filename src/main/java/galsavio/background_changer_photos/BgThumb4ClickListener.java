/*
 * Fixes index 4 for BgThumbClickListener, which loads and closes the panel.
 */
package galsavio.background_changer_photos;

/** Built-in background 4 (drawable bg_5). */
public class BgThumb4ClickListener extends BgThumbClickListener {
    public BgThumb4ClickListener(MainActivity activity) {
        super(activity, 4);
    }
}
