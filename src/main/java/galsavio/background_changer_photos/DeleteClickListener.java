package galsavio.background_changer_photos;

import android.view.View;

/** Delete: takes the top overlay and its thumb off (undo puts them back). */
public class DeleteClickListener implements View.OnClickListener {
    private final MainActivity a;

    public DeleteClickListener(MainActivity a) {
        this.a = a;
    }

    @Override
    public void onClick(View v) {
        if (a.overlayViews.isEmpty()) {
            return;
        }
        OverlayImageView overlay = a.overlayViews.remove(a.overlayViews.size() - 1);
        a.overlayContainer.removeView(overlay);
        PreviewThumbView thumb = a.previewThumbs.remove(a.previewThumbs.size() - 1);
        a.previewLayout.removeView(thumb);
        a.thumbCount--;
        a.historyList.add(new View[] {overlay, thumb});
        a.undoButton.setAlpha(255);
        a.undoButton.setClickable(true);
        if (a.overlayViews.isEmpty()) {
            a.deleteButton.setAlpha(100);
            a.deleteButton.setClickable(false);
        } else {
            a.overlayViews.get(a.overlayViews.size() - 1).select();
            PreviewThumbView top = a.previewThumbs.get(a.previewThumbs.size() - 1);
            top.highlighted = true;
            top.invalidate();
        }
    }
}
