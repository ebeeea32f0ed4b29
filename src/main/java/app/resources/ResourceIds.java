/*
 * Holds fixed tables of integer attribute ids as public arrays named ATTRS_n, and int constants
 * that each give one position inside one of those arrays. A caller combines the two, for example
 * ATTRS_26[ATTRS_26_INDEX_10], which reads position 10 of ATTRS_26. No methods are declared, and
 * the arrays are linked to the constants only by name. Each constant stays correct only while its
 * array keeps the same order and length. So inserting, removing or reordering entries in an array
 * means checking every ATTRS_n_INDEX_k constant for that n.
 */
package app.resources;

/**
 * Attribute id arrays and the positions of single attributes within them.
 * ATTRS_n_INDEX_k is position k in the array ATTRS_n.
 */
public final class ResourceIds {

    /**
     * The index constants are listed in an order that mixes arrays, so the constants for one array
     * are spread across the block. Source order has no effect on their values. Worked example:
     * ATTRS_26 starts with seven entries from 16842804 to 16843237, then 2130968794, 2130968795,
     * 2130968798, 2130968799, so ATTRS_26[ATTRS_26_INDEX_10] yields 2130968799.
     */
    public static final int ATTRS_26_INDEX_10 = 10;
    /**
     * ATTRS_73 holds 16843237, 2130968771, 2130968794 at positions 0 to 2, so this constant
     * selects 2130968794.
     */
    public static final int ATTRS_73_INDEX_2 = 2;
    /**
     * ATTRS_94 has 34 entries, so valid positions run from 0 to 33. Counting along its second row,
     * positions 6 to 9 hold 2130968994, 2130969016, 2130969025 and 2130969207, so index 9 selects
     * 2130969207.
     */
    public static final int ATTRS_94_INDEX_9 = 9;
    /**
     * ATTRS_121 opens with 16842901, 16842902, 16842903, 16842904, so position 3 holds 16842904.
     */
    public static final int ATTRS_121_INDEX_3 = 3;
    /**
     * Every int constant here is static, final and set from a literal, which makes it a
     * compile-time constant that the Java compiler copies into each class that reads it. After
     * changing a value, the classes that use it must be recompiled too. ATTRS_123 positions 37 to
     * 39 hold 2130969212, 2130969213 and 2130969214, so this constant selects 2130969214.
     */
    public static final int ATTRS_123_INDEX_39 = 39;
    public static final int ATTRS_26_INDEX_11 = 11;
    public static final int ATTRS_73_INDEX_3 = 3;
    public static final int ATTRS_94_INDEX_10 = 10;
    /**
     * ATTRS_111 has eight entries, and constants for positions 0 through 7 appear in this block,
     * so every position of that array has a name. Position 0 holds 16843039.
     */
    public static final int ATTRS_111_INDEX_0 = 0;
    public static final int ATTRS_121_INDEX_4 = 4;
    /**
     * ATTRS_123 has 65 entries, so position 40 is well inside it and holds 2130969220.
     */
    public static final int ATTRS_123_INDEX_40 = 40;
    public static final int ATTRS_26_INDEX_12 = 12;
    public static final int ATTRS_73_INDEX_4 = 4;
    public static final int ATTRS_94_INDEX_11 = 11;
    public static final int ATTRS_111_INDEX_1 = 1;
    public static final int ATTRS_121_INDEX_5 = 5;
    public static final int ATTRS_123_INDEX_41 = 41;
    public static final int ATTRS_26_INDEX_13 = 13;
    public static final int ATTRS_73_INDEX_5 = 5;
    public static final int ATTRS_94_INDEX_12 = 12;
    public static final int ATTRS_111_INDEX_2 = 2;
    public static final int ATTRS_121_INDEX_6 = 6;
    public static final int ATTRS_123_INDEX_42 = 42;
    /**
     * ATTRS_19 has twelve entries, and the constants for it run from 0 to 11, one per position.
     * Reading ATTRS_19[ATTRS_19_INDEX_0] returns 2130968687.
     */
    public static final int ATTRS_19_INDEX_0 = 0;
    public static final int ATTRS_26_INDEX_14 = 14;
    /**
     * ATTRS_68 holds the single value 16843296, so 0 is the only position that can be read without
     * an ArrayIndexOutOfBoundsException.
     */
    public static final int ATTRS_68_INDEX_0 = 0;
    public static final int ATTRS_73_INDEX_6 = 6;
    public static final int ATTRS_94_INDEX_13 = 13;
    public static final int ATTRS_111_INDEX_3 = 3;
    public static final int ATTRS_121_INDEX_7 = 7;
    public static final int ATTRS_123_INDEX_43 = 43;
    public static final int ATTRS_19_INDEX_1 = 1;
    public static final int ATTRS_26_INDEX_15 = 15;
    /**
     * For ATTRS_73, constants cover positions 0 to 6 and then resume at 10. The array has 12
     * entries, so 10 and 11 are its last two positions. Counting 0:16843237, 1:2130968771,
     * 2:2130968794, 3:2130968796, 4:2130968797, 5:2130968798, 6:2130969641, 7:2130969680,
     * 8:2130969683, 9:2130969727, 10:2130969734 gives 2130969734 here.
     */
    public static final int ATTRS_73_INDEX_10 = 10;
    public static final int ATTRS_94_INDEX_14 = 14;
    public static final int ATTRS_111_INDEX_4 = 4;
    public static final int ATTRS_121_INDEX_8 = 8;
    public static final int ATTRS_123_INDEX_44 = 44;
    public static final int ATTRS_19_INDEX_2 = 2;
    public static final int ATTRS_26_INDEX_16 = 16;
    /**
     * ATTRS_69 has 21 entries. Its constants cover positions 0 to 16 and also 19 and 20. Position
     * 0 holds 16842964.
     */
    public static final int ATTRS_69_INDEX_0 = 0;
    public static final int ATTRS_73_INDEX_11 = 11;
    public static final int ATTRS_94_INDEX_15 = 15;
    public static final int ATTRS_111_INDEX_5 = 5;
    public static final int ATTRS_121_INDEX_9 = 9;
    public static final int ATTRS_123_INDEX_45 = 45;
    public static final int ATTRS_19_INDEX_3 = 3;
    public static final int ATTRS_26_INDEX_17 = 17;
    public static final int ATTRS_69_INDEX_1 = 1;
    public static final int ATTRS_94_INDEX_16 = 16;
    public static final int ATTRS_111_INDEX_6 = 6;
    public static final int ATTRS_121_INDEX_10 = 10;
    public static final int ATTRS_123_INDEX_46 = 46;
    public static final int ATTRS_19_INDEX_4 = 4;
    public static final int ATTRS_26_INDEX_18 = 18;
    public static final int ATTRS_69_INDEX_2 = 2;
    /**
     * ATTRS_74 and ATTRS_76 list the same two values in the same order. Because of this, index 0
     * reads 2130968764 from either array, and index 1 reads 2130970081.
     */
    public static final int ATTRS_74_INDEX_0 = 0;
    public static final int ATTRS_94_INDEX_17 = 17;
    public static final int ATTRS_111_INDEX_7 = 7;
    /**
     * ATTRS_121 places seven values per row at positions 0 to 6 and 7 to 13, then 2130969937 and
     * 2130969992 at 14 and 15. Position 12 is the sixth item of the second row, 2130969135.
     */
    public static final int ATTRS_121_INDEX_12 = 12;
    public static final int ATTRS_123_INDEX_47 = 47;
    public static final int ATTRS_19_INDEX_5 = 5;
    public static final int ATTRS_26_INDEX_19 = 19;
    public static final int ATTRS_69_INDEX_3 = 3;
    public static final int ATTRS_74_INDEX_1 = 1;
    public static final int ATTRS_94_INDEX_18 = 18;
    /**
     * Position 14 of ATTRS_121 is the first entry of its last row, 2130969937. The array has 16
     * entries, so 15 is the highest valid position.
     */
    public static final int ATTRS_121_INDEX_14 = 14;
    public static final int ATTRS_123_INDEX_48 = 48;
    public static final int ATTRS_19_INDEX_6 = 6;
    public static final int ATTRS_26_INDEX_20 = 20;
    /**
     * ATTRS_45 holds two entries, 2130968708 and 2130968709, so only 0 and 1 are valid positions.
     */
    public static final int ATTRS_45_INDEX_0 = 0;
    public static final int ATTRS_69_INDEX_4 = 4;
    public static final int ATTRS_94_INDEX_19 = 19;
    public static final int ATTRS_123_INDEX_49 = 49;
    public static final int ATTRS_19_INDEX_7 = 7;
    public static final int ATTRS_26_INDEX_21 = 21;
    public static final int ATTRS_45_INDEX_1 = 1;
    public static final int ATTRS_69_INDEX_5 = 5;
    public static final int ATTRS_94_INDEX_20 = 20;
    /**
     * ATTRS_122 has the single entry 2130969987, which this position 0 selects.
     */
    public static final int ATTRS_122_INDEX_0 = 0;
    public static final int ATTRS_123_INDEX_50 = 50;
    public static final int ATTRS_19_INDEX_8 = 8;
    public static final int ATTRS_26_INDEX_22 = 22;
    public static final int ATTRS_69_INDEX_6 = 6;
    public static final int ATTRS_76_INDEX_0 = 0;
    public static final int ATTRS_94_INDEX_21 = 21;
    public static final int ATTRS_123_INDEX_51 = 51;
    public static final int ATTRS_19_INDEX_9 = 9;
    public static final int ATTRS_26_INDEX_23 = 23;
    public static final int ATTRS_46_INDEX_0 = 0;
    public static final int ATTRS_69_INDEX_7 = 7;
    public static final int ATTRS_76_INDEX_1 = 1;
    public static final int ATTRS_94_INDEX_22 = 22;
    /**
     * The constants for ATTRS_123 run from 0 to 54 and again from 57 to 64. Position 0 holds
     * 16842766.
     */
    public static final int ATTRS_123_INDEX_0 = 0;
    public static final int ATTRS_123_INDEX_52 = 52;
    public static final int ATTRS_19_INDEX_10 = 10;
    public static final int ATTRS_26_INDEX_24 = 24;
    public static final int ATTRS_46_INDEX_1 = 1;
    public static final int ATTRS_69_INDEX_8 = 8;
    public static final int ATTRS_94_INDEX_23 = 23;
    public static final int ATTRS_123_INDEX_1 = 1;
    public static final int ATTRS_123_INDEX_53 = 53;
    public static final int ATTRS_19_INDEX_11 = 11;
    public static final int ATTRS_26_INDEX_25 = 25;
    public static final int ATTRS_46_INDEX_2 = 2;
    public static final int ATTRS_69_INDEX_9 = 9;
    public static final int ATTRS_77_INDEX_0 = 0;
    public static final int ATTRS_94_INDEX_24 = 24;
    public static final int ATTRS_123_INDEX_2 = 2;
    public static final int ATTRS_123_INDEX_54 = 54;
    public static final int ATTRS_26_INDEX_26 = 26;
    public static final int ATTRS_46_INDEX_3 = 3;
    public static final int ATTRS_69_INDEX_10 = 10;
    public static final int ATTRS_77_INDEX_1 = 1;
    public static final int ATTRS_94_INDEX_25 = 25;
    /**
     * ATTRS_118 holds only 2130970081. That is the same value found at position 1 of ATTRS_74 and
     * of ATTRS_76, even though each array is a separate object.
     */
    public static final int ATTRS_118_INDEX_0 = 0;
    public static final int ATTRS_123_INDEX_3 = 3;
    /**
     * ATTRS_123 has seven entries in its first row and six in each later row, so position 55
     * begins its tenth row. Positions 55, 56 and 57 hold 2130969680, 2130969683 and 2130969719, so
     * this constant selects 2130969719.
     */
    public static final int ATTRS_123_INDEX_57 = 57;
    public static final int ATTRS_26_INDEX_27 = 27;
    public static final int ATTRS_46_INDEX_4 = 4;
    public static final int ATTRS_69_INDEX_11 = 11;
    public static final int ATTRS_94_INDEX_26 = 26;
    public static final int ATTRS_123_INDEX_4 = 4;
    public static final int ATTRS_123_INDEX_58 = 58;
    public static final int ATTRS_26_INDEX_28 = 28;
    public static final int ATTRS_46_INDEX_5 = 5;
    public static final int ATTRS_69_INDEX_12 = 12;
    public static final int ATTRS_78_INDEX_0 = 0;
    /**
     * Positions 24 to 29 of ATTRS_94 hold 2130969298, 2130969299, 2130969459, 2130969680,
     * 2130969683 and 2130969737. Index 29 therefore selects 2130969737, and the constants for this
     * array continue at 30 to 33.
     */
    public static final int ATTRS_94_INDEX_29 = 29;
    public static final int ATTRS_119_INDEX_0 = 0;
    public static final int ATTRS_123_INDEX_5 = 5;
    public static final int ATTRS_123_INDEX_59 = 59;
    public static final int ATTRS_26_INDEX_29 = 29;
    public static final int ATTRS_46_INDEX_6 = 6;
    public static final int ATTRS_69_INDEX_13 = 13;
    public static final int ATTRS_78_INDEX_1 = 1;
    public static final int ATTRS_94_INDEX_30 = 30;
    public static final int ATTRS_119_INDEX_1 = 1;
    public static final int ATTRS_123_INDEX_6 = 6;
    public static final int ATTRS_123_INDEX_60 = 60;
    /**
     * ATTRS_23 has 19 entries, and its constants run from 0 to 17. Position 0 holds 16843039.
     */
    public static final int ATTRS_23_INDEX_0 = 0;
    public static final int ATTRS_26_INDEX_30 = 30;
    public static final int ATTRS_46_INDEX_7 = 7;
    public static final int ATTRS_69_INDEX_14 = 14;
    public static final int ATTRS_78_INDEX_2 = 2;
    public static final int ATTRS_94_INDEX_31 = 31;
    public static final int ATTRS_119_INDEX_2 = 2;
    public static final int ATTRS_123_INDEX_7 = 7;
    public static final int ATTRS_123_INDEX_61 = 61;
    public static final int ATTRS_23_INDEX_1 = 1;
    public static final int ATTRS_26_INDEX_31 = 31;
    public static final int ATTRS_46_INDEX_8 = 8;
    public static final int ATTRS_69_INDEX_15 = 15;
    public static final int ATTRS_94_INDEX_32 = 32;
    public static final int ATTRS_123_INDEX_8 = 8;
    public static final int ATTRS_123_INDEX_62 = 62;
    public static final int ATTRS_23_INDEX_2 = 2;
    public static final int ATTRS_26_INDEX_32 = 32;
    public static final int ATTRS_46_INDEX_9 = 9;
    public static final int ATTRS_69_INDEX_16 = 16;
    public static final int ATTRS_79_INDEX_0 = 0;
    public static final int ATTRS_94_INDEX_33 = 33;
    /**
     * ATTRS_120 has 26 entries, and constants for positions 0 to 25 all appear in this block.
     */
    public static final int ATTRS_120_INDEX_0 = 0;
    public static final int ATTRS_123_INDEX_9 = 9;
    public static final int ATTRS_123_INDEX_63 = 63;
    public static final int ATTRS_23_INDEX_3 = 3;
    public static final int ATTRS_26_INDEX_33 = 33;
    public static final int ATTRS_46_INDEX_10 = 10;
    /**
     * ATTRS_69 holds 2130969680, 2130969683, 2130969734 and 2130969735 at positions 17 to 20. This
     * constant therefore reads 2130969734, and ATTRS_69_INDEX_20 reads the last entry.
     */
    public static final int ATTRS_69_INDEX_19 = 19;
    public static final int ATTRS_79_INDEX_1 = 1;
    public static final int ATTRS_120_INDEX_1 = 1;
    public static final int ATTRS_123_INDEX_10 = 10;
    public static final int ATTRS_123_INDEX_64 = 64;
    public static final int ATTRS_23_INDEX_4 = 4;
    public static final int ATTRS_26_INDEX_34 = 34;
    public static final int ATTRS_46_INDEX_11 = 11;
    public static final int ATTRS_69_INDEX_20 = 20;
    public static final int ATTRS_79_INDEX_2 = 2;
    public static final int ATTRS_120_INDEX_2 = 2;
    public static final int ATTRS_123_INDEX_11 = 11;
    public static final int ATTRS_23_INDEX_5 = 5;
    public static final int ATTRS_26_INDEX_35 = 35;
    public static final int ATTRS_46_INDEX_12 = 12;
    public static final int ATTRS_120_INDEX_3 = 3;
    public static final int ATTRS_123_INDEX_12 = 12;
    /**
     * ATTRS_124 holds 16842804, 2130969037 and 2130969038, and its constants name positions 0 to
     * 2.
     */
    public static final int ATTRS_124_INDEX_0 = 0;
    public static final int ATTRS_23_INDEX_6 = 6;
    public static final int ATTRS_26_INDEX_36 = 36;
    /**
     * ATTRS_46 has 17 entries, with 2130969641, 2130969680, 2130969683, 2130969690 and 2130970079
     * at positions 12 to 16. Index 15 selects 2130969690, and index 16 selects the last entry.
     */
    public static final int ATTRS_46_INDEX_15 = 15;
    public static final int ATTRS_70_INDEX_0 = 0;
    public static final int ATTRS_120_INDEX_4 = 4;
    public static final int ATTRS_123_INDEX_13 = 13;
    public static final int ATTRS_124_INDEX_1 = 1;
    public static final int ATTRS_23_INDEX_7 = 7;
    public static final int ATTRS_26_INDEX_37 = 37;
    public static final int ATTRS_46_INDEX_16 = 16;
    public static final int ATTRS_70_INDEX_1 = 1;
    public static final int ATTRS_81_INDEX_0 = 0;
    public static final int ATTRS_120_INDEX_5 = 5;
    public static final int ATTRS_123_INDEX_14 = 14;
    public static final int ATTRS_124_INDEX_2 = 2;
    public static final int ATTRS_23_INDEX_8 = 8;
    /**
     * Positions 36 to 41 of ATTRS_26 are 2130969641, 2130969680, 2130969683, 2130969690,
     * 2130969982 and 2130969997. Index 39 reads 2130969690. Constants exist for 37, 39, 40 and 41.
     */
    public static final int ATTRS_26_INDEX_39 = 39;
    public static final int ATTRS_70_INDEX_2 = 2;
    public static final int ATTRS_81_INDEX_1 = 1;
    public static final int ATTRS_120_INDEX_6 = 6;
    public static final int ATTRS_123_INDEX_15 = 15;
    public static final int ATTRS_23_INDEX_9 = 9;
    public static final int ATTRS_26_INDEX_40 = 40;
    /**
     * ATTRS_47 holds the single value 2130968708. That value also sits at position 0 of ATTRS_45.
     */
    public static final int ATTRS_47_INDEX_0 = 0;
    public static final int ATTRS_81_INDEX_2 = 2;
    /**
     * ATTRS_100 holds only 2130969440, the same value found at position 1 of ATTRS_30.
     */
    public static final int ATTRS_100_INDEX_0 = 0;
    public static final int ATTRS_120_INDEX_7 = 7;
    public static final int ATTRS_123_INDEX_16 = 16;
    public static final int ATTRS_23_INDEX_10 = 10;
    public static final int ATTRS_26_INDEX_41 = 41;
    /**
     * ATTRS_71 has ten entries, and its constants name positions 1 to 4 and 6 to 9. Position 1
     * holds 2130968964.
     */
    public static final int ATTRS_71_INDEX_1 = 1;
    public static final int ATTRS_120_INDEX_8 = 8;
    public static final int ATTRS_123_INDEX_17 = 17;
    public static final int ATTRS_23_INDEX_11 = 11;
    public static final int ATTRS_48_INDEX_0 = 0;
    public static final int ATTRS_71_INDEX_2 = 2;
    public static final int ATTRS_120_INDEX_9 = 9;
    public static final int ATTRS_123_INDEX_18 = 18;
    public static final int ATTRS_23_INDEX_12 = 12;
    public static final int ATTRS_27_INDEX_0 = 0;
    public static final int ATTRS_48_INDEX_1 = 1;
    public static final int ATTRS_71_INDEX_3 = 3;
    public static final int ATTRS_120_INDEX_10 = 10;
    public static final int ATTRS_123_INDEX_19 = 19;
    public static final int ATTRS_23_INDEX_13 = 13;
    public static final int ATTRS_27_INDEX_1 = 1;
    public static final int ATTRS_71_INDEX_4 = 4;
    public static final int ATTRS_120_INDEX_11 = 11;
    public static final int ATTRS_123_INDEX_20 = 20;
    public static final int ATTRS_23_INDEX_14 = 14;
    public static final int ATTRS_27_INDEX_2 = 2;
    /**
     * Position 6 of ATTRS_71 is the first entry of its second row, 2130969620.
     */
    public static final int ATTRS_71_INDEX_6 = 6;
    public static final int ATTRS_104_INDEX_0 = 0;
    public static final int ATTRS_120_INDEX_12 = 12;
    public static final int ATTRS_123_INDEX_21 = 21;
    public static final int ATTRS_23_INDEX_15 = 15;
    public static final int ATTRS_27_INDEX_3 = 3;
    public static final int ATTRS_71_INDEX_7 = 7;
    public static final int ATTRS_120_INDEX_13 = 13;
    public static final int ATTRS_123_INDEX_22 = 22;
    public static final int ATTRS_23_INDEX_16 = 16;
    public static final int ATTRS_27_INDEX_4 = 4;
    public static final int ATTRS_51_INDEX_0 = 0;
    public static final int ATTRS_71_INDEX_8 = 8;
    public static final int ATTRS_105_INDEX_0 = 0;
    public static final int ATTRS_120_INDEX_14 = 14;
    public static final int ATTRS_123_INDEX_23 = 23;
    /**
     * ATTRS_11 has eight entries, and constants 0 to 7 give every position a name. Position 0
     * holds 16842964.
     */
    public static final int ATTRS_11_INDEX_0 = 0;
    public static final int ATTRS_23_INDEX_17 = 17;
    public static final int ATTRS_27_INDEX_5 = 5;
    public static final int ATTRS_51_INDEX_1 = 1;
    public static final int ATTRS_71_INDEX_9 = 9;
    public static final int ATTRS_120_INDEX_15 = 15;
    public static final int ATTRS_123_INDEX_24 = 24;
    public static final int ATTRS_11_INDEX_1 = 1;
    public static final int ATTRS_27_INDEX_6 = 6;
    public static final int ATTRS_51_INDEX_2 = 2;
    public static final int ATTRS_120_INDEX_16 = 16;
    public static final int ATTRS_123_INDEX_25 = 25;
    public static final int ATTRS_11_INDEX_2 = 2;
    public static final int ATTRS_72_INDEX_0 = 0;
    public static final int ATTRS_107_INDEX_0 = 0;
    public static final int ATTRS_120_INDEX_17 = 17;
    public static final int ATTRS_123_INDEX_26 = 26;
    public static final int ATTRS_11_INDEX_3 = 3;
    /**
     * This is the only constant for ATTRS_25, which has 13 entries. Counting 0:16843071,
     * 1:16843072, 2:2130968767, 3:2130968768 shows that it selects 2130968768.
     */
    public static final int ATTRS_25_INDEX_3 = 3;
    public static final int ATTRS_72_INDEX_1 = 1;
    public static final int ATTRS_107_INDEX_1 = 1;
    public static final int ATTRS_120_INDEX_18 = 18;
    public static final int ATTRS_123_INDEX_27 = 27;
    public static final int ATTRS_11_INDEX_4 = 4;
    public static final int ATTRS_29_INDEX_0 = 0;
    public static final int ATTRS_72_INDEX_2 = 2;
    public static final int ATTRS_107_INDEX_2 = 2;
    public static final int ATTRS_120_INDEX_19 = 19;
    public static final int ATTRS_123_INDEX_28 = 28;
    public static final int ATTRS_11_INDEX_5 = 5;
    /**
     * Position 0 of ATTRS_26 is declared well after positions 10 to 24. The constants are
     * independent literals, so their order in the file has no effect.
     */
    public static final int ATTRS_26_INDEX_0 = 0;
    public static final int ATTRS_29_INDEX_1 = 1;
    public static final int ATTRS_72_INDEX_3 = 3;
    public static final int ATTRS_107_INDEX_3 = 3;
    public static final int ATTRS_120_INDEX_20 = 20;
    public static final int ATTRS_123_INDEX_29 = 29;
    public static final int ATTRS_11_INDEX_6 = 6;
    public static final int ATTRS_26_INDEX_1 = 1;
    public static final int ATTRS_72_INDEX_4 = 4;
    /**
     * ATTRS_94 starts with 16842931, which this constant selects.
     */
    public static final int ATTRS_94_INDEX_0 = 0;
    public static final int ATTRS_107_INDEX_4 = 4;
    public static final int ATTRS_120_INDEX_21 = 21;
    public static final int ATTRS_123_INDEX_30 = 30;
    public static final int ATTRS_11_INDEX_7 = 7;
    public static final int ATTRS_26_INDEX_2 = 2;
    public static final int ATTRS_30_INDEX_0 = 0;
    public static final int ATTRS_72_INDEX_5 = 5;
    public static final int ATTRS_94_INDEX_1 = 1;
    public static final int ATTRS_107_INDEX_5 = 5;
    public static final int ATTRS_120_INDEX_22 = 22;
    public static final int ATTRS_123_INDEX_31 = 31;
    public static final int ATTRS_26_INDEX_3 = 3;
    public static final int ATTRS_30_INDEX_1 = 1;
    public static final int ATTRS_72_INDEX_6 = 6;
    public static final int ATTRS_94_INDEX_2 = 2;
    public static final int ATTRS_107_INDEX_6 = 6;
    public static final int ATTRS_120_INDEX_23 = 23;
    public static final int ATTRS_123_INDEX_32 = 32;
    public static final int ATTRS_26_INDEX_4 = 4;
    public static final int ATTRS_30_INDEX_2 = 2;
    public static final int ATTRS_72_INDEX_7 = 7;
    public static final int ATTRS_94_INDEX_3 = 3;
    public static final int ATTRS_107_INDEX_7 = 7;
    public static final int ATTRS_120_INDEX_24 = 24;
    public static final int ATTRS_123_INDEX_33 = 33;
    /**
     * ATTRS_13 holds 2130969378, 2130969379 and 2130969380, and constants 0 to 2 name all three.
     */
    public static final int ATTRS_13_INDEX_0 = 0;
    public static final int ATTRS_26_INDEX_5 = 5;
    public static final int ATTRS_72_INDEX_8 = 8;
    public static final int ATTRS_94_INDEX_4 = 4;
    public static final int ATTRS_107_INDEX_8 = 8;
    public static final int ATTRS_120_INDEX_25 = 25;
    public static final int ATTRS_123_INDEX_34 = 34;
    public static final int ATTRS_13_INDEX_1 = 1;
    public static final int ATTRS_26_INDEX_6 = 6;
    public static final int ATTRS_72_INDEX_9 = 9;
    public static final int ATTRS_94_INDEX_5 = 5;
    public static final int ATTRS_107_INDEX_9 = 9;
    public static final int ATTRS_123_INDEX_35 = 35;
    public static final int ATTRS_13_INDEX_2 = 2;
    public static final int ATTRS_26_INDEX_7 = 7;
    public static final int ATTRS_94_INDEX_6 = 6;
    /**
     * With ATTRS_121 positions 0 to 10, 12 and 14 named, this block has 13 constants for that
     * array.
     */
    public static final int ATTRS_121_INDEX_0 = 0;
    public static final int ATTRS_123_INDEX_36 = 36;
    public static final int ATTRS_26_INDEX_8 = 8;
    /**
     * Position 0 of ATTRS_73 holds 16843237. This is also the entry at position 5 of ATTRS_26.
     */
    public static final int ATTRS_73_INDEX_0 = 0;
    public static final int ATTRS_94_INDEX_7 = 7;
    public static final int ATTRS_121_INDEX_1 = 1;
    public static final int ATTRS_123_INDEX_37 = 37;
    public static final int ATTRS_26_INDEX_9 = 9;
    public static final int ATTRS_73_INDEX_1 = 1;
    public static final int ATTRS_94_INDEX_8 = 8;
    public static final int ATTRS_121_INDEX_2 = 2;
    /**
     * ATTRS_123_INDEX_38 selects 2130969213.
     */
    public static final int ATTRS_123_INDEX_38 = 38;

    /**
     * ATTRS_1 has 29 entries, listed in ascending order. The first two values, 2130968686 and
     * 2130968693, also open ATTRS_5.
     */
    public static final int[] ATTRS_1 = {
            2130968686, 2130968693, 2130968694, 2130968915, 2130968916, 2130968917,
            2130968918, 2130968919, 2130968920, 2130968959, 2130968989, 2130968990,
            2130969025, 2130969210, 2130969217, 2130969224, 2130969225, 2130969230,
            2130969257, 2130969281, 2130969408, 2130969508, 2130969596, 2130969604,
            2130969605, 2130969742, 2130969746, 2130970032, 2130970045
    };
    /**
     * Reading a static field that is not a compile-time constant, such as this array, starts class
     * initialization. That is the step that builds every array in this class. Reading only the int
     * constants does not start it.
     */
    public static final int[] ATTRS_2 = {16842931};
    public static final int[] ATTRS_3 = {16843071};
    /**
     * ATTRS_4 has length zero. Any index into it throws ArrayIndexOutOfBoundsException, and a loop
     * over it runs no iterations.
     */
    public static final int[] ATTRS_4 = {};
    /**
     * ATTRS_5 has six entries, starting with the same two values as ATTRS_1.
     */
    public static final int[] ATTRS_5 = {
            2130968686, 2130968693, 2130968850, 2130969210, 2130969746, 2130970045
    };
    public static final int[] ATTRS_6 = {2130969048, 2130969265};
    /**
     * ATTRS_7 places its one value below 2130000000, which is 16842994, at position 0, ahead of
     * its seven larger values.
     */
    public static final int[] ATTRS_7 = {
            16842994, 2130968759, 2130968760, 2130969396, 2130969397, 2130969503,
            2130969693, 2130969696
    };
    /**
     * ATTRS_8 and ATTRS_114 hold the same six values in the same order but are separate objects.
     * Comparing them with == gives false, while java.util.Arrays.equals gives true.
     */
    public static final int[] ATTRS_8 = {
            16843036, 16843156, 16843157, 16843158, 16843532, 16843533
    };
    public static final int[] ATTRS_9 = {16842960, 16843161};
    public static final int[] ATTRS_10 = {16843161, 16843849, 16843850, 16843851};
    /**
     * ATTRS_11 has eight entries, each named by one of ATTRS_11_INDEX_0 to ATTRS_11_INDEX_7. For
     * example, index 3 reads 2130969025.
     */
    public static final int[] ATTRS_11 = {
            16842964, 16843919, 16844096, 2130969025, 2130969049, 2130969386,
            2130969387, 2130969731
    };
    public static final int[] ATTRS_12 = {
            2130969725, 2130969726, 2130969728, 2130969729
    };
    /**
     * ATTRS_13 is a run of three consecutive values, so positions 0, 1 and 2 map to 2130969378,
     * 2130969379 and 2130969380.
     */
    public static final int[] ATTRS_13 = {2130969378, 2130969379, 2130969380};
    public static final int[] ATTRS_14 = {
            16843033, 2130969716, 2130970030, 2130970031
    };
    public static final int[] ATTRS_15 = {
            16843074, 2130970026, 2130970027, 2130970028
    };
    public static final int[] ATTRS_16 = {
            16842804, 16843117, 16843118, 16843119, 16843120, 16843666, 16843667
    };
    public static final int[] ATTRS_17 = {
            16842804, 2130968680, 2130968681, 2130968682, 2130968683, 2130968684,
            2130969006, 2130969007, 2130969008, 2130969009, 2130969011, 2130969012,
            2130969013, 2130969014, 2130969029, 2130969100, 2130969135, 2130969144,
            2130969308, 2130969389, 2130969937, 2130969992
    };
    /**
     * ATTRS_18 starts with two values below 2130000000 and is followed by a long ascending list.
     * Its values are not consecutive, so a position cannot be computed from a value.
     */
    public static final int[] ATTRS_18 = {
            16842839, 16842926, 2130968618, 2130968619, 2130968620, 2130968621,
            2130968622, 2130968623, 2130968624, 2130968625, 2130968626, 2130968627,
            2130968628, 2130968629, 2130968630, 2130968632, 2130968633, 2130968634,
            2130968635, 2130968636, 2130968637, 2130968638, 2130968639, 2130968640,
            2130968641, 2130968642, 2130968643, 2130968644, 2130968645, 2130968646,
            2130968647, 2130968648, 2130968649, 2130968650, 2130968657, 2130968658,
            2130968659, 2130968660, 2130968661, 2130968679, 2130968723, 2130968752,
            2130968753, 2130968754, 2130968755, 2130968756, 2130968762, 2130968763,
            2130968791, 2130968800, 2130968864, 2130968865, 2130968866, 2130968868,
            2130968869, 2130968870, 2130968871, 2130968888, 2130968890, 2130968901,
            2130968930, 2130968985, 2130968986, 2130968987, 2130968992, 2130968997,
            2130969018, 2130969019, 2130969022, 2130969023, 2130969024, 2130969224,
            2130969243, 2130969392, 2130969393, 2130969394, 2130969395, 2130969398,
            2130969399, 2130969400, 2130969401, 2130969402, 2130969403, 2130969404,
            2130969405, 2130969406, 2130969547, 2130969548, 2130969549, 2130969595,
            2130969597, 2130969612, 2130969621, 2130969622, 2130969623, 2130969669,
            2130969671, 2130969672, 2130969673, 2130969708, 2130969709, 2130969903,
            2130969960, 2130969962, 2130969963, 2130969964, 2130969966, 2130969967,
            2130969968, 2130969969, 2130969980, 2130969981, 2130970048, 2130970049,
            2130970051, 2130970052, 2130970086, 2130970100, 2130970101, 2130970102,
            2130970103, 2130970104, 2130970105, 2130970106, 2130970107, 2130970108,
            2130970109
    };
    /**
     * ATTRS_19 has twelve entries. Counting 0:2130968687 through 5:2130968702, then 6:2130969227,
     * 7:2130969228, 8:2130969452 shows that ATTRS_19_INDEX_8 reads 2130969452.
     */
    public static final int[] ATTRS_19 = {
            2130968687, 2130968697, 2130968698, 2130968700, 2130968701, 2130968702,
            2130969227, 2130969228, 2130969452, 2130969514, 2130970084, 2130970085
    };
    public static final int[] ATTRS_20 = {
            16843065, 2130969215, 2130969258, 2130969463, 2130969686, 2130969688,
            2130970060, 2130970063, 2130970065
    };
    public static final int[] ATTRS_21 = {
            2130968695, 2130969025, 2130969067, 2130969068, 2130969069, 2130969070,
            2130969071, 2130969218, 2130969507, 2130969540, 2130969542, 2130969543
    };
    public static final int[] ATTRS_22 = {16843072, 2130969275};
    /**
     * ATTRS_23 has 19 entries, so position 18, holding 2130969683, is the last one. The ATTRS_23
     * constants stop at 17.
     */
    public static final int[] ATTRS_23 = {
            16843039, 16843040, 16843840, 2130968695, 2130968710, 2130968711,
            2130968712, 2130968713, 2130968714, 2130968716, 2130968717, 2130968718,
            2130969151, 2130969540, 2130969542, 2130969543, 2130969546, 2130969680,
            2130969683
    };
    public static final int[] ATTRS_24 = {2130968662};
    /**
     * ATTRS_25 has 13 entries, and ATTRS_25_INDEX_3 is the only constant that names a position in
     * it.
     */
    public static final int[] ATTRS_25 = {
            16843071, 16843072, 2130968767, 2130968768, 2130968769, 2130968772,
            2130968773, 2130968775, 2130968921, 2130968922, 2130968924, 2130968925,
            2130968927
    };
    /**
     * ATTRS_26 has 42 entries, from position 0 to 41. Adding or removing an entry before position
     * 41 shifts every later value, which would make most ATTRS_26_INDEX_k constants point at
     * different values.
     */
    public static final int[] ATTRS_26 = {
            16842804, 16842901, 16842904, 16842923, 16843039, 16843087, 16843237,
            2130968794, 2130968795, 2130968798, 2130968799, 2130968801,
            2130968802, 2130968803, 2130968805, 2130968806, 2130968807, 2130968808,
            2130968809, 2130968810, 2130968811, 2130968816, 2130968817, 2130968818,
            2130968820, 2130968843, 2130968844, 2130968845, 2130968846, 2130968847,
            2130968848, 2130968849, 2130969039, 2130969216, 2130969231, 2130969235,
            2130969641, 2130969680, 2130969683, 2130969690, 2130969982, 2130969997
    };
    /**
     * ATTRS_27 has seven entries, and constants 0 to 6 name each one. Position 4 holds 2130969676.
     */
    public static final int[] ATTRS_27 = {
            2130968793, 2130968812, 2130968813, 2130968814, 2130969676, 2130969697,
            2130969698
    };
    public static final int[] ATTRS_28 = {2130969259, 2130969261, 2130969262};
    /**
     * ATTRS_29 holds two values, and constants 0 and 1 cover both.
     */
    public static final int[] ATTRS_29 = {2130968839, 2130968842};
    /**
     * ATTRS_30 has three entries, named by positions 0 to 2. Position 1 holds 2130969440.
     */
    public static final int[] ATTRS_30 = {2130968840, 2130969440, 2130969677};
    public static final int[] ATTRS_31 = {
            2130968855, 2130968856, 2130968857, 2130968928, 2130969051, 2130969052,
            2130969053, 2130969054, 2130969055, 2130969056, 2130969057, 2130969058,
            2130969065, 2130969147, 2130969455, 2130969659, 2130969661, 2130969732,
            2130970032, 2130970034, 2130970035, 2130970042, 2130970047
    };
    public static final int[] ATTRS_32 = {2130969316, 2130969317};
    public static final int[] ATTRS_33 = {
            16843173, 16843551, 16844359, 2130968663, 2130969304
    };
    public static final int[] ATTRS_34 = {
            16843015, 2130968757, 2130968764, 2130968765
    };
    /**
     * ATTRS_35, ATTRS_36 and ATTRS_38 share long runs of the same values, but each array has its
     * own length and its own positions. The same value can sit at different indices in each.
     */
    public static final int[] ATTRS_35 = {
            16842948, 16842960, 16842972, 16842996, 16842997, 16842999, 16843000,
            16843001, 16843002, 16843039, 16843040, 16843071, 16843072, 16843551,
            16843552, 16843553, 16843554, 16843555, 16843556, 16843557, 16843558,
            16843559, 16843560, 16843701, 16843702, 16843770, 16843840, 2130968666,
            2130968667, 2130968704, 2130968705, 2130968706, 2130968787, 2130968910,
            2130968911, 2130969004, 2130969111, 2130969112, 2130969113,
            2130969114, 2130969115, 2130969116, 2130969117, 2130969118, 2130969119,
            2130969120, 2130969121, 2130969122, 2130969123, 2130969125, 2130969126,
            2130969127, 2130969128, 2130969129, 2130969204, 2130969318,
            2130969319, 2130969320, 2130969321, 2130969322, 2130969323, 2130969324,
            2130969325, 2130969326, 2130969327, 2130969328, 2130969329, 2130969330,
            2130969331, 2130969332, 2130969333, 2130969334, 2130969335, 2130969336,
            2130969337, 2130969338, 2130969339, 2130969340, 2130969341, 2130969342,
            2130969343, 2130969344, 2130969345, 2130969346, 2130969347, 2130969348,
            2130969349, 2130969350, 2130969351, 2130969352, 2130969353, 2130969354,
            2130969355, 2130969356, 2130969357, 2130969358, 2130969359, 2130969360,
            2130969361, 2130969362, 2130969363, 2130969365, 2130969366, 2130969367,
            2130969368, 2130969369, 2130969370, 2130969371, 2130969372, 2130969373,
            2130969376, 2130969382, 2130969497, 2130969498, 2130969555, 2130969564,
            2130969593, 2130969606, 2130969607, 2130969608, 2130970068, 2130970070,
            2130970072, 2130970091
    };
    public static final int[] ATTRS_36 = {
            16842948, 16842965, 16842966, 16842967, 16842968, 16842969, 16842972,
            16842996, 16842997, 16842998, 16842999, 16843000, 16843001, 16843002,
            16843039, 16843040, 16843071, 16843072, 16843699, 16843700, 16843701,
            16843702, 16843840, 16844091, 16844092, 2130968704, 2130968705,
            2130968706, 2130968787, 2130968832, 2130968833, 2130968834, 2130968835,
            2130968836, 2130968907, 2130968910, 2130968911, 2130969111,
            2130969112, 2130969113, 2130969114, 2130969115, 2130969116, 2130969117,
            2130969118, 2130969119, 2130969120, 2130969121, 2130969122, 2130969123,
            2130969125, 2130969126, 2130969127, 2130969128, 2130969129, 2130969204,
            2130969310, 2130969318, 2130969319, 2130969320, 2130969321,
            2130969322, 2130969323, 2130969324, 2130969325, 2130969326, 2130969327,
            2130969328, 2130969329, 2130969330, 2130969331, 2130969332, 2130969333,
            2130969334, 2130969335, 2130969336, 2130969337, 2130969338, 2130969339,
            2130969340, 2130969341, 2130969342, 2130969343, 2130969344, 2130969345,
            2130969346, 2130969347, 2130969348, 2130969349, 2130969350, 2130969351,
            2130969352, 2130969353, 2130969354, 2130969355, 2130969356, 2130969357,
            2130969358, 2130969359, 2130969360, 2130969361, 2130969362, 2130969363,
            2130969365, 2130969366, 2130969367, 2130969368, 2130969369, 2130969370,
            2130969371, 2130969372, 2130969373, 2130969376, 2130969377, 2130969382
    };
    public static final int[] ATTRS_37 = {2130968913, 2130969568};
    /**
     * ATTRS_38 contains 16843189 and 16843190 between 16843072 and 16843551. ATTRS_35 does not
     * have them, so values that come later sit at higher positions in ATTRS_38 than in ATTRS_35.
     */
    public static final int[] ATTRS_38 = {
            16842948, 16842960, 16842972, 16842996, 16842997, 16842999, 16843000,
            16843001, 16843002, 16843039, 16843040, 16843071, 16843072, 16843189,
            16843190, 16843551, 16843552, 16843553, 16843554, 16843555, 16843556,
            16843557, 16843558, 16843559, 16843560, 16843701, 16843702, 16843770,
            16843840, 2130968666, 2130968667, 2130968704, 2130968705, 2130968706,
            2130968787, 2130968906, 2130968910, 2130968911, 2130968980,
            2130969004, 2130969111, 2130969112, 2130969113, 2130969114, 2130969115,
            2130969116, 2130969117, 2130969118, 2130969119, 2130969120, 2130969121,
            2130969122, 2130969123, 2130969125, 2130969126, 2130969127, 2130969128,
            2130969129, 2130969204, 2130969318, 2130969319, 2130969320, 2130969321,
            2130969322, 2130969323, 2130969324, 2130969325, 2130969326, 2130969327,
            2130969328, 2130969329, 2130969330, 2130969331, 2130969332, 2130969333,
            2130969334, 2130969335, 2130969337, 2130969338, 2130969339, 2130969340,
            2130969341, 2130969342, 2130969343, 2130969344, 2130969345, 2130969346,
            2130969347, 2130969348, 2130969349, 2130969350, 2130969351, 2130969352,
            2130969353, 2130969354, 2130969355, 2130969356, 2130969357, 2130969358,
            2130969360, 2130969361, 2130969362, 2130969363, 2130969365, 2130969366,
            2130969367, 2130969368, 2130969369, 2130969370, 2130969371, 2130969372,
            2130969373, 2130969376, 2130969382, 2130969497, 2130969498, 2130969555,
            2130969564, 2130969593, 2130969608, 2130970070, 2130970072
    };
    public static final int[] ATTRS_39 = {2130969303, 2130969730};
    public static final int[] ATTRS_40 = {
            16842931, 2130969313, 2130969314, 2130969315, 2130969364, 2130969374, 2130969375
    };
    public static final int[] ATTRS_41 = {
            2130968677, 2130968953, 2130968954, 2130968955, 2130968956, 2130968957,
            2130968958, 2130968960, 2130968961, 2130968962, 2130969461
    };
    public static final int[] ATTRS_42 = {
            2130968674, 2130968676, 2130968703, 2130968863, 2130969010, 2130969150,
            2130969707, 2130970007
    };
    public static final int[] ATTRS_43 = {2130969025};
    public static final int[] ATTRS_44 = {
            2130968854, 2130969025, 2130969059, 2130969216, 2130969690, 2130969694
    };
    /**
     * ATTRS_45 is named by ATTRS_45_INDEX_0 and ATTRS_45_INDEX_1.
     */
    public static final int[] ATTRS_45 = {2130968708, 2130968709};
    /**
     * ATTRS_46 has 17 entries, covered by constants for 0 to 12, 15 and 16.
     */
    public static final int[] ATTRS_46 = {
            16842766, 2130968695, 2130968696, 2130968722, 2130969025, 2130969039,
            2130969072, 2130969073, 2130969216, 2130969229, 2130969454, 2130969603,
            2130969641, 2130969680, 2130969683, 2130969690, 2130970079
    };
    public static final int[] ATTRS_47 = {2130968708};
    /**
     * ATTRS_48 holds 2130969292 and 2130969390, at positions 0 and 1.
     */
    public static final int[] ATTRS_48 = {2130969292, 2130969390};
    public static final int[] ATTRS_49 = {
            2130969136, 2130969137, 2130969138, 2130969139, 2130969140, 2130969141,
            2130969142
    };
    public static final int[] ATTRS_50 = {
            16844082, 16844083, 16844095, 16844143, 16844144, 2130969134, 2130969143,
            2130969144, 2130969145, 2130970077
    };
    /**
     * ATTRS_51 has three entries, named by positions 0 to 2. Position 2 holds 2130969148.
     */
    public static final int[] ATTRS_51 = {16843017, 16843264, 2130969148};
    public static final int[] ATTRS_52 = {
            16843165, 16843166, 16843169, 16843170, 16843171, 16843172, 16843265,
            16843275, 16844048, 16844049, 16844050, 16844051
    };
    public static final int[] ATTRS_53 = {16843173, 16844052};
    public static final int[] ATTRS_54 = {
            2130968665, 2130968719, 2130968740, 2130968929, 2130968949, 2130969250,
            2130969251, 2130969252, 2130969253, 2130969535, 2130969643, 2130969644,
            2130969653, 2130970093
    };
    public static final int[] ATTRS_55 = {2130969540, 2130969542, 2130969543, 2130969546};
    public static final int[] ATTRS_56 = {
            16843551, 16843552, 16843553, 16843554, 16843555, 16843556, 16843557,
            16843558, 16843559, 16843560, 16843770, 16843840, 2130968952, 2130969149,
            2130969497, 2130969499, 2130970068, 2130970070, 2130970072
    };
    /**
     * ATTRS_57 and ATTRS_59 agree in their first 16 entries. ATTRS_57 then ends with 2130970095 to
     * 2130970099, and ATTRS_59 ends with 2130970094 to 2130970098, so Arrays.equals reports them
     * as different.
     */
    public static final int[] ATTRS_57 = {
            16843551, 16843554, 16843555, 16843556, 16843557, 16843558, 16843559,
            16843560, 16843770, 16843840, 2130968952, 2130969149, 2130969497, 2130969499,
            2130970070, 2130970072, 2130970095, 2130970096, 2130970097, 2130970098, 2130970099
    };
    public static final int[] ATTRS_58 = {
            2130968952, 2130969004, 2130969149, 2130969301, 2130969499, 2130969555,
            2130969558, 2130969559, 2130969560, 2130969561, 2130969699, 2130970070
    };
    public static final int[] ATTRS_59 = {
            16843551, 16843554, 16843555, 16843556, 16843557, 16843558, 16843559,
            16843560, 16843770, 16843840, 2130968952, 2130969149, 2130969497, 2130969499,
            2130970070, 2130970072, 2130970094, 2130970095, 2130970096, 2130970097, 2130970098
    };
    public static final int[] ATTRS_60 = {
            2130969149, 2130969499, 2130969500, 2130969501, 2130969518, 2130969520,
            2130969521, 2130970074, 2130970075, 2130970076, 2130970088, 2130970089,
            2130970090
    };
    public static final int[] ATTRS_61 = {
            16842948, 16842996, 16842997, 16842999, 16843000, 16843001, 16843002,
            16843701, 16843702, 2130968704, 2130968705, 2130968706, 2130968787,
            2130968910, 2130968911, 2130969204, 2130969318, 2130969319, 2130969320,
            2130969321, 2130969322, 2130969323, 2130969324, 2130969325, 2130969326,
            2130969327, 2130969328, 2130969329, 2130969330, 2130969331, 2130969332,
            2130969333, 2130969334, 2130969335, 2130969336, 2130969337, 2130969338,
            2130969339, 2130969340, 2130969341, 2130969342, 2130969343,
            2130969344, 2130969345, 2130969346, 2130969347, 2130969348, 2130969349,
            2130969350, 2130969351, 2130969353, 2130969354, 2130969355, 2130969356,
            2130969357, 2130969358, 2130969359, 2130969360, 2130969361, 2130969362,
            2130969363, 2130969365, 2130969366, 2130969367, 2130969368, 2130969369,
            2130969370, 2130969371, 2130969372, 2130969373, 2130969376, 2130969382,
            2130969453, 2130969457, 2130969462, 2130969466
    };
    public static final int[] ATTRS_62 = {
            16842927, 16842948, 16843046, 16843047, 16843048, 2130968990,
            2130968995, 2130969458, 2130969689
    };
    public static final int[] ATTRS_63 = {
            16842931, 16842996, 16842997, 16843137
    };
    public static final int[] ATTRS_64 = {2130969256, 2130969260};
    public static final int[] ATTRS_65 = {16843436, 16843437};
    public static final int[] ATTRS_66 = {
            2130968688, 2130968689, 2130968690, 2130968691
    };
    public static final int[] ATTRS_67 = {
            2130969412, 2130969413, 2130969414, 2130969415, 2130969416, 2130969417
    };
    public static final int[] ATTRS_68 = {16843296};
    /**
     * ATTRS_69 has 21 entries, at positions 0 to 20.
     */
    public static final int[] ATTRS_69 = {
            16842964, 16843191, 16843192, 16843193, 16843194, 16843237, 2130968695,
            2130968696, 2130968937, 2130969025, 2130969230, 2130969232,
            2130969233, 2130969234, 2130969236, 2130969237, 2130969641, 2130969680,
            2130969683, 2130969734, 2130969735
    };
    /**
     * ATTRS_70 holds three values, and constants 0 to 2 name them. Position 1 holds 2130969676, a
     * value that is also at position 4 of ATTRS_27.
     */
    public static final int[] ATTRS_70 = {
            2130968792, 2130969676, 2130969698
    };
    /**
     * ATTRS_71 has ten entries. Position 0 (16843277) and position 5 (2130969513) are the ones
     * with no ATTRS_71 constant.
     */
    public static final int[] ATTRS_71 = {
            16843277, 2130968964, 2130968965, 2130968966, 2130968967, 2130969513,
            2130969620, 2130970110, 2130970111, 2130970112
    };
    /**
     * ATTRS_72 has ten entries, named in full by ATTRS_72_INDEX_0 to ATTRS_72_INDEX_9.
     */
    public static final int[] ATTRS_72 = {
            16843191, 16843192, 16843193, 16843194, 2130969273, 2130969285,
            2130969286, 2130969293, 2130969294, 2130969298
    };
    /**
     * ATTRS_73 has twelve entries, split evenly over two rows of six, at positions 0 to 5 and 6 to
     * 11.
     */
    public static final int[] ATTRS_73 = {
            16843237, 2130968771, 2130968794, 2130968796, 2130968797, 2130968798,
            2130969641, 2130969680, 2130969683, 2130969727, 2130969734, 2130969735
    };
    public static final int[] ATTRS_74 = {2130968764, 2130970081};
    public static final int[] ATTRS_75 = {
            2130968991, 2130968993, 2130968994, 2130968996
    };
    public static final int[] ATTRS_76 = {2130968764, 2130970081};
    /**
     * ATTRS_77 holds 2130969680 and 2130969683. The same pair also appears in ATTRS_23, ATTRS_26,
     * ATTRS_46, ATTRS_69, ATTRS_73, ATTRS_94 and ATTRS_123, at a different position in each.
     */
    public static final int[] ATTRS_77 = {2130969680, 2130969683};
    /**
     * ATTRS_78 and ATTRS_79 differ only at position 0, which is 16843958 in ATTRS_78 and 16842804
     * in ATTRS_79. Positions 1 and 2 hold the same values in both.
     */
    public static final int[] ATTRS_78 = {16843958, 16844159, 2130969389};
    public static final int[] ATTRS_79 = {16842804, 16844159, 2130969389};
    public static final int[] ATTRS_80 = {2130968841, 2130969302};
    /**
     * ATTRS_81 has three entries, named by positions 0 to 2.
     */
    public static final int[] ATTRS_81 = {2130969507, 2130969743, 2130970033};
    public static final int[] ATTRS_82 = {
            16842766, 16842960, 16843156, 16843230, 16843231, 16843232
    };
    public static final int[] ATTRS_83 = {
            16842754, 16842766, 16842960, 16843014, 16843156, 16843230, 16843231,
            16843233, 16843234, 16843235, 16843236, 16843237, 16843375, 2130968631,
            2130968651, 2130968653, 2130968664, 2130968914, 2130969236, 2130969237,
            2130969517, 2130969687, 2130970054
    };
    public static final int[] ATTRS_84 = {
            16842926, 16843052, 16843053, 16843054, 16843055, 16843056, 16843057,
            2130969602, 2130969736
    };
    public static final int[] ATTRS_85 = {
            2130969468, 2130969469, 2130969470, 2130969471, 2130969472, 2130969473
    };
    public static final int[] ATTRS_86 = {
            2130968666, 2130968667, 2130969004, 2130969496, 2130969498, 2130969555,
            2130969606, 2130969607, 2130969608, 2130970070
    };
    public static final int[] ATTRS_87 = {2130969519, 2130969522};
    public static final int[] ATTRS_88 = {
            2130968670, 2130968951, 2130969310, 2130969474, 2130969497, 2130969691
    };
    public static final int[] ATTRS_89 = {2130968970, 2130969311};
    public static final int[] ATTRS_90 = {2130969934, 2130969935, 2130969936};
    public static final int[] ATTRS_91 = {
            16843093, 16843097, 16843173, 2130969411, 2130969680
    };
    public static final int[] ATTRS_92 = {
            2130968695, 2130969025, 2130969271, 2130969272, 2130969277, 2130969278,
            2130969282, 2130969283, 2130969284, 2130969296, 2130969297, 2130969298,
            2130969307, 2130969459
    };
    public static final int[] ATTRS_93 = {2130969207, 2130969280, 2130969460};
    /**
     * ATTRS_94 has 34 entries, and its constants name positions 0 to 26 and 29 to 33.
     */
    public static final int[] ATTRS_94 = {
            16842931, 16842964, 16842973, 16843039, 2130968725, 2130968993,
            2130968994, 2130969016, 2130969025, 2130969207, 2130969272, 2130969274,
            2130969276, 2130969277, 2130969278, 2130969279, 2130969285, 2130969286,
            2130969287, 2130969288, 2130969289, 2130969290, 2130969291, 2130969295,
            2130969298, 2130969299, 2130969459, 2130969680, 2130969683, 2130969737,
            2130969738, 2130969739, 2130969740, 2130970055
    };
    public static final int[] ATTRS_95 = {2130968838, 2130969933};
    public static final int[] ATTRS_96 = {
            2130968678, 2130969001, 2130969002, 2130969003, 2130969388, 2130969449,
            2130969456, 2130969502, 2130969511, 2130969524, 2130969642, 2130969711,
            2130969712, 2130969713, 2130969714, 2130969715, 2130970056, 2130970057,
            2130970058
    };
    public static final int[] ATTRS_97 = {16843126, 16843465, 2130969534};
    public static final int[] ATTRS_98 = {2130969724};
    public static final int[] ATTRS_99 = {16842972, 16843551, 2130969352, 2130969497, 2130970091};
    public static final int[] ATTRS_100 = {2130969440};
    public static final int[] ATTRS_101 = {2130969464, 2130970082};
    public static final int[] ATTRS_102 = {2130969539, 2130969545};
    public static final int[] ATTRS_103 = {
            16842948, 16842987, 16842993, 2130969074, 2130969075, 2130969076,
            2130969077, 2130969078, 2130969312, 2130969639, 2130969706, 2130969717
    };
    public static final int[] ATTRS_104 = {2130969266};
    public static final int[] ATTRS_105 = {2130968715};
    public static final int[] ATTRS_106 = {
            16842970, 16843039, 16843296, 16843364, 2130968843, 2130968905, 2130968971,
            2130969152, 2130969238, 2130969309, 2130969609, 2130969610, 2130969662,
            2130969663, 2130969741, 2130969750, 2130970092
    };
    /**
     * ATTRS_107 has ten entries and a gap in its values. Positions 0 to 4 hold 2130968932 to
     * 2130968936, and position 5 holds 2130968938. So a value cannot be found by adding the index
     * to the first entry.
     */
    public static final int[] ATTRS_107 = {
            2130968932, 2130968933, 2130968934, 2130968935, 2130968936, 2130968938,
            2130968939, 2130968940, 2130968941, 2130968942
    };
    public static final int[] ATTRS_108 = {
            2130968921, 2130968922, 2130968923, 2130968924, 2130968925, 2130968926,
            2130968927, 2130969680, 2130969683, 2130969734, 2130969735
    };
    public static final int[] ATTRS_109 = {
            16842766, 16842788, 16843078, 16843486, 16843487, 2130969205, 2130969206,
            2130969305, 2130969306, 2130970008, 2130970009, 2130970011, 2130970012,
            2130970013, 2130970023, 2130970024, 2130970025, 2130970029, 2130970060,
            2130970061, 2130970062, 2130970064
    };
    public static final int[] ATTRS_110 = {2130969703, 2130969704, 2130969705};
    /**
     * ATTRS_111 has eight entries, all named. Position 7 holds 2130969450.
     */
    public static final int[] ATTRS_111 = {
            16843039, 2130968652, 2130968668, 2130968692, 2130968695, 2130968696,
            2130969025, 2130969450
    };
    public static final int[] ATTRS_112 = {16842930, 16843126, 16843131, 16843362, 2130969596};
    public static final int[] ATTRS_113 = {16842960, 2130968912};
    public static final int[] ATTRS_114 = {
            16843036, 16843156, 16843157, 16843158, 16843532, 16843533
    };
    public static final int[] ATTRS_115 = {16843161};
    public static final int[] ATTRS_116 = {2130968977};
    public static final int[] ATTRS_117 = {
            16843044, 16843045, 16843074, 2130969692, 2130969710, 2130969901,
            2130969902, 2130969904, 2130970014, 2130970015, 2130970016, 2130970059,
            2130970066, 2130970067
    };
    public static final int[] ATTRS_118 = {2130970081};
    /**
     * ATTRS_119 holds three values, all below 2130000000, named by positions 0 to 2.
     */
    public static final int[] ATTRS_119 = {16842754, 16842994, 16843087};
    /**
     * ATTRS_120 has 26 entries, and its values skip 2130969927 and 2130969929. Position 21 holds
     * 2130969926, position 22 holds 2130969928, position 23 holds 2130969930, and positions 24 and
     * 25 hold 2130969931 and 2130969932.
     */
    public static final int[] ATTRS_120 = {
            2130969905, 2130969906, 2130969907, 2130969908, 2130969909, 2130969910,
            2130969911, 2130969912, 2130969913, 2130969914, 2130969915, 2130969916,
            2130969917, 2130969918, 2130969919, 2130969920, 2130969921, 2130969922,
            2130969923, 2130969924, 2130969925, 2130969926, 2130969928, 2130969930,
            2130969931, 2130969932
    };
    /**
     * ATTRS_121 has 16 entries. It ends with 2130969135, 2130969144, 2130969937 and 2130969992,
     * the same four values that close ATTRS_17.
     */
    public static final int[] ATTRS_121 = {
            16842901, 16842902, 16842903, 16842904, 16842906, 16842907, 16843105,
            16843106, 16843107, 16843108, 16843692, 16844165, 2130969135, 2130969144,
            2130969937, 2130969992
    };
    public static final int[] ATTRS_122 = {2130969987};
    /**
     * ATTRS_123 has 65 entries, with seven in its first row, six in each of the next nine rows and
     * four in the last. Its constants reach 64, the final position.
     */
    public static final int[] ATTRS_123 = {
            16842766, 16842906, 16843039, 16843071, 16843088, 2130968729, 2130968730,
            2130968731, 2130968732, 2130968733, 2130968734, 2130968735, 2130968736,
            2130968737, 2130968738, 2130968739, 2130968943, 2130968944, 2130968945,
            2130968946, 2130968947, 2130968948, 2130969031, 2130969032, 2130969033,
            2130969034, 2130969035, 2130969036, 2130969040, 2130969041, 2130969042,
            2130969043, 2130969044, 2130969046, 2130969047, 2130969050, 2130969211,
            2130969212, 2130969213, 2130969214, 2130969220, 2130969221, 2130969222,
            2130969223, 2130969550, 2130969551, 2130969552, 2130969553, 2130969554,
            2130969565, 2130969566, 2130969567, 2130969599, 2130969600, 2130969601,
            2130969680, 2130969683, 2130969719, 2130969720, 2130969721, 2130969722,
            2130969723, 2130969747, 2130969748, 2130969749
    };
    /**
     * ATTRS_124 holds three entries, all named by ATTRS_124_INDEX_0 to ATTRS_124_INDEX_2.
     */
    public static final int[] ATTRS_124 = {16842804, 2130969037, 2130969038};
    public static final int[] ATTRS_125 = {
            16842927, 16843072, 2130968758, 2130968852, 2130968853, 2130968915,
            2130968916, 2130968917, 2130968918, 2130968919, 2130968920, 2130969408,
            2130969409, 2130969451, 2130969459, 2130969505, 2130969506, 2130969596,
            2130969742, 2130969744, 2130969745, 2130970032, 2130970036, 2130970037,
            2130970038, 2130970039, 2130970040, 2130970041, 2130970043, 2130970044
    };
    public static final int[] ATTRS_126 = {
            16842804, 16842904, 16842965, 16842998, 16843071, 16843072, 16843087,
            2130968695
    };
    public static final int[] ATTRS_127 = {
            16843552, 16843553, 16843554, 16843555, 16843556, 16843557, 16843558,
            16843559, 16843560, 16843770, 16843840, 2130970068
    };
    public static final int[] ATTRS_128 = {
            16842960, 2130968685, 2130968908, 2130968909, 2130969020, 2130969311,
            2130969494, 2130969555, 2130969718, 2130970069, 2130970071
    };
    public static final int[] ATTRS_129 = {
            2130968912, 2130969629, 2130969630, 2130969631, 2130969632
    };
    public static final int[] ATTRS_130 = {16842752, 16842970, 2130969541, 2130969544, 2130970005};
    public static final int[] ATTRS_131 = {16842964, 2130968695, 2130968696};
    /**
     * ATTRS_132 has one entry, 16842948. The same value also opens ATTRS_35, ATTRS_36, ATTRS_38
     * and ATTRS_61.
     */
    public static final int[] ATTRS_132 = {16842948};
    public static final int[] ATTRS_133 = {16842960, 16842994, 16842995};
}
