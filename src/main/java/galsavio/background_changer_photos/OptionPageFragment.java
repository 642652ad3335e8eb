/*
 * Each page is created by newInstance with an ItemKind stored by name in its arguments, which
 * survive fragment recreation. onCreateView reads the kind back, picks an array of colour
 * resources and builds a horizontal OptionAdapter that answers the host activity. Font pages also
 * get the sorted asset paths of the fonts folder.
 */
package galsavio.background_changer_photos;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import galsavio.background_changer_photos.adapters.OptionAdapter;

import java.util.Arrays;

/**
 * One page of MyTextActivity's tabs: a row of text colours, shadow colours or fonts. Its adapter
 * answers the activity, which implements the colour listeners.
 */
public class OptionPageFragment extends Fragment {

    // 0 is the random-colour swatch; then the colours MyTextActivity.textColors holds.
    static final int[] TEXT_COLORS = {0, R.color.meterial0, R.color.meterial1, R.color.meterial2,
            R.color.meterial3, R.color.meterial4, R.color.meterial5, R.color.meterial6,
            R.color.meterial7, R.color.meterial8, R.color.meterial9, R.color.meterial10,
            R.color.meterial11, R.color.meterial12, R.color.meterial13, R.color.meterial14,
            R.color.meterial15, R.color.meterial16, R.color.meterial17, R.color.meterial19};

    /**
     * Twenty shadow colours, including meterial18, with no random swatch at the start.
     */
    static final int[] SHADOW_COLORS = {R.color.meterial0, R.color.meterial1, R.color.meterial2,
            R.color.meterial3, R.color.meterial4, R.color.meterial5, R.color.meterial6,
            R.color.meterial7, R.color.meterial8, R.color.meterial9, R.color.meterial10,
            R.color.meterial11, R.color.meterial12, R.color.meterial13, R.color.meterial14,
            R.color.meterial15, R.color.meterial16, R.color.meterial17, R.color.meterial18,
            R.color.meterial19};

    public static OptionPageFragment newInstance(AppConstants.ItemKind kind) {
        OptionPageFragment fragment = new OptionPageFragment();
        Bundle args = new Bundle();
        // Stored as the enum's name so that valueOf in onCreateView can restore it.
        args.putString("kind", kind.name());
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.option_page, container, false);
        // Needs the arguments set by newInstance; a fragment built without them fails here.
        AppConstants.ItemKind kind = AppConstants.ItemKind.valueOf(getArguments().getString("kind"));
        RecyclerView recycler = view.findViewById(R.id.option_recycler);
        recycler.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
        // Any kind other than TEXT_COLORS, fonts included, gets SHADOW_COLORS.
        int[] items = kind == AppConstants.ItemKind.TEXT_COLORS ? TEXT_COLORS : SHADOW_COLORS;
        recycler.setAdapter(new OptionAdapter(getActivity(), items, kind,
                kind == AppConstants.ItemKind.FONTS ? fontPaths() : null));
        return view;
    }

    private String[] fontPaths() {
        // Starts empty so that a failed listing still gives an array to sort and map.
        String[] names = new String[0];
        try {
            names = getActivity().getAssets().list("fonts");
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Sorted by name, so b.ttf and a.ttf become fonts/a.ttf and fonts/b.ttf, as paths relative
        // to the assets root.
        Arrays.sort(names);
        String[] paths = new String[names.length];
        for (int i = 0; i < names.length; i++) {
            paths[i] = "fonts/" + names[i];
        }
        return paths;
    }
}
