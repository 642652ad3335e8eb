/*
 * Holds fixed lookup tables of image references of two kinds. Integer Android drawable resource
 * ids point to images packaged with the app, and string web addresses point to images held
 * remotely. Entries are grouped by category. Many categories come as parallel arrays, such as a
 * full image list beside a thumbnail list, or a background, a foreground and a thumbnail list,
 * where the same index in each names one item. There is no code beyond static field initializers,
 * so every array is built once when the class is first initialized and then shared by all readers
 * through public static fields. Callers must keep each index within that array's own length,
 * because lengths range from 2 to 60 entries.
 */
package app.assets;

import galsavio.background_changer_photos.R;

/**
 * The class declares no constructor, no methods and no final fields, so all of its state lives in
 * the static arrays below. Touching any static member for the first time runs every initializer in
 * declaration order and builds all of the arrays at once. Because no field is final, any code in
 * the app can replace a whole array or overwrite a single entry, and every later reader in the
 * same process sees that change.
 */
public class BackgroundAssets {
    /**
     * Sixty packaged sticker resource ids. stickers_1 sits at index 0 and stickers_60 at index 59,
     * so the resource number is always the index plus one; for example, index 24 holds
     * stickers_25. The class has no remote list and no thumbnail list for stickers, so each entry
     * stands alone. At 60 entries this is the longest array in the class, and a count taken from
     * any other array must not be used to walk it.
     */
    public static int[] stickerIds = {R.drawable.stickers_1,
            R.drawable.stickers_2,
            R.drawable.stickers_3,
            R.drawable.stickers_4,
            R.drawable.stickers_5,
            R.drawable.stickers_6,
            R.drawable.stickers_7,
            R.drawable.stickers_8,
            R.drawable.stickers_9,
            R.drawable.stickers_10,
            R.drawable.stickers_11,
            R.drawable.stickers_12,
            R.drawable.stickers_13,
            R.drawable.stickers_14,
            R.drawable.stickers_15,
            R.drawable.stickers_16,
            R.drawable.stickers_17,
            R.drawable.stickers_18,
            R.drawable.stickers_19,
            R.drawable.stickers_20,
            R.drawable.stickers_21,
            R.drawable.stickers_22,
            R.drawable.stickers_23,
            R.drawable.stickers_24,
            R.drawable.stickers_25,
            R.drawable.stickers_26,
            R.drawable.stickers_27,
            R.drawable.stickers_28,
            R.drawable.stickers_29,
            R.drawable.stickers_30,
            R.drawable.stickers_31,
            R.drawable.stickers_32,
            R.drawable.stickers_33,
            R.drawable.stickers_34,
            R.drawable.stickers_35,
            R.drawable.stickers_36,
            R.drawable.stickers_37,
            R.drawable.stickers_38,
            R.drawable.stickers_39,
            R.drawable.stickers_40,
            R.drawable.stickers_41,
            R.drawable.stickers_42,
            R.drawable.stickers_43,
            R.drawable.stickers_44,
            R.drawable.stickers_45,
            R.drawable.stickers_46,
            R.drawable.stickers_47,
            R.drawable.stickers_48,
            R.drawable.stickers_49,
            R.drawable.stickers_50,
            R.drawable.stickers_51,
            R.drawable.stickers_52,
            R.drawable.stickers_53,
            R.drawable.stickers_54,
            R.drawable.stickers_55,
            R.drawable.stickers_56,
            R.drawable.stickers_57,
            R.drawable.stickers_58,
            R.drawable.stickers_59,
            R.drawable.stickers_60};
    /**
     * Eighteen remote overlay images. The number in each address is the index plus three, so index
     * 0 names overlay 3 and index 17 names overlay 20. Like the foreground lists further down,
     * these are PNG files, a format that can carry an alpha channel, while the photo and thumbnail
     * lists use JPEG, which cannot. The packaged overlays in overlayDrawableIds cover numbers 1
     * and 2, plus an extra no-overlay entry.
     */
    public static String[] overlayUrls = {"https://cdn.example/overlays/overlay3.png",
            "https://cdn.example/overlays/overlay4.png",
            "https://cdn.example/overlays/overlay5.png",
            "https://cdn.example/overlays/overlay6.png",
            "https://cdn.example/overlays/overlay7.png",
            "https://cdn.example/overlays/overlay8.png",
            "https://cdn.example/overlays/overlay9.png",
            "https://cdn.example/overlays/overlay10.png",
            "https://cdn.example/overlays/overlay11.png",
            "https://cdn.example/overlays/overlay12.png",
            "https://cdn.example/overlays/overlay13.png",
            "https://cdn.example/overlays/overlay14.png",
            "https://cdn.example/overlays/overlay15.png",
            "https://cdn.example/overlays/overlay16.png",
            "https://cdn.example/overlays/overlay17.png",
            "https://cdn.example/overlays/overlay18.png",
            "https://cdn.example/overlays/overlay19.png",
            "https://cdn.example/overlays/overlay20.png"

    };
    /**
     * Twenty remote nature images. Unlike most remote lists, the numbering here starts at 5, so
     * the number is the index plus five: index 0 names nature 5 and index 19 names nature 24. The
     * list pairs by position with natureIconUrls. Both arrays have 20 entries, and at every index
     * they carry the same number, with the thumbnail adding only an icon suffix before the
     * extension.
     */
    public static String[] natureUrls = {"https://cdn.example/nature/nature_5.jpg",
            "https://cdn.example/nature/nature_6.jpg",
            "https://cdn.example/nature/nature_7.jpg",
            "https://cdn.example/nature/nature_8.jpg",
            "https://cdn.example/nature/nature_9.jpg",
            "https://cdn.example/nature/nature_10.jpg",
            "https://cdn.example/nature/nature_11.jpg",
            "https://cdn.example/nature/nature_12.jpg",
            "https://cdn.example/nature/nature_13.jpg",
            "https://cdn.example/nature/nature_14.jpg",
            "https://cdn.example/nature/nature_15.jpg",
            "https://cdn.example/nature/nature_16.jpg",
            "https://cdn.example/nature/nature_17.jpg",
            "https://cdn.example/nature/nature_18.jpg",
            "https://cdn.example/nature/nature_19.jpg",
            "https://cdn.example/nature/nature_20.jpg",
            "https://cdn.example/nature/nature_21.jpg",
            "https://cdn.example/nature/nature_22.jpg",
            "https://cdn.example/nature/nature_23.jpg",
            "https://cdn.example/nature/nature_24.jpg"

    };

    /**
     * Thumbnail addresses for natureUrls, kept index-aligned with it. Index 7 here names icon 12,
     * and index 7 in natureUrls names image 12. Inserting or removing an item means editing both
     * arrays at the same position; otherwise every later thumbnail shifts onto the wrong full
     * image, and the shorter array runs out before the longer one.
     */
    public static String[] natureIconUrls = {"https://cdn.example/nature/nature_5ic.jpg",
            "https://cdn.example/nature/nature_6ic.jpg",
            "https://cdn.example/nature/nature_7ic.jpg",
            "https://cdn.example/nature/nature_8ic.jpg",
            "https://cdn.example/nature/nature_9ic.jpg",
            "https://cdn.example/nature/nature_10ic.jpg",
            "https://cdn.example/nature/nature_11ic.jpg",
            "https://cdn.example/nature/nature_12ic.jpg",
            "https://cdn.example/nature/nature_13ic.jpg",
            "https://cdn.example/nature/nature_14ic.jpg",
            "https://cdn.example/nature/nature_15ic.jpg",
            "https://cdn.example/nature/nature_16ic.jpg",
            "https://cdn.example/nature/nature_17ic.jpg",
            "https://cdn.example/nature/nature_18ic.jpg",
            "https://cdn.example/nature/nature_19ic.jpg",
            "https://cdn.example/nature/nature_20ic.jpg",
            "https://cdn.example/nature/nature_21ic.jpg",
            "https://cdn.example/nature/nature_22ic.jpg",
            "https://cdn.example/nature/nature_23ic.jpg",
            "https://cdn.example/nature/nature_24ic.jpg"

    };

    /**
     * Fourteen remote galaxy images numbered 3 to 16, so the number is the index plus three and
     * the last valid index is 13. Each entry pairs with the entry at the same index in
     * galaxyIconUrls. The remote lists are independent of the packaged galaxyIds, so an index into
     * one says nothing about the other.
     */
    public static String[] galaxyUrls = {"https://cdn.example/galaxy/galaxy_3.jpg",
            "https://cdn.example/galaxy/galaxy_4.jpg",
            "https://cdn.example/galaxy/galaxy_5.jpg",
            "https://cdn.example/galaxy/galaxy_6.jpg",
            "https://cdn.example/galaxy/galaxy_7.jpg",
            "https://cdn.example/galaxy/galaxy_8.jpg",
            "https://cdn.example/galaxy/galaxy_9.jpg",
            "https://cdn.example/galaxy/galaxy_10.jpg",
            "https://cdn.example/galaxy/galaxy_11.jpg",
            "https://cdn.example/galaxy/galaxy_12.jpg",
            "https://cdn.example/galaxy/galaxy_13.jpg",
            "https://cdn.example/galaxy/galaxy_14.jpg",
            "https://cdn.example/galaxy/galaxy_15.jpg",
            "https://cdn.example/galaxy/galaxy_16.jpg"
    };
    /**
     * Galaxy thumbnails with the same length (14) and order as galaxyUrls. Each address differs
     * from its partner only by the icon suffix, so index 4 here and index 4 there both refer to
     * galaxy 7.
     */
    public static String[] galaxyIconUrls = {"https://cdn.example/galaxy/galaxy_3ic.jpg",
            "https://cdn.example/galaxy/galaxy_4ic.jpg",
            "https://cdn.example/galaxy/galaxy_5ic.jpg",
            "https://cdn.example/galaxy/galaxy_6ic.jpg",
            "https://cdn.example/galaxy/galaxy_7ic.jpg",
            "https://cdn.example/galaxy/galaxy_8ic.jpg",
            "https://cdn.example/galaxy/galaxy_9ic.jpg",
            "https://cdn.example/galaxy/galaxy_10ic.jpg",
            "https://cdn.example/galaxy/galaxy_11ic.jpg",
            "https://cdn.example/galaxy/galaxy_12ic.jpg",
            "https://cdn.example/galaxy/galaxy_13ic.jpg",
            "https://cdn.example/galaxy/galaxy_14ic.jpg",
            "https://cdn.example/galaxy/galaxy_15ic.jpg",
            "https://cdn.example/galaxy/galaxy_16ic.jpg"
    };

    /**
     * Thirty-eight remote art images numbered 3 through 40. Index 37 is the last and names art 40.
     * At 38 entries this is the longest remote list, so a loop bound or page count taken from a
     * shorter category, such as the 14 galaxy entries, would leave most of it unreached.
     */
    public static String[] artUrls = {"https://cdn.example/art/art_3.jpg",
            "https://cdn.example/art/art_4.jpg",
            "https://cdn.example/art/art_5.jpg",
            "https://cdn.example/art/art_6.jpg",
            "https://cdn.example/art/art_7.jpg",
            "https://cdn.example/art/art_8.jpg",
            "https://cdn.example/art/art_9.jpg",
            "https://cdn.example/art/art_10.jpg",
            "https://cdn.example/art/art_11.jpg",
            "https://cdn.example/art/art_12.jpg",
            "https://cdn.example/art/art_13.jpg",
            "https://cdn.example/art/art_14.jpg",
            "https://cdn.example/art/art_15.jpg",
            "https://cdn.example/art/art_16.jpg",
            "https://cdn.example/art/art_17.jpg",
            "https://cdn.example/art/art_18.jpg",
            "https://cdn.example/art/art_19.jpg",
            "https://cdn.example/art/art_20.jpg",
            "https://cdn.example/art/art_21.jpg",
            "https://cdn.example/art/art_22.jpg",
            "https://cdn.example/art/art_23.jpg",
            "https://cdn.example/art/art_24.jpg",
            "https://cdn.example/art/art_25.jpg",
            "https://cdn.example/art/art_26.jpg",
            "https://cdn.example/art/art_27.jpg",
            "https://cdn.example/art/art_28.jpg",
            "https://cdn.example/art/art_29.jpg",
            "https://cdn.example/art/art_30.jpg",
            "https://cdn.example/art/art_31.jpg",
            "https://cdn.example/art/art_32.jpg",
            "https://cdn.example/art/art_33.jpg",
            "https://cdn.example/art/art_34.jpg",
            "https://cdn.example/art/art_35.jpg",
            "https://cdn.example/art/art_36.jpg",
            "https://cdn.example/art/art_37.jpg",
            "https://cdn.example/art/art_38.jpg",
            "https://cdn.example/art/art_39.jpg",
            "https://cdn.example/art/art_40.jpg"
    };

    /**
     * Art thumbnails paired by index with artUrls. Both arrays hold 38 entries, and for any index
     * i both carry the number i + 3; for example, index 10 gives art 13 in each.
     */
    public static String[] artIconUrls = {"https://cdn.example/art/art_3ic.jpg",
            "https://cdn.example/art/art_4ic.jpg",
            "https://cdn.example/art/art_5ic.jpg",
            "https://cdn.example/art/art_6ic.jpg",
            "https://cdn.example/art/art_7ic.jpg",
            "https://cdn.example/art/art_8ic.jpg",
            "https://cdn.example/art/art_9ic.jpg",
            "https://cdn.example/art/art_10ic.jpg",
            "https://cdn.example/art/art_11ic.jpg",
            "https://cdn.example/art/art_12ic.jpg",
            "https://cdn.example/art/art_13ic.jpg",
            "https://cdn.example/art/art_14ic.jpg",
            "https://cdn.example/art/art_15ic.jpg",
            "https://cdn.example/art/art_16ic.jpg",
            "https://cdn.example/art/art_17ic.jpg",
            "https://cdn.example/art/art_18ic.jpg",
            "https://cdn.example/art/art_19ic.jpg",
            "https://cdn.example/art/art_20ic.jpg",
            "https://cdn.example/art/art_21ic.jpg",
            "https://cdn.example/art/art_22ic.jpg",
            "https://cdn.example/art/art_23ic.jpg",
            "https://cdn.example/art/art_24ic.jpg",
            "https://cdn.example/art/art_25ic.jpg",
            "https://cdn.example/art/art_26ic.jpg",
            "https://cdn.example/art/art_27ic.jpg",
            "https://cdn.example/art/art_28ic.jpg",
            "https://cdn.example/art/art_29ic.jpg",
            "https://cdn.example/art/art_30ic.jpg",
            "https://cdn.example/art/art_31ic.jpg",
            "https://cdn.example/art/art_32ic.jpg",
            "https://cdn.example/art/art_33ic.jpg",
            "https://cdn.example/art/art_34ic.jpg",
            "https://cdn.example/art/art_35ic.jpg",
            "https://cdn.example/art/art_36ic.jpg",
            "https://cdn.example/art/art_37ic.jpg",
            "https://cdn.example/art/art_38ic.jpg",
            "https://cdn.example/art/art_39ic.jpg",
            "https://cdn.example/art/art_40ic.jpg"

    };
    /**
     * Thirty remote street images numbered 3 to 32, so index 29 is the last and names street 32.
     * Its thumbnail partner is streetIconUrls, which follows the same order.
     */
    public static String[] streetUrls = {"https://cdn.example/street/street_3.jpg",
            "https://cdn.example/street/street_4.jpg",
            "https://cdn.example/street/street_5.jpg",
            "https://cdn.example/street/street_6.jpg",
            "https://cdn.example/street/street_7.jpg",
            "https://cdn.example/street/street_8.jpg",
            "https://cdn.example/street/street_9.jpg",
            "https://cdn.example/street/street_10.jpg",
            "https://cdn.example/street/street_11.jpg",
            "https://cdn.example/street/street_12.jpg",
            "https://cdn.example/street/street_13.jpg",
            "https://cdn.example/street/street_14.jpg",
            "https://cdn.example/street/street_15.jpg",
            "https://cdn.example/street/street_16.jpg",
            "https://cdn.example/street/street_17.jpg",
            "https://cdn.example/street/street_18.jpg",
            "https://cdn.example/street/street_19.jpg",
            "https://cdn.example/street/street_20.jpg",
            "https://cdn.example/street/street_21.jpg",
            "https://cdn.example/street/street_22.jpg",
            "https://cdn.example/street/street_23.jpg",
            "https://cdn.example/street/street_24.jpg",
            "https://cdn.example/street/street_25.jpg",
            "https://cdn.example/street/street_26.jpg",
            "https://cdn.example/street/street_27.jpg",
            "https://cdn.example/street/street_28.jpg",
            "https://cdn.example/street/street_29.jpg",
            "https://cdn.example/street/street_30.jpg",
            "https://cdn.example/street/street_31.jpg",
            "https://cdn.example/street/street_32.jpg"
    };

    /**
     * Street thumbnails, 30 entries aligned with streetUrls. Index 0 in both carries number 3, and
     * index 29 in both carries number 32, so a chosen thumbnail index can be used on streetUrls
     * unchanged.
     */
    public static String[] streetIconUrls = {"https://cdn.example/street/street_3ic.jpg",
            "https://cdn.example/street/street_4ic.jpg",
            "https://cdn.example/street/street_5ic.jpg",
            "https://cdn.example/street/street_6ic.jpg",
            "https://cdn.example/street/street_7ic.jpg",
            "https://cdn.example/street/street_8ic.jpg",
            "https://cdn.example/street/street_9ic.jpg",
            "https://cdn.example/street/street_10ic.jpg",
            "https://cdn.example/street/street_11ic.jpg",
            "https://cdn.example/street/street_12ic.jpg",
            "https://cdn.example/street/street_13ic.jpg",
            "https://cdn.example/street/street_14ic.jpg",
            "https://cdn.example/street/street_15ic.jpg",
            "https://cdn.example/street/street_16ic.jpg",
            "https://cdn.example/street/street_17ic.jpg",
            "https://cdn.example/street/street_18ic.jpg",
            "https://cdn.example/street/street_19ic.jpg",
            "https://cdn.example/street/street_20ic.jpg",
            "https://cdn.example/street/street_21ic.jpg",
            "https://cdn.example/street/street_22ic.jpg",
            "https://cdn.example/street/street_23ic.jpg",
            "https://cdn.example/street/street_24ic.jpg",
            "https://cdn.example/street/street_25ic.jpg",
            "https://cdn.example/street/street_26ic.jpg",
            "https://cdn.example/street/street_27ic.jpg",
            "https://cdn.example/street/street_28ic.jpg",
            "https://cdn.example/street/street_29ic.jpg",
            "https://cdn.example/street/street_30ic.jpg",
            "https://cdn.example/street/street_31ic.jpg",
            "https://cdn.example/street/street_32ic.jpg"
    };

    /**
     * Twenty-four remote window images numbered 3 to 26. The number is the index plus three, so
     * index 23 names window 26 and any index of 24 or more is out of range.
     */
    public static String[] windowUrls = {"https://cdn.example/window/window_3.jpg",
            "https://cdn.example/window/window_4.jpg",
            "https://cdn.example/window/window_5.jpg",
            "https://cdn.example/window/window_6.jpg",
            "https://cdn.example/window/window_7.jpg",
            "https://cdn.example/window/window_8.jpg",
            "https://cdn.example/window/window_9.jpg",
            "https://cdn.example/window/window_10.jpg",
            "https://cdn.example/window/window_11.jpg",
            "https://cdn.example/window/window_12.jpg",
            "https://cdn.example/window/window_13.jpg",
            "https://cdn.example/window/window_14.jpg",
            "https://cdn.example/window/window_15.jpg",
            "https://cdn.example/window/window_16.jpg",
            "https://cdn.example/window/window_17.jpg",
            "https://cdn.example/window/window_18.jpg",
            "https://cdn.example/window/window_19.jpg",
            "https://cdn.example/window/window_20.jpg",
            "https://cdn.example/window/window_21.jpg",
            "https://cdn.example/window/window_22.jpg",
            "https://cdn.example/window/window_23.jpg",
            "https://cdn.example/window/window_24.jpg",
            "https://cdn.example/window/window_25.jpg",
            "https://cdn.example/window/window_26.jpg"
    };

    /**
     * Window thumbnails, 24 entries, one for each windowUrls entry in the same order. Index 11
     * here and index 11 in windowUrls both refer to window 14.
     */
    public static String[] windowIconUrls = {"https://cdn.example/window/window_3ic.jpg",
            "https://cdn.example/window/window_4ic.jpg",
            "https://cdn.example/window/window_5ic.jpg",
            "https://cdn.example/window/window_6ic.jpg",
            "https://cdn.example/window/window_7ic.jpg",
            "https://cdn.example/window/window_8ic.jpg",
            "https://cdn.example/window/window_9ic.jpg",
            "https://cdn.example/window/window_10ic.jpg",
            "https://cdn.example/window/window_11ic.jpg",
            "https://cdn.example/window/window_12ic.jpg",
            "https://cdn.example/window/window_13ic.jpg",
            "https://cdn.example/window/window_14ic.jpg",
            "https://cdn.example/window/window_15ic.jpg",
            "https://cdn.example/window/window_16ic.jpg",
            "https://cdn.example/window/window_17ic.jpg",
            "https://cdn.example/window/window_18ic.jpg",
            "https://cdn.example/window/window_19ic.jpg",
            "https://cdn.example/window/window_20ic.jpg",
            "https://cdn.example/window/window_21ic.jpg",
            "https://cdn.example/window/window_22ic.jpg",
            "https://cdn.example/window/window_23ic.jpg",
            "https://cdn.example/window/window_24ic.jpg",
            "https://cdn.example/window/window_25ic.jpg",
            "https://cdn.example/window/window_26ic.jpg"
    };

    /**
     * Sixteen remote animal images numbered 3 to 18. The last index is 15, and the pairing
     * thumbnail list is animalIconUrls.
     */
    public static String[] animalUrls = {"https://cdn.example/animal/animal_3.jpg",
            "https://cdn.example/animal/animal_4.jpg",
            "https://cdn.example/animal/animal_5.jpg",
            "https://cdn.example/animal/animal_6.jpg",
            "https://cdn.example/animal/animal_7.jpg",
            "https://cdn.example/animal/animal_8.jpg",
            "https://cdn.example/animal/animal_9.jpg",
            "https://cdn.example/animal/animal_10.jpg",
            "https://cdn.example/animal/animal_11.jpg",
            "https://cdn.example/animal/animal_12.jpg",
            "https://cdn.example/animal/animal_13.jpg",
            "https://cdn.example/animal/animal_14.jpg",
            "https://cdn.example/animal/animal_15.jpg",
            "https://cdn.example/animal/animal_16.jpg",
            "https://cdn.example/animal/animal_17.jpg",
            "https://cdn.example/animal/animal_18.jpg"
    };

    /**
     * Animal thumbnails aligned with animalUrls. Both arrays have 16 entries, and index i in each
     * names animal i + 3.
     */
    public static String[] animalIconUrls = {"https://cdn.example/animal/animal_3ic.jpg",
            "https://cdn.example/animal/animal_4ic.jpg",
            "https://cdn.example/animal/animal_5ic.jpg",
            "https://cdn.example/animal/animal_6ic.jpg",
            "https://cdn.example/animal/animal_7ic.jpg",
            "https://cdn.example/animal/animal_8ic.jpg",
            "https://cdn.example/animal/animal_9ic.jpg",
            "https://cdn.example/animal/animal_10ic.jpg",
            "https://cdn.example/animal/animal_11ic.jpg",
            "https://cdn.example/animal/animal_12ic.jpg",
            "https://cdn.example/animal/animal_13ic.jpg",
            "https://cdn.example/animal/animal_14ic.jpg",
            "https://cdn.example/animal/animal_15ic.jpg",
            "https://cdn.example/animal/animal_16ic.jpg",
            "https://cdn.example/animal/animal_17ic.jpg",
            "https://cdn.example/animal/animal_18ic.jpg"
    };

    /**
     * Sixteen remote architecture images numbered 3 to 18. This list has the same length as the
     * animal list, but the two are independent, so an index into one carries no meaning in the
     * other.
     */
    public static String[] architectureUrls = {"https://cdn.example/architecture/architecture_3.jpg",
            "https://cdn.example/architecture/architecture_4.jpg",
            "https://cdn.example/architecture/architecture_5.jpg",
            "https://cdn.example/architecture/architecture_6.jpg",
            "https://cdn.example/architecture/architecture_7.jpg",
            "https://cdn.example/architecture/architecture_8.jpg",
            "https://cdn.example/architecture/architecture_9.jpg",
            "https://cdn.example/architecture/architecture_10.jpg",
            "https://cdn.example/architecture/architecture_11.jpg",
            "https://cdn.example/architecture/architecture_12.jpg",
            "https://cdn.example/architecture/architecture_13.jpg",
            "https://cdn.example/architecture/architecture_14.jpg",
            "https://cdn.example/architecture/architecture_15.jpg",
            "https://cdn.example/architecture/architecture_16.jpg",
            "https://cdn.example/architecture/architecture_17.jpg",
            "https://cdn.example/architecture/architecture_18.jpg"
    };

    /**
     * Architecture thumbnails, 16 entries, index-aligned with architectureUrls. For example, index
     * 2 in both refers to architecture 5.
     */
    public static String[] architectureIconUrls = {"https://cdn.example/architecture/architecture_3ic.jpg",
            "https://cdn.example/architecture/architecture_4ic.jpg",
            "https://cdn.example/architecture/architecture_5ic.jpg",
            "https://cdn.example/architecture/architecture_6ic.jpg",
            "https://cdn.example/architecture/architecture_7ic.jpg",
            "https://cdn.example/architecture/architecture_8ic.jpg",
            "https://cdn.example/architecture/architecture_9ic.jpg",
            "https://cdn.example/architecture/architecture_10ic.jpg",
            "https://cdn.example/architecture/architecture_11ic.jpg",
            "https://cdn.example/architecture/architecture_12ic.jpg",
            "https://cdn.example/architecture/architecture_13ic.jpg",
            "https://cdn.example/architecture/architecture_14ic.jpg",
            "https://cdn.example/architecture/architecture_15ic.jpg",
            "https://cdn.example/architecture/architecture_16ic.jpg",
            "https://cdn.example/architecture/architecture_17ic.jpg",
            "https://cdn.example/architecture/architecture_18ic.jpg"
    };

    /**
     * Fourteen remote devotional images numbered 3 to 16. Index 13 names the last, devotional 16.
     */
    public static String[] devotionalUrls = {"https://cdn.example/devotional/devotional_3.jpg",
            "https://cdn.example/devotional/devotional_4.jpg",
            "https://cdn.example/devotional/devotional_5.jpg",
            "https://cdn.example/devotional/devotional_6.jpg",
            "https://cdn.example/devotional/devotional_7.jpg",
            "https://cdn.example/devotional/devotional_8.jpg",
            "https://cdn.example/devotional/devotional_9.jpg",
            "https://cdn.example/devotional/devotional_10.jpg",
            "https://cdn.example/devotional/devotional_11.jpg",
            "https://cdn.example/devotional/devotional_12.jpg",
            "https://cdn.example/devotional/devotional_13.jpg",
            "https://cdn.example/devotional/devotional_14.jpg",
            "https://cdn.example/devotional/devotional_15.jpg",
            "https://cdn.example/devotional/devotional_16.jpg"
    };

    /**
     * Devotional thumbnails matching devotionalUrls one for one. Both arrays have 14 entries in
     * the same numeric order.
     */
    public static String[] devotionalIconUrls = {"https://cdn.example/devotional/devotional_3ic.jpg",
            "https://cdn.example/devotional/devotional_4ic.jpg",
            "https://cdn.example/devotional/devotional_5ic.jpg",
            "https://cdn.example/devotional/devotional_6ic.jpg",
            "https://cdn.example/devotional/devotional_7ic.jpg",
            "https://cdn.example/devotional/devotional_8ic.jpg",
            "https://cdn.example/devotional/devotional_9ic.jpg",
            "https://cdn.example/devotional/devotional_10ic.jpg",
            "https://cdn.example/devotional/devotional_11ic.jpg",
            "https://cdn.example/devotional/devotional_12ic.jpg",
            "https://cdn.example/devotional/devotional_13ic.jpg",
            "https://cdn.example/devotional/devotional_14ic.jpg",
            "https://cdn.example/devotional/devotional_15ic.jpg",
            "https://cdn.example/devotional/devotional_16ic.jpg"
    };

    /**
     * Fourteen remote moto images numbered 3 to 16, each paired by position with an entry in
     * motoIconUrls.
     */
    public static String[] motoUrls = {"https://cdn.example/moto/moto_3.jpg",
            "https://cdn.example/moto/moto_4.jpg",
            "https://cdn.example/moto/moto_5.jpg",
            "https://cdn.example/moto/moto_6.jpg",
            "https://cdn.example/moto/moto_7.jpg",
            "https://cdn.example/moto/moto_8.jpg",
            "https://cdn.example/moto/moto_9.jpg",
            "https://cdn.example/moto/moto_10.jpg",
            "https://cdn.example/moto/moto_11.jpg",
            "https://cdn.example/moto/moto_12.jpg",
            "https://cdn.example/moto/moto_13.jpg",
            "https://cdn.example/moto/moto_14.jpg",
            "https://cdn.example/moto/moto_15.jpg",
            "https://cdn.example/moto/moto_16.jpg"
    };

    /**
     * Moto thumbnails aligned with motoUrls. Index 0 in both refers to moto 3, and index 13 in
     * both refers to moto 16.
     */
    public static String[] motoIconUrls = {"https://cdn.example/moto/moto_3ic.jpg",
            "https://cdn.example/moto/moto_4ic.jpg",
            "https://cdn.example/moto/moto_5ic.jpg",
            "https://cdn.example/moto/moto_6ic.jpg",
            "https://cdn.example/moto/moto_7ic.jpg",
            "https://cdn.example/moto/moto_8ic.jpg",
            "https://cdn.example/moto/moto_9ic.jpg",
            "https://cdn.example/moto/moto_10ic.jpg",
            "https://cdn.example/moto/moto_11ic.jpg",
            "https://cdn.example/moto/moto_12ic.jpg",
            "https://cdn.example/moto/moto_13ic.jpg",
            "https://cdn.example/moto/moto_14ic.jpg",
            "https://cdn.example/moto/moto_15ic.jpg",
            "https://cdn.example/moto/moto_16ic.jpg"
    };

    /**
     * First of three parallel magazine lists: this one holds the JPEG background layer,
     * magazineForegroundUrls holds the matching PNG layer, and magazineIconUrls holds the
     * thumbnail. All three have 18 entries numbered 3 to 20, so index 5 means item 8 in each list.
     * A change to one of the three must be mirrored at the same index in the other two.
     */
    public static String[] magazineBackgroundUrls = {"https://cdn.example/magazine/magazines_3_background.jpg",
            "https://cdn.example/magazine/magazines_4_background.jpg",
            "https://cdn.example/magazine/magazines_5_background.jpg",
            "https://cdn.example/magazine/magazines_6_background.jpg",
            "https://cdn.example/magazine/magazines_7_background.jpg",
            "https://cdn.example/magazine/magazines_8_background.jpg",
            "https://cdn.example/magazine/magazines_9_background.jpg",
            "https://cdn.example/magazine/magazines_10_background.jpg",
            "https://cdn.example/magazine/magazines_11_background.jpg",
            "https://cdn.example/magazine/magazines_12_background.jpg",
            "https://cdn.example/magazine/magazines_13_background.jpg",
            "https://cdn.example/magazine/magazines_14_background.jpg",
            "https://cdn.example/magazine/magazines_15_background.jpg",
            "https://cdn.example/magazine/magazines_16_background.jpg",
            "https://cdn.example/magazine/magazines_17_background.jpg",
            "https://cdn.example/magazine/magazines_18_background.jpg",
            "https://cdn.example/magazine/magazines_19_background.jpg",
            "https://cdn.example/magazine/magazines_20_background.jpg"
    };

    /**
     * Magazine foreground layers as PNG files, which, unlike the JPEG backgrounds, can hold
     * transparency. Entry i belongs with magazineBackgroundUrls[i]; for example, index 0 pairs
     * foreground 3 with background 3, and index 17 pairs foreground 20 with background 20.
     */
    public static String[] magazineForegroundUrls = {"https://cdn.example/magazine/magazines_3_foreground.png",
            "https://cdn.example/magazine/magazines_4_foreground.png",
            "https://cdn.example/magazine/magazines_5_foreground.png",
            "https://cdn.example/magazine/magazines_6_foreground.png",
            "https://cdn.example/magazine/magazines_7_foreground.png",
            "https://cdn.example/magazine/magazines_8_foreground.png",
            "https://cdn.example/magazine/magazines_9_foreground.png",
            "https://cdn.example/magazine/magazines_10_foreground.png",
            "https://cdn.example/magazine/magazines_11_foreground.png",
            "https://cdn.example/magazine/magazines_12_foreground.png",
            "https://cdn.example/magazine/magazines_13_foreground.png",
            "https://cdn.example/magazine/magazines_14_foreground.png",
            "https://cdn.example/magazine/magazines_15_foreground.png",
            "https://cdn.example/magazine/magazines_16_foreground.png",
            "https://cdn.example/magazine/magazines_17_foreground.png",
            "https://cdn.example/magazine/magazines_18_foreground.png",
            "https://cdn.example/magazine/magazines_19_foreground.png",
            "https://cdn.example/magazine/magazines_20_foreground.png"
    };

    /**
     * Magazine thumbnails, 18 entries. All three magazine lists share the same ordering, so an
     * index taken from this list can be used unchanged on both layer lists.
     */
    public static String[] magazineIconUrls = {"https://cdn.example/magazine/magazines_3ic.jpg",
            "https://cdn.example/magazine/magazines_4ic.jpg",
            "https://cdn.example/magazine/magazines_5ic.jpg",
            "https://cdn.example/magazine/magazines_6ic.jpg",
            "https://cdn.example/magazine/magazines_7ic.jpg",
            "https://cdn.example/magazine/magazines_8ic.jpg",
            "https://cdn.example/magazine/magazines_9ic.jpg",
            "https://cdn.example/magazine/magazines_10ic.jpg",
            "https://cdn.example/magazine/magazines_11ic.jpg",
            "https://cdn.example/magazine/magazines_12ic.jpg",
            "https://cdn.example/magazine/magazines_13ic.jpg",
            "https://cdn.example/magazine/magazines_14ic.jpg",
            "https://cdn.example/magazine/magazines_15ic.jpg",
            "https://cdn.example/magazine/magazines_16ic.jpg",
            "https://cdn.example/magazine/magazines_17ic.jpg",
            "https://cdn.example/magazine/magazines_18ic.jpg",
            "https://cdn.example/magazine/magazines_19ic.jpg",
            "https://cdn.example/magazine/magazines_20ic.jpg"
    };

    /**
     * Spiral backgrounds, the first of a background, foreground and thumbnail triple. Each of the
     * three lists has 18 entries numbered 3 to 20, so index 9 names spiral 12 in all of them.
     */
    public static String[] spiralBackgroundUrls = {"https://cdn.example/spiral/spiral_3_background.jpg",
            "https://cdn.example/spiral/spiral_4_background.jpg",
            "https://cdn.example/spiral/spiral_5_background.jpg",
            "https://cdn.example/spiral/spiral_6_background.jpg",
            "https://cdn.example/spiral/spiral_7_background.jpg",
            "https://cdn.example/spiral/spiral_8_background.jpg",
            "https://cdn.example/spiral/spiral_9_background.jpg",
            "https://cdn.example/spiral/spiral_10_background.jpg",
            "https://cdn.example/spiral/spiral_11_background.jpg",
            "https://cdn.example/spiral/spiral_12_background.jpg",
            "https://cdn.example/spiral/spiral_13_background.jpg",
            "https://cdn.example/spiral/spiral_14_background.jpg",
            "https://cdn.example/spiral/spiral_15_background.jpg",
            "https://cdn.example/spiral/spiral_16_background.jpg",
            "https://cdn.example/spiral/spiral_17_background.jpg",
            "https://cdn.example/spiral/spiral_18_background.jpg",
            "https://cdn.example/spiral/spiral_19_background.jpg",
            "https://cdn.example/spiral/spiral_20_background.jpg"
    };

    /**
     * Spiral foreground PNGs. Index i matches spiralBackgroundUrls[i] and spiralIconUrls[i], and
     * all three lists end at index 17 with spiral 20.
     */
    public static String[] spiralForegroundUrls = {"https://cdn.example/spiral/spiral_3_foreground.png",
            "https://cdn.example/spiral/spiral_4_foreground.png",
            "https://cdn.example/spiral/spiral_5_foreground.png",
            "https://cdn.example/spiral/spiral_6_foreground.png",
            "https://cdn.example/spiral/spiral_7_foreground.png",
            "https://cdn.example/spiral/spiral_8_foreground.png",
            "https://cdn.example/spiral/spiral_9_foreground.png",
            "https://cdn.example/spiral/spiral_10_foreground.png",
            "https://cdn.example/spiral/spiral_11_foreground.png",
            "https://cdn.example/spiral/spiral_12_foreground.png",
            "https://cdn.example/spiral/spiral_13_foreground.png",
            "https://cdn.example/spiral/spiral_14_foreground.png",
            "https://cdn.example/spiral/spiral_15_foreground.png",
            "https://cdn.example/spiral/spiral_16_foreground.png",
            "https://cdn.example/spiral/spiral_17_foreground.png",
            "https://cdn.example/spiral/spiral_18_foreground.png",
            "https://cdn.example/spiral/spiral_19_foreground.png",
            "https://cdn.example/spiral/spiral_20_foreground.png"
    };

    /**
     * Spiral thumbnails, with the same order and length as the two spiral layer lists.
     */
    public static String[] spiralIconUrls = {"https://cdn.example/spiral/spiral_3ic.jpg",
            "https://cdn.example/spiral/spiral_4ic.jpg",
            "https://cdn.example/spiral/spiral_5ic.jpg",
            "https://cdn.example/spiral/spiral_6ic.jpg",
            "https://cdn.example/spiral/spiral_7ic.jpg",
            "https://cdn.example/spiral/spiral_8ic.jpg",
            "https://cdn.example/spiral/spiral_9ic.jpg",
            "https://cdn.example/spiral/spiral_10ic.jpg",
            "https://cdn.example/spiral/spiral_11ic.jpg",
            "https://cdn.example/spiral/spiral_12ic.jpg",
            "https://cdn.example/spiral/spiral_13ic.jpg",
            "https://cdn.example/spiral/spiral_14ic.jpg",
            "https://cdn.example/spiral/spiral_15ic.jpg",
            "https://cdn.example/spiral/spiral_16ic.jpg",
            "https://cdn.example/spiral/spiral_17ic.jpg",
            "https://cdn.example/spiral/spiral_18ic.jpg",
            "https://cdn.example/spiral/spiral_19ic.jpg",
            "https://cdn.example/spiral/spiral_20ic.jpg"
    };

    /**
     * Eighteen remote spring images numbered 3 to 20. Unlike the magazine and spiral sets, spring
     * has one image per item plus a thumbnail, with no separate foreground layer.
     */
    public static String[] springUrls = {"https://cdn.example/spring/spring_3.jpg",
            "https://cdn.example/spring/spring_4.jpg",
            "https://cdn.example/spring/spring_5.jpg",
            "https://cdn.example/spring/spring_6.jpg",
            "https://cdn.example/spring/spring_7.jpg",
            "https://cdn.example/spring/spring_8.jpg",
            "https://cdn.example/spring/spring_9.jpg",
            "https://cdn.example/spring/spring_10.jpg",
            "https://cdn.example/spring/spring_11.jpg",
            "https://cdn.example/spring/spring_12.jpg",
            "https://cdn.example/spring/spring_13.jpg",
            "https://cdn.example/spring/spring_14.jpg",
            "https://cdn.example/spring/spring_15.jpg",
            "https://cdn.example/spring/spring_16.jpg",
            "https://cdn.example/spring/spring_17.jpg",
            "https://cdn.example/spring/spring_18.jpg",
            "https://cdn.example/spring/spring_19.jpg",
            "https://cdn.example/spring/spring_20.jpg"
    };

    /**
     * Spring thumbnails paired with springUrls. Both arrays have 18 entries, and index i in each
     * names spring i + 3.
     */
    public static String[] springIconUrls = {"https://cdn.example/spring/spring_3ic.jpg",
            "https://cdn.example/spring/spring_4ic.jpg",
            "https://cdn.example/spring/spring_5ic.jpg",
            "https://cdn.example/spring/spring_6ic.jpg",
            "https://cdn.example/spring/spring_7ic.jpg",
            "https://cdn.example/spring/spring_8ic.jpg",
            "https://cdn.example/spring/spring_9ic.jpg",
            "https://cdn.example/spring/spring_10ic.jpg",
            "https://cdn.example/spring/spring_11ic.jpg",
            "https://cdn.example/spring/spring_12ic.jpg",
            "https://cdn.example/spring/spring_13ic.jpg",
            "https://cdn.example/spring/spring_14ic.jpg",
            "https://cdn.example/spring/spring_15ic.jpg",
            "https://cdn.example/spring/spring_16ic.jpg",
            "https://cdn.example/spring/spring_17ic.jpg",
            "https://cdn.example/spring/spring_18ic.jpg",
            "https://cdn.example/spring/spring_19ic.jpg",
            "https://cdn.example/spring/spring_20ic.jpg"
    };

    /**
     * Twenty-eight remote profile picture images numbered 3 to 30, so index 27 names the last one.
     */
    public static String[] profilePicUrls = {"https://cdn.example/profile_pic/profile_pic_3.jpg",
            "https://cdn.example/profile_pic/profile_pic_4.jpg",
            "https://cdn.example/profile_pic/profile_pic_5.jpg",
            "https://cdn.example/profile_pic/profile_pic_6.jpg",
            "https://cdn.example/profile_pic/profile_pic_7.jpg",
            "https://cdn.example/profile_pic/profile_pic_8.jpg",
            "https://cdn.example/profile_pic/profile_pic_9.jpg",
            "https://cdn.example/profile_pic/profile_pic_10.jpg",
            "https://cdn.example/profile_pic/profile_pic_11.jpg",
            "https://cdn.example/profile_pic/profile_pic_12.jpg",
            "https://cdn.example/profile_pic/profile_pic_13.jpg",
            "https://cdn.example/profile_pic/profile_pic_14.jpg",
            "https://cdn.example/profile_pic/profile_pic_15.jpg",
            "https://cdn.example/profile_pic/profile_pic_16.jpg",
            "https://cdn.example/profile_pic/profile_pic_17.jpg",
            "https://cdn.example/profile_pic/profile_pic_18.jpg",
            "https://cdn.example/profile_pic/profile_pic_19.jpg",
            "https://cdn.example/profile_pic/profile_pic_20.jpg",
            "https://cdn.example/profile_pic/profile_pic_21.jpg",
            "https://cdn.example/profile_pic/profile_pic_22.jpg",
            "https://cdn.example/profile_pic/profile_pic_23.jpg",
            "https://cdn.example/profile_pic/profile_pic_24.jpg",
            "https://cdn.example/profile_pic/profile_pic_25.jpg",
            "https://cdn.example/profile_pic/profile_pic_26.jpg",
            "https://cdn.example/profile_pic/profile_pic_27.jpg",
            "https://cdn.example/profile_pic/profile_pic_28.jpg",
            "https://cdn.example/profile_pic/profile_pic_29.jpg",
            "https://cdn.example/profile_pic/profile_pic_30.jpg"
    };

    /**
     * Profile picture thumbnails, 28 entries aligned with profilePicUrls. For example, index 20 in
     * both refers to item 23.
     */
    public static String[] profilePicIconUrls = {"https://cdn.example/profile_pic/profile_pic_3ic.jpg",
            "https://cdn.example/profile_pic/profile_pic_4ic.jpg",
            "https://cdn.example/profile_pic/profile_pic_5ic.jpg",
            "https://cdn.example/profile_pic/profile_pic_6ic.jpg",
            "https://cdn.example/profile_pic/profile_pic_7ic.jpg",
            "https://cdn.example/profile_pic/profile_pic_8ic.jpg",
            "https://cdn.example/profile_pic/profile_pic_9ic.jpg",
            "https://cdn.example/profile_pic/profile_pic_10ic.jpg",
            "https://cdn.example/profile_pic/profile_pic_11ic.jpg",
            "https://cdn.example/profile_pic/profile_pic_12ic.jpg",
            "https://cdn.example/profile_pic/profile_pic_13ic.jpg",
            "https://cdn.example/profile_pic/profile_pic_14ic.jpg",
            "https://cdn.example/profile_pic/profile_pic_15ic.jpg",
            "https://cdn.example/profile_pic/profile_pic_16ic.jpg",
            "https://cdn.example/profile_pic/profile_pic_17ic.jpg",
            "https://cdn.example/profile_pic/profile_pic_18ic.jpg",
            "https://cdn.example/profile_pic/profile_pic_19ic.jpg",
            "https://cdn.example/profile_pic/profile_pic_20ic.jpg",
            "https://cdn.example/profile_pic/profile_pic_21ic.jpg",
            "https://cdn.example/profile_pic/profile_pic_22ic.jpg",
            "https://cdn.example/profile_pic/profile_pic_23ic.jpg",
            "https://cdn.example/profile_pic/profile_pic_24ic.jpg",
            "https://cdn.example/profile_pic/profile_pic_25ic.jpg",
            "https://cdn.example/profile_pic/profile_pic_26ic.jpg",
            "https://cdn.example/profile_pic/profile_pic_27ic.jpg",
            "https://cdn.example/profile_pic/profile_pic_28ic.jpg",
            "https://cdn.example/profile_pic/profile_pic_29ic.jpg",
            "https://cdn.example/profile_pic/profile_pic_30ic.jpg"
    };





    /**
     * Drip backgrounds, 18 entries numbered 3 to 20. The packaged dripBackgroundIds use the
     * numbers 1 and 2, so the drip numbers in the two sources do not overlap. This is the first
     * list of the remote drip triple.
     */
    public static String[] dripBackgroundUrls = {"https://cdn.example/drip/drip_3_background.jpg",
            "https://cdn.example/drip/drip_4_background.jpg",
            "https://cdn.example/drip/drip_5_background.jpg",
            "https://cdn.example/drip/drip_6_background.jpg",
            "https://cdn.example/drip/drip_7_background.jpg",
            "https://cdn.example/drip/drip_8_background.jpg",
            "https://cdn.example/drip/drip_9_background.jpg",
            "https://cdn.example/drip/drip_10_background.jpg",
            "https://cdn.example/drip/drip_11_background.jpg",
            "https://cdn.example/drip/drip_12_background.jpg",
            "https://cdn.example/drip/drip_13_background.jpg",
            "https://cdn.example/drip/drip_14_background.jpg",
            "https://cdn.example/drip/drip_15_background.jpg",
            "https://cdn.example/drip/drip_16_background.jpg",
            "https://cdn.example/drip/drip_17_background.jpg",
            "https://cdn.example/drip/drip_18_background.jpg",
            "https://cdn.example/drip/drip_19_background.jpg",
            "https://cdn.example/drip/drip_20_background.jpg"
    };

    /**
     * Drip foreground PNGs, paired by index with dripBackgroundUrls. Index 6 in each refers to
     * drip 9.
     */
    public static String[] dripForegroundUrls = {"https://cdn.example/drip/drip_3_foreground.png",
            "https://cdn.example/drip/drip_4_foreground.png",
            "https://cdn.example/drip/drip_5_foreground.png",
            "https://cdn.example/drip/drip_6_foreground.png",
            "https://cdn.example/drip/drip_7_foreground.png",
            "https://cdn.example/drip/drip_8_foreground.png",
            "https://cdn.example/drip/drip_9_foreground.png",
            "https://cdn.example/drip/drip_10_foreground.png",
            "https://cdn.example/drip/drip_11_foreground.png",
            "https://cdn.example/drip/drip_12_foreground.png",
            "https://cdn.example/drip/drip_13_foreground.png",
            "https://cdn.example/drip/drip_14_foreground.png",
            "https://cdn.example/drip/drip_15_foreground.png",
            "https://cdn.example/drip/drip_16_foreground.png",
            "https://cdn.example/drip/drip_17_foreground.png",
            "https://cdn.example/drip/drip_18_foreground.png",
            "https://cdn.example/drip/drip_19_foreground.png",
            "https://cdn.example/drip/drip_20_foreground.png"
    };

    /**
     * Drip thumbnails, the third list of the drip triple. All three drip lists are 18 entries
     * long.
     */
    public static String[] dripIconUrls = {"https://cdn.example/drip/drip_3ic.jpg",
            "https://cdn.example/drip/drip_4ic.jpg",
            "https://cdn.example/drip/drip_5ic.jpg",
            "https://cdn.example/drip/drip_6ic.jpg",
            "https://cdn.example/drip/drip_7ic.jpg",
            "https://cdn.example/drip/drip_8ic.jpg",
            "https://cdn.example/drip/drip_9ic.jpg",
            "https://cdn.example/drip/drip_10ic.jpg",
            "https://cdn.example/drip/drip_11ic.jpg",
            "https://cdn.example/drip/drip_12ic.jpg",
            "https://cdn.example/drip/drip_13ic.jpg",
            "https://cdn.example/drip/drip_14ic.jpg",
            "https://cdn.example/drip/drip_15ic.jpg",
            "https://cdn.example/drip/drip_16ic.jpg",
            "https://cdn.example/drip/drip_17ic.jpg",
            "https://cdn.example/drip/drip_18ic.jpg",
            "https://cdn.example/drip/drip_19ic.jpg",
            "https://cdn.example/drip/drip_20ic.jpg"
    };


    /**
     * Christmas backgrounds, 18 entries numbered 3 to 20. This class has no remote Christmas
     * foreground list, although the packaged christmasForegroundIds exists. A remote Christmas
     * item therefore has only a background and a thumbnail, and code that reads foregrounds for
     * triple categories needs a separate path here.
     */
    public static String[] christmasBackgroundUrls = {"https://cdn.example/christmas/christmas_3_background.jpg",
            "https://cdn.example/christmas/christmas_4_background.jpg",
            "https://cdn.example/christmas/christmas_5_background.jpg",
            "https://cdn.example/christmas/christmas_6_background.jpg",
            "https://cdn.example/christmas/christmas_7_background.jpg",
            "https://cdn.example/christmas/christmas_8_background.jpg",
            "https://cdn.example/christmas/christmas_9_background.jpg",
            "https://cdn.example/christmas/christmas_10_background.jpg",
            "https://cdn.example/christmas/christmas_11_background.jpg",
            "https://cdn.example/christmas/christmas_12_background.jpg",
            "https://cdn.example/christmas/christmas_13_background.jpg",
            "https://cdn.example/christmas/christmas_14_background.jpg",
            "https://cdn.example/christmas/christmas_15_background.jpg",
            "https://cdn.example/christmas/christmas_16_background.jpg",
            "https://cdn.example/christmas/christmas_17_background.jpg",
            "https://cdn.example/christmas/christmas_18_background.jpg",
            "https://cdn.example/christmas/christmas_19_background.jpg",
            "https://cdn.example/christmas/christmas_20_background.jpg"
    };

    /**
     * Christmas thumbnails aligned with christmasBackgroundUrls. Both arrays have 18 entries, and
     * index i in each names item i + 3.
     */
    public static String[] christmasIconUrls = {"https://cdn.example/christmas/christmas_3ic.jpg",
            "https://cdn.example/christmas/christmas_4ic.jpg",
            "https://cdn.example/christmas/christmas_5ic.jpg",
            "https://cdn.example/christmas/christmas_6ic.jpg",
            "https://cdn.example/christmas/christmas_7ic.jpg",
            "https://cdn.example/christmas/christmas_8ic.jpg",
            "https://cdn.example/christmas/christmas_9ic.jpg",
            "https://cdn.example/christmas/christmas_10ic.jpg",
            "https://cdn.example/christmas/christmas_11ic.jpg",
            "https://cdn.example/christmas/christmas_12ic.jpg",
            "https://cdn.example/christmas/christmas_13ic.jpg",
            "https://cdn.example/christmas/christmas_14ic.jpg",
            "https://cdn.example/christmas/christmas_15ic.jpg",
            "https://cdn.example/christmas/christmas_16ic.jpg",
            "https://cdn.example/christmas/christmas_17ic.jpg",
            "https://cdn.example/christmas/christmas_18ic.jpg",
            "https://cdn.example/christmas/christmas_19ic.jpg",
            "https://cdn.example/christmas/christmas_20ic.jpg"
    };


    /**
     * Landscape backgrounds, 18 entries numbered 3 to 20. landscapeForegroundUrls and
     * landscapeIconUrls follow the same indices.
     */
    public static String[] landscapeBackgroundUrls = {"https://cdn.example/landscape/landscape_3_background.jpg",
            "https://cdn.example/landscape/landscape_4_background.jpg",
            "https://cdn.example/landscape/landscape_5_background.jpg",
            "https://cdn.example/landscape/landscape_6_background.jpg",
            "https://cdn.example/landscape/landscape_7_background.jpg",
            "https://cdn.example/landscape/landscape_8_background.jpg",
            "https://cdn.example/landscape/landscape_9_background.jpg",
            "https://cdn.example/landscape/landscape_10_background.jpg",
            "https://cdn.example/landscape/landscape_11_background.jpg",
            "https://cdn.example/landscape/landscape_12_background.jpg",
            "https://cdn.example/landscape/landscape_13_background.jpg",
            "https://cdn.example/landscape/landscape_14_background.jpg",
            "https://cdn.example/landscape/landscape_15_background.jpg",
            "https://cdn.example/landscape/landscape_16_background.jpg",
            "https://cdn.example/landscape/landscape_17_background.jpg",
            "https://cdn.example/landscape/landscape_18_background.jpg",
            "https://cdn.example/landscape/landscape_19_background.jpg",
            "https://cdn.example/landscape/landscape_20_background.jpg"
    };

    /**
     * Landscape foregrounds, also 18 entries long, but only seven of them hold an address; the
     * rest are blank strings. The filled indices are 1, 3, 7, 9, 12, 13 and 14, naming foregrounds
     * 4, 6, 10, 12, 15, 16 and 17. Each of these equals its index plus three, just as in the
     * background list. Removing a blank entry would shift every later foreground onto the wrong
     * background. Code reading this array must check for a blank value before treating it as an
     * address.
     */
    public static String[] landscapeForegroundUrls = {" ",
            "https://cdn.example/landscape/landscape_4_foreground.png",
            "",
            "https://cdn.example/landscape/landscape_6_foreground.png",
            "",
            "",
            "",
            "https://cdn.example/landscape/landscape_10_foreground.png",
            "",
            "https://cdn.example/landscape/landscape_12_foreground.png",
            "",
            "",
            "https://cdn.example/landscape/landscape_15_foreground.png",
            "https://cdn.example/landscape/landscape_16_foreground.png",
            "https://cdn.example/landscape/landscape_17_foreground.png",
            "",
            "",
            ""
    };

    /**
     * Landscape thumbnails, 18 entries, one for every background whether or not that background
     * has a foreground.
     */
    public static String[] landscapeIconUrls = {"https://cdn.example/landscape/landscape_3ic.jpg",
            "https://cdn.example/landscape/landscape_4ic.jpg",
            "https://cdn.example/landscape/landscape_5ic.jpg",
            "https://cdn.example/landscape/landscape_6ic.jpg",
            "https://cdn.example/landscape/landscape_7ic.jpg",
            "https://cdn.example/landscape/landscape_8ic.jpg",
            "https://cdn.example/landscape/landscape_9ic.jpg",
            "https://cdn.example/landscape/landscape_10ic.jpg",
            "https://cdn.example/landscape/landscape_11ic.jpg",
            "https://cdn.example/landscape/landscape_12ic.jpg",
            "https://cdn.example/landscape/landscape_13ic.jpg",
            "https://cdn.example/landscape/landscape_14ic.jpg",
            "https://cdn.example/landscape/landscape_15ic.jpg",
            "https://cdn.example/landscape/landscape_16ic.jpg",
            "https://cdn.example/landscape/landscape_17ic.jpg",
            "https://cdn.example/landscape/landscape_18ic.jpg",
            "https://cdn.example/landscape/landscape_19ic.jpg",
            "https://cdn.example/landscape/landscape_20ic.jpg"
    };

    /**
     * Eighteen remote halloween images numbered 3 to 20, each a single image paired with an entry
     * in halloweenIconUrls.
     */
    public static String[] halloweenUrls = {"https://cdn.example/halloween/halloween_3.jpg",
            "https://cdn.example/halloween/halloween_4.jpg",
            "https://cdn.example/halloween/halloween_5.jpg",
            "https://cdn.example/halloween/halloween_6.jpg",
            "https://cdn.example/halloween/halloween_7.jpg",
            "https://cdn.example/halloween/halloween_8.jpg",
            "https://cdn.example/halloween/halloween_9.jpg",
            "https://cdn.example/halloween/halloween_10.jpg",
            "https://cdn.example/halloween/halloween_11.jpg",
            "https://cdn.example/halloween/halloween_12.jpg",
            "https://cdn.example/halloween/halloween_13.jpg",
            "https://cdn.example/halloween/halloween_14.jpg",
            "https://cdn.example/halloween/halloween_15.jpg",
            "https://cdn.example/halloween/halloween_16.jpg",
            "https://cdn.example/halloween/halloween_17.jpg",
            "https://cdn.example/halloween/halloween_18.jpg",
            "https://cdn.example/halloween/halloween_19.jpg",
            "https://cdn.example/halloween/halloween_20.jpg"
    };

    /**
     * Halloween thumbnails aligned with halloweenUrls. Index 0 in both refers to item 3, and index
     * 17 in both refers to item 20.
     */
    public static String[] halloweenIconUrls = {"https://cdn.example/halloween/halloween_3ic.jpg",
            "https://cdn.example/halloween/halloween_4ic.jpg",
            "https://cdn.example/halloween/halloween_5ic.jpg",
            "https://cdn.example/halloween/halloween_6ic.jpg",
            "https://cdn.example/halloween/halloween_7ic.jpg",
            "https://cdn.example/halloween/halloween_8ic.jpg",
            "https://cdn.example/halloween/halloween_9ic.jpg",
            "https://cdn.example/halloween/halloween_10ic.jpg",
            "https://cdn.example/halloween/halloween_11ic.jpg",
            "https://cdn.example/halloween/halloween_12ic.jpg",
            "https://cdn.example/halloween/halloween_13ic.jpg",
            "https://cdn.example/halloween/halloween_14ic.jpg",
            "https://cdn.example/halloween/halloween_15ic.jpg",
            "https://cdn.example/halloween/halloween_16ic.jpg",
            "https://cdn.example/halloween/halloween_17ic.jpg",
            "https://cdn.example/halloween/halloween_18ic.jpg",
            "https://cdn.example/halloween/halloween_19ic.jpg",
            "https://cdn.example/halloween/halloween_20ic.jpg"
    };

    /**
     * Eighteen remote building images numbered 3 to 20, paired by position with buildingIconUrls.
     */
    public static String[] buildingUrls = {"https://cdn.example/building/building_3.jpg",
            "https://cdn.example/building/building_4.jpg",
            "https://cdn.example/building/building_5.jpg",
            "https://cdn.example/building/building_6.jpg",
            "https://cdn.example/building/building_7.jpg",
            "https://cdn.example/building/building_8.jpg",
            "https://cdn.example/building/building_9.jpg",
            "https://cdn.example/building/building_10.jpg",
            "https://cdn.example/building/building_11.jpg",
            "https://cdn.example/building/building_12.jpg",
            "https://cdn.example/building/building_13.jpg",
            "https://cdn.example/building/building_14.jpg",
            "https://cdn.example/building/building_15.jpg",
            "https://cdn.example/building/building_16.jpg",
            "https://cdn.example/building/building_17.jpg",
            "https://cdn.example/building/building_18.jpg",
            "https://cdn.example/building/building_19.jpg",
            "https://cdn.example/building/building_20.jpg"
    };

    /**
     * Building thumbnails aligned with buildingUrls. Both arrays have 18 entries in the same
     * numeric order.
     */
    public static String[] buildingIconUrls = {"https://cdn.example/building/building_3ic.jpg",
            "https://cdn.example/building/building_4ic.jpg",
            "https://cdn.example/building/building_5ic.jpg",
            "https://cdn.example/building/building_6ic.jpg",
            "https://cdn.example/building/building_7ic.jpg",
            "https://cdn.example/building/building_8ic.jpg",
            "https://cdn.example/building/building_9ic.jpg",
            "https://cdn.example/building/building_10ic.jpg",
            "https://cdn.example/building/building_11ic.jpg",
            "https://cdn.example/building/building_12ic.jpg",
            "https://cdn.example/building/building_13ic.jpg",
            "https://cdn.example/building/building_14ic.jpg",
            "https://cdn.example/building/building_15ic.jpg",
            "https://cdn.example/building/building_16ic.jpg",
            "https://cdn.example/building/building_17ic.jpg",
            "https://cdn.example/building/building_18ic.jpg",
            "https://cdn.example/building/building_19ic.jpg",
            "https://cdn.example/building/building_20ic.jpg"
    };

    /**
     * Eighteen remote scenery images numbered 3 to 20, paired by position with sceneryIconUrls.
     */
    public static String[] sceneryUrls = {"https://cdn.example/scenery/scenery_3.jpg",
            "https://cdn.example/scenery/scenery_4.jpg",
            "https://cdn.example/scenery/scenery_5.jpg",
            "https://cdn.example/scenery/scenery_6.jpg",
            "https://cdn.example/scenery/scenery_7.jpg",
            "https://cdn.example/scenery/scenery_8.jpg",
            "https://cdn.example/scenery/scenery_9.jpg",
            "https://cdn.example/scenery/scenery_10.jpg",
            "https://cdn.example/scenery/scenery_11.jpg",
            "https://cdn.example/scenery/scenery_12.jpg",
            "https://cdn.example/scenery/scenery_13.jpg",
            "https://cdn.example/scenery/scenery_14.jpg",
            "https://cdn.example/scenery/scenery_15.jpg",
            "https://cdn.example/scenery/scenery_16.jpg",
            "https://cdn.example/scenery/scenery_17.jpg",
            "https://cdn.example/scenery/scenery_18.jpg",
            "https://cdn.example/scenery/scenery_19.jpg",
            "https://cdn.example/scenery/scenery_20.jpg"
    };

    /**
     * Scenery thumbnails aligned with sceneryUrls. Index i in each names scenery i + 3.
     */
    public static String[] sceneryIconUrls = {"https://cdn.example/scenery/scenery_3ic.jpg",
            "https://cdn.example/scenery/scenery_4ic.jpg",
            "https://cdn.example/scenery/scenery_5ic.jpg",
            "https://cdn.example/scenery/scenery_6ic.jpg",
            "https://cdn.example/scenery/scenery_7ic.jpg",
            "https://cdn.example/scenery/scenery_8ic.jpg",
            "https://cdn.example/scenery/scenery_9ic.jpg",
            "https://cdn.example/scenery/scenery_10ic.jpg",
            "https://cdn.example/scenery/scenery_11ic.jpg",
            "https://cdn.example/scenery/scenery_12ic.jpg",
            "https://cdn.example/scenery/scenery_13ic.jpg",
            "https://cdn.example/scenery/scenery_14ic.jpg",
            "https://cdn.example/scenery/scenery_15ic.jpg",
            "https://cdn.example/scenery/scenery_16ic.jpg",
            "https://cdn.example/scenery/scenery_17ic.jpg",
            "https://cdn.example/scenery/scenery_18ic.jpg",
            "https://cdn.example/scenery/scenery_19ic.jpg",
            "https://cdn.example/scenery/scenery_20ic.jpg"
    };

    /**
     * Birthday backgrounds, the first list of a 28-entry triple numbered 3 to 30. Index 27 is the
     * last valid index in all three birthday lists.
     */
    public static String[] birthdayBackgroundUrls = {"https://cdn.example/birthday/birthday_3_background.jpg",
            "https://cdn.example/birthday/birthday_4_background.jpg",
            "https://cdn.example/birthday/birthday_5_background.jpg",
            "https://cdn.example/birthday/birthday_6_background.jpg",
            "https://cdn.example/birthday/birthday_7_background.jpg",
            "https://cdn.example/birthday/birthday_8_background.jpg",
            "https://cdn.example/birthday/birthday_9_background.jpg",
            "https://cdn.example/birthday/birthday_10_background.jpg",
            "https://cdn.example/birthday/birthday_11_background.jpg",
            "https://cdn.example/birthday/birthday_12_background.jpg",
            "https://cdn.example/birthday/birthday_13_background.jpg",
            "https://cdn.example/birthday/birthday_14_background.jpg",
            "https://cdn.example/birthday/birthday_15_background.jpg",
            "https://cdn.example/birthday/birthday_16_background.jpg",
            "https://cdn.example/birthday/birthday_17_background.jpg",
            "https://cdn.example/birthday/birthday_18_background.jpg",
            "https://cdn.example/birthday/birthday_19_background.jpg",
            "https://cdn.example/birthday/birthday_20_background.jpg",
            "https://cdn.example/birthday/birthday_21_background.jpg",
            "https://cdn.example/birthday/birthday_22_background.jpg",
            "https://cdn.example/birthday/birthday_23_background.jpg",
            "https://cdn.example/birthday/birthday_24_background.jpg",
            "https://cdn.example/birthday/birthday_25_background.jpg",
            "https://cdn.example/birthday/birthday_26_background.jpg",
            "https://cdn.example/birthday/birthday_27_background.jpg",
            "https://cdn.example/birthday/birthday_28_background.jpg",
            "https://cdn.example/birthday/birthday_29_background.jpg",
            "https://cdn.example/birthday/birthday_30_background.jpg"
    };

    /**
     * Birthday foreground PNGs, one for each background. For example, index 12 pairs foreground 15
     * with birthdayBackgroundUrls[12], which is background 15.
     */
    public static String[] birthdayForegroundUrls = {"https://cdn.example/birthday/birthday_3_foreground.png",
            "https://cdn.example/birthday/birthday_4_foreground.png",
            "https://cdn.example/birthday/birthday_5_foreground.png",
            "https://cdn.example/birthday/birthday_6_foreground.png",
            "https://cdn.example/birthday/birthday_7_foreground.png",
            "https://cdn.example/birthday/birthday_8_foreground.png",
            "https://cdn.example/birthday/birthday_9_foreground.png",
            "https://cdn.example/birthday/birthday_10_foreground.png",
            "https://cdn.example/birthday/birthday_11_foreground.png",
            "https://cdn.example/birthday/birthday_12_foreground.png",
            "https://cdn.example/birthday/birthday_13_foreground.png",
            "https://cdn.example/birthday/birthday_14_foreground.png",
            "https://cdn.example/birthday/birthday_15_foreground.png",
            "https://cdn.example/birthday/birthday_16_foreground.png",
            "https://cdn.example/birthday/birthday_17_foreground.png",
            "https://cdn.example/birthday/birthday_18_foreground.png",
            "https://cdn.example/birthday/birthday_19_foreground.png",
            "https://cdn.example/birthday/birthday_20_foreground.png",
            "https://cdn.example/birthday/birthday_21_foreground.png",
            "https://cdn.example/birthday/birthday_22_foreground.png",
            "https://cdn.example/birthday/birthday_23_foreground.png",
            "https://cdn.example/birthday/birthday_24_foreground.png",
            "https://cdn.example/birthday/birthday_25_foreground.png",
            "https://cdn.example/birthday/birthday_26_foreground.png",
            "https://cdn.example/birthday/birthday_27_foreground.png",
            "https://cdn.example/birthday/birthday_28_foreground.png",
            "https://cdn.example/birthday/birthday_29_foreground.png",
            "https://cdn.example/birthday/birthday_30_foreground.png"
    };

    /**
     * Birthday thumbnails for the same 28 items, in the same order as the two layer lists.
     */
    public static String[] birthdayIconUrls = {"https://cdn.example/birthday/birthday_3ic.jpg",
            "https://cdn.example/birthday/birthday_4ic.jpg",
            "https://cdn.example/birthday/birthday_5ic.jpg",
            "https://cdn.example/birthday/birthday_6ic.jpg",
            "https://cdn.example/birthday/birthday_7ic.jpg",
            "https://cdn.example/birthday/birthday_8ic.jpg",
            "https://cdn.example/birthday/birthday_9ic.jpg",
            "https://cdn.example/birthday/birthday_10ic.jpg",
            "https://cdn.example/birthday/birthday_11ic.jpg",
            "https://cdn.example/birthday/birthday_12ic.jpg",
            "https://cdn.example/birthday/birthday_13ic.jpg",
            "https://cdn.example/birthday/birthday_14ic.jpg",
            "https://cdn.example/birthday/birthday_15ic.jpg",
            "https://cdn.example/birthday/birthday_16ic.jpg",
            "https://cdn.example/birthday/birthday_17ic.jpg",
            "https://cdn.example/birthday/birthday_18ic.jpg",
            "https://cdn.example/birthday/birthday_19ic.jpg",
            "https://cdn.example/birthday/birthday_20ic.jpg",
            "https://cdn.example/birthday/birthday_21ic.jpg",
            "https://cdn.example/birthday/birthday_22ic.jpg",
            "https://cdn.example/birthday/birthday_23ic.jpg",
            "https://cdn.example/birthday/birthday_24ic.jpg",
            "https://cdn.example/birthday/birthday_25ic.jpg",
            "https://cdn.example/birthday/birthday_26ic.jpg",
            "https://cdn.example/birthday/birthday_27ic.jpg",
            "https://cdn.example/birthday/birthday_28ic.jpg",
            "https://cdn.example/birthday/birthday_29ic.jpg",
            "https://cdn.example/birthday/birthday_30ic.jpg"
    };


    /**
     * Insta backgrounds, 28 entries numbered 3 to 30. This is the first of three parallel insta
     * lists that share their indices.
     */
    public static String[] instaBackgroundUrls = {"https://cdn.example/insta/insta_3_background.jpg",
            "https://cdn.example/insta/insta_4_background.jpg",
            "https://cdn.example/insta/insta_5_background.jpg",
            "https://cdn.example/insta/insta_6_background.jpg",
            "https://cdn.example/insta/insta_7_background.jpg",
            "https://cdn.example/insta/insta_8_background.jpg",
            "https://cdn.example/insta/insta_9_background.jpg",
            "https://cdn.example/insta/insta_10_background.jpg",
            "https://cdn.example/insta/insta_11_background.jpg",
            "https://cdn.example/insta/insta_12_background.jpg",
            "https://cdn.example/insta/insta_13_background.jpg",
            "https://cdn.example/insta/insta_14_background.jpg",
            "https://cdn.example/insta/insta_15_background.jpg",
            "https://cdn.example/insta/insta_16_background.jpg",
            "https://cdn.example/insta/insta_17_background.jpg",
            "https://cdn.example/insta/insta_18_background.jpg",
            "https://cdn.example/insta/insta_19_background.jpg",
            "https://cdn.example/insta/insta_20_background.jpg",
            "https://cdn.example/insta/insta_21_background.jpg",
            "https://cdn.example/insta/insta_22_background.jpg",
            "https://cdn.example/insta/insta_23_background.jpg",
            "https://cdn.example/insta/insta_24_background.jpg",
            "https://cdn.example/insta/insta_25_background.jpg",
            "https://cdn.example/insta/insta_26_background.jpg",
            "https://cdn.example/insta/insta_27_background.jpg",
            "https://cdn.example/insta/insta_28_background.jpg",
            "https://cdn.example/insta/insta_29_background.jpg",
            "https://cdn.example/insta/insta_30_background.jpg"
    };

    /**
     * Insta foreground PNGs aligned with instaBackgroundUrls. Index 0 in each refers to item 3,
     * and index 27 in each refers to item 30.
     */
    public static String[] instaForegroundUrls = {"https://cdn.example/insta/insta_3_foreground.png",
            "https://cdn.example/insta/insta_4_foreground.png",
            "https://cdn.example/insta/insta_5_foreground.png",
            "https://cdn.example/insta/insta_6_foreground.png",
            "https://cdn.example/insta/insta_7_foreground.png",
            "https://cdn.example/insta/insta_8_foreground.png",
            "https://cdn.example/insta/insta_9_foreground.png",
            "https://cdn.example/insta/insta_10_foreground.png",
            "https://cdn.example/insta/insta_11_foreground.png",
            "https://cdn.example/insta/insta_12_foreground.png",
            "https://cdn.example/insta/insta_13_foreground.png",
            "https://cdn.example/insta/insta_14_foreground.png",
            "https://cdn.example/insta/insta_15_foreground.png",
            "https://cdn.example/insta/insta_16_foreground.png",
            "https://cdn.example/insta/insta_17_foreground.png",
            "https://cdn.example/insta/insta_18_foreground.png",
            "https://cdn.example/insta/insta_19_foreground.png",
            "https://cdn.example/insta/insta_20_foreground.png",
            "https://cdn.example/insta/insta_21_foreground.png",
            "https://cdn.example/insta/insta_22_foreground.png",
            "https://cdn.example/insta/insta_23_foreground.png",
            "https://cdn.example/insta/insta_24_foreground.png",
            "https://cdn.example/insta/insta_25_foreground.png",
            "https://cdn.example/insta/insta_26_foreground.png",
            "https://cdn.example/insta/insta_27_foreground.png",
            "https://cdn.example/insta/insta_28_foreground.png",
            "https://cdn.example/insta/insta_29_foreground.png",
            "https://cdn.example/insta/insta_30_foreground.png"
    };

    /**
     * Insta thumbnails for the same 28 items as the two insta layer lists.
     */
    public static String[] instaIconUrls = {"https://cdn.example/insta/insta_3ic.jpg",
            "https://cdn.example/insta/insta_4ic.jpg",
            "https://cdn.example/insta/insta_5ic.jpg",
            "https://cdn.example/insta/insta_6ic.jpg",
            "https://cdn.example/insta/insta_7ic.jpg",
            "https://cdn.example/insta/insta_8ic.jpg",
            "https://cdn.example/insta/insta_9ic.jpg",
            "https://cdn.example/insta/insta_10ic.jpg",
            "https://cdn.example/insta/insta_11ic.jpg",
            "https://cdn.example/insta/insta_12ic.jpg",
            "https://cdn.example/insta/insta_13ic.jpg",
            "https://cdn.example/insta/insta_14ic.jpg",
            "https://cdn.example/insta/insta_15ic.jpg",
            "https://cdn.example/insta/insta_16ic.jpg",
            "https://cdn.example/insta/insta_17ic.jpg",
            "https://cdn.example/insta/insta_18ic.jpg",
            "https://cdn.example/insta/insta_19ic.jpg",
            "https://cdn.example/insta/insta_20ic.jpg",
            "https://cdn.example/insta/insta_21ic.jpg",
            "https://cdn.example/insta/insta_22ic.jpg",
            "https://cdn.example/insta/insta_23ic.jpg",
            "https://cdn.example/insta/insta_24ic.jpg",
            "https://cdn.example/insta/insta_25ic.jpg",
            "https://cdn.example/insta/insta_26ic.jpg",
            "https://cdn.example/insta/insta_27ic.jpg",
            "https://cdn.example/insta/insta_28ic.jpg",
            "https://cdn.example/insta/insta_29ic.jpg",
            "https://cdn.example/insta/insta_30ic.jpg"
    };

    /**
     * Neon backgrounds, 28 entries numbered 3 to 30, the first of the neon triple.
     */
    public static String[] neonBackgroundUrls = {"https://cdn.example/neon/neon_3_background.jpg",
            "https://cdn.example/neon/neon_4_background.jpg",
            "https://cdn.example/neon/neon_5_background.jpg",
            "https://cdn.example/neon/neon_6_background.jpg",
            "https://cdn.example/neon/neon_7_background.jpg",
            "https://cdn.example/neon/neon_8_background.jpg",
            "https://cdn.example/neon/neon_9_background.jpg",
            "https://cdn.example/neon/neon_10_background.jpg",
            "https://cdn.example/neon/neon_11_background.jpg",
            "https://cdn.example/neon/neon_12_background.jpg",
            "https://cdn.example/neon/neon_13_background.jpg",
            "https://cdn.example/neon/neon_14_background.jpg",
            "https://cdn.example/neon/neon_15_background.jpg",
            "https://cdn.example/neon/neon_16_background.jpg",
            "https://cdn.example/neon/neon_17_background.jpg",
            "https://cdn.example/neon/neon_18_background.jpg",
            "https://cdn.example/neon/neon_19_background.jpg",
            "https://cdn.example/neon/neon_20_background.jpg",
            "https://cdn.example/neon/neon_21_background.jpg",
            "https://cdn.example/neon/neon_22_background.jpg",
            "https://cdn.example/neon/neon_23_background.jpg",
            "https://cdn.example/neon/neon_24_background.jpg",
            "https://cdn.example/neon/neon_25_background.jpg",
            "https://cdn.example/neon/neon_26_background.jpg",
            "https://cdn.example/neon/neon_27_background.jpg",
            "https://cdn.example/neon/neon_28_background.jpg",
            "https://cdn.example/neon/neon_29_background.jpg",
            "https://cdn.example/neon/neon_30_background.jpg"
    };

    /**
     * Neon foreground PNGs, index-aligned with neonBackgroundUrls. For example, index 4 in each
     * refers to neon 7.
     */
    public static String[] neonForegroundUrls = {"https://cdn.example/neon/neon_3_foreground.png",
            "https://cdn.example/neon/neon_4_foreground.png",
            "https://cdn.example/neon/neon_5_foreground.png",
            "https://cdn.example/neon/neon_6_foreground.png",
            "https://cdn.example/neon/neon_7_foreground.png",
            "https://cdn.example/neon/neon_8_foreground.png",
            "https://cdn.example/neon/neon_9_foreground.png",
            "https://cdn.example/neon/neon_10_foreground.png",
            "https://cdn.example/neon/neon_11_foreground.png",
            "https://cdn.example/neon/neon_12_foreground.png",
            "https://cdn.example/neon/neon_13_foreground.png",
            "https://cdn.example/neon/neon_14_foreground.png",
            "https://cdn.example/neon/neon_15_foreground.png",
            "https://cdn.example/neon/neon_16_foreground.png",
            "https://cdn.example/neon/neon_17_foreground.png",
            "https://cdn.example/neon/neon_18_foreground.png",
            "https://cdn.example/neon/neon_19_foreground.png",
            "https://cdn.example/neon/neon_20_foreground.png",
            "https://cdn.example/neon/neon_21_foreground.png",
            "https://cdn.example/neon/neon_22_foreground.png",
            "https://cdn.example/neon/neon_23_foreground.png",
            "https://cdn.example/neon/neon_24_foreground.png",
            "https://cdn.example/neon/neon_25_foreground.png",
            "https://cdn.example/neon/neon_26_foreground.png",
            "https://cdn.example/neon/neon_27_foreground.png",
            "https://cdn.example/neon/neon_28_foreground.png",
            "https://cdn.example/neon/neon_29_foreground.png",
            "https://cdn.example/neon/neon_30_foreground.png"
    };

    /**
     * Neon thumbnails. Together with the two neon lists above, they form the last remote triple in
     * the class, and all three have 28 entries.
     */
    public static String[] neonIconUrls = {"https://cdn.example/neon/neon_3ic.jpg",
            "https://cdn.example/neon/neon_4ic.jpg",
            "https://cdn.example/neon/neon_5ic.jpg",
            "https://cdn.example/neon/neon_6ic.jpg",
            "https://cdn.example/neon/neon_7ic.jpg",
            "https://cdn.example/neon/neon_8ic.jpg",
            "https://cdn.example/neon/neon_9ic.jpg",
            "https://cdn.example/neon/neon_10ic.jpg",
            "https://cdn.example/neon/neon_11ic.jpg",
            "https://cdn.example/neon/neon_12ic.jpg",
            "https://cdn.example/neon/neon_13ic.jpg",
            "https://cdn.example/neon/neon_14ic.jpg",
            "https://cdn.example/neon/neon_15ic.jpg",
            "https://cdn.example/neon/neon_16ic.jpg",
            "https://cdn.example/neon/neon_17ic.jpg",
            "https://cdn.example/neon/neon_18ic.jpg",
            "https://cdn.example/neon/neon_19ic.jpg",
            "https://cdn.example/neon/neon_20ic.jpg",
            "https://cdn.example/neon/neon_21ic.jpg",
            "https://cdn.example/neon/neon_22ic.jpg",
            "https://cdn.example/neon/neon_23ic.jpg",
            "https://cdn.example/neon/neon_24ic.jpg",
            "https://cdn.example/neon/neon_25ic.jpg",
            "https://cdn.example/neon/neon_26ic.jpg",
            "https://cdn.example/neon/neon_27ic.jpg",
            "https://cdn.example/neon/neon_28ic.jpg",
            "https://cdn.example/neon/neon_29ic.jpg",
            "https://cdn.example/neon/neon_30ic.jpg"
    };







    /**
     * The arrays from here on hold packaged drawable resource ids instead of addresses, so reading
     * them needs no network access. Each int is the constant the Android build generates for a
     * drawable, and it can be passed to calls that take a resource id, such as
     * ImageView.setImageResource. This pair holds art 1 at index 0 and art 2 at index 1.
     */
    public static int[] artDrawableIds = {R.drawable.art_1,
            R.drawable.art_2};

    /**
     * Art icon ids, two entries matched to artDrawableIds by position.
     */
    public static int[] artIconDrawableIds = {R.drawable.art_11ic,
            R.drawable.art_12ic};

    /**
     * Four packaged nature images, numbered 11 to 14, twice as many as most packaged categories. A
     * loop over this list must not reuse the length of a two-entry list.
     */
    public static int[] natureDrawableIds = {
            R.drawable.nature_11,
            R.drawable.nature_12,
            R.drawable.nature_13,
            R.drawable.nature_14};

    /**
     * Nature icon ids, four entries. Index i carries the same number as natureDrawableIds[i], so
     * index 0 is 11 and index 3 is 14.
     */
    public static int[] natureIconDrawableIds = {
            R.drawable.nature_11ic,
            R.drawable.nature_12ic,
            R.drawable.nature_13ic,
            R.drawable.nature_14ic};

    /**
     * Packaged drip backgrounds 1 and 2, the first list of the packaged drip triple.
     */
    public static int[] dripBackgroundIds = {R.drawable.drip_1_background,
            R.drawable.drip_2_background};

    /**
     * Drip foreground ids, paired with dripBackgroundIds by index.
     */
    public static int[] dripForegroundIds = {R.drawable.drip_1_foreground,
            R.drawable.drip_2_foreground};

    /**
     * Drip icon ids for the same two packaged items, in the same order.
     */
    public static int[] dripIconIds = {R.drawable.drip_1ic,
            R.drawable.drip_2ic};

    /**
     * Packaged Christmas backgrounds 1 and 2.
     */
    public static int[] christmasBackgroundIds = {R.drawable.christmas_1_background,
            R.drawable.christmas_2_background};

    /**
     * Christmas foreground ids for the two packaged backgrounds. This is the only Christmas
     * foreground list in the class, so only packaged Christmas items have a foreground layer.
     */
    public static int[] christmasForegroundIds = {R.drawable.christmas_1_foreground,
            R.drawable.christmas_2_foreground};

    /**
     * Christmas icon ids, index-aligned with the two packaged Christmas lists above.
     */
    public static int[] christmasIconIds = {R.drawable.christmas_1ic,
            R.drawable.christmas_2ic};

    /**
     * Packaged magazine backgrounds 1 and 2, the first list of a two-entry triple.
     */
    public static int[] magazineBackgroundIds = {R.drawable.magazines_1_background,
            R.drawable.magazines_2_background};

    /**
     * Magazine foreground ids, matched to magazineBackgroundIds at the same index.
     */
    public static int[] magazineForegroundIds = {R.drawable.magazines_1_foreground,
            R.drawable.magazines_2_foreground};

    /**
     * Magazine icon ids for the same packaged pair.
     */
    public static int[] magazineIconIds = {R.drawable.magazines_1ic,
            R.drawable.magazines_2ic};

    /**
     * Packaged spring images 1 and 2, each with one layer only.
     */
    public static int[] springIds = {R.drawable.spring_1,
            R.drawable.spring_2};

    /**
     * Spring icon ids, matched to springIds by index.
     */
    public static int[] springIconIds = {R.drawable.spring_1ic,
            R.drawable.spring_2ic};

    /**
     * Packaged profile pictures 1 and 2.
     */
    public static int[] profilePicIds = {R.drawable.profile_pic_1,
            R.drawable.profile_pic_2};

    /**
     * Profile picture icon ids, aligned with profilePicIds.
     */
    public static int[] profilePicIconIds = {R.drawable.profile_pic_1ic,
            R.drawable.profile_pic_2ic};

    /**
     * Packaged spiral backgrounds 1 and 2, the first list of the packaged spiral triple.
     */
    public static int[] spiralBackgroundIds = {R.drawable.spiral_1_background,
            R.drawable.spiral_2_background};

    /**
     * Spiral foreground ids, paired by index with spiralBackgroundIds.
     */
    public static int[] spiralForegroundIds = {R.drawable.spiral_1_foreground,
            R.drawable.spiral_2_foreground};

    /**
     * Spiral icon ids for the same two packaged items.
     */
    public static int[] spiralIconIds = {R.drawable.spiral_1ic,
            R.drawable.spiral_2ic};

    /**
     * Packaged galaxy images 11 and 12.
     */
    public static int[] galaxyIds = {R.drawable.galaxy_11,
    R.drawable.galaxy_12};

    /**
     * Galaxy icon ids 11 and 12, in the same order as galaxyIds, so index 1 refers to item 12 in
     * both.
     */
    public static int[] galaxyIconIds = {R.drawable.galaxy_11ic,
            R.drawable.galaxy_12ic};

    /**
     * Packaged street images 1 and 2.
     */
    public static int[] streetIds = {R.drawable.street_1,
            R.drawable.street_2};

    /**
     * Street icon ids, two entries matched by position with streetIds.
     */
    public static int[] streetIconIds = {R.drawable.street_11ic,
            R.drawable.street_12ic};

    /**
     * Packaged window images 1 and 2.
     */
    public static int[] windowIds = {R.drawable.window_1,
            R.drawable.window_2};

    /**
     * Window icon ids, two entries matched by position with windowIds.
     */
    public static int[] windowIconIds = {R.drawable.window_11ic,
            R.drawable.window_12ic};

    /**
     * Packaged animal images 1 and 2.
     */
    public static int[] animalIds = {R.drawable.animal_1,
            R.drawable.animal_2};

    /**
     * Animal icon ids, index-aligned with animalIds.
     */
    public static int[] animalIconIds = {R.drawable.animal_1ic,
            R.drawable.animal_2ic};

    /**
     * Packaged architecture images 1 and 2.
     */
    public static int[] architectureIds = {R.drawable.architecture_1,
            R.drawable.architecture_2};

    /**
     * Architecture icon ids, index-aligned with architectureIds.
     */
    public static int[] architectureIconIds = {R.drawable.architecture_1ic,
            R.drawable.architecture_2ic};

    /**
     * Packaged devotional images 1 and 2.
     */
    public static int[] devotionalIds = {R.drawable.devotional_1,
            R.drawable.devotional_2};

    /**
     * Devotional icon ids, index-aligned with devotionalIds.
     */
    public static int[] devotionalIconIds = {R.drawable.devotional_1ic,
            R.drawable.devotional_2ic};

    /**
     * Packaged moto images 1 and 2.
     */
    public static int[] motoIds = {R.drawable.moto_1,
            R.drawable.moto_2};

    /**
     * Moto icon ids, index-aligned with motoIds.
     */
    public static int[] motoIconIds = {R.drawable.moto_1ic,
            R.drawable.moto_2ic};

    /**
     * Packaged landscape backgrounds 1 and 2. Landscape has no packaged foreground list, so a
     * packaged landscape item has only a background and an icon.
     */
    public static int[] landscapeBackgroundIds = {R.drawable.landscape_1_background,
                                                R.drawable.landscape_2_background};

    /**
     * Landscape icon ids, matched to landscapeBackgroundIds by position.
     */
    public static int[] landscapeIconIds = {R.drawable.landscape_1ic,
            R.drawable.landscape_2ic};

    /**
     * Packaged halloween images 1 and 2.
     */
    public static int[] halloweenIds = {R.drawable.halloween_1,
            R.drawable.halloween_2};

    /**
     * Halloween icon ids, index-aligned with halloweenIds.
     */
    public static int[] halloweenIconIds = {R.drawable.halloween_1ic,
            R.drawable.halloween_2ic};

    /**
     * Packaged building images 1 and 2.
     */
    public static int[] buildingIds = {R.drawable.building_1,
            R.drawable.building_2};

    /**
     * Building icon ids, index-aligned with buildingIds.
     */
    public static int[] buildingIconIds = {R.drawable.building_1ic,
            R.drawable.building_2ic};

    /**
     * Packaged scenery images 1 and 2.
     */
    public static int[] sceneryIds = {R.drawable.scenery_1,
            R.drawable.scenery_2};

    /**
     * Scenery icon ids, index-aligned with sceneryIds.
     */
    public static int[] sceneryIconIds = {R.drawable.scenery_1ic,
            R.drawable.scenery_2ic};

    /**
     * Packaged birthday backgrounds 1 and 2, the first list of the packaged birthday triple.
     */
    public static int[] birthdayBackgroundIds = {R.drawable.birthday_1_background,
            R.drawable.birthday_2_background};

    /**
     * Birthday foreground ids, paired with birthdayBackgroundIds at the same index.
     */
    public static int[] birthdayForegroundIds = {R.drawable.birthday_1_foreground,
            R.drawable.birthday_2_foreground};

    /**
     * Birthday icon ids for the same two packaged items.
     */
    public static int[] birthdayIconIds = {R.drawable.birthday_1ic,
            R.drawable.birthday_2ic};


    /**
     * Packaged insta backgrounds 1 and 2, the first list of the packaged insta triple.
     */
    public static int[] instaBackgroundIds = {R.drawable.insta_1_background,
            R.drawable.insta_2_background};

    /**
     * Insta foreground ids, paired with instaBackgroundIds by index.
     */
    public static int[] instaForegroundIds = {R.drawable.insta_1_foreground,
            R.drawable.insta_2_foreground};

    /**
     * Insta icon ids for the same two packaged items.
     */
    public static int[] instaIconIds = {R.drawable.insta_1ic,
            R.drawable.insta_2ic};

    /**
     * Packaged neon backgrounds 1 and 2, the first list of the packaged neon triple.
     */
    public static int[] neonBackgroundIds = {R.drawable.neon_1_background,
            R.drawable.neon_2_background};

    /**
     * Neon foreground ids, paired with neonBackgroundIds by index.
     */
    public static int[] neonForegroundIds = {R.drawable.neon_1_foreground,
            R.drawable.neon_2_foreground};

    /**
     * Neon icon ids for the same two packaged items.
     */
    public static int[] neonIconIds = {R.drawable.neon_1ic,
            R.drawable.neon_2ic};


    /**
     * Three packaged overlay ids: the no-overlay drawable at index 0, then overlay1 at index 1 and
     * overlay2 at index 2. Unlike every other id list, this one uses the boxed Integer type. Its
     * elements are therefore objects that could be null, and unboxing a null throws
     * NullPointerException. Arrays.asList on this array yields a List<Integer> of three items,
     * whereas on an int[] it yields a one-element List<int[]>.
     */
    public static Integer[] overlayDrawableIds = {

            R.drawable.no_overlay,
            R.drawable.overlay1,
            R.drawable.overlay2

    };





}
