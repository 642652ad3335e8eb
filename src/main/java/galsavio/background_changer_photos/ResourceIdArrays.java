/*
 * Public static arrays of integer attribute ids, sorted by kind: shape, colour, dimension, font,
 * drawable, string, boolean and integer. The class holds no other state and has no methods, so
 * callers read these arrays directly by field name.
 */
package galsavio.background_changer_photos;

public final class ResourceIdArrays {
    /**
     * Six ids, not in one unbroken run.
     */
    public static final int[] shapeAttrIds = new int[]{
        2130969172, 2130969176, 2130969409, 2130969413, 2130969419, 2130969423,
    };
    /**
     * Thirteen consecutive ids, from 2130968676 to 2130968688.
     */
    public static final int[] colorAttrIds = new int[]{
        2130968676, 2130968677, 2130968678, 2130968679, 2130968680, 2130968681, 2130968682,
        2130968683, 2130968684, 2130968685, 2130968686, 2130968687, 2130968688,
    };
    /**
     * Thirty-two consecutive ids, from 2130968893 to 2130968924.
     */
    public static final int[] dimenAttrIds = new int[]{
        2130968893, 2130968894, 2130968895, 2130968896, 2130968897, 2130968898, 2130968899,
        2130968900, 2130968901, 2130968902, 2130968903, 2130968904, 2130968905, 2130968906, 2130968907, 2130968908,
        2130968909, 2130968910, 2130968911, 2130968912, 2130968913, 2130968914, 2130968915, 2130968916, 2130968917,
        2130968918, 2130968919, 2130968920, 2130968921, 2130968922, 2130968923, 2130968924,
    };
    /**
     * Seventeen consecutive ids, from 2130968983 to 2130968999.
     */
    public static final int[] fontAttrIds = new int[]{
        2130968983, 2130968984, 2130968985, 2130968986, 2130968987, 2130968988, 2130968989,
        2130968990, 2130968991, 2130968992, 2130968993, 2130968994, 2130968995, 2130968996, 2130968997, 2130968998,
        2130968999,
    };
    /**
     * Thirty-eight consecutive ids, from 2130969186 to 2130969223.
     */
    public static final int[] drawableAttrIds = new int[]{
        2130969186, 2130969187, 2130969188, 2130969189, 2130969190, 2130969191, 2130969192,
        2130969193, 2130969194, 2130969195, 2130969196, 2130969197, 2130969198, 2130969199, 2130969200, 2130969201,
        2130969202, 2130969203, 2130969204, 2130969205, 2130969206, 2130969207, 2130969208, 2130969209, 2130969210,
        2130969211, 2130969212, 2130969213, 2130969214, 2130969215, 2130969216, 2130969217, 2130969218, 2130969219,
        2130969220, 2130969221, 2130969222, 2130969223,
    };
    /**
     * Six ids, spread out and not consecutive.
     */
    public static final int[] stringAttrIds = new int[]{
        2130968651, 2130969182, 2130969224, 2130969595, 2130969873, 2130969895,
    };
    /**
     * Three ids.
     */
    public static final int[] boolAttrIds = new int[]{
        2130968702, 2130968705, 2130968726,
    };
    /**
     * Eight ids in pairs and runs, not one sequence.
     */
    public static final int[] integerAttrIds = new int[]{
        2130969140, 2130969339, 2130969340, 2130969460, 2130969461, 2130969462, 2130969803,
        2130969804,
    };
}
