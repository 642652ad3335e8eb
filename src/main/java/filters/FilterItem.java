package filters;

import androidx.annotation.DrawableRes;

import imagefilter.ImageFilters;

/**
 * One cell of the filter list: the filter and its thumbnail.
 */
public class FilterItem {

    private final ImageFilters.FilterType type;

    private final int thumb;

    public FilterItem(ImageFilters.FilterType type, @DrawableRes int thumb) {
        this.type = type;
        this.thumb = thumb;
    }

    public ImageFilters.FilterType getType() {
        return type;
    }

    public int getThumb() {
        return thumb;
    }
}
