/*
 * Holds 195 public static int arrays, attrIds001 through attrIds195, each a fixed list of
 * attribute ids, and declares no methods, so the class carries no logic of its own. Every
 * non-empty array lists its ids in strictly ascending numeric order, which puts any id beginning
 * 0x0101 ahead of every id beginning 0x7f04. A reader that picks values by index therefore depends
 * on both the order and the exact contents of the array it uses. Five arrays are empty, many share
 * long runs of ids, and two pairs of non-empty arrays are identical, so an edit to one array never
 * carries over to a look-alike.
 */
package sync;

// Attribute id arrays used when reading styled attributes.
public final class ThemeAttrIds {

    /**
     * 29 ids, all with the 0x7f04 prefix, rising from 0x7f04006e to 0x7f0405bd; the six-id run
     * 0x7f040153 to 0x7f040158 reappears inside attrIds169, and attrIds005 repeats five of these
     * ids.
     */
    public static final int[] attrIds001 = {
        0x7f04006e,
        0x7f040075,
        0x7f040076,
        0x7f040153,
        0x7f040154,
        0x7f040155,
        0x7f040156,
        0x7f040157,
        0x7f040158,
        0x7f04017f,
        0x7f04019d,
        0x7f04019e,
        0x7f0401c1,
        0x7f04027a,
        0x7f040281,
        0x7f040288,
        0x7f040289,
        0x7f04028e,
        0x7f0402a9,
        0x7f0402c1,
        0x7f040340,
        0x7f0403a4,
        0x7f0403fc,
        0x7f040404,
        0x7f040405,
        0x7f04048e,
        0x7f040492,
        0x7f0405b0,
        0x7f0405bd
    };

    /**
     * Single entry, so index 0 is the only valid position; the same id also opens attrIds047,
     * attrIds081 and attrIds117.
     */
    public static final int[] attrIds002 = {
        0x010100b3
    };

    /**
     * Single entry; the same id also appears in attrIds027, attrIds040, attrIds041, attrIds044,
     * attrIds045, attrIds166 and attrIds170.
     */
    public static final int[] attrIds003 = {
        0x0101013f
    };

    /**
     * Empty, so its length is 0 and no index is valid; attrIds014, attrIds070, attrIds071 and
     * attrIds072 are empty too, and each initializer creates its own array object.
     */
    public static final int[] attrIds004 = {
    };

    /**
     * Six 0x7f04 ids; five of them are also in attrIds001, and 0x7f040112 at index 2 is the one id
     * that attrIds001 lacks.
     */
    public static final int[] attrIds005 = {
        0x7f04006e,
        0x7f040075,
        0x7f040112,
        0x7f04027a,
        0x7f040492,
        0x7f0405bd
    };

    /**
     * Two 0x7f04 ids, in ascending order like every non-empty array here.
     */
    public static final int[] attrIds006 = {
        0x7f0401d8,
        0x7f0402b1
    };

    /**
     * Eight ids: one with the 0x0101 prefix at index 0, then seven 0x7f04 ids, which include the
     * adjacent pairs 0x7f0400b7/0x7f0400b8 and 0x7f040334/0x7f040335.
     */
    public static final int[] attrIds007 = {
        0x010100f2,
        0x7f0400b7,
        0x7f0400b8,
        0x7f040334,
        0x7f040335,
        0x7f04039f,
        0x7f04045d,
        0x7f040460
    };

    /**
     * Six ids, all with the 0x0101 prefix; attrIds139 holds the same six values in the same order,
     * but it is a separate array, so changing one leaves the other as it is.
     */
    public static final int[] attrIds008 = {
        0x0101011c,
        0x01010194,
        0x01010195,
        0x01010196,
        0x0101030c,
        0x0101030d
    };

    /**
     * Two 0x0101 ids; the second, 0x01010199, also leads attrIds010 and is the sole entry of
     * attrIds140.
     */
    public static final int[] attrIds009 = {
        0x010100d0,
        0x01010199
    };

    /**
     * Four 0x0101 ids, the last three consecutive, from 0x01010449 to 0x0101044b.
     */
    public static final int[] attrIds010 = {
        0x01010199,
        0x01010449,
        0x0101044a,
        0x0101044b
    };

    /**
     * Eight ids: three 0x0101 ids at indices 0 to 2, then five 0x7f04 ids from index 3 on.
     */
    public static final int[] attrIds011 = {
        0x010100d4,
        0x0101048f,
        0x01010540,
        0x7f0401c1,
        0x7f0401d9,
        0x7f04032a,
        0x7f04032b,
        0x7f040483
    };

    /**
     * Four 0x7f04 ids, 0x7f04047d to 0x7f040481 with 0x7f04047f left out; that skipped value
     * appears in attrIds092.
     */
    public static final int[] attrIds012 = {
        0x7f04047d,
        0x7f04047e,
        0x7f040480,
        0x7f040481
    };

    /**
     * Three consecutive ids, 0x7f040322 to 0x7f040324; the neighbours 0x7f040321 and 0x7f040325
     * fall outside it and appear in attrIds041 and attrIds181.
     */
    public static final int[] attrIds013 = {
        0x7f040322,
        0x7f040323,
        0x7f040324
    };

    /**
     * Empty, with length 0, like attrIds004.
     */
    public static final int[] attrIds014 = {
    };

    /**
     * Four ids: one 0x0101 id at index 0, then 0x7f040474 and the adjacent pair 0x7f0405ae and
     * 0x7f0405af.
     */
    public static final int[] attrIds015 = {
        0x01010119,
        0x7f040474,
        0x7f0405ae,
        0x7f0405af
    };

    /**
     * Four ids: 0x01010142 at index 0, then the three consecutive 0x7f04 ids 0x7f0405aa to
     * 0x7f0405ac; 0x01010142 also appears in attrIds112 and attrIds159.
     */
    public static final int[] attrIds016 = {
        0x01010142,
        0x7f0405aa,
        0x7f0405ab,
        0x7f0405ac
    };

    /**
     * Seven ids, all with the 0x0101 prefix: 0x01010034, the run 0x0101016d to 0x01010170, then
     * 0x01010392 and 0x01010393.
     */
    public static final int[] attrIds017 = {
        0x01010034,
        0x0101016d,
        0x0101016e,
        0x0101016f,
        0x01010170,
        0x01010392,
        0x01010393
    };

    /**
     * 22 ids: 0x01010034 at index 0, then 21 0x7f04 ids whose last four, 0x7f04022f, 0x7f040238,
     * 0x7f040551 and 0x7f040588, also end attrIds163. The run 0x7f0401ae to 0x7f0401b6 skips
     * 0x7f0401b2, which appears in attrIds049.
     */
    public static final int[] attrIds018 = {
        0x01010034,
        0x7f040068,
        0x7f040069,
        0x7f04006a,
        0x7f04006b,
        0x7f04006c,
        0x7f0401ae,
        0x7f0401af,
        0x7f0401b0,
        0x7f0401b1,
        0x7f0401b3,
        0x7f0401b4,
        0x7f0401b5,
        0x7f0401b6,
        0x7f0401c5,
        0x7f04020c,
        0x7f04022f,
        0x7f040238,
        0x7f0402dc,
        0x7f04032d,
        0x7f040551,
        0x7f040588
    };

    /**
     * The largest array here, 127 ids: two 0x0101 ids at indices 0 and 1, then 125 with the 0x7f04
     * prefix. It is built from many short runs of consecutive ids, such as 0x7f04002a to
     * 0x7f040036, 0x7f040336 to 0x7f04033e and 0x7f0405f4 to 0x7f0405fd. A value inside such a
     * span can still be absent: 0x7f040037 is not here but appears in attrIds102.
     */
    public static final int[] attrIds019 = {
        0x01010057,
        0x010100ae,
        0x7f04002a,
        0x7f04002b,
        0x7f04002c,
        0x7f04002d,
        0x7f04002e,
        0x7f04002f,
        0x7f040030,
        0x7f040031,
        0x7f040032,
        0x7f040033,
        0x7f040034,
        0x7f040035,
        0x7f040036,
        0x7f040038,
        0x7f040039,
        0x7f04003a,
        0x7f04003b,
        0x7f04003c,
        0x7f04003d,
        0x7f04003e,
        0x7f04003f,
        0x7f040040,
        0x7f040041,
        0x7f040042,
        0x7f040043,
        0x7f040044,
        0x7f040045,
        0x7f040046,
        0x7f040047,
        0x7f040048,
        0x7f040049,
        0x7f04004a,
        0x7f040051,
        0x7f040052,
        0x7f040053,
        0x7f040054,
        0x7f040055,
        0x7f040067,
        0x7f040093,
        0x7f0400b0,
        0x7f0400b1,
        0x7f0400b2,
        0x7f0400b3,
        0x7f0400b4,
        0x7f0400ba,
        0x7f0400bb,
        0x7f0400d7,
        0x7f0400e0,
        0x7f040120,
        0x7f040121,
        0x7f040122,
        0x7f040124,
        0x7f040125,
        0x7f040126,
        0x7f040127,
        0x7f040138,
        0x7f04013a,
        0x7f040145,
        0x7f040162,
        0x7f040199,
        0x7f04019a,
        0x7f04019b,
        0x7f0401a0,
        0x7f0401a5,
        0x7f0401ba,
        0x7f0401bb,
        0x7f0401be,
        0x7f0401bf,
        0x7f0401c0,
        0x7f040288,
        0x7f04029b,
        0x7f040330,
        0x7f040331,
        0x7f040332,
        0x7f040333,
        0x7f040336,
        0x7f040337,
        0x7f040338,
        0x7f040339,
        0x7f04033a,
        0x7f04033b,
        0x7f04033c,
        0x7f04033d,
        0x7f04033e,
        0x7f0403cb,
        0x7f0403cc,
        0x7f0403cd,
        0x7f0403fb,
        0x7f0403fd,
        0x7f04040c,
        0x7f040415,
        0x7f040416,
        0x7f040417,
        0x7f040445,
        0x7f040447,
        0x7f040448,
        0x7f040449,
        0x7f04046c,
        0x7f04046d,
        0x7f04052f,
        0x7f040568,
        0x7f04056a,
        0x7f04056b,
        0x7f04056c,
        0x7f04056e,
        0x7f04056f,
        0x7f040570,
        0x7f040571,
        0x7f04057c,
        0x7f04057d,
        0x7f0405c0,
        0x7f0405c1,
        0x7f0405c3,
        0x7f0405c4,
        0x7f0405e6,
        0x7f0405f4,
        0x7f0405f5,
        0x7f0405f6,
        0x7f0405f7,
        0x7f0405f8,
        0x7f0405f9,
        0x7f0405fa,
        0x7f0405fb,
        0x7f0405fc,
        0x7f0405fd
    };

    /**
     * Twelve 0x7f04 ids, arranged mostly in adjacent pairs or triples, such as 0x7f040079 with
     * 0x7f04007a and 0x7f0405e4 with 0x7f0405e5.
     */
    public static final int[] attrIds020 = {
        0x7f04006f,
        0x7f040079,
        0x7f04007a,
        0x7f04007c,
        0x7f04007d,
        0x7f04007e,
        0x7f04028b,
        0x7f04028c,
        0x7f04036c,
        0x7f0403aa,
        0x7f0405e4,
        0x7f0405e5
    };

    /**
     * Nine ids: 0x01010139 at index 0, then eight 0x7f04 ids ending with 0x7f0405cc, 0x7f0405cf
     * and 0x7f0405d1; 0x7f0405cc also appears in attrIds112 and attrIds134.
     */
    public static final int[] attrIds021 = {
        0x01010139,
        0x7f04027f,
        0x7f0402aa,
        0x7f040377,
        0x7f040456,
        0x7f040458,
        0x7f0405cc,
        0x7f0405cf,
        0x7f0405d1
    };

    /**
     * Twelve 0x7f04 ids, including the five-id run 0x7f0401eb to 0x7f0401ef; its last three,
     * 0x7f0403c4, 0x7f0403c6 and 0x7f0403c7, also occur in attrIds024 and attrIds067.
     */
    public static final int[] attrIds022 = {
        0x7f040077,
        0x7f0401c1,
        0x7f0401eb,
        0x7f0401ec,
        0x7f0401ed,
        0x7f0401ee,
        0x7f0401ef,
        0x7f040282,
        0x7f0403a3,
        0x7f0403c4,
        0x7f0403c6,
        0x7f0403c7
    };

    /**
     * Two ids, so index 0 holds the 0x0101 id 0x01010140 and index 1 holds 0x7f0402bb.
     */
    public static final int[] attrIds023 = {
        0x01010140,
        0x7f0402bb
    };

    /**
     * 19 ids: three 0x0101 ids, then 16 with the 0x7f04 prefix. The ids at indices 13 to 16 are
     * exactly the four entries of attrIds067, and the array ends with the pair 0x7f040450 and
     * 0x7f040453 that makes up all of attrIds096.
     */
    public static final int[] attrIds024 = {
        0x0101011f,
        0x01010120,
        0x01010440,
        0x7f040077,
        0x7f040086,
        0x7f040087,
        0x7f040088,
        0x7f040089,
        0x7f04008a,
        0x7f04008c,
        0x7f04008d,
        0x7f04008e,
        0x7f04023f,
        0x7f0403c4,
        0x7f0403c6,
        0x7f0403c7,
        0x7f0403ca,
        0x7f040450,
        0x7f040453
    };

    /**
     * Single 0x7f04 id, so only index 0 is valid.
     */
    public static final int[] attrIds025 = {
        0x7f040056
    };

    /**
     * Two 0x7f04 ids.
     */
    public static final int[] attrIds026 = {
        0x7f04040b,
        0x7f040455
    };

    /**
     * 13 ids: 0x0101013f and 0x01010140 first, then eleven 0x7f04 ids. Of the run 0x7f040159 to
     * 0x7f04015f it holds five, leaving out 0x7f04015b and 0x7f04015e; attrIds132 holds that whole
     * run.
     */
    public static final int[] attrIds027 = {
        0x0101013f,
        0x01010140,
        0x7f0400bf,
        0x7f0400c0,
        0x7f0400c1,
        0x7f0400c4,
        0x7f0400c5,
        0x7f0400c7,
        0x7f040159,
        0x7f04015a,
        0x7f04015c,
        0x7f04015d,
        0x7f04015f
    };

    /**
     * Ten consecutive 0x7f04 ids, 0x7f0400c9 through 0x7f0400d2, so the id at index i equals
     * 0x7f0400c9 + i; index 9, for example, holds 0x7f0400c9 + 9 = 0x7f0400d2.
     */
    public static final int[] attrIds028 = {
        0x7f0400c9,
        0x7f0400ca,
        0x7f0400cb,
        0x7f0400cc,
        0x7f0400cd,
        0x7f0400ce,
        0x7f0400cf,
        0x7f0400d0,
        0x7f0400d1,
        0x7f0400d2
    };

    /**
     * Four ids: 0x01010108, then the consecutive 0x7f0400d4 to 0x7f0400d6.
     */
    public static final int[] attrIds029 = {
        0x01010108,
        0x7f0400d4,
        0x7f0400d5,
        0x7f0400d6
    };

    /**
     * 42 ids: seven 0x0101 ids at indices 0 to 6, then 35 with the 0x7f04 prefix starting at index
     * 7. It contains the runs 0x7f0400e5 to 0x7f0400eb and 0x7f04010b to 0x7f040111, and holds the
     * 0x7f040450 and 0x7f040453 pair near its end.
     */
    public static final int[] attrIds030 = {
        0x01010034,
        0x01010095,
        0x01010098,
        0x010100ab,
        0x0101011f,
        0x0101014f,
        0x010101e5,
        0x7f0400da,
        0x7f0400db,
        0x7f0400de,
        0x7f0400df,
        0x7f0400e1,
        0x7f0400e2,
        0x7f0400e3,
        0x7f0400e5,
        0x7f0400e6,
        0x7f0400e7,
        0x7f0400e8,
        0x7f0400e9,
        0x7f0400ea,
        0x7f0400eb,
        0x7f0400f0,
        0x7f0400f1,
        0x7f0400f2,
        0x7f0400f4,
        0x7f04010b,
        0x7f04010c,
        0x7f04010d,
        0x7f04010e,
        0x7f04010f,
        0x7f040110,
        0x7f040111,
        0x7f0401cf,
        0x7f040280,
        0x7f04028f,
        0x7f040293,
        0x7f040429,
        0x7f040450,
        0x7f040453,
        0x7f04045a,
        0x7f04057e,
        0x7f04058d
    };

    /**
     * Seven 0x7f04 ids; 0x7f04044c and 0x7f040462 are also two of the three entries of attrIds089.
     */
    public static final int[] attrIds031 = {
        0x7f0400d9,
        0x7f0400ec,
        0x7f0400ed,
        0x7f0400ee,
        0x7f04044c,
        0x7f040461,
        0x7f040462
    };

    /**
     * Eight consecutive 0x7f04 ids, 0x7f0400f7 through 0x7f0400fe, so index i holds 0x7f0400f7 + i
     * and index 7 is 0x7f0400fe.
     */
    public static final int[] attrIds032 = {
        0x7f0400f7,
        0x7f0400f8,
        0x7f0400f9,
        0x7f0400fa,
        0x7f0400fb,
        0x7f0400fc,
        0x7f0400fd,
        0x7f0400fe
    };

    /**
     * Three 0x7f04 ids, 0x7f0402ab, 0x7f0402ad and 0x7f0402ae; the skipped 0x7f0402ac appears in
     * attrIds082.
     */
    public static final int[] attrIds033 = {
        0x7f0402ab,
        0x7f0402ad,
        0x7f0402ae
    };

    /**
     * Two 0x7f04 ids, 0x7f040107 and 0x7f04010a; the values between them, 0x7f040108 and
     * 0x7f040109, open attrIds035 and attrIds099.
     */
    public static final int[] attrIds034 = {
        0x7f040107,
        0x7f04010a
    };

    /**
     * Three 0x7f04 ids; 0x7f040360 at index 1 is also the sole entry of attrIds124.
     */
    public static final int[] attrIds035 = {
        0x7f040108,
        0x7f040360,
        0x7f04044d
    };

    /**
     * 23 ids, all 0x7f04, with the eight-id run 0x7f0401db to 0x7f0401e2 at indices 4 to 11.
     */
    public static final int[] attrIds036 = {
        0x7f040117,
        0x7f040118,
        0x7f040119,
        0x7f040160,
        0x7f0401db,
        0x7f0401dc,
        0x7f0401dd,
        0x7f0401de,
        0x7f0401df,
        0x7f0401e0,
        0x7f0401e1,
        0x7f0401e2,
        0x7f0401e9,
        0x7f04023b,
        0x7f04036f,
        0x7f04043b,
        0x7f04043d,
        0x7f040484,
        0x7f0405b0,
        0x7f0405b2,
        0x7f0405b3,
        0x7f0405ba,
        0x7f0405bf
    };

    /**
     * Two consecutive 0x7f04 ids, 0x7f0402e4 and 0x7f0402e5.
     */
    public static final int[] attrIds037 = {
        0x7f0402e4,
        0x7f0402e5
    };

    /**
     * Five ids: three 0x0101 ids at indices 0 to 2, then two 0x7f04 ids; 0x010101a5 at index 0
     * also opens attrIds063 and appears in attrIds114.
     */
    public static final int[] attrIds038 = {
        0x010101a5,
        0x0101031f,
        0x01010647,
        0x7f040057,
        0x7f0402d8
    };

    /**
     * Four ids: 0x01010107 first, then three 0x7f04 ids; 0x7f0400bc also opens attrIds093 and
     * attrIds095.
     */
    public static final int[] attrIds039 = {
        0x01010107,
        0x7f0400b5,
        0x7f0400bc,
        0x7f0400bd
    };

    /**
     * 124 ids, the second largest array: 27 with the 0x0101 prefix at indices 0 to 26, then 97
     * with the 0x7f04 prefix from index 27. attrIds044 opens with the same 27 ids in the same
     * order, and attrIds045 holds them too, with 0x010101b5 and 0x010101b6 added. The run from
     * 0x7f0402e6 to 0x7f040313 has no gaps here, and 0x7f040314 is then skipped; that id appears
     * in attrIds047.
     */
    public static final int[] attrIds040 = {
        0x010100c4,
        0x010100d0,
        0x010100dc,
        0x010100f4,
        0x010100f5,
        0x010100f7,
        0x010100f8,
        0x010100f9,
        0x010100fa,
        0x0101011f,
        0x01010120,
        0x0101013f,
        0x01010140,
        0x0101031f,
        0x01010320,
        0x01010321,
        0x01010322,
        0x01010323,
        0x01010324,
        0x01010325,
        0x01010326,
        0x01010327,
        0x01010328,
        0x010103b5,
        0x010103b6,
        0x010103fa,
        0x01010440,
        0x7f04005a,
        0x7f04005b,
        0x7f040080,
        0x7f040081,
        0x7f040082,
        0x7f0400d3,
        0x7f04014e,
        0x7f04014f,
        0x7f0401ac,
        0x7f040217,
        0x7f040218,
        0x7f040219,
        0x7f04021a,
        0x7f04021b,
        0x7f04021c,
        0x7f04021d,
        0x7f04021e,
        0x7f04021f,
        0x7f040220,
        0x7f040221,
        0x7f040222,
        0x7f040223,
        0x7f040225,
        0x7f040226,
        0x7f040227,
        0x7f040228,
        0x7f040229,
        0x7f040274,
        0x7f0402e6,
        0x7f0402e7,
        0x7f0402e8,
        0x7f0402e9,
        0x7f0402ea,
        0x7f0402eb,
        0x7f0402ec,
        0x7f0402ed,
        0x7f0402ee,
        0x7f0402ef,
        0x7f0402f0,
        0x7f0402f1,
        0x7f0402f2,
        0x7f0402f3,
        0x7f0402f4,
        0x7f0402f5,
        0x7f0402f6,
        0x7f0402f7,
        0x7f0402f8,
        0x7f0402f9,
        0x7f0402fa,
        0x7f0402fb,
        0x7f0402fc,
        0x7f0402fd,
        0x7f0402fe,
        0x7f0402ff,
        0x7f040300,
        0x7f040301,
        0x7f040302,
        0x7f040303,
        0x7f040304,
        0x7f040305,
        0x7f040306,
        0x7f040307,
        0x7f040308,
        0x7f040309,
        0x7f04030a,
        0x7f04030b,
        0x7f04030c,
        0x7f04030d,
        0x7f04030e,
        0x7f04030f,
        0x7f040310,
        0x7f040311,
        0x7f040312,
        0x7f040313,
        0x7f040315,
        0x7f040316,
        0x7f040317,
        0x7f040318,
        0x7f040319,
        0x7f04031a,
        0x7f04031b,
        0x7f04031c,
        0x7f04031d,
        0x7f040320,
        0x7f040326,
        0x7f040399,
        0x7f04039a,
        0x7f0403d3,
        0x7f0403dc,
        0x7f0403f9,
        0x7f040406,
        0x7f040407,
        0x7f040408,
        0x7f0405d4,
        0x7f0405d6,
        0x7f0405d8,
        0x7f0405eb
    };

    /**
     * 115 ids: 25 with the 0x0101 prefix at indices 0 to 24, then 90 with the 0x7f04 prefix. Like
     * attrIds040 it holds the run 0x7f0402e6 to 0x7f040313 without gaps, and it also carries the
     * five consecutive ids 0x7f040100 to 0x7f040104, which none of attrIds040, attrIds044 or
     * attrIds045 contain.
     */
    public static final int[] attrIds041 = {
        0x010100c4,
        0x010100d5,
        0x010100d6,
        0x010100d7,
        0x010100d8,
        0x010100d9,
        0x010100dc,
        0x010100f4,
        0x010100f5,
        0x010100f6,
        0x010100f7,
        0x010100f8,
        0x010100f9,
        0x010100fa,
        0x0101011f,
        0x01010120,
        0x0101013f,
        0x01010140,
        0x010103b3,
        0x010103b4,
        0x010103b5,
        0x010103b6,
        0x01010440,
        0x0101053b,
        0x0101053c,
        0x7f040080,
        0x7f040081,
        0x7f040082,
        0x7f0400d3,
        0x7f040100,
        0x7f040101,
        0x7f040102,
        0x7f040103,
        0x7f040104,
        0x7f04014b,
        0x7f04014e,
        0x7f04014f,
        0x7f040217,
        0x7f040218,
        0x7f040219,
        0x7f04021a,
        0x7f04021b,
        0x7f04021c,
        0x7f04021d,
        0x7f04021e,
        0x7f04021f,
        0x7f040220,
        0x7f040221,
        0x7f040222,
        0x7f040223,
        0x7f040225,
        0x7f040226,
        0x7f040227,
        0x7f040228,
        0x7f040229,
        0x7f040274,
        0x7f0402de,
        0x7f0402e6,
        0x7f0402e7,
        0x7f0402e8,
        0x7f0402e9,
        0x7f0402ea,
        0x7f0402eb,
        0x7f0402ec,
        0x7f0402ed,
        0x7f0402ee,
        0x7f0402ef,
        0x7f0402f0,
        0x7f0402f1,
        0x7f0402f2,
        0x7f0402f3,
        0x7f0402f4,
        0x7f0402f5,
        0x7f0402f6,
        0x7f0402f7,
        0x7f0402f8,
        0x7f0402f9,
        0x7f0402fa,
        0x7f0402fb,
        0x7f0402fc,
        0x7f0402fd,
        0x7f0402fe,
        0x7f0402ff,
        0x7f040300,
        0x7f040301,
        0x7f040302,
        0x7f040303,
        0x7f040304,
        0x7f040305,
        0x7f040306,
        0x7f040307,
        0x7f040308,
        0x7f040309,
        0x7f04030a,
        0x7f04030b,
        0x7f04030c,
        0x7f04030d,
        0x7f04030e,
        0x7f04030f,
        0x7f040310,
        0x7f040311,
        0x7f040312,
        0x7f040313,
        0x7f040315,
        0x7f040316,
        0x7f040317,
        0x7f040318,
        0x7f040319,
        0x7f04031a,
        0x7f04031b,
        0x7f04031c,
        0x7f04031d,
        0x7f040320,
        0x7f040321,
        0x7f040326
    };

    /**
     * Four consecutive 0x7f04 ids, 0x7f040418 through 0x7f04041b.
     */
    public static final int[] attrIds042 = {
        0x7f040418,
        0x7f040419,
        0x7f04041a,
        0x7f04041b
    };

    /**
     * Two 0x7f04 ids.
     */
    public static final int[] attrIds043 = {
        0x7f040151,
        0x7f0403e0
    };

    /**
     * 108 ids: the same 27 leading 0x0101 ids as attrIds040, then 81 with the 0x7f04 prefix. It
     * lacks 0x7f04014f, which attrIds040 holds at index 34, so from index 34 on the two arrays no
     * longer line up index for index. Its run from 0x7f0402e6 also has gaps, for example
     * 0x7f0402e9 to 0x7f0402eb are absent.
     */
    public static final int[] attrIds044 = {
        0x010100c4,
        0x010100d0,
        0x010100dc,
        0x010100f4,
        0x010100f5,
        0x010100f7,
        0x010100f8,
        0x010100f9,
        0x010100fa,
        0x0101011f,
        0x01010120,
        0x0101013f,
        0x01010140,
        0x0101031f,
        0x01010320,
        0x01010321,
        0x01010322,
        0x01010323,
        0x01010324,
        0x01010325,
        0x01010326,
        0x01010327,
        0x01010328,
        0x010103b5,
        0x010103b6,
        0x010103fa,
        0x01010440,
        0x7f04005a,
        0x7f04005b,
        0x7f040080,
        0x7f040081,
        0x7f040082,
        0x7f0400d3,
        0x7f04014e,
        0x7f0401ac,
        0x7f040217,
        0x7f040218,
        0x7f040219,
        0x7f04021a,
        0x7f04021b,
        0x7f04021c,
        0x7f04021d,
        0x7f04021e,
        0x7f04021f,
        0x7f040220,
        0x7f040221,
        0x7f040222,
        0x7f040223,
        0x7f040225,
        0x7f040226,
        0x7f040227,
        0x7f040228,
        0x7f040229,
        0x7f040274,
        0x7f0402e6,
        0x7f0402e7,
        0x7f0402e8,
        0x7f0402ec,
        0x7f0402f0,
        0x7f0402f1,
        0x7f0402f2,
        0x7f0402f5,
        0x7f0402f6,
        0x7f0402f7,
        0x7f0402f8,
        0x7f0402f9,
        0x7f0402fa,
        0x7f0402fb,
        0x7f0402fc,
        0x7f0402fd,
        0x7f0402fe,
        0x7f0402ff,
        0x7f040300,
        0x7f040303,
        0x7f040308,
        0x7f040309,
        0x7f04030c,
        0x7f04030d,
        0x7f04030e,
        0x7f04030f,
        0x7f040310,
        0x7f040311,
        0x7f040312,
        0x7f040313,
        0x7f040315,
        0x7f040316,
        0x7f040317,
        0x7f040318,
        0x7f040319,
        0x7f04031a,
        0x7f04031b,
        0x7f04031c,
        0x7f04031d,
        0x7f040320,
        0x7f040326,
        0x7f040399,
        0x7f04039a,
        0x7f04039b,
        0x7f0403d3,
        0x7f0403dc,
        0x7f0403f9,
        0x7f040406,
        0x7f040407,
        0x7f040408,
        0x7f0405d4,
        0x7f0405d6,
        0x7f0405d8,
        0x7f0405eb
    };

    /**
     * 122 ids: 29 with the 0x0101 prefix, namely the 27 leading ids of attrIds040 plus 0x010101b5
     * and 0x010101b6 at indices 13 and 14, then 93 with the 0x7f04 prefix. Its run from 0x7f0402e6
     * skips 0x7f0402f8 and 0x7f04030f.
     */
    public static final int[] attrIds045 = {
        0x010100c4,
        0x010100d0,
        0x010100dc,
        0x010100f4,
        0x010100f5,
        0x010100f7,
        0x010100f8,
        0x010100f9,
        0x010100fa,
        0x0101011f,
        0x01010120,
        0x0101013f,
        0x01010140,
        0x010101b5,
        0x010101b6,
        0x0101031f,
        0x01010320,
        0x01010321,
        0x01010322,
        0x01010323,
        0x01010324,
        0x01010325,
        0x01010326,
        0x01010327,
        0x01010328,
        0x010103b5,
        0x010103b6,
        0x010103fa,
        0x01010440,
        0x7f04005a,
        0x7f04005b,
        0x7f040080,
        0x7f040081,
        0x7f040082,
        0x7f0400d3,
        0x7f04014a,
        0x7f04014e,
        0x7f04014f,
        0x7f040194,
        0x7f0401ac,
        0x7f040217,
        0x7f040218,
        0x7f040219,
        0x7f04021a,
        0x7f04021b,
        0x7f04021c,
        0x7f04021d,
        0x7f04021e,
        0x7f04021f,
        0x7f040220,
        0x7f040221,
        0x7f040222,
        0x7f040223,
        0x7f040225,
        0x7f040226,
        0x7f040227,
        0x7f040228,
        0x7f040229,
        0x7f040274,
        0x7f0402e6,
        0x7f0402e7,
        0x7f0402e8,
        0x7f0402e9,
        0x7f0402ea,
        0x7f0402eb,
        0x7f0402ec,
        0x7f0402ed,
        0x7f0402ee,
        0x7f0402ef,
        0x7f0402f0,
        0x7f0402f1,
        0x7f0402f2,
        0x7f0402f3,
        0x7f0402f4,
        0x7f0402f5,
        0x7f0402f6,
        0x7f0402f7,
        0x7f0402f9,
        0x7f0402fa,
        0x7f0402fb,
        0x7f0402fc,
        0x7f0402fd,
        0x7f0402fe,
        0x7f0402ff,
        0x7f040300,
        0x7f040301,
        0x7f040302,
        0x7f040303,
        0x7f040304,
        0x7f040305,
        0x7f040306,
        0x7f040307,
        0x7f040308,
        0x7f040309,
        0x7f04030a,
        0x7f04030b,
        0x7f04030c,
        0x7f04030d,
        0x7f04030e,
        0x7f040310,
        0x7f040311,
        0x7f040312,
        0x7f040313,
        0x7f040315,
        0x7f040316,
        0x7f040317,
        0x7f040318,
        0x7f040319,
        0x7f04031a,
        0x7f04031b,
        0x7f04031c,
        0x7f04031d,
        0x7f040320,
        0x7f040326,
        0x7f040399,
        0x7f04039a,
        0x7f0403d3,
        0x7f0403dc,
        0x7f0403f9,
        0x7f040408,
        0x7f0405d6,
        0x7f0405d8
    };

    /**
     * Two 0x7f04 ids.
     */
    public static final int[] attrIds046 = {
        0x7f0402d7,
        0x7f040482
    };

    /**
     * Seven ids: 0x010100b3 at index 0, then six 0x7f04 ids. 0x7f040314 at index 4 is absent from
     * attrIds040, attrIds041, attrIds044, attrIds045 and attrIds076, even though each of them
     * holds 0x7f040313 and 0x7f040315.
     */
    public static final int[] attrIds047 = {
        0x010100b3,
        0x7f0402e1,
        0x7f0402e2,
        0x7f0402e3,
        0x7f040314,
        0x7f04031e,
        0x7f04031f
    };

    /**
     * Eleven 0x7f04 ids, including the runs 0x7f040179 to 0x7f04017e and 0x7f040180 to 0x7f040182;
     * the id between those runs, 0x7f04017f, appears in attrIds001.
     */
    public static final int[] attrIds048 = {
        0x7f040065,
        0x7f040179,
        0x7f04017a,
        0x7f04017b,
        0x7f04017c,
        0x7f04017d,
        0x7f04017e,
        0x7f040180,
        0x7f040181,
        0x7f040182,
        0x7f040375
    };

    /**
     * Eight 0x7f04 ids spread across the range, from 0x7f040062 to 0x7f040597.
     */
    public static final int[] attrIds049 = {
        0x7f040062,
        0x7f040064,
        0x7f04007f,
        0x7f04011f,
        0x7f0401b2,
        0x7f04023e,
        0x7f04046b,
        0x7f040597
    };

    /**
     * Single id, 0x7f0401c1, which recurs in many arrays here, among them attrIds001, attrIds011,
     * attrIds022, attrIds051 and attrIds054.
     */
    public static final int[] attrIds050 = {
        0x7f0401c1
    };

    /**
     * Six 0x7f04 ids, with 0x7f0401c1 at index 1.
     */
    public static final int[] attrIds051 = {
        0x7f040116,
        0x7f0401c1,
        0x7f0401e3,
        0x7f040280,
        0x7f04045a,
        0x7f04045e
    };

    /**
     * Two consecutive 0x7f04 ids; attrIds055 holds only the first of them.
     */
    public static final int[] attrIds052 = {
        0x7f040084,
        0x7f040085
    };

    /**
     * 19 ids, 0x7f0401f8 to 0x7f04020b without 0x7f040206. Because of that gap, indices 0 to 13
     * hold 0x7f0401f8 + i and indices 14 to 18 hold 0x7f0401f8 + i + 1, so index 14 holds
     * 0x7f040207.
     */
    public static final int[] attrIds053 = {
        0x7f0401f8,
        0x7f0401f9,
        0x7f0401fa,
        0x7f0401fb,
        0x7f0401fc,
        0x7f0401fd,
        0x7f0401fe,
        0x7f0401ff,
        0x7f040200,
        0x7f040201,
        0x7f040202,
        0x7f040203,
        0x7f040204,
        0x7f040205,
        0x7f040207,
        0x7f040208,
        0x7f040209,
        0x7f04020a,
        0x7f04020b
    };

    /**
     * 17 ids: 0x0101000e at index 0, then 16 with the 0x7f04 prefix, ending with 0x7f040450,
     * 0x7f040453, 0x7f04045a and 0x7f0405df.
     */
    public static final int[] attrIds054 = {
        0x0101000e,
        0x7f040077,
        0x7f040078,
        0x7f040092,
        0x7f0401c1,
        0x7f0401cf,
        0x7f0401f0,
        0x7f0401f1,
        0x7f040280,
        0x7f04028d,
        0x7f04036e,
        0x7f040403,
        0x7f040429,
        0x7f040450,
        0x7f040453,
        0x7f04045a,
        0x7f0405df
    };

    /**
     * Single id, the same value as index 0 of attrIds052.
     */
    public static final int[] attrIds055 = {
        0x7f040084
    };

    /**
     * Two 0x7f04 ids.
     */
    public static final int[] attrIds056 = {
        0x7f0402cc,
        0x7f04032e
    };

    /**
     * Seven consecutive 0x7f04 ids, 0x7f040230 to 0x7f040236, so index i holds 0x7f040230 + i.
     */
    public static final int[] attrIds057 = {
        0x7f040230,
        0x7f040231,
        0x7f040232,
        0x7f040233,
        0x7f040234,
        0x7f040235,
        0x7f040236
    };

    /**
     * Ten ids: five 0x0101 ids at indices 0 to 4, then five 0x7f04 ids; 0x7f040238 at index 7 also
     * appears in attrIds018 and attrIds163.
     */
    public static final int[] attrIds058 = {
        0x01010532,
        0x01010533,
        0x0101053f,
        0x0101056f,
        0x01010570,
        0x7f04022e,
        0x7f040237,
        0x7f040238,
        0x7f040239,
        0x7f0405dd
    };

    /**
     * Three ids: two 0x0101 ids, then 0x7f04023c at index 2.
     */
    public static final int[] attrIds059 = {
        0x01010109,
        0x01010200,
        0x7f04023c
    };

    /**
     * Three 0x0101 ids; attrIds061 is this array without 0x010100d0, so the shared 0x010100d1 sits
     * at index 2 here but at index 1 there.
     */
    public static final int[] attrIds060 = {
        0x01010003,
        0x010100d0,
        0x010100d1
    };

    /**
     * Two 0x0101 ids, the first and last entries of attrIds060.
     */
    public static final int[] attrIds061 = {
        0x01010003,
        0x010100d1
    };

    /**
     * Twelve ids, all with the 0x0101 prefix, ending with the four consecutive ids 0x01010510 to
     * 0x01010513.
     */
    public static final int[] attrIds062 = {
        0x0101019d,
        0x0101019e,
        0x010101a1,
        0x010101a2,
        0x010101a3,
        0x010101a4,
        0x01010201,
        0x0101020b,
        0x01010510,
        0x01010511,
        0x01010512,
        0x01010513
    };

    /**
     * Two 0x0101 ids; 0x01010514 is the value directly after the last id of attrIds062.
     */
    public static final int[] attrIds063 = {
        0x010101a5,
        0x01010514
    };

    /**
     * Three 0x7f04 ids.
     */
    public static final int[] attrIds064 = {
        0x7f04033f,
        0x7f0403f8,
        0x7f04040d
    };

    /**
     * 14 ids, all 0x7f04, with the consecutive run 0x7f0402a2 to 0x7f0402a5 at indices 5 to 8.
     */
    public static final int[] attrIds065 = {
        0x7f040059,
        0x7f04008f,
        0x7f0400a4,
        0x7f040161,
        0x7f040175,
        0x7f0402a2,
        0x7f0402a3,
        0x7f0402a4,
        0x7f0402a5,
        0x7f0403bf,
        0x7f04042b,
        0x7f04042c,
        0x7f040435,
        0x7f0405ed
    };

    /**
     * Two consecutive 0x7f04 ids.
     */
    public static final int[] attrIds066 = {
        0x7f04052b,
        0x7f04052c
    };

    /**
     * Four 0x7f04 ids, all of which also appear in the same order at indices 13 to 16 of
     * attrIds024.
     */
    public static final int[] attrIds067 = {
        0x7f0403c4,
        0x7f0403c6,
        0x7f0403c7,
        0x7f0403ca
    };

    /**
     * 19 ids: twelve with the 0x0101 prefix, including the nine consecutive ids 0x01010320 to
     * 0x01010328, then seven 0x7f04 ids.
     */
    public static final int[] attrIds068 = {
        0x0101031f,
        0x01010320,
        0x01010321,
        0x01010322,
        0x01010323,
        0x01010324,
        0x01010325,
        0x01010326,
        0x01010327,
        0x01010328,
        0x010103fa,
        0x01010440,
        0x7f040178,
        0x7f04023d,
        0x7f040399,
        0x7f04039b,
        0x7f0405d4,
        0x7f0405d6,
        0x7f0405d8
    };

    /**
     * 21 ids: ten with the 0x0101 prefix, then eleven 0x7f04 ids. It matches attrIds074 through
     * index 15; from index 16 this array runs 0x7f0405ef to 0x7f0405f3 while attrIds074 runs
     * 0x7f0405ee to 0x7f0405f2, so each of those five positions differs by one.
     */
    public static final int[] attrIds069 = {
        0x0101031f,
        0x01010322,
        0x01010323,
        0x01010324,
        0x01010325,
        0x01010326,
        0x01010327,
        0x01010328,
        0x010103fa,
        0x01010440,
        0x7f040178,
        0x7f04023d,
        0x7f040399,
        0x7f04039b,
        0x7f0405d6,
        0x7f0405d8,
        0x7f0405ef,
        0x7f0405f0,
        0x7f0405f1,
        0x7f0405f2,
        0x7f0405f3
    };

    /**
     * Empty, length 0.
     */
    public static final int[] attrIds070 = {
    };

    /**
     * Empty, length 0.
     */
    public static final int[] attrIds071 = {
    };

    /**
     * Empty, length 0; attrIds070, attrIds071 and this one are three separate empty arrays.
     */
    public static final int[] attrIds072 = {
    };

    /**
     * Twelve 0x7f04 ids, with the four consecutive ids 0x7f0403d6 to 0x7f0403d9 at indices 6 to 9.
     */
    public static final int[] attrIds073 = {
        0x7f040178,
        0x7f0401ac,
        0x7f04023d,
        0x7f0402d5,
        0x7f04039b,
        0x7f0403d3,
        0x7f0403d6,
        0x7f0403d7,
        0x7f0403d8,
        0x7f0403d9,
        0x7f040463,
        0x7f0405d6
    };

    /**
     * 21 ids, the counterpart of attrIds069: identical through index 15, then 0x7f0405ee to
     * 0x7f0405f2 at indices 16 to 20.
     */
    public static final int[] attrIds074 = {
        0x0101031f,
        0x01010322,
        0x01010323,
        0x01010324,
        0x01010325,
        0x01010326,
        0x01010327,
        0x01010328,
        0x010103fa,
        0x01010440,
        0x7f040178,
        0x7f04023d,
        0x7f040399,
        0x7f04039b,
        0x7f0405d6,
        0x7f0405d8,
        0x7f0405ee,
        0x7f0405ef,
        0x7f0405f0,
        0x7f0405f1,
        0x7f0405f2
    };

    /**
     * 13 0x7f04 ids made of short runs: 0x7f04039b to 0x7f04039d, 0x7f0405da to 0x7f0405dc and
     * 0x7f0405e8 to 0x7f0405ea.
     */
    public static final int[] attrIds075 = {
        0x7f04023d,
        0x7f04039b,
        0x7f04039c,
        0x7f04039d,
        0x7f0403ae,
        0x7f0403b0,
        0x7f0403b1,
        0x7f0405da,
        0x7f0405db,
        0x7f0405dc,
        0x7f0405e8,
        0x7f0405e9,
        0x7f0405ea
    };

    /**
     * 76 ids: nine with the 0x0101 prefix, then 67 with the 0x7f04 prefix. Its run from 0x7f0402e6
     * skips 0x7f040308 and 0x7f040314, and its last four ids, 0x7f04036d, 0x7f040371, 0x7f040376
     * and 0x7f04037a, are in none of attrIds040, attrIds041, attrIds044 or attrIds045.
     */
    public static final int[] attrIds076 = {
        0x010100c4,
        0x010100f4,
        0x010100f5,
        0x010100f7,
        0x010100f8,
        0x010100f9,
        0x010100fa,
        0x010103b5,
        0x010103b6,
        0x7f040080,
        0x7f040081,
        0x7f040082,
        0x7f0400d3,
        0x7f04014e,
        0x7f04014f,
        0x7f040274,
        0x7f0402e6,
        0x7f0402e7,
        0x7f0402e8,
        0x7f0402e9,
        0x7f0402ea,
        0x7f0402eb,
        0x7f0402ec,
        0x7f0402ed,
        0x7f0402ee,
        0x7f0402ef,
        0x7f0402f0,
        0x7f0402f1,
        0x7f0402f2,
        0x7f0402f3,
        0x7f0402f4,
        0x7f0402f5,
        0x7f0402f6,
        0x7f0402f7,
        0x7f0402f8,
        0x7f0402f9,
        0x7f0402fa,
        0x7f0402fb,
        0x7f0402fc,
        0x7f0402fd,
        0x7f0402fe,
        0x7f0402ff,
        0x7f040300,
        0x7f040301,
        0x7f040302,
        0x7f040303,
        0x7f040304,
        0x7f040305,
        0x7f040306,
        0x7f040307,
        0x7f040309,
        0x7f04030a,
        0x7f04030b,
        0x7f04030c,
        0x7f04030d,
        0x7f04030e,
        0x7f04030f,
        0x7f040310,
        0x7f040311,
        0x7f040312,
        0x7f040313,
        0x7f040315,
        0x7f040316,
        0x7f040317,
        0x7f040318,
        0x7f040319,
        0x7f04031a,
        0x7f04031b,
        0x7f04031c,
        0x7f04031d,
        0x7f040320,
        0x7f040326,
        0x7f04036d,
        0x7f040371,
        0x7f040376,
        0x7f04037a
    };

    /**
     * 51 consecutive 0x7f04 ids, 0x7f040241 through 0x7f040273 with no gaps, so index i holds
     * 0x7f040241 + i; index 50, for example, is 0x7f040241 + 0x32 = 0x7f040273.
     */
    public static final int[] attrIds077 = {
        0x7f040241,
        0x7f040242,
        0x7f040243,
        0x7f040244,
        0x7f040245,
        0x7f040246,
        0x7f040247,
        0x7f040248,
        0x7f040249,
        0x7f04024a,
        0x7f04024b,
        0x7f04024c,
        0x7f04024d,
        0x7f04024e,
        0x7f04024f,
        0x7f040250,
        0x7f040251,
        0x7f040252,
        0x7f040253,
        0x7f040254,
        0x7f040255,
        0x7f040256,
        0x7f040257,
        0x7f040258,
        0x7f040259,
        0x7f04025a,
        0x7f04025b,
        0x7f04025c,
        0x7f04025d,
        0x7f04025e,
        0x7f04025f,
        0x7f040260,
        0x7f040261,
        0x7f040262,
        0x7f040263,
        0x7f040264,
        0x7f040265,
        0x7f040266,
        0x7f040267,
        0x7f040268,
        0x7f040269,
        0x7f04026a,
        0x7f04026b,
        0x7f04026c,
        0x7f04026d,
        0x7f04026e,
        0x7f04026f,
        0x7f040270,
        0x7f040271,
        0x7f040272,
        0x7f040273
    };

    /**
     * Nine consecutive 0x7f04 ids, 0x7f0403b5 to 0x7f0403bd, so index 8 is 0x7f0403b5 + 8 =
     * 0x7f0403bd.
     */
    public static final int[] attrIds078 = {
        0x7f0403b5,
        0x7f0403b6,
        0x7f0403b7,
        0x7f0403b8,
        0x7f0403b9,
        0x7f0403ba,
        0x7f0403bb,
        0x7f0403bc,
        0x7f0403bd
    };

    /**
     * 67 ids, all with the 0x7f04 prefix, from 0x7f040083 to 0x7f040446. Its longest unbroken run
     * is the 22 ids 0x7f0403e2 to 0x7f0403f7; in the span 0x7f04042d to 0x7f040434 it skips
     * 0x7f040430, which appears in attrIds184.
     */
    public static final int[] attrIds079 = {
        0x7f040083,
        0x7f0400a5,
        0x7f0400a6,
        0x7f0400a7,
        0x7f0400a8,
        0x7f0400a9,
        0x7f0400aa,
        0x7f0400ab,
        0x7f0400ac,
        0x7f0400ad,
        0x7f0400ae,
        0x7f0400af,
        0x7f040188,
        0x7f040189,
        0x7f04018c,
        0x7f04018d,
        0x7f04018e,
        0x7f04018f,
        0x7f040190,
        0x7f040195,
        0x7f040196,
        0x7f040197,
        0x7f040198,
        0x7f0401d5,
        0x7f040278,
        0x7f040279,
        0x7f04029c,
        0x7f04029d,
        0x7f04029e,
        0x7f04029f,
        0x7f0402a0,
        0x7f0402a1,
        0x7f0402d4,
        0x7f0403c0,
        0x7f0403c1,
        0x7f0403c2,
        0x7f0403e2,
        0x7f0403e3,
        0x7f0403e4,
        0x7f0403e5,
        0x7f0403e6,
        0x7f0403e7,
        0x7f0403e8,
        0x7f0403e9,
        0x7f0403ea,
        0x7f0403eb,
        0x7f0403ec,
        0x7f0403ed,
        0x7f0403ee,
        0x7f0403ef,
        0x7f0403f0,
        0x7f0403f1,
        0x7f0403f2,
        0x7f0403f3,
        0x7f0403f4,
        0x7f0403f5,
        0x7f0403f6,
        0x7f0403f7,
        0x7f04042d,
        0x7f04042e,
        0x7f04042f,
        0x7f040431,
        0x7f040432,
        0x7f040433,
        0x7f040434,
        0x7f040444,
        0x7f040446
    };

    /**
     * Nine ids: five 0x0101 ids, including the consecutive 0x01010126 to 0x01010128, then four
     * 0x7f04 ids.
     */
    public static final int[] attrIds080 = {
        0x010100af,
        0x010100c4,
        0x01010126,
        0x01010127,
        0x01010128,
        0x7f04019e,
        0x7f0401a3,
        0x7f040372,
        0x7f040459
    };

    /**
     * Four ids, all with the 0x0101 prefix.
     */
    public static final int[] attrIds081 = {
        0x010100b3,
        0x010100f4,
        0x010100f5,
        0x01010181
    };

    /**
     * Two 0x7f04 ids.
     */
    public static final int[] attrIds082 = {
        0x7f0402a8,
        0x7f0402ac
    };

    /**
     * Two consecutive 0x0101 ids.
     */
    public static final int[] attrIds083 = {
        0x010102ac,
        0x010102ad
    };

    /**
     * Three 0x7f04 ids; the last two are consecutive.
     */
    public static final int[] attrIds084 = {
        0x7f0400f5,
        0x7f040299,
        0x7f04029a
    };

    /**
     * Four consecutive 0x7f04 ids, 0x7f040070 to 0x7f040073.
     */
    public static final int[] attrIds085 = {
        0x7f040070,
        0x7f040071,
        0x7f040072,
        0x7f040073
    };

    /**
     * Six consecutive 0x7f04 ids, 0x7f040344 to 0x7f040349.
     */
    public static final int[] attrIds086 = {
        0x7f040344,
        0x7f040345,
        0x7f040346,
        0x7f040347,
        0x7f040348,
        0x7f040349
    };

    /**
     * Single 0x0101 id; it also appears at index 2 of attrIds130.
     */
    public static final int[] attrIds087 = {
        0x01010220
    };

    /**
     * 21 ids: six with the 0x0101 prefix, including the run 0x010101b7 to 0x010101ba that also
     * opens attrIds091, then 15 with the 0x7f04 prefix.
     */
    public static final int[] attrIds088 = {
        0x010100d4,
        0x010101b7,
        0x010101b8,
        0x010101b9,
        0x010101ba,
        0x010101e5,
        0x7f040077,
        0x7f040078,
        0x7f040169,
        0x7f0401c1,
        0x7f04028e,
        0x7f040290,
        0x7f040291,
        0x7f040292,
        0x7f040294,
        0x7f040295,
        0x7f040429,
        0x7f040450,
        0x7f040453,
        0x7f040486,
        0x7f040487
    };

    /**
     * Three 0x7f04 ids.
     */
    public static final int[] attrIds089 = {
        0x7f0400d8,
        0x7f04044c,
        0x7f040462
    };

    /**
     * Ten ids: 0x0101020d at index 0, then nine 0x7f04 ids, among them the runs 0x7f040184 to
     * 0x7f040187 and 0x7f0405fe to 0x7f040600.
     */
    public static final int[] attrIds090 = {
        0x0101020d,
        0x7f040184,
        0x7f040185,
        0x7f040186,
        0x7f040187,
        0x7f0403a9,
        0x7f040414,
        0x7f0405fe,
        0x7f0405ff,
        0x7f040600
    };

    /**
     * Ten ids: the four consecutive 0x0101 ids 0x010101b7 to 0x010101ba, then six 0x7f04 ids.
     */
    public static final int[] attrIds091 = {
        0x010101b7,
        0x010101b8,
        0x010101b9,
        0x010101ba,
        0x7f0402b9,
        0x7f0402c5,
        0x7f0402c6,
        0x7f0402cd,
        0x7f0402ce,
        0x7f0402d2
    };

    /**
     * Twelve ids: 0x010101e5 at index 0, then eleven 0x7f04 ids, ending with the pair 0x7f040486
     * and 0x7f040487 that also ends attrIds088 and attrIds132.
     */
    public static final int[] attrIds092 = {
        0x010101e5,
        0x7f0400c3,
        0x7f0400da,
        0x7f0400dc,
        0x7f0400dd,
        0x7f0400de,
        0x7f040429,
        0x7f040450,
        0x7f040453,
        0x7f04047f,
        0x7f040486,
        0x7f040487
    };

    /**
     * Two 0x7f04 ids; attrIds095 holds the same values in the same order as a separate array.
     */
    public static final int[] attrIds093 = {
        0x7f0400bc,
        0x7f0405e1
    };

    /**
     * Four 0x7f04 ids, 0x7f04019f to 0x7f0401a4 without 0x7f0401a0 and 0x7f0401a3.
     */
    public static final int[] attrIds094 = {
        0x7f04019f,
        0x7f0401a1,
        0x7f0401a2,
        0x7f0401a4
    };

    /**
     * Same two values as attrIds093, in a distinct array object.
     */
    public static final int[] attrIds095 = {
        0x7f0400bc,
        0x7f0405e1
    };

    /**
     * Two 0x7f04 ids, a pair that also occurs together in attrIds024, attrIds030, attrIds054,
     * attrIds088, attrIds092, attrIds117, attrIds132 and attrIds166.
     */
    public static final int[] attrIds096 = {
        0x7f040450,
        0x7f040453
    };

    /**
     * Three ids; it differs from attrIds098 only at index 0, with 0x010104b6 here against
     * 0x01010034 there.
     */
    public static final int[] attrIds097 = {
        0x010104b6,
        0x0101057f,
        0x7f04032d
    };

    /**
     * Three ids, matching attrIds097 at indices 1 and 2.
     */
    public static final int[] attrIds098 = {
        0x01010034,
        0x0101057f,
        0x7f04032d
    };

    /**
     * Two 0x7f04 ids.
     */
    public static final int[] attrIds099 = {
        0x7f040109,
        0x7f0402d6
    };

    /**
     * Three 0x7f04 ids.
     */
    public static final int[] attrIds100 = {
        0x7f0403a3,
        0x7f04048f,
        0x7f0405b1
    };

    /**
     * Six ids, all with the 0x0101 prefix, ending with the consecutive 0x010101de to 0x010101e0.
     */
    public static final int[] attrIds101 = {
        0x0101000e,
        0x010100d0,
        0x01010194,
        0x010101de,
        0x010101df,
        0x010101e0
    };

    /**
     * 23 ids: 13 with the 0x0101 prefix at indices 0 to 12, then ten with the 0x7f04 prefix. It
     * shares 0x0101000e, 0x010100d0, 0x01010194, 0x010101de and 0x010101df with attrIds101, but
     * not that array's 0x010101e0.
     */
    public static final int[] attrIds102 = {
        0x01010002,
        0x0101000e,
        0x010100d0,
        0x01010106,
        0x01010194,
        0x010101de,
        0x010101df,
        0x010101e1,
        0x010101e2,
        0x010101e3,
        0x010101e4,
        0x010101e5,
        0x0101026f,
        0x7f040037,
        0x7f04004b,
        0x7f04004d,
        0x7f040058,
        0x7f040152,
        0x7f040294,
        0x7f040295,
        0x7f0403ad,
        0x7f040457,
        0x7f0405c6
    };

    /**
     * Nine ids: seven 0x0101 ids, six of them consecutive from 0x0101012c to 0x01010131, then two
     * 0x7f04 ids.
     */
    public static final int[] attrIds103 = {
        0x010100ae,
        0x0101012c,
        0x0101012d,
        0x0101012e,
        0x0101012f,
        0x01010130,
        0x01010131,
        0x7f040402,
        0x7f040488
    };

    /**
     * Six consecutive 0x7f04 ids, 0x7f04037c to 0x7f040381.
     */
    public static final int[] attrIds104 = {
        0x7f04037c,
        0x7f04037d,
        0x7f04037e,
        0x7f04037f,
        0x7f040380,
        0x7f040381
    };

    /**
     * Ten 0x7f04 ids; 0x7f040406 to 0x7f040408 at indices 6 to 8 are consecutive.
     */
    public static final int[] attrIds105 = {
        0x7f04005a,
        0x7f04005b,
        0x7f0401ac,
        0x7f040398,
        0x7f04039a,
        0x7f0403d3,
        0x7f040406,
        0x7f040407,
        0x7f040408,
        0x7f0405d6
    };

    /**
     * Eight consecutive 0x7f04 ids, 0x7f04038e to 0x7f040395, so index i holds 0x7f04038e + i.
     */
    public static final int[] attrIds106 = {
        0x7f04038e,
        0x7f04038f,
        0x7f040390,
        0x7f040391,
        0x7f040392,
        0x7f040393,
        0x7f040394,
        0x7f040395
    };

    /**
     * Two 0x7f04 ids.
     */
    public static final int[] attrIds107 = {
        0x7f0403af,
        0x7f0403b2
    };

    /**
     * 25 ids: nine with the 0x0101 prefix, then 16 with the 0x7f04 prefix, made mostly of the runs
     * 0x7f040577 to 0x7f04057b, 0x7f040589 to 0x7f04058c and 0x7f040591 to 0x7f040594.
     */
    public static final int[] attrIds108 = {
        0x01010095,
        0x01010096,
        0x01010097,
        0x01010098,
        0x010100af,
        0x0101014f,
        0x01010164,
        0x010103ac,
        0x01010535,
        0x7f040090,
        0x7f040091,
        0x7f040436,
        0x7f040577,
        0x7f040578,
        0x7f040579,
        0x7f04057a,
        0x7f04057b,
        0x7f040589,
        0x7f04058a,
        0x7f04058b,
        0x7f04058c,
        0x7f040591,
        0x7f040592,
        0x7f040593,
        0x7f040594
    };

    /**
     * Six 0x7f04 ids.
     */
    public static final int[] attrIds109 = {
        0x7f04005e,
        0x7f040177,
        0x7f0402de,
        0x7f040382,
        0x7f040399,
        0x7f04045b
    };

    /**
     * Two 0x7f04 ids; 0x7f0402df also appears in attrIds172.
     */
    public static final int[] attrIds110 = {
        0x7f04018a,
        0x7f0402df
    };

    /**
     * Three consecutive 0x7f04 ids.
     */
    public static final int[] attrIds111 = {
        0x7f04054e,
        0x7f04054f,
        0x7f040550
    };

    /**
     * 21 ids: four with the 0x0101 prefix, then 17 with the 0x7f04 prefix, including the six
     * consecutive ids 0x7f04040e to 0x7f040413.
     */
    public static final int[] attrIds112 = {
        0x010100da,
        0x01010142,
        0x01010143,
        0x0101036f,
        0x7f0401ad,
        0x7f04037b,
        0x7f04040e,
        0x7f04040f,
        0x7f040410,
        0x7f040411,
        0x7f040412,
        0x7f040413,
        0x7f040437,
        0x7f040438,
        0x7f040439,
        0x7f040485,
        0x7f040598,
        0x7f04059a,
        0x7f0405a1,
        0x7f0405a2,
        0x7f0405cc
    };

    /**
     * Single 0x7f04 id.
     */
    public static final int[] attrIds113 = {
        0x7f0403a0
    };

    /**
     * Five ids: three 0x0101 ids, then 0x7f040343 and 0x7f040450; it holds 0x7f040450 without the
     * 0x7f040453 that accompanies it in attrIds096.
     */
    public static final int[] attrIds114 = {
        0x01010155,
        0x01010159,
        0x010101a5,
        0x7f040343,
        0x7f040450
    };

    /**
     * 14 0x7f04 ids.
     */
    public static final int[] attrIds115 = {
        0x7f040077,
        0x7f0401c1,
        0x7f0402b7,
        0x7f0402b8,
        0x7f0402bd,
        0x7f0402be,
        0x7f0402c2,
        0x7f0402c3,
        0x7f0402c4,
        0x7f0402d0,
        0x7f0402d1,
        0x7f0402d2,
        0x7f0402db,
        0x7f040373
    };

    /**
     * Three 0x7f04 ids; 0x7f040277 also appears in attrIds117.
     */
    public static final int[] attrIds116 = {
        0x7f040277,
        0x7f0402c0,
        0x7f040374
    };

    /**
     * 34 ids: four with the 0x0101 prefix, then 30 with the 0x7f04 prefix, among them the run
     * 0x7f0402c5 to 0x7f0402cb and the pair 0x7f040450 and 0x7f040453.
     */
    public static final int[] attrIds117 = {
        0x010100b3,
        0x010100d4,
        0x010100dd,
        0x0101011f,
        0x7f040095,
        0x7f0401a1,
        0x7f0401a2,
        0x7f0401b8,
        0x7f0401c1,
        0x7f040277,
        0x7f0402b8,
        0x7f0402ba,
        0x7f0402bc,
        0x7f0402bd,
        0x7f0402be,
        0x7f0402bf,
        0x7f0402c5,
        0x7f0402c6,
        0x7f0402c7,
        0x7f0402c8,
        0x7f0402c9,
        0x7f0402ca,
        0x7f0402cb,
        0x7f0402cf,
        0x7f0402d2,
        0x7f0402d3,
        0x7f040373,
        0x7f040450,
        0x7f040453,
        0x7f040489,
        0x7f04048a,
        0x7f04048b,
        0x7f04048c,
        0x7f0405c7
    };

    /**
     * Two 0x7f04 ids.
     */
    public static final int[] attrIds118 = {
        0x7f040106,
        0x7f04054d
    };

    /**
     * 19 0x7f04 ids, including the five consecutive ids 0x7f04046f to 0x7f040473.
     */
    public static final int[] attrIds119 = {
        0x7f040066,
        0x7f0401a9,
        0x7f0401aa,
        0x7f0401ab,
        0x7f04032c,
        0x7f040369,
        0x7f040370,
        0x7f04039e,
        0x7f0403a7,
        0x7f0403b4,
        0x7f04042a,
        0x7f04046f,
        0x7f040470,
        0x7f040471,
        0x7f040472,
        0x7f040473,
        0x7f0405c8,
        0x7f0405c9,
        0x7f0405ca
    };

    /**
     * Seven 0x7f04 ids.
     */
    public static final int[] attrIds120 = {
        0x7f040060,
        0x7f040061,
        0x7f040063,
        0x7f0401a6,
        0x7f0401a7,
        0x7f0401a8,
        0x7f040327
    };

    /**
     * Three ids: two 0x0101 ids, then 0x7f0403be.
     */
    public static final int[] attrIds121 = {
        0x01010176,
        0x010102c9,
        0x7f0403be
    };

    /**
     * Single 0x7f04 id.
     */
    public static final int[] attrIds122 = {
        0x7f04047c
    };

    /**
     * Five ids: two 0x0101 ids, then three 0x7f04 ids.
     */
    public static final int[] attrIds123 = {
        0x010100dc,
        0x0101031f,
        0x7f040308,
        0x7f040399,
        0x7f0405eb
    };

    /**
     * Single id, also held at index 1 of attrIds035.
     */
    public static final int[] attrIds124 = {
        0x7f040360
    };

    /**
     * Two 0x7f04 ids.
     */
    public static final int[] attrIds125 = {
        0x7f040378,
        0x7f0405e2
    };

    /**
     * Two 0x7f04 ids.
     */
    public static final int[] attrIds126 = {
        0x7f0403c3,
        0x7f0403c9
    };

    /**
     * Twelve ids: three 0x0101 ids, then nine 0x7f04 ids, five of them consecutive from 0x7f0401f2
     * to 0x7f0401f6.
     */
    public static final int[] attrIds127 = {
        0x010100c4,
        0x010100eb,
        0x010100f1,
        0x7f0401f2,
        0x7f0401f3,
        0x7f0401f4,
        0x7f0401f5,
        0x7f0401f6,
        0x7f0402e0,
        0x7f040427,
        0x7f04046a,
        0x7f040475
    };

    /**
     * Single 0x7f04 id.
     */
    public static final int[] attrIds128 = {
        0x7f0402b2
    };

    /**
     * Single 0x7f04 id.
     */
    public static final int[] attrIds129 = {
        0x7f04008b
    };

    /**
     * 17 ids: four with the 0x0101 prefix, then 13 with the 0x7f04 prefix.
     */
    public static final int[] attrIds130 = {
        0x010100da,
        0x0101011f,
        0x01010220,
        0x01010264,
        0x7f04010b,
        0x7f040149,
        0x7f04018b,
        0x7f040240,
        0x7f040296,
        0x7f0402dd,
        0x7f040409,
        0x7f04040a,
        0x7f04043e,
        0x7f04043f,
        0x7f04048d,
        0x7f040496,
        0x7f0405ec
    };

    /**
     * Ten 0x7f04 ids, 0x7f040164 to 0x7f04016e without 0x7f040169; indices 0 to 4 hold 0x7f040164
     * + i and indices 5 to 9 hold 0x7f040165 + i, so index 5 is 0x7f04016a.
     */
    public static final int[] attrIds131 = {
        0x7f040164,
        0x7f040165,
        0x7f040166,
        0x7f040167,
        0x7f040168,
        0x7f04016a,
        0x7f04016b,
        0x7f04016c,
        0x7f04016d,
        0x7f04016e
    };

    /**
     * Eleven 0x7f04 ids: the full run 0x7f040159 to 0x7f04015f, then 0x7f040450, 0x7f040453,
     * 0x7f040486 and 0x7f040487.
     */
    public static final int[] attrIds132 = {
        0x7f040159,
        0x7f04015a,
        0x7f04015b,
        0x7f04015c,
        0x7f04015d,
        0x7f04015e,
        0x7f04015f,
        0x7f040450,
        0x7f040453,
        0x7f040486,
        0x7f040487
    };

    /**
     * Three 0x7f04 ids.
     */
    public static final int[] attrIds133 = {
        0x7f0400b9,
        0x7f04013e,
        0x7f04043a
    };

    /**
     * 22 ids: five with the 0x0101 prefix, then 17 with the 0x7f04 prefix.
     */
    public static final int[] attrIds134 = {
        0x0101000e,
        0x01010024,
        0x01010146,
        0x010102de,
        0x010102df,
        0x7f040275,
        0x7f040276,
        0x7f0402d9,
        0x7f0402da,
        0x7f040598,
        0x7f040599,
        0x7f04059b,
        0x7f04059c,
        0x7f04059d,
        0x7f0405a7,
        0x7f0405a8,
        0x7f0405a9,
        0x7f0405ad,
        0x7f0405cc,
        0x7f0405cd,
        0x7f0405ce,
        0x7f0405d0
    };

    /**
     * Three consecutive 0x7f04 ids.
     */
    public static final int[] attrIds135 = {
        0x7f040467,
        0x7f040468,
        0x7f040469
    };

    /**
     * Eight ids: 0x0101011f at index 0, then seven 0x7f04 ids.
     */
    public static final int[] attrIds136 = {
        0x0101011f,
        0x7f04004c,
        0x7f04005c,
        0x7f040074,
        0x7f040077,
        0x7f040078,
        0x7f0401c1,
        0x7f04036a
    };

    /**
     * Five ids: four 0x0101 ids, then 0x7f0403fc, which also appears in attrIds001 and attrIds169.
     */
    public static final int[] attrIds137 = {
        0x010100b2,
        0x01010176,
        0x0101017b,
        0x01010262,
        0x7f0403fc
    };

    /**
     * Two ids; 0x7f040150 at index 1 also opens attrIds173.
     */
    public static final int[] attrIds138 = {
        0x010100d0,
        0x7f040150
    };

    /**
     * The same six 0x0101 ids, in the same order, as attrIds008, held in an array of its own.
     */
    public static final int[] attrIds139 = {
        0x0101011c,
        0x01010194,
        0x01010195,
        0x01010196,
        0x0101030c,
        0x0101030d
    };

    /**
     * Single 0x0101 id, the last entry of attrIds009 and the first of attrIds010.
     */
    public static final int[] attrIds140 = {
        0x01010199
    };

    /**
     * Single 0x7f04 id.
     */
    public static final int[] attrIds141 = {
        0x7f040191
    };

    /**
     * Four 0x7f04 ids; attrIds147 is this array without 0x7f0404e6 and 0x7f0404f8.
     */
    public static final int[] attrIds142 = {
        0x7f0404a6,
        0x7f0404e6,
        0x7f0404f7,
        0x7f0404f8
    };

    /**
     * Two consecutive 0x7f04 ids.
     */
    public static final int[] attrIds143 = {
        0x7f0404a8,
        0x7f0404a9
    };

    /**
     * Four ids: two 0x0101 ids, then 0x7f0404e7 and 0x7f0404f7.
     */
    public static final int[] attrIds144 = {
        0x0101000e,
        0x0101014f,
        0x7f0404e7,
        0x7f0404f7
    };

    /**
     * Two consecutive 0x7f04 ids.
     */
    public static final int[] attrIds145 = {
        0x7f040522,
        0x7f040523
    };

    /**
     * Five 0x7f04 ids, ending with 0x7f04052a, which also ends attrIds151, attrIds152, attrIds153
     * and attrIds155.
     */
    public static final int[] attrIds146 = {
        0x7f040502,
        0x7f040506,
        0x7f040518,
        0x7f040524,
        0x7f04052a
    };

    /**
     * Two ids, taken from indices 0 and 2 of attrIds142, so 0x7f0404f7 sits at index 1 here.
     */
    public static final int[] attrIds147 = {
        0x7f0404a6,
        0x7f0404f7
    };

    /**
     * Four consecutive 0x7f04 ids, 0x7f040507 to 0x7f04050a.
     */
    public static final int[] attrIds148 = {
        0x7f040507,
        0x7f040508,
        0x7f040509,
        0x7f04050a
    };

    /**
     * Four consecutive 0x7f04 ids, 0x7f04050c to 0x7f04050f.
     */
    public static final int[] attrIds149 = {
        0x7f04050c,
        0x7f04050d,
        0x7f04050e,
        0x7f04050f
    };

    /**
     * Single 0x7f04 id.
     */
    public static final int[] attrIds150 = {
        0x7f040176
    };

    /**
     * Nine 0x7f04 ids; attrIds155 and attrIds156 are made only of ids from this array, and
     * 0x7f040520 at index 6 is the sole entry of attrIds157.
     */
    public static final int[] attrIds151 = {
        0x7f040502,
        0x7f040505,
        0x7f04050b,
        0x7f040519,
        0x7f04051a,
        0x7f04051b,
        0x7f040520,
        0x7f040521,
        0x7f04052a
    };

    /**
     * Six 0x7f04 ids.
     */
    public static final int[] attrIds152 = {
        0x7f0404f7,
        0x7f040502,
        0x7f040506,
        0x7f040510,
        0x7f040512,
        0x7f04052a
    };

    /**
     * Five 0x7f04 ids.
     */
    public static final int[] attrIds153 = {
        0x7f040502,
        0x7f040514,
        0x7f040515,
        0x7f040517,
        0x7f04052a
    };

    /**
     * Single 0x7f04 id.
     */
    public static final int[] attrIds154 = {
        0x7f04023a
    };

    /**
     * Five ids, all taken from attrIds151 in the same relative order; 0x7f040520 is at index 2
     * here but at index 6 there.
     */
    public static final int[] attrIds155 = {
        0x7f040505,
        0x7f04050b,
        0x7f040520,
        0x7f040521,
        0x7f04052a
    };

    /**
     * Three ids drawn from attrIds151, where they sit at indices 4, 5 and 6.
     */
    public static final int[] attrIds156 = {
        0x7f04051a,
        0x7f04051b,
        0x7f040520
    };

    /**
     * Single id, shared with attrIds151, attrIds155 and attrIds156.
     */
    public static final int[] attrIds157 = {
        0x7f040520
    };

    /**
     * Five consecutive 0x7f04 ids, 0x7f040525 to 0x7f040529.
     */
    public static final int[] attrIds158 = {
        0x7f040525,
        0x7f040526,
        0x7f040527,
        0x7f040528,
        0x7f040529
    };

    /**
     * 14 ids: three 0x0101 ids, then eleven 0x7f04 ids.
     */
    public static final int[] attrIds159 = {
        0x01010124,
        0x01010125,
        0x01010142,
        0x7f04045c,
        0x7f04046e,
        0x7f04052d,
        0x7f04052e,
        0x7f040530,
        0x7f04059e,
        0x7f04059f,
        0x7f0405a0,
        0x7f0405cb,
        0x7f0405d2,
        0x7f0405d3
    };

    /**
     * Single id, the second entry of attrIds093 and attrIds095.
     */
    public static final int[] attrIds160 = {
        0x7f0405e1
    };

    /**
     * Three 0x0101 ids.
     */
    public static final int[] attrIds161 = {
        0x01010002,
        0x010100f2,
        0x0101014f
    };

    /**
     * 26 ids, 0x7f040531 to 0x7f04054c without 0x7f040547 and 0x7f040549: indices 0 to 21 hold
     * 0x7f040531 + i, index 22 holds 0x7f040548, and indices 23 to 25 hold 0x7f04054a to
     * 0x7f04054c.
     */
    public static final int[] attrIds162 = {
        0x7f040531,
        0x7f040532,
        0x7f040533,
        0x7f040534,
        0x7f040535,
        0x7f040536,
        0x7f040537,
        0x7f040538,
        0x7f040539,
        0x7f04053a,
        0x7f04053b,
        0x7f04053c,
        0x7f04053d,
        0x7f04053e,
        0x7f04053f,
        0x7f040540,
        0x7f040541,
        0x7f040542,
        0x7f040543,
        0x7f040544,
        0x7f040545,
        0x7f040546,
        0x7f040548,
        0x7f04054a,
        0x7f04054b,
        0x7f04054c
    };

    /**
     * 16 ids: twelve with the 0x0101 prefix, then the same four 0x7f04 ids that end attrIds018.
     */
    public static final int[] attrIds163 = {
        0x01010095,
        0x01010096,
        0x01010097,
        0x01010098,
        0x0101009a,
        0x0101009b,
        0x01010161,
        0x01010162,
        0x01010163,
        0x01010164,
        0x010103ac,
        0x01010585,
        0x7f04022f,
        0x7f040238,
        0x7f040551,
        0x7f040588
    };

    /**
     * 14 ids: nine 0x0101 ids, then five 0x7f04 ids; it shares 0x7f040090, 0x7f040091, 0x7f040589
     * and 0x7f04058a with attrIds108.
     */
    public static final int[] attrIds164 = {
        0x01010095,
        0x01010096,
        0x01010097,
        0x0101014f,
        0x01010161,
        0x01010162,
        0x01010163,
        0x01010164,
        0x010103ac,
        0x7f040090,
        0x7f040091,
        0x7f04057f,
        0x7f040589,
        0x7f04058a
    };

    /**
     * Single 0x7f04 id.
     */
    public static final int[] attrIds165 = {
        0x7f040583
    };

    /**
     * 65 ids: five with the 0x0101 prefix, then 60 with the 0x7f04 prefix, built from short runs
     * such as 0x7f040099 to 0x7f0400a3 and 0x7f04016f to 0x7f040174.
     */
    public static final int[] attrIds166 = {
        0x0101000e,
        0x0101009a,
        0x0101011f,
        0x0101013f,
        0x01010150,
        0x7f040099,
        0x7f04009a,
        0x7f04009b,
        0x7f04009c,
        0x7f04009d,
        0x7f04009e,
        0x7f04009f,
        0x7f0400a0,
        0x7f0400a1,
        0x7f0400a2,
        0x7f0400a3,
        0x7f04016f,
        0x7f040170,
        0x7f040171,
        0x7f040172,
        0x7f040173,
        0x7f040174,
        0x7f0401c7,
        0x7f0401c8,
        0x7f0401c9,
        0x7f0401ca,
        0x7f0401cb,
        0x7f0401cc,
        0x7f0401d0,
        0x7f0401d1,
        0x7f0401d2,
        0x7f0401d3,
        0x7f0401d4,
        0x7f0401d6,
        0x7f0401d7,
        0x7f0401da,
        0x7f04027b,
        0x7f04027c,
        0x7f04027d,
        0x7f04027e,
        0x7f040284,
        0x7f040285,
        0x7f040286,
        0x7f040287,
        0x7f0403ce,
        0x7f0403cf,
        0x7f0403d0,
        0x7f0403d1,
        0x7f0403d2,
        0x7f0403dd,
        0x7f0403de,
        0x7f0403df,
        0x7f0403ff,
        0x7f040400,
        0x7f040401,
        0x7f040450,
        0x7f040453,
        0x7f040477,
        0x7f040478,
        0x7f040479,
        0x7f04047a,
        0x7f04047b,
        0x7f040493,
        0x7f040494,
        0x7f040495
    };

    /**
     * Three ids: 0x01010034 at index 0, then the consecutive 0x7f0401cd and 0x7f0401ce.
     */
    public static final int[] attrIds167 = {
        0x01010034,
        0x7f0401cd,
        0x7f0401ce
    };

    /**
     * Eleven ids: 0x01010095 at index 0, then ten 0x7f04 ids.
     */
    public static final int[] attrIds168 = {
        0x01010095,
        0x7f04004f,
        0x7f040050,
        0x7f040169,
        0x7f0402a6,
        0x7f0402a7,
        0x7f04044e,
        0x7f04058e,
        0x7f04058f,
        0x7f040590,
        0x7f0405be
    };

    /**
     * 30 ids: two with the 0x0101 prefix, then 28 with the 0x7f04 prefix; it holds the run
     * 0x7f040153 to 0x7f040158 also found in attrIds001, and the run 0x7f0405b4 to 0x7f0405b9.
     */
    public static final int[] attrIds169 = {
        0x010100af,
        0x01010140,
        0x7f0400b6,
        0x7f040114,
        0x7f040115,
        0x7f040153,
        0x7f040154,
        0x7f040155,
        0x7f040156,
        0x7f040157,
        0x7f040158,
        0x7f040340,
        0x7f040341,
        0x7f04036b,
        0x7f040373,
        0x7f0403a1,
        0x7f0403a2,
        0x7f0403fc,
        0x7f04048e,
        0x7f040490,
        0x7f040491,
        0x7f0405b0,
        0x7f0405b4,
        0x7f0405b5,
        0x7f0405b6,
        0x7f0405b7,
        0x7f0405b8,
        0x7f0405b9,
        0x7f0405bb,
        0x7f0405bc
    };

    /**
     * Eight ids: seven with the 0x0101 prefix, then 0x7f040077.
     */
    public static final int[] attrIds170 = {
        0x01010034,
        0x01010098,
        0x010100d5,
        0x010100f6,
        0x0101013f,
        0x01010140,
        0x0101014f,
        0x7f040077
    };

    /**
     * Twelve ids: the nine consecutive 0x0101 ids 0x01010320 to 0x01010328, then 0x010103fa,
     * 0x01010440 and 0x7f0405d4.
     */
    public static final int[] attrIds171 = {
        0x01010320,
        0x01010321,
        0x01010322,
        0x01010323,
        0x01010324,
        0x01010325,
        0x01010326,
        0x01010327,
        0x01010328,
        0x010103fa,
        0x01010440,
        0x7f0405d4
    };

    /**
     * Eleven ids: 0x010100d0 at index 0, then ten 0x7f04 ids.
     */
    public static final int[] attrIds172 = {
        0x010100d0,
        0x7f04006d,
        0x7f04014c,
        0x7f04014d,
        0x7f0401bc,
        0x7f0402df,
        0x7f040396,
        0x7f0403d3,
        0x7f040476,
        0x7f0405d5,
        0x7f0405d7
    };

    /**
     * Five 0x7f04 ids, the last four consecutive.
     */
    public static final int[] attrIds173 = {
        0x7f040150,
        0x7f04041d,
        0x7f04041e,
        0x7f04041f,
        0x7f040420
    };

    /**
     * Five ids: 0x01010000 and 0x010100da, then three 0x7f04 ids.
     */
    public static final int[] attrIds174 = {
        0x01010000,
        0x010100da,
        0x7f0403c5,
        0x7f0403c8,
        0x7f040595
    };

    /**
     * Three ids: 0x010100d4, then the consecutive 0x7f040077 and 0x7f040078.
     */
    public static final int[] attrIds175 = {
        0x010100d4,
        0x7f040077,
        0x7f040078
    };

    /**
     * Single 0x0101 id.
     */
    public static final int[] attrIds176 = {
        0x010100c4
    };

    /**
     * Three 0x0101 ids.
     */
    public static final int[] attrIds177 = {
        0x010100d0,
        0x010100f2,
        0x010100f3
    };

    /**
     * 15 ids: 0x010100d0 at index 0, then 14 0x7f04 ids, the first two of which, 0x7f040000 and
     * 0x7f040001, are the lowest 0x7f04 values in this class.
     */
    public static final int[] attrIds178 = {
        0x010100d0,
        0x7f040000,
        0x7f040001,
        0x7f040105,
        0x7f0401bc,
        0x7f040297,
        0x7f040298,
        0x7f040396,
        0x7f04039b,
        0x7f0403b3,
        0x7f0403d3,
        0x7f04044f,
        0x7f0405d5,
        0x7f0405de,
        0x7f0405e7
    };

    /**
     * Single 0x7f04 id.
     */
    public static final int[] attrIds179 = {
        0x7f04014b
    };

    /**
     * Eight 0x7f04 ids.
     */
    public static final int[] attrIds180 = {
        0x7f04004e,
        0x7f0400be,
        0x7f0400c2,
        0x7f0400c6,
        0x7f0401ea,
        0x7f0402b0,
        0x7f04044a,
        0x7f04044b
    };

    /**
     * Single 0x7f04 id.
     */
    public static final int[] attrIds181 = {
        0x7f040325
    };

    /**
     * Nine ids: three 0x0101 ids, then six 0x7f04 ids, four of them consecutive from 0x7f04022a to
     * 0x7f04022d.
     */
    public static final int[] attrIds182 = {
        0x010100af,
        0x01010114,
        0x01010115,
        0x7f04022a,
        0x7f04022b,
        0x7f04022c,
        0x7f04022d,
        0x7f04028a,
        0x7f0405e3
    };

    /**
     * Three ids: two consecutive 0x0101 ids, then 0x7f040183.
     */
    public static final int[] attrIds183 = {
        0x0101033f,
        0x01010340,
        0x7f040183
    };

    /**
     * Two 0x7f04 ids.
     */
    public static final int[] attrIds184 = {
        0x7f0403ac,
        0x7f040430
    };

    /**
     * Two 0x7f04 ids.
     */
    public static final int[] attrIds185 = {
        0x7f0402af,
        0x7f040328
    };

    /**
     * 16 0x7f04 ids, ending with the four consecutive ids 0x7f0405a3 to 0x7f0405a6.
     */
    public static final int[] attrIds186 = {
        0x7f040113,
        0x7f0401f7,
        0x7f040283,
        0x7f0403d5,
        0x7f0403db,
        0x7f0403e1,
        0x7f040421,
        0x7f040422,
        0x7f040428,
        0x7f04045f,
        0x7f040464,
        0x7f040465,
        0x7f0405a3,
        0x7f0405a4,
        0x7f0405a5,
        0x7f0405a6
    };

    /**
     * Five 0x7f04 ids, the last four consecutive.
     */
    public static final int[] attrIds187 = {
        0x7f040342,
        0x7f040423,
        0x7f040424,
        0x7f040425,
        0x7f040426
    };

    /**
     * Four consecutive 0x7f04 ids.
     */
    public static final int[] attrIds188 = {
        0x7f040440,
        0x7f040441,
        0x7f040442,
        0x7f040443
    };

    /**
     * Four ids: three 0x0101 ids, then 0x7f040329.
     */
    public static final int[] attrIds189 = {
        0x01010141,
        0x01010198,
        0x010103e2,
        0x7f040329
    };

    /**
     * Two 0x7f04 ids.
     */
    public static final int[] attrIds190 = {
        0x7f0402b3,
        0x7f0405e0
    };

    /**
     * Two 0x7f04 ids.
     */
    public static final int[] attrIds191 = {
        0x7f040148,
        0x7f0403ab
    };

    /**
     * Single 0x7f04 id.
     */
    public static final int[] attrIds192 = {
        0x7f04019c
    };

    /**
     * Four 0x7f04 ids between 0x7f040601 and 0x7f040607; together with attrIds194 and attrIds195
     * it covers each id from 0x7f040601 to 0x7f04060a exactly once.
     */
    public static final int[] attrIds193 = {
        0x7f040601,
        0x7f040602,
        0x7f040604,
        0x7f040607
    };

    /**
     * Five 0x7f04 ids that fill the values attrIds193 skips in that range, apart from 0x7f040606.
     */
    public static final int[] attrIds194 = {
        0x7f040603,
        0x7f040605,
        0x7f040608,
        0x7f040609,
        0x7f04060a
    };

    /**
     * Single id, the one value from 0x7f040601 to 0x7f04060a held by neither attrIds193 nor
     * attrIds194.
     */
    public static final int[] attrIds195 = {
        0x7f040606
    };

}
