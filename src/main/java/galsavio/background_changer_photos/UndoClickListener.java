package galsavio.background_changer_photos;

import android.view.View;

/** Undo: puts the last deleted overlay and its thumb back on top. */
public class UndoClickListener implements View.OnClickListener {
    private final MainActivity a;

    public UndoClickListener(MainActivity a) {
        this.a = a;
    }

    @Override
    public void onClick(View v) {
        if (a.historyList.isEmpty()) {
            return;
        }
        View[] deleted = a.historyList.remove(a.historyList.size() - 1);
        OverlayImageView overlay = (OverlayImageView) deleted[0];
        PreviewThumbView thumb = (PreviewThumbView) deleted[1];
        for (OverlayImageView other : a.overlayViews) {
            other.deselect();
        }
        for (PreviewThumbView other : a.previewThumbs) {
            other.highlighted = false;
            other.invalidate();
        }
        a.overlayViews.add(overlay);
        overlay.select();
        a.overlayContainer.addView(overlay);
        thumb.setIndex(a.previewThumbs.size());
        thumb.highlighted = true;
        a.previewThumbs.add(thumb);
        a.previewLayout.addView(thumb);
        a.thumbCount++;
        a.deleteButton.setAlpha(255);
        a.deleteButton.setClickable(true);
        if (a.historyList.isEmpty()) {
            a.undoButton.setAlpha(100);
            a.undoButton.setClickable(false);
        }
    }
}
