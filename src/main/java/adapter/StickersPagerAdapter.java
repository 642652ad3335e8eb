package adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.ArrayList;

/**
 * Pager of the sticker tabs. Each added fragment gets an id of its own, so a tab that takes over
 * another tab's position is never mistaken for the fragment that stood there before.
 */
public class StickersPagerAdapter extends FragmentPagerAdapter {
    private final ArrayList<Fragment> fragments = new ArrayList<>();
    private final ArrayList<String> titles = new ArrayList<>();
    private final ArrayList<Long> ids = new ArrayList<>();
    private long nextId;

    public StickersPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    public void addFragment(Fragment fragment, String title) {
        fragments.add(fragment);
        titles.add(title);
        ids.add(nextId++);
        notifyDataSetChanged();
    }

    /**
     * Removes the given fragment wherever it stands; a null or unknown fragment changes nothing.
     */
    public void removeFragment(Fragment fragment, String title, int position) {
        for (int i = 0; i < fragments.size(); i++) {
            if (fragments.get(i) == fragment) {
                fragments.remove(i);
                titles.remove(i);
                ids.remove(i);
                break;
            }
        }
        notifyDataSetChanged();
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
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
    public long getItemId(int position) {
        return ids.get(position);
    }

    @Override
    public int getItemPosition(Object object) {
        int index = fragments.indexOf(object);
        return index >= 0 ? index : POSITION_NONE;
    }
}
