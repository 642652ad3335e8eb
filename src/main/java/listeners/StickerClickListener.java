/*
 * Callback with one method, given a folder key, a position and a path.
 */
package listeners;

public interface StickerClickListener {
    void onStickerClick(String folderKey, int position, String path);
}
