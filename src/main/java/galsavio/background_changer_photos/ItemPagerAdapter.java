package galsavio.background_changer_photos;

import android.content.Context;
import android.database.DataSetObservable;
import android.database.DataSetObserver;

/**
 * Base for pager item sources. Registered observers hear of changes only when notifyDataSetChanged
 * is called.
 */
public abstract class ItemPagerAdapter {
    /**
     * for observer
     */
    private final DataSetObservable observable = new DataSetObservable();

    /**
     * create page indicator view
     *
     * @param context the widget context
     * @return indicator instance
     */
    public abstract PagerIndicator createPageView(Context context);

    public abstract PagerTitleView createItemView(Context context, int index);

    public abstract int getCount();

    /**
     * @param context the widget context
     * @param index   item index
     * @return item width
     */
    public float getPageWidth(Context context, int index) {
        // Defaults to 1.0 for every index. Subclasses override this to return another value per
        // item.
        return 1.0f;
    }

    public final void notifyDataSetChanged() {
        observable.notifyChanged();
    }

    public final void registerDataSetObserver(DataSetObserver observer) {
        observable.registerObserver(observer);
    }

    public final void unregisterDataSetObserver(DataSetObserver observer) {
        observable.unregisterObserver(observer);
    }
}
