/*
 * Receives the pager's scroll, selection and scroll-state callbacks, plus the title boxes as Quad
 * objects.
 */
package galsavio.background_changer_photos;

import java.util.List;

public interface PagerIndicator {
    void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);

    void onPageSelected(int position);

    void onPageScrollStateChanged(int state);

    void setTitlePositions(List<Quad> positions);
}
