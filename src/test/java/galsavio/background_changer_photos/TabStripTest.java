package galsavio.background_changer_photos;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.time.Duration;

// The strip as both screens set it up (22 titles, skim-over, the pill), over a real ViewPager.
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class TabStripTest {
    /**
     * The same count feeds the pager and the strip, so title i belongs to page i.
     */
    private static final int COUNT = 22;
    private ViewPager pager;
    private MagicIndicator magic;
    private HorizontalScrollView row;
    private LinearLayout titles;
    private LineIndicator pill;
    /**
     * The theme colour is resolved once so the pill pixel can be compared for exact equality.
     */
    private int themeColor;

    @Before
    public void setUp() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        themeColor = activity.getResources().getColor(R.color.theme_color);
        LinearLayout root = new LinearLayout(activity);
        root.setOrientation(LinearLayout.VERTICAL);
        magic = new MagicIndicator(activity);
        root.addView(magic, ViewGroup.LayoutParams.MATCH_PARENT,
                activity.getResources().getDimensionPixelSize(R.dimen.common_navigator_height));
        pager = new ViewPager(activity);
        pager.setId(View.generateViewId());
        root.addView(pager, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
        // Pages are empty views; isViewFromObject compares identity because instantiateItem
        // returns the page view itself.
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return COUNT;
            }

            @Override
            public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
                return view == object;
            }

            @NonNull
            @Override
            public Object instantiateItem(@NonNull ViewGroup container, int position) {
                View page = new View(container.getContext());
                container.addView(page);
                return page;
            }

            @Override
            public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
                container.removeView((View) object);
            }
        });
        CommonNavigator navigator = new CommonNavigator(activity, true);
        navigator.setSkimOver(true);
        navigator.setAdapter(new ItemPagerAdapter() {
            @Override
            public int getCount() {
                return COUNT;
            }

            @Override
            public PagerIndicator createPageView(Context context) {
                LineIndicator indicator = new LineIndicator(context);
                // The pill is the strip height minus 1 dp twice; if the strip were 100 px at 2 px
                // per dp, the line would be 96 px high with a corner radius of 96 / 2.2, about
                // 43.6 px.
                float lineHeight = context.getResources().getDimension(R.dimen.common_navigator_height) - UiUtils.dpToPx(context, 1.0) * 2;
                indicator.setLineHeight(lineHeight);
                indicator.setRoundRadius(lineHeight / 2.2f);
                indicator.setYOffset(0);
                indicator.setColors(themeColor);
                return indicator;
            }

            @Override
            public PagerTitleView createItemView(Context context, final int index) {
                ClipPagerTitleView title = new ClipPagerTitleView(context);
                title.setText("Category " + index);
                title.setTextColor(Color.BLUE);
                title.setClipColor(Color.WHITE);
                // A tap only turns the pager; the strip then follows through the pager events
                // bound below.
                title.setOnClickListener(v -> pager.setCurrentItem(index));
                return title;
            }
        });
        magic.setNavigator(navigator);
        ViewPagerHelper.bind(magic, pager);
        // A scroll event before any title has a position draws nothing and must not throw.
        magic.onPageScrolled(0, 0.5f, 0);
        activity.setContentView(root);
        shadowOf(Looper.getMainLooper()).idle();
        // The navigator's view tree is expected to be a scroll row holding one content group whose
        // first child holds the pill and whose second child is the row of titles; these casts fail
        // if that order changes.
        row = (HorizontalScrollView) navigator.getChildAt(0);
        ViewGroup content = (ViewGroup) row.getChildAt(0);
        pill = (LineIndicator) ((ViewGroup) content.getChildAt(0)).getChildAt(0);
        titles = (LinearLayout) content.getChildAt(1);
    }

    @Test
    public void skimOverPaintsEachPassedTitleAndTheLandingOne() {
        // One title view exists per page.
        assertEquals(COUNT, titles.getChildCount());
        // First frame: title 0 selected with no event from the pager.
        assertTrue(whiteColumns(0, 0, 1) > 0);
        assertTrue(pillUnder(0));

        // Settling towards 3, passing between 1 and 2: only skim-over lets titles 1 and 2 hear it.
        magic.onPageSelected(3);
        // State 2 is ViewPager's SCROLL_STATE_SETTLING, so the scroll event that follows happens
        // while the pager settles towards page 3.
        magic.onPageScrollStateChanged(2);
        magic.onPageScrolled(1, 0.5f, 0);
        // At offset 0.5 between pages 1 and 2 the white clip covers the right half of title 1 and
        // the left half of title 2; the 0.45 and 0.55 bounds leave a margin around the midpoint,
        // and title 3 has no white yet.
        assertEquals(0, whiteColumns(1, 0, 0.45f));
        assertTrue(whiteColumns(1, 0.55f, 1) > 0);
        assertTrue(whiteColumns(2, 0, 0.45f) > 0);
        assertEquals(0, whiteColumns(2, 0.55f, 1));
        assertEquals(0, whiteColumns(3, 0, 1));

        // State 0 is SCROLL_STATE_IDLE; landing on page 3 with offset 0 leaves white only on title
        // 3 and moves the pill there.
        magic.onPageScrollStateChanged(0);
        magic.onPageScrolled(3, 0f, 0);
        for (int i = 0; i < COUNT; i++) {
            assertEquals("title " + i, i == 3, whiteColumns(i, 0, 1) > 0);
        }
        assertTrue(pillUnder(3));
        assertFalse(pillUnder(0));
    }

    @Test
    public void tappingATitleTurnsThePagerAndBringsTheTitleIntoView() {
        View title20 = titles.getChildAt(20);
        title20.performClick();
        // One second of looper time lets the pager's smooth scroll to page 20 finish.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // The screen is drawn twice so that the layout and drawing passes that scroll the title
        // row have run before the position is checked.
        drawScreen();
        drawScreen();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(20, pager.getCurrentItem());
        assertTrue(whiteColumns(20, 0, 1) > 0);
        assertEquals(0, whiteColumns(19, 0, 1));
        assertTrue(pillUnder(20));
        assertTrue(row.getScrollX() > 0);
        assertTrue(title20.getLeft() >= row.getScrollX());
        // The row must have scrolled right, and title 20 must lie wholly inside the visible window
        // from scrollX to scrollX plus the row width.
        assertTrue(title20.getRight() <= row.getScrollX() + row.getWidth());
    }

    private void drawScreen() {
        View root = magic.getRootView();
        root.draw(new Canvas(Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888)));
    }

    // Columns of the title's text span [from, to) (fractions) holding a pixel of the white clip
    // colour; the text itself is pure blue.
    private int whiteColumns(int index, float from, float to) {
        ClipPagerTitleView title = (ClipPagerTitleView) titles.getChildAt(index);
        Bitmap bitmap = Bitmap.createBitmap(title.getWidth(), title.getHeight(), Bitmap.Config.ARGB_8888);
        title.draw(new Canvas(bitmap));
        int left = title.getContentLeft();
        int width = title.getContentRight() - left;
        int columns = 0;
        // The fractions apply to the text width between the content edges; with a text width of
        // 100, from 0.55 and to 1 scan columns 55 to 99 past the content left.
        for (int x = left + (int) (from * width); x < left + (int) (to * width); x++) {
            for (int y = 0; y < bitmap.getHeight(); y++) {
                int pixel = bitmap.getPixel(x, y);
                // Blue text has red 0, so only the white clip passes red above 100; the alpha
                // check skips empty pixels, and the break counts each column once.
                if (Color.alpha(pixel) > 0 && Color.red(pixel) > 100) {
                    columns++;
                    break;
                }
            }
        }
        return columns;
    }

    // The pill's colour just inside its top edge, at the title's centre.
    private boolean pillUnder(int index) {
        Bitmap bitmap = Bitmap.createBitmap(pill.getWidth(), pill.getHeight(), Bitmap.Config.ARGB_8888);
        pill.draw(new Canvas(bitmap));
        View title = titles.getChildAt(index);
        // Exact equality with the theme colour fails on anti-aliased edges, so the sample is taken
        // 4 px inside the pill's top edge at the title's horizontal centre.
        return bitmap.getPixel((title.getLeft() + title.getRight()) / 2, 4) == themeColor;
    }
}
