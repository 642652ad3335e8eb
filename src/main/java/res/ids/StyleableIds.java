/*
 * Int arrays of attribute IDs, each paired with named positions into it, for reading values from
 * the TypedArray that obtainStyledAttributes returns for one of those arrays. A constant named
 * STYLEABLE_NN_INDEX_K holds K and only has meaning against STYLEABLE_NN: the TypedArray built
 * from that array keeps the value for STYLEABLE_NN[K] at index K. The class runs no code and only
 * supplies constants. Callers must always pass an array and an index taken from the same array
 * number.
 */
package res.ids;

// Attribute arrays for obtainStyledAttributes and the positions of single attributes inside them.
public final class StyleableIds {

  /**
   * Each constant below holds the position written at the end of its own name, so
   * STYLEABLE_05_INDEX_40 is 40, and the number after STYLEABLE says which array that position
   * belongs to. Declarations are interleaved across arrays, and their order carries no meaning.
   * These are static final ints with constant values, so javac inlines them into the classes that
   * read them, and a renumbered position only reaches a caller once that caller is recompiled.
   */
  public static final int STYLEABLE_05_INDEX_40 = 40;
  /**
   * STYLEABLE_35 has 7 entries and its constants name positions 0 through 6, so each slot has a
   * name. STYLEABLE_35_INDEX_0 picks the value read for 0x01010034, the first ID in that array.
   */
  public static final int STYLEABLE_35_INDEX_0 = 0;
  public static final int STYLEABLE_30_INDEX_7 = 7;
  /**
   * Position 16 in STYLEABLE_33 holds 0x7f040137, the entry right after 0x7f040094 at position 15.
   * Positions are counted in array order, not derived from the ID values.
   */
  public static final int STYLEABLE_33_INDEX_16 = 16;
  /**
   * STYLEABLE_04 has 18 entries. Its constants cover positions 0 to 16, and position 17 holds
   * 0x7f04040e.
   */
  public static final int STYLEABLE_04_INDEX_5 = 5;
  /**
   * STYLEABLE_15 has 21 entries. Its constants cover positions 0 to 16, 19 and 20, while positions
   * 17 and 18 hold 0x7f04040b and 0x7f04040e.
   */
  public static final int STYLEABLE_15_INDEX_14 = 14;
  public static final int STYLEABLE_05_INDEX_41 = 41;
  public static final int STYLEABLE_35_INDEX_1 = 1;
  public static final int STYLEABLE_30_INDEX_8 = 8;
  public static final int STYLEABLE_33_INDEX_17 = 17;
  public static final int STYLEABLE_04_INDEX_6 = 6;
  public static final int STYLEABLE_15_INDEX_15 = 15;
  /**
   * STYLEABLE_26 has a single entry, as do STYLEABLE_11, STYLEABLE_14, STYLEABLE_25 and
   * STYLEABLE_32. For these, 0 is the only valid position, and the TypedArray obtained from any of
   * them has length 1.
   */
  public static final int STYLEABLE_26_INDEX_0 = 0;
  public static final int STYLEABLE_35_INDEX_2 = 2;
  public static final int STYLEABLE_30_INDEX_9 = 9;
  public static final int STYLEABLE_33_INDEX_18 = 18;
  public static final int STYLEABLE_04_INDEX_7 = 7;
  public static final int STYLEABLE_15_INDEX_16 = 16;
  /**
   * STYLEABLE_06 has 7 entries, all named. The same ID can sit at different positions in different
   * arrays: 0x7f040408 and 0x7f040422 are at 4 and 6 in STYLEABLE_06 but at 1 and 2 in
   * STYLEABLE_16.
   */
  public static final int STYLEABLE_06_INDEX_0 = 0;
  public static final int STYLEABLE_35_INDEX_3 = 3;
  public static final int STYLEABLE_30_INDEX_10 = 10;
  public static final int STYLEABLE_33_INDEX_19 = 19;
  public static final int STYLEABLE_04_INDEX_8 = 8;
  public static final int STYLEABLE_15_INDEX_19 = 19;
  /**
   * STYLEABLE_27 has 10 entries, all named. Its IDs ascend but skip 0x7f040131, so position 5
   * holds 0x7f040132 rather than the first ID plus 5.
   */
  public static final int STYLEABLE_27_INDEX_0 = 0;
  public static final int STYLEABLE_06_INDEX_1 = 1;
  public static final int STYLEABLE_35_INDEX_4 = 4;
  public static final int STYLEABLE_30_INDEX_11 = 11;
  public static final int STYLEABLE_33_INDEX_20 = 20;
  public static final int STYLEABLE_04_INDEX_9 = 9;
  public static final int STYLEABLE_15_INDEX_20 = 20;
  public static final int STYLEABLE_27_INDEX_1 = 1;
  public static final int STYLEABLE_06_INDEX_2 = 2;
  public static final int STYLEABLE_35_INDEX_5 = 5;
  public static final int STYLEABLE_30_INDEX_12 = 12;
  public static final int STYLEABLE_33_INDEX_21 = 21;
  public static final int STYLEABLE_04_INDEX_10 = 10;
  public static final int STYLEABLE_27_INDEX_2 = 2;
  public static final int STYLEABLE_06_INDEX_3 = 3;
  public static final int STYLEABLE_35_INDEX_6 = 6;
  public static final int STYLEABLE_30_INDEX_13 = 13;
  public static final int STYLEABLE_33_INDEX_22 = 22;
  public static final int STYLEABLE_04_INDEX_11 = 11;
  public static final int STYLEABLE_16_INDEX_0 = 0;
  public static final int STYLEABLE_27_INDEX_3 = 3;
  public static final int STYLEABLE_06_INDEX_4 = 4;
  public static final int STYLEABLE_30_INDEX_14 = 14;
  public static final int STYLEABLE_33_INDEX_23 = 23;
  public static final int STYLEABLE_04_INDEX_12 = 12;
  public static final int STYLEABLE_16_INDEX_1 = 1;
  public static final int STYLEABLE_27_INDEX_4 = 4;
  public static final int STYLEABLE_06_INDEX_5 = 5;
  public static final int STYLEABLE_30_INDEX_15 = 15;
  public static final int STYLEABLE_33_INDEX_24 = 24;
  public static final int STYLEABLE_04_INDEX_13 = 13;
  public static final int STYLEABLE_16_INDEX_2 = 2;
  public static final int STYLEABLE_27_INDEX_5 = 5;
  public static final int STYLEABLE_06_INDEX_6 = 6;
  public static final int STYLEABLE_30_INDEX_16 = 16;
  public static final int STYLEABLE_33_INDEX_25 = 25;
  public static final int STYLEABLE_04_INDEX_14 = 14;
  public static final int STYLEABLE_27_INDEX_6 = 6;
  /**
   * STYLEABLE_17 has 10 entries, and its constants cover positions 1 to 4 and 6 to 9. Position 0
   * holds 0x0101020d and position 5 holds 0x7f040380.
   */
  public static final int STYLEABLE_17_INDEX_1 = 1;
  public static final int STYLEABLE_30_INDEX_17 = 17;
  public static final int STYLEABLE_33_INDEX_26 = 26;
  public static final int STYLEABLE_04_INDEX_15 = 15;
  public static final int STYLEABLE_27_INDEX_7 = 7;
  public static final int STYLEABLE_07_INDEX_0 = 0;
  public static final int STYLEABLE_30_INDEX_18 = 18;
  public static final int STYLEABLE_33_INDEX_27 = 27;
  public static final int STYLEABLE_04_INDEX_16 = 16;
  public static final int STYLEABLE_17_INDEX_2 = 2;
  public static final int STYLEABLE_27_INDEX_8 = 8;
  public static final int STYLEABLE_07_INDEX_1 = 1;
  public static final int STYLEABLE_30_INDEX_19 = 19;
  public static final int STYLEABLE_33_INDEX_28 = 28;
  public static final int STYLEABLE_17_INDEX_3 = 3;
  public static final int STYLEABLE_27_INDEX_9 = 9;
  public static final int STYLEABLE_17_INDEX_4 = 4;
  public static final int STYLEABLE_30_INDEX_20 = 20;
  public static final int STYLEABLE_33_INDEX_29 = 29;
  public static final int STYLEABLE_05_INDEX_0 = 0;
  /**
   * STYLEABLE_08 has 3 entries. Its ID 0x7f040338 at position 1 is also the only entry of
   * STYLEABLE_25, where it sits at position 0.
   */
  public static final int STYLEABLE_08_INDEX_0 = 0;
  public static final int STYLEABLE_30_INDEX_21 = 21;
  public static final int STYLEABLE_33_INDEX_30 = 30;
  public static final int STYLEABLE_05_INDEX_1 = 1;
  public static final int STYLEABLE_17_INDEX_6 = 6;
  /**
   * STYLEABLE_28 has 22 entries, and its constants cover position 0 and positions 2 to 21.
   * Position 1 holds 0x01010024.
   */
  public static final int STYLEABLE_28_INDEX_0 = 0;
  public static final int STYLEABLE_08_INDEX_1 = 1;
  public static final int STYLEABLE_30_INDEX_22 = 22;
  public static final int STYLEABLE_33_INDEX_31 = 31;
  public static final int STYLEABLE_05_INDEX_2 = 2;
  public static final int STYLEABLE_17_INDEX_7 = 7;
  public static final int STYLEABLE_28_INDEX_2 = 2;
  public static final int STYLEABLE_08_INDEX_2 = 2;
  public static final int STYLEABLE_30_INDEX_23 = 23;
  public static final int STYLEABLE_33_INDEX_32 = 32;
  public static final int STYLEABLE_05_INDEX_3 = 3;
  public static final int STYLEABLE_17_INDEX_8 = 8;
  public static final int STYLEABLE_28_INDEX_3 = 3;
  public static final int STYLEABLE_05_INDEX_4 = 4;
  public static final int STYLEABLE_17_INDEX_9 = 9;
  public static final int STYLEABLE_28_INDEX_4 = 4;
  public static final int STYLEABLE_33_INDEX_33 = 33;
  public static final int STYLEABLE_30_INDEX_24 = 24;
  /**
   * STYLEABLE_09 has 6 entries, and its constants cover positions 0 and 2 to 5. Position 1 holds
   * 0x7f0401ad.
   */
  public static final int STYLEABLE_09_INDEX_0 = 0;
  public static final int STYLEABLE_30_INDEX_25 = 25;
  public static final int STYLEABLE_33_INDEX_34 = 34;
  public static final int STYLEABLE_05_INDEX_5 = 5;
  public static final int STYLEABLE_28_INDEX_5 = 5;
  public static final int STYLEABLE_09_INDEX_2 = 2;
  public static final int STYLEABLE_18_INDEX_0 = 0;
  public static final int STYLEABLE_33_INDEX_35 = 35;
  public static final int STYLEABLE_05_INDEX_6 = 6;
  public static final int STYLEABLE_28_INDEX_6 = 6;
  public static final int STYLEABLE_09_INDEX_3 = 3;
  public static final int STYLEABLE_18_INDEX_1 = 1;
  /**
   * STYLEABLE_31 has 16 entries, and its constants cover positions 0 to 10, 12 and 14. Positions
   * 11, 13 and 15 hold 0x01010585, 0x7f040200 and 0x7f0404b6.
   */
  public static final int STYLEABLE_31_INDEX_0 = 0;
  public static final int STYLEABLE_33_INDEX_36 = 36;
  public static final int STYLEABLE_05_INDEX_7 = 7;
  public static final int STYLEABLE_28_INDEX_7 = 7;
  public static final int STYLEABLE_09_INDEX_4 = 4;
  public static final int STYLEABLE_18_INDEX_2 = 2;
  public static final int STYLEABLE_31_INDEX_1 = 1;
  public static final int STYLEABLE_33_INDEX_37 = 37;
  public static final int STYLEABLE_05_INDEX_8 = 8;
  public static final int STYLEABLE_28_INDEX_8 = 8;
  public static final int STYLEABLE_09_INDEX_5 = 5;
  public static final int STYLEABLE_18_INDEX_3 = 3;
  public static final int STYLEABLE_31_INDEX_2 = 2;
  public static final int STYLEABLE_33_INDEX_38 = 38;
  public static final int STYLEABLE_05_INDEX_9 = 9;
  public static final int STYLEABLE_28_INDEX_9 = 9;
  public static final int STYLEABLE_18_INDEX_4 = 4;
  public static final int STYLEABLE_31_INDEX_3 = 3;
  public static final int STYLEABLE_33_INDEX_39 = 39;
  public static final int STYLEABLE_05_INDEX_10 = 10;
  public static final int STYLEABLE_28_INDEX_10 = 10;
  /**
   * STYLEABLE_10 holds 0x7f040071 and 0x7f040072, while STYLEABLE_11 holds only 0x7f040071. That
   * ID is at position 0 in both, but position 1 exists only in STYLEABLE_10.
   */
  public static final int STYLEABLE_10_INDEX_0 = 0;
  public static final int STYLEABLE_31_INDEX_4 = 4;
  public static final int STYLEABLE_33_INDEX_40 = 40;
  public static final int STYLEABLE_05_INDEX_11 = 11;
  public static final int STYLEABLE_18_INDEX_5 = 5;
  public static final int STYLEABLE_28_INDEX_11 = 11;
  public static final int STYLEABLE_10_INDEX_1 = 1;
  public static final int STYLEABLE_31_INDEX_5 = 5;
  public static final int STYLEABLE_33_INDEX_41 = 41;
  public static final int STYLEABLE_05_INDEX_12 = 12;
  public static final int STYLEABLE_18_INDEX_6 = 6;
  public static final int STYLEABLE_28_INDEX_12 = 12;
  public static final int STYLEABLE_31_INDEX_6 = 6;
  public static final int STYLEABLE_05_INDEX_13 = 13;
  public static final int STYLEABLE_18_INDEX_7 = 7;
  public static final int STYLEABLE_28_INDEX_13 = 13;
  public static final int STYLEABLE_33_INDEX_42 = 42;
  public static final int STYLEABLE_05_INDEX_14 = 14;
  public static final int STYLEABLE_28_INDEX_14 = 14;
  public static final int STYLEABLE_31_INDEX_7 = 7;
  /**
   * STYLEABLE_01 has 8 entries, all named. Its first ID, 0x010100d4, is also at position 0 of
   * STYLEABLE_15.
   */
  public static final int STYLEABLE_01_INDEX_0 = 0;
  public static final int STYLEABLE_33_INDEX_43 = 43;
  public static final int STYLEABLE_11_INDEX_0 = 0;
  public static final int STYLEABLE_18_INDEX_8 = 8;
  public static final int STYLEABLE_05_INDEX_15 = 15;
  public static final int STYLEABLE_28_INDEX_15 = 15;
  public static final int STYLEABLE_31_INDEX_8 = 8;
  public static final int STYLEABLE_01_INDEX_1 = 1;
  public static final int STYLEABLE_33_INDEX_44 = 44;
  public static final int STYLEABLE_18_INDEX_9 = 9;
  public static final int STYLEABLE_05_INDEX_16 = 16;
  public static final int STYLEABLE_28_INDEX_16 = 16;
  public static final int STYLEABLE_31_INDEX_9 = 9;
  public static final int STYLEABLE_01_INDEX_2 = 2;
  public static final int STYLEABLE_33_INDEX_45 = 45;
  public static final int STYLEABLE_12_INDEX_0 = 0;
  public static final int STYLEABLE_05_INDEX_17 = 17;
  public static final int STYLEABLE_28_INDEX_17 = 17;
  public static final int STYLEABLE_31_INDEX_10 = 10;
  public static final int STYLEABLE_01_INDEX_3 = 3;
  public static final int STYLEABLE_33_INDEX_46 = 46;
  public static final int STYLEABLE_12_INDEX_1 = 1;
  /**
   * STYLEABLE_19 and STYLEABLE_20 list the same two IDs in the same order, so their positions line
   * up. They are still separate arrays, and each has its own constants.
   */
  public static final int STYLEABLE_19_INDEX_0 = 0;
  public static final int STYLEABLE_05_INDEX_18 = 18;
  public static final int STYLEABLE_28_INDEX_18 = 18;
  public static final int STYLEABLE_31_INDEX_12 = 12;
  public static final int STYLEABLE_01_INDEX_4 = 4;
  public static final int STYLEABLE_33_INDEX_47 = 47;
  public static final int STYLEABLE_19_INDEX_1 = 1;
  public static final int STYLEABLE_05_INDEX_19 = 19;
  public static final int STYLEABLE_28_INDEX_19 = 19;
  public static final int STYLEABLE_31_INDEX_14 = 14;
  public static final int STYLEABLE_01_INDEX_5 = 5;
  public static final int STYLEABLE_33_INDEX_48 = 48;
  public static final int STYLEABLE_13_INDEX_0 = 0;
  public static final int STYLEABLE_05_INDEX_20 = 20;
  public static final int STYLEABLE_28_INDEX_20 = 20;
  public static final int STYLEABLE_01_INDEX_6 = 6;
  public static final int STYLEABLE_33_INDEX_49 = 49;
  public static final int STYLEABLE_13_INDEX_1 = 1;
  public static final int STYLEABLE_20_INDEX_0 = 0;
  public static final int STYLEABLE_01_INDEX_7 = 7;
  public static final int STYLEABLE_05_INDEX_21 = 21;
  public static final int STYLEABLE_28_INDEX_21 = 21;
  public static final int STYLEABLE_32_INDEX_0 = 0;
  public static final int STYLEABLE_33_INDEX_50 = 50;
  public static final int STYLEABLE_13_INDEX_2 = 2;
  public static final int STYLEABLE_20_INDEX_1 = 1;
  public static final int STYLEABLE_33_INDEX_51 = 51;
  public static final int STYLEABLE_05_INDEX_22 = 22;
  /**
   * STYLEABLE_33 is the longest array here, with 65 entries. Its constants cover positions 0 to 54
   * and 57 to 64, and positions 55 and 56 hold 0x7f04040b and 0x7f04040e.
   */
  public static final int STYLEABLE_33_INDEX_0 = 0;
  public static final int STYLEABLE_02_INDEX_0 = 0;
  public static final int STYLEABLE_33_INDEX_52 = 52;
  public static final int STYLEABLE_05_INDEX_23 = 23;
  public static final int STYLEABLE_21_INDEX_0 = 0;
  public static final int STYLEABLE_29_INDEX_0 = 0;
  public static final int STYLEABLE_14_INDEX_0 = 0;
  public static final int STYLEABLE_05_INDEX_24 = 24;
  public static final int STYLEABLE_33_INDEX_1 = 1;
  public static final int STYLEABLE_02_INDEX_1 = 1;
  public static final int STYLEABLE_33_INDEX_53 = 53;
  public static final int STYLEABLE_21_INDEX_1 = 1;
  public static final int STYLEABLE_29_INDEX_1 = 1;
  public static final int STYLEABLE_15_INDEX_0 = 0;
  public static final int STYLEABLE_29_INDEX_2 = 2;
  public static final int STYLEABLE_33_INDEX_2 = 2;
  public static final int STYLEABLE_33_INDEX_54 = 54;
  public static final int STYLEABLE_05_INDEX_25 = 25;
  public static final int STYLEABLE_15_INDEX_1 = 1;
  /**
   * STYLEABLE_22 and STYLEABLE_23 share 0x0101057f and 0x7f0402f8 at positions 1 and 2, and differ
   * only at position 0.
   */
  public static final int STYLEABLE_22_INDEX_0 = 0;
  public static final int STYLEABLE_29_INDEX_3 = 3;
  public static final int STYLEABLE_33_INDEX_3 = 3;
  public static final int STYLEABLE_03_INDEX_0 = 0;
  public static final int STYLEABLE_33_INDEX_57 = 57;
  public static final int STYLEABLE_05_INDEX_26 = 26;
  public static final int STYLEABLE_05_INDEX_27 = 27;
  public static final int STYLEABLE_29_INDEX_4 = 4;
  public static final int STYLEABLE_33_INDEX_4 = 4;
  public static final int STYLEABLE_03_INDEX_1 = 1;
  public static final int STYLEABLE_33_INDEX_58 = 58;
  public static final int STYLEABLE_15_INDEX_2 = 2;
  public static final int STYLEABLE_22_INDEX_1 = 1;
  public static final int STYLEABLE_05_INDEX_28 = 28;
  public static final int STYLEABLE_29_INDEX_5 = 5;
  public static final int STYLEABLE_33_INDEX_5 = 5;
  public static final int STYLEABLE_03_INDEX_2 = 2;
  public static final int STYLEABLE_33_INDEX_59 = 59;
  public static final int STYLEABLE_15_INDEX_3 = 3;
  public static final int STYLEABLE_22_INDEX_2 = 2;
  public static final int STYLEABLE_05_INDEX_29 = 29;
  public static final int STYLEABLE_29_INDEX_6 = 6;
  public static final int STYLEABLE_33_INDEX_6 = 6;
  public static final int STYLEABLE_03_INDEX_3 = 3;
  public static final int STYLEABLE_33_INDEX_60 = 60;
  public static final int STYLEABLE_15_INDEX_4 = 4;
  public static final int STYLEABLE_05_INDEX_30 = 30;
  public static final int STYLEABLE_23_INDEX_0 = 0;
  public static final int STYLEABLE_29_INDEX_7 = 7;
  public static final int STYLEABLE_33_INDEX_7 = 7;
  public static final int STYLEABLE_33_INDEX_61 = 61;
  public static final int STYLEABLE_15_INDEX_5 = 5;
  public static final int STYLEABLE_03_INDEX_4 = 4;
  public static final int STYLEABLE_05_INDEX_31 = 31;
  public static final int STYLEABLE_15_INDEX_6 = 6;
  public static final int STYLEABLE_23_INDEX_1 = 1;
  public static final int STYLEABLE_33_INDEX_8 = 8;
  public static final int STYLEABLE_03_INDEX_5 = 5;
  public static final int STYLEABLE_33_INDEX_62 = 62;
  public static final int STYLEABLE_05_INDEX_32 = 32;
  public static final int STYLEABLE_15_INDEX_7 = 7;
  public static final int STYLEABLE_23_INDEX_2 = 2;
  /**
   * STYLEABLE_30 has 26 entries, and its constants name positions 0 to 25, so none is unnamed.
   */
  public static final int STYLEABLE_30_INDEX_0 = 0;
  public static final int STYLEABLE_33_INDEX_9 = 9;
  public static final int STYLEABLE_03_INDEX_6 = 6;
  public static final int STYLEABLE_33_INDEX_63 = 63;
  public static final int STYLEABLE_30_INDEX_1 = 1;
  public static final int STYLEABLE_33_INDEX_10 = 10;
  public static final int STYLEABLE_33_INDEX_64 = 64;
  public static final int STYLEABLE_05_INDEX_33 = 33;
  public static final int STYLEABLE_15_INDEX_8 = 8;
  public static final int STYLEABLE_05_INDEX_34 = 34;
  public static final int STYLEABLE_15_INDEX_9 = 9;
  public static final int STYLEABLE_24_INDEX_0 = 0;
  public static final int STYLEABLE_30_INDEX_2 = 2;
  public static final int STYLEABLE_33_INDEX_11 = 11;
  public static final int STYLEABLE_04_INDEX_0 = 0;
  public static final int STYLEABLE_05_INDEX_35 = 35;
  public static final int STYLEABLE_15_INDEX_10 = 10;
  public static final int STYLEABLE_24_INDEX_1 = 1;
  public static final int STYLEABLE_30_INDEX_3 = 3;
  public static final int STYLEABLE_33_INDEX_12 = 12;
  /**
   * STYLEABLE_34 has 3 entries. Its first ID, 0x01010034, is also at position 0 of STYLEABLE_05,
   * STYLEABLE_23 and STYLEABLE_35.
   */
  public static final int STYLEABLE_34_INDEX_0 = 0;
  public static final int STYLEABLE_04_INDEX_1 = 1;
  public static final int STYLEABLE_24_INDEX_2 = 2;
  public static final int STYLEABLE_30_INDEX_4 = 4;
  public static final int STYLEABLE_33_INDEX_13 = 13;
  public static final int STYLEABLE_34_INDEX_1 = 1;
  public static final int STYLEABLE_15_INDEX_11 = 11;
  public static final int STYLEABLE_04_INDEX_2 = 2;
  public static final int STYLEABLE_05_INDEX_36 = 36;
  public static final int STYLEABLE_30_INDEX_5 = 5;
  public static final int STYLEABLE_33_INDEX_14 = 14;
  public static final int STYLEABLE_34_INDEX_2 = 2;
  public static final int STYLEABLE_05_INDEX_37 = 37;
  public static final int STYLEABLE_04_INDEX_3 = 3;
  public static final int STYLEABLE_15_INDEX_12 = 12;
  public static final int STYLEABLE_33_INDEX_15 = 15;
  public static final int STYLEABLE_05_INDEX_39 = 39;
  public static final int STYLEABLE_25_INDEX_0 = 0;
  public static final int STYLEABLE_30_INDEX_6 = 6;
  public static final int STYLEABLE_04_INDEX_4 = 4;
  public static final int STYLEABLE_15_INDEX_13 = 13;
  /**
   * The order of entries in each array is what defines the positions the INDEX constants name.
   * Here the entries ascend numerically. Inserting or removing an entry shifts every later
   * position, so each affected INDEX constant for that array has to change with it.
   */
  public static final int[] STYLEABLE_01 = {0x010100d4,0x0101048f,0x01010540,0x7f0401ad,0x7f0401c7,0x7f0402f2,
  0x7f0402f3,0x7f040459};
  public static final int[] STYLEABLE_02 = {0x7f0402ef,0x7f0402f0};
  public static final int[] STYLEABLE_03 = {0x7f040053,0x7f04005d,0x7f04005f,0x7f04023c,0x7f040340,0x7f040381,
  0x7f04050b};
  /**
   * An INDEX value is only valid for its own array, because shared IDs land at different
   * positions. For example, 0x7f04040b is at 16 here, 37 in STYLEABLE_05, 17 in STYLEABLE_15, 0 in
   * STYLEABLE_21 and 55 in STYLEABLE_33.
   */
  public static final int[] STYLEABLE_04 = {0x0101011f,0x01010440,0x7f04005b,0x7f040073,0x7f040074,0x7f040075,
  0x7f040076,0x7f040077,0x7f040079,0x7f04007a,0x7f04007b,0x7f040225,0x7f04038f,0x7f040391,
  0x7f040392,0x7f040395,0x7f04040b,0x7f04040e};
  /**
   * This array has 42 entries, so valid positions run from 0 to 41. The STYLEABLE_05 constants
   * cover 0 to 37 and 39 to 41, and position 38 holds 0x7f04040e.
   */
  public static final int[] STYLEABLE_05 = {0x01010034,0x01010095,0x01010098,0x010100ab,0x0101011f,0x0101014f,
  0x010101e5,0x7f0400c0,0x7f0400c1,0x7f0400c4,0x7f0400c5,0x7f0400c7,0x7f0400c8,0x7f0400c9,
  0x7f0400cb,0x7f0400cc,0x7f0400cd,0x7f0400ce,0x7f0400cf,0x7f0400d0,0x7f0400d1,0x7f0400d6,
  0x7f0400d7,0x7f0400d8,0x7f0400da,0x7f0400ea,0x7f0400eb,0x7f0400ec,0x7f0400ed,0x7f0400ee,
  0x7f0400ef,0x7f0400f0,0x7f0401bc,0x7f040231,0x7f04023f,0x7f040244,0x7f0403f0,0x7f04040b,
  0x7f04040e,0x7f040418,0x7f0404b2,0x7f0404bb};
  public static final int[] STYLEABLE_06 = {0x7f0400bf,0x7f0400d2,0x7f0400d3,0x7f0400d4,0x7f040408,0x7f040420,
  0x7f040422};
  public static final int[] STYLEABLE_07 = {0x7f0400e6,0x7f0400e9};
  public static final int[] STYLEABLE_08 = {0x7f0400e7,0x7f040338,0x7f040409};
  public static final int[] STYLEABLE_09 = {0x7f0400f4,0x7f0401ad,0x7f0401d0,0x7f040231,0x7f040418,0x7f04041e};
  public static final int[] STYLEABLE_10 = {0x7f040071,0x7f040072};
  public static final int[] STYLEABLE_11 = {0x7f040071};
  public static final int[] STYLEABLE_12 = {0x7f04029a,0x7f0402f9};
  public static final int[] STYLEABLE_13 = {0x01010109,0x01010200,0x7f040203};
  public static final int[] STYLEABLE_14 = {0x01010220};
  public static final int[] STYLEABLE_15 = {0x010100d4,0x010101b7,0x010101b8,0x010101b9,0x010101ba,0x010101e5,
  0x7f04005b,0x7f04005c,0x7f040131,0x7f0401ad,0x7f04023e,0x7f040240,0x7f040241,0x7f040242,
  0x7f040245,0x7f040246,0x7f0403f0,0x7f04040b,0x7f04040e,0x7f04045b,0x7f04045c};
  public static final int[] STYLEABLE_16 = {0x7f0400be,0x7f040408,0x7f040422};
  public static final int[] STYLEABLE_17 = {0x0101020d,0x7f04016a,0x7f04016b,0x7f04016c,0x7f04016d,0x7f040380,
  0x7f0403e2,0x7f040528,0x7f040529,0x7f04052a};
  public static final int[] STYLEABLE_18 = {0x010101b7,0x010101b8,0x010101b9,0x010101ba,0x7f04028a,0x7f040293,
  0x7f040294,0x7f04029b,0x7f04029c,0x7f0402a0};
  /**
   * Same contents as STYLEABLE_20 on the next line, so index 0 or 1 reads the same ID from either.
   */
  public static final int[] STYLEABLE_19 = {0x7f0400a3,0x7f040508};
  public static final int[] STYLEABLE_20 = {0x7f0400a3,0x7f040508};
  public static final int[] STYLEABLE_21 = {0x7f04040b,0x7f04040e};
  public static final int[] STYLEABLE_22 = {0x010104b6,0x0101057f,0x7f0402f8};
  public static final int[] STYLEABLE_23 = {0x01010034,0x0101057f,0x7f0402f8};
  public static final int[] STYLEABLE_24 = {0x7f040379,0x7f040460,0x7f0404d8};
  public static final int[] STYLEABLE_25 = {0x7f040338};
  public static final int[] STYLEABLE_26 = {0x7f040078};
  public static final int[] STYLEABLE_27 = {0x7f04012c,0x7f04012d,0x7f04012e,0x7f04012f,0x7f040130,0x7f040132,
  0x7f040133,0x7f040134,0x7f040135,0x7f040136};
  public static final int[] STYLEABLE_28 = {0x0101000e,0x01010024,0x01010146,0x010102de,0x010102df,0x7f040228,
  0x7f040229,0x7f0402a6,0x7f0402a7,0x7f0404c3,0x7f0404c4,0x7f0404c5,0x7f0404c6,0x7f0404c7,
  0x7f0404cd,0x7f0404ce,0x7f0404cf,0x7f0404d3,0x7f0404f2,0x7f0404f3,0x7f0404f4,0x7f0404f6};
  public static final int[] STYLEABLE_29 = {0x0101011f,0x7f040027,0x7f040041,0x7f040058,0x7f04005b,0x7f04005c,
  0x7f0401ad,0x7f04033e};
  /**
   * Most IDs here are consecutive, but 0x7f040489 and 0x7f04048b are absent. Up to position 21 the
   * value is 0x7f040473 plus the position. Position 22 holds 0x7f04048a, not 0x7f040489, so
   * positions must be looked up, not computed.
   */
  public static final int[] STYLEABLE_30 = {0x7f040473,0x7f040474,0x7f040475,0x7f040476,0x7f040477,0x7f040478,
  0x7f040479,0x7f04047a,0x7f04047b,0x7f04047c,0x7f04047d,0x7f04047e,0x7f04047f,0x7f040480,
  0x7f040481,0x7f040482,0x7f040483,0x7f040484,0x7f040485,0x7f040486,0x7f040487,0x7f040488,
  0x7f04048a,0x7f04048c,0x7f04048d,0x7f04048e};
  public static final int[] STYLEABLE_31 = {0x01010095,0x01010096,0x01010097,0x01010098,0x0101009a,0x0101009b,
  0x01010161,0x01010162,0x01010163,0x01010164,0x010103ac,0x01010585,0x7f0401f7,0x7f040200,
  0x7f040494,0x7f0404b6};
  public static final int[] STYLEABLE_32 = {0x7f0404b4};
  /**
   * This array has 65 entries, so valid positions run from 0 to 64. Any added entry before the end
   * moves every later STYLEABLE_33 constant.
   */
  public static final int[] STYLEABLE_33 = {0x0101000e,0x0101009a,0x0101011f,0x0101013f,0x01010150,0x7f04008a,
  0x7f04008b,0x7f04008c,0x7f04008d,0x7f04008e,0x7f04008f,0x7f040090,0x7f040091,0x7f040092,
  0x7f040093,0x7f040094,0x7f040137,0x7f040138,0x7f040139,0x7f04013a,0x7f04013b,0x7f04013c,
  0x7f0401b4,0x7f0401b5,0x7f0401b6,0x7f0401b7,0x7f0401b8,0x7f0401b9,0x7f0401bf,0x7f0401c0,
  0x7f0401c1,0x7f0401c2,0x7f0401c3,0x7f0401c4,0x7f0401c5,0x7f0401c8,0x7f04022c,0x7f04022d,
  0x7f04022e,0x7f04022f,0x7f040236,0x7f040237,0x7f040238,0x7f040239,0x7f04039a,0x7f04039b,
  0x7f04039c,0x7f04039d,0x7f04039e,0x7f0403be,0x7f0403bf,0x7f0403c0,0x7f0403d2,0x7f0403d3,
  0x7f0403d4,0x7f04040b,0x7f04040e,0x7f04044d,0x7f04044e,0x7f04044f,0x7f040450,0x7f040451,
  0x7f040464,0x7f040465,0x7f040466};
  public static final int[] STYLEABLE_34 = {0x01010034,0x7f0401ba,0x7f0401bb};
  /**
   * The last ID, 0x7f04005b, also appears at position 2 of STYLEABLE_04, 6 of STYLEABLE_15 and 4
   * of STYLEABLE_29. Here it sits at position 6, so only STYLEABLE_35_INDEX_6 reads it from this
   * array.
   */
  public static final int[] STYLEABLE_35 = {0x01010034,0x010100d5,0x010100f6,0x0101013f,0x01010140,0x0101014f,
  0x7f04005b};
}
