package galsavio.background_changer_photos;

/**
 * Shows the stickers of the .CrownStickers folder: the same grid as TattooFragment, over another
 * folder.
 */
public class CrownFragment extends TattooFragment {

    public static CrownFragment newInstance() {
        return new CrownFragment();
    }

    @Override
    protected String folderKey() {
        return "CrownStickers";
    }
}
