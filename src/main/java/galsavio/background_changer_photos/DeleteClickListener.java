/*
 * A click pops the last overlay and its preview thumb off the activity's parallel lists and views,
 * stores the pair on historyList, and enables undo. It then disables delete if no overlay is left,
 * or else selects the new top overlay and highlights its thumb.
 */
package galsavio.background_changer_photos;

import android.view.View;

/** Delete: takes the top overlay and its thumb off (undo puts them back). */
public class DeleteClickListener implements View.OnClickListener {
    private final MainActivity activity;

    public DeleteClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.overlayViews.isEmpty()) {
            return;
        }
        // Only overlayViews is checked for emptiness, so previewThumbs must stay the same length
        // and order for the matching thumb to come off its end.
        OverlayImageView overlay = activity.overlayViews.remove(activity.overlayViews.size() - 1);
        activity.overlayContainer.removeView(overlay);
        PreviewThumbView thumb = activity.previewThumbs.remove(activity.previewThumbs.size() - 1);
        activity.previewLayout.removeView(thumb);
        activity.thumbCount--;
        // The pair is stored as a two-element View array, overlay first and thumb second.
        activity.historyList.add(new View[] {overlay, thumb});
        activity.undoButton.setAlpha(255);
        activity.undoButton.setClickable(true);
        if (activity.overlayViews.isEmpty()) {
            activity.deleteButton.setAlpha(100);
            activity.deleteButton.setClickable(false);
        } else {
            activity.overlayViews.get(activity.overlayViews.size() - 1).select();
            PreviewThumbView top = activity.previewThumbs.get(activity.previewThumbs.size() - 1);
            top.highlighted = true;
            top.invalidate();
        }
    }
}
