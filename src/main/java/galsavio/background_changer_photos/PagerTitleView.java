package galsavio.background_changer_photos;

/**
 * One title of the tab strip. The content bounds are the text's, in the view's own coordinates.
 */
public interface PagerTitleView {
    void onSelected(int index, int totalCount);

    void onDeselected(int index, int totalCount);

    void onEnter(int index, int totalCount, float fraction, boolean toRight);

    void onLeave(int index, int totalCount, float fraction, boolean toRight);

    int getContentLeft();

    int getContentTop();

    int getContentRight();

    int getContentBottom();
}
