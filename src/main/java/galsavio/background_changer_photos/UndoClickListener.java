/*
 * Restores the most recently deleted overlay: it pops the last [overlay, thumb] pair from
 * historyList, clears the selection and highlight of every current overlay and thumb, and then
 * re-adds the pair as selected at the end of both lists and both layouts. The delete button is
 * re-enabled, and undo is disabled once the history is empty.
 */
package galsavio.background_changer_photos;

import android.view.View;

/** Undo: puts the last deleted overlay and its thumb back on top. */
public class UndoClickListener implements View.OnClickListener {
    private final MainActivity activity;

    public UndoClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.historyList.isEmpty()) {
            return;
        }
        // historyList works as a stack; each entry is a two-element array holding the overlay view
        // at [0] and its preview thumb at [1].
        View[] deleted = activity.historyList.remove(activity.historyList.size() - 1);
        OverlayImageView overlay = (OverlayImageView) deleted[0];
        PreviewThumbView thumb = (PreviewThumbView) deleted[1];
        // Clearing every selection first leaves the restored overlay as the only selected one.
        for (OverlayImageView other : activity.overlayViews) {
            other.deselect();
        }
        for (PreviewThumbView other : activity.previewThumbs) {
            other.highlighted = false;
            other.invalidate();
        }
        activity.overlayViews.add(overlay);
        overlay.select();
        activity.overlayContainer.addView(overlay);
        // The thumb gets the next index at the end of the strip, not the index it had before
        // deletion.
        thumb.setIndex(activity.previewThumbs.size());
        thumb.highlighted = true;
        activity.previewThumbs.add(thumb);
        activity.previewLayout.addView(thumb);
        activity.thumbCount++;
        // Alpha 255 shows the button fully, and alpha 100 marks it as inactive.
        activity.deleteButton.setAlpha(255);
        activity.deleteButton.setClickable(true);
        if (activity.historyList.isEmpty()) {
            activity.undoButton.setAlpha(100);
            activity.undoButton.setClickable(false);
        }
    }
}
