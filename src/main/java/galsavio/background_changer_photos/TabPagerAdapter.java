/*
 * Pager adapter backed by two parallel lists of fragments and titles, where index i of one matches
 * index i of the other. getCount, getItem and getPageTitle all read those lists by position.
 */
package galsavio.background_changer_photos;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

public class TabPagerAdapter extends FragmentPagerAdapter {
    private final List<Fragment> fragments = new ArrayList<>();
    private final List<String> titles = new ArrayList<>();

    /**
     * Starts empty; pages are then added through addFragment.
     */
    public TabPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    /**
     * MyTextActivity's pages: count pages titled titles[i], each a row of text colours, shadow
     * colours or fonts.
     */
    public TabPagerAdapter(FragmentManager fm, int count, String[] titles) {
        super(fm);
        // Only three kinds exist, so a count above 3 throws ArrayIndexOutOfBoundsException, and
        // titles needs at least count entries.
        AppConstants.ItemKind[] kinds = {AppConstants.ItemKind.TEXT_COLORS,
                AppConstants.ItemKind.SHADOW_COLORS, AppConstants.ItemKind.FONTS};
        for (int i = 0; i < count; i++) {
            addFragment(OptionPageFragment.newInstance(kinds[i]), titles[i]);
        }
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles.get(position);
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    /**
     * Appends to both lists together so their lengths stay equal.
     */
    public void addFragment(Fragment fragment, String title) {
        fragments.add(fragment);
        titles.add(title);
    }
}
