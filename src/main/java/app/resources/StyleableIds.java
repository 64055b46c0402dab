/*
 * Publishes 156 int arrays of attribute ids as public static final fields. The single static block
 * at the end fills each field once, and the JVM runs that block when the class is first
 * initialized, before any field can be read. The class has no methods and needs no setup call, so
 * callers read the fields directly. Inside an array, an entry's position is part of the data:
 * inserting, removing or reordering a value shifts every later index. Several arrays repeat values
 * or even whole contents, yet each field holds its own separate array object.
 */
package app.resources;

/**
 * Attribute id arrays for the styleable resources; each array lists framework and app attribute ids in
 * ascending order.
 */
public final class StyleableIds {
    /**
     * Every field here is a blank final, so Java requires the static block to assign it exactly
     * once; adding or renaming a field without a matching assignment below stops compilation.
     * final fixes only the reference, so a write to an element by any caller would be seen by
     * every other reader, and the contents must be treated as read-only.
     */
    public static final int[] styleableIds001 ;
    public static final int[] styleableIds002 ;
    public static final int[] styleableIds003 ;
    /**
     * Assigned a zero-length array below, so it is never null; a loop over it runs zero times, and
     * any index, even 0, throws ArrayIndexOutOfBoundsException.
     */
    public static final int[] styleableIds004 ;
    public static final int[] styleableIds005 ;
    public static final int[] styleableIds006 ;
    public static final int[] styleableIds007 ;
    public static final int[] styleableIds008 ;
    /**
     * Receives the same six values in the same order as styleableIds136; the two are distinct
     * arrays, so == between them is false while java.util.Arrays.equals is true.
     */
    public static final int[] styleableIds009 ;
    public static final int[] styleableIds010 ;
    public static final int[] styleableIds011 ;
    public static final int[] styleableIds012 ;
    public static final int[] styleableIds013 ;
    public static final int[] styleableIds014 ;
    /**
     * Also zero-length, with the same empty-array behaviour as styleableIds004.
     */
    public static final int[] styleableIds015 ;
    public static final int[] styleableIds016 ;
    public static final int[] styleableIds017 ;
    public static final int[] styleableIds018 ;
    public static final int[] styleableIds019 ;
    public static final int[] styleableIds020 ;
    public static final int[] styleableIds021 ;
    public static final int[] styleableIds022 ;
    public static final int[] styleableIds023 ;
    public static final int[] styleableIds024 ;
    public static final int[] styleableIds025 ;
    public static final int[] styleableIds026 ;
    public static final int[] styleableIds027 ;
    public static final int[] styleableIds028 ;
    public static final int[] styleableIds029 ;
    public static final int[] styleableIds030 ;
    public static final int[] styleableIds031 ;
    public static final int[] styleableIds032 ;
    public static final int[] styleableIds033 ;
    public static final int[] styleableIds034 ;
    public static final int[] styleableIds035 ;
    public static final int[] styleableIds036 ;
    public static final int[] styleableIds037 ;
    public static final int[] styleableIds038 ;
    public static final int[] styleableIds039 ;
    public static final int[] styleableIds040 ;
    public static final int[] styleableIds041 ;
    public static final int[] styleableIds042 ;
    public static final int[] styleableIds043 ;
    public static final int[] styleableIds044 ;
    public static final int[] styleableIds045 ;
    public static final int[] styleableIds046 ;
    public static final int[] styleableIds047 ;
    public static final int[] styleableIds048 ;
    public static final int[] styleableIds049 ;
    public static final int[] styleableIds050 ;
    public static final int[] styleableIds051 ;
    public static final int[] styleableIds052 ;
    public static final int[] styleableIds053 ;
    public static final int[] styleableIds054 ;
    public static final int[] styleableIds055 ;
    public static final int[] styleableIds056 ;
    public static final int[] styleableIds057 ;
    public static final int[] styleableIds058 ;
    public static final int[] styleableIds059 ;
    public static final int[] styleableIds060 ;
    public static final int[] styleableIds061 ;
    public static final int[] styleableIds062 ;
    public static final int[] styleableIds063 ;
    public static final int[] styleableIds064 ;
    public static final int[] styleableIds065 ;
    public static final int[] styleableIds066 ;
    public static final int[] styleableIds067 ;
    public static final int[] styleableIds068 ;
    public static final int[] styleableIds069 ;
    public static final int[] styleableIds070 ;
    /**
     * styleableIds071, 072 and 073 are all zero-length, and each gets its own empty array rather
     * than one shared instance.
     */
    public static final int[] styleableIds071 ;
    public static final int[] styleableIds072 ;
    public static final int[] styleableIds073 ;
    public static final int[] styleableIds074 ;
    public static final int[] styleableIds075 ;
    public static final int[] styleableIds076 ;
    public static final int[] styleableIds077 ;
    public static final int[] styleableIds078 ;
    public static final int[] styleableIds079 ;
    public static final int[] styleableIds080 ;
    public static final int[] styleableIds081 ;
    public static final int[] styleableIds082 ;
    public static final int[] styleableIds083 ;
    public static final int[] styleableIds084 ;
    public static final int[] styleableIds085 ;
    public static final int[] styleableIds086 ;
    public static final int[] styleableIds087 ;
    public static final int[] styleableIds088 ;
    public static final int[] styleableIds089 ;
    public static final int[] styleableIds090 ;
    public static final int[] styleableIds091 ;
    public static final int[] styleableIds092 ;
    public static final int[] styleableIds093 ;
    /**
     * Holds the same two values as styleableIds095 but is a separate object.
     */
    public static final int[] styleableIds094 ;
    public static final int[] styleableIds095 ;
    public static final int[] styleableIds096 ;
    public static final int[] styleableIds097 ;
    public static final int[] styleableIds098 ;
    public static final int[] styleableIds099 ;
    public static final int[] styleableIds100 ;
    public static final int[] styleableIds101 ;
    public static final int[] styleableIds102 ;
    public static final int[] styleableIds103 ;
    public static final int[] styleableIds104 ;
    public static final int[] styleableIds105 ;
    public static final int[] styleableIds106 ;
    public static final int[] styleableIds107 ;
    public static final int[] styleableIds108 ;
    public static final int[] styleableIds109 ;
    public static final int[] styleableIds110 ;
    public static final int[] styleableIds111 ;
    public static final int[] styleableIds112 ;
    public static final int[] styleableIds113 ;
    public static final int[] styleableIds114 ;
    public static final int[] styleableIds115 ;
    public static final int[] styleableIds116 ;
    public static final int[] styleableIds117 ;
    public static final int[] styleableIds118 ;
    public static final int[] styleableIds119 ;
    public static final int[] styleableIds120 ;
    public static final int[] styleableIds121 ;
    public static final int[] styleableIds122 ;
    public static final int[] styleableIds123 ;
    public static final int[] styleableIds124 ;
    public static final int[] styleableIds125 ;
    public static final int[] styleableIds126 ;
    public static final int[] styleableIds127 ;
    public static final int[] styleableIds128 ;
    public static final int[] styleableIds129 ;
    public static final int[] styleableIds130 ;
    public static final int[] styleableIds131 ;
    public static final int[] styleableIds132 ;
    public static final int[] styleableIds133 ;
    public static final int[] styleableIds134 ;
    public static final int[] styleableIds135 ;
    /**
     * Equal in content to styleableIds009; changing one list does not change the other.
     */
    public static final int[] styleableIds136 ;
    public static final int[] styleableIds137 ;
    public static final int[] styleableIds138 ;
    public static final int[] styleableIds139 ;
    public static final int[] styleableIds140 ;
    public static final int[] styleableIds141 ;
    public static final int[] styleableIds142 ;
    public static final int[] styleableIds143 ;
    public static final int[] styleableIds144 ;
    public static final int[] styleableIds145 ;
    public static final int[] styleableIds146 ;
    public static final int[] styleableIds147 ;
    public static final int[] styleableIds148 ;
    public static final int[] styleableIds149 ;
    public static final int[] styleableIds150 ;
    public static final int[] styleableIds151 ;
    public static final int[] styleableIds152 ;
    public static final int[] styleableIds153 ;
    public static final int[] styleableIds154 ;
    public static final int[] styleableIds155 ;
    public static final int[] styleableIds156 ;

    static {
        // The assignments run once, in source order, under the JVM's class-initialization lock, so
        // a thread that reads a field afterwards sees the filled array. An exception thrown in
        // this block would leave the whole class unusable, which is why it holds only literals.
        // This first array has 29 values from 2130968646 up to 2130969522, each larger than the
        // one before; gaps such as 2130968812 followed by 2130968850 are allowed, and only the
        // order is fixed.
        styleableIds001 = new int[] {
            2130968646, 2130968653, 2130968654, 2130968807, 2130968808, 2130968809, 2130968810,
            2130968811, 2130968812, 2130968850, 2130968866, 2130968867, 2130968891, 2130968977, 2130968984, 2130968990,
            2130968991, 2130968994, 2130969007, 2130969025, 2130969137, 2130969222, 2130969266, 2130969273, 2130969274,
            2130969361, 2130969364, 2130969512, 2130969522
        };
        // A single element, the same value that opens styleableIds047; 0 is its only valid index.
        styleableIds002 = new int[] {
                16842931
        };
        // A single element, 16843071, which also appears in styleableIds029, 042, 043, 045 and
        // 148.
        styleableIds003 = new int[] {
                16843071
        };
        // An empty literal gives length 0 and no valid index.
        styleableIds004 = new int[] {
        };
        // Six values; the first two, 2130968646 and 2130968653, are also the first two of
        // styleableIds001.
        styleableIds005 = new int[] {
            2130968646, 2130968653, 2130968768, 2130968977, 2130969364, 2130969522
        };
        styleableIds006 = new int[] {
            2130968911, 2130969013
        };
        // Three consecutive values, so index i holds 2130968620 + i; for example index 2 holds
        // 2130968622.
        styleableIds007 = new int[] {
            2130968620, 2130968621, 2130968622
        };
        // Eight values: 16842994 comes first because it is the lowest, followed by seven larger
        // ids.
        styleableIds008 = new int[] {
            16842994, 2130968700, 2130968701, 2130969124, 2130969125, 2130969218, 2130969325,
            2130969327
        };
        // Six small ids only; styleableIds136 holds an identical copy.
        styleableIds009 = new int[] {
            16843036, 16843156, 16843157, 16843158, 16843532, 16843533
        };
        // Two values; 16843161 also opens styleableIds011 and is the sole entry of
        // styleableIds137.
        styleableIds010 = new int[] {
            16842960, 16843161
        };
        // 16843161, then the consecutive run 16843849 to 16843851.
        styleableIds011 = new int[] {
            16843161, 16843849, 16843850, 16843851
        };
        // Eight values, three small then five large; the split falls where the values jump from
        // 16844096 to 2130968891.
        styleableIds012 = new int[] {
            16842964, 16843919, 16844096, 2130968891, 2130968912, 2130969114, 2130969115,
            2130969355
        };
        // Four values with 2130969351 skipped, so the offset from index to value grows by one
        // after index 1: index 1 holds 2130969350 and index 2 holds 2130969352.
        styleableIds013 = new int[] {
            2130969349, 2130969350, 2130969352, 2130969353
        };
        styleableIds014 = new int[] {
            2130969112, 2130969113
        };
        // Zero-length, like styleableIds004.
        styleableIds015 = new int[] {
        };
        // 16843033, then three larger ids, the last two of which are adjacent.
        styleableIds016 = new int[] {
            16843033, 2130969340, 2130969510, 2130969511
        };
        // One small id, then the consecutive run 2130969506 to 2130969508.
        styleableIds017 = new int[] {
            16843074, 2130969506, 2130969507, 2130969508
        };
        // Seven values, all in the small range.
        styleableIds018 = new int[] {
            16842804, 16843117, 16843118, 16843119, 16843120, 16843666, 16843667
        };
        // 22 values led by 16842804, which is also the first entry of styleableIds018, 031, 098,
        // 146 and 148.
        styleableIds019 = new int[] {
            16842804, 2130968640, 2130968641, 2130968642, 2130968643, 2130968644, 2130968875,
            2130968876, 2130968877, 2130968878, 2130968880, 2130968881, 2130968882, 2130968883, 2130968894, 2130968935,
            2130968957, 2130968966, 2130969048, 2130969117, 2130969462, 2130969490
        };
        // The largest array in the file, with 127 values: two small ids, 16842839 and 16842926,
        // followed by 125 larger ones. Long consecutive runs such as 2130968583 to 2130968595
        // break where a value such as 2130968596 is left out, so an index can't be computed from a
        // value by subtraction.
        styleableIds020 = new int[] {
            16842839, 16842926, 2130968583, 2130968584, 2130968585, 2130968586, 2130968587,
            2130968588, 2130968589, 2130968590, 2130968591, 2130968592, 2130968593, 2130968594, 2130968595, 2130968597,
            2130968598, 2130968599, 2130968600, 2130968601, 2130968602, 2130968603, 2130968604, 2130968605, 2130968606,
            2130968607, 2130968608, 2130968609, 2130968610, 2130968611, 2130968612, 2130968613, 2130968614, 2130968615,
            2130968619, 2130968623, 2130968624, 2130968625, 2130968626, 2130968639, 2130968676, 2130968693, 2130968694,
            2130968695, 2130968696, 2130968697, 2130968703, 2130968704, 2130968719, 2130968728, 2130968776, 2130968777,
            2130968778, 2130968779, 2130968780, 2130968781, 2130968782, 2130968789, 2130968790, 2130968797, 2130968822,
            2130968863, 2130968864, 2130968865, 2130968868, 2130968870, 2130968885, 2130968886, 2130968888, 2130968889,
            2130968890, 2130968990, 2130969005, 2130969120, 2130969121, 2130969122, 2130969123, 2130969126, 2130969127,
            2130969128, 2130969129, 2130969130, 2130969131, 2130969132, 2130969133, 2130969134, 2130969244, 2130969245,
            2130969246, 2130969265, 2130969267, 2130969278, 2130969280, 2130969281, 2130969282, 2130969306, 2130969307,
            2130969308, 2130969309, 2130969337, 2130969338, 2130969429, 2130969473, 2130969475, 2130969476, 2130969477,
            2130969479, 2130969480, 2130969481, 2130969482, 2130969485, 2130969486, 2130969524, 2130969525, 2130969526,
            2130969527, 2130969555, 2130969564, 2130969565, 2130969566, 2130969567, 2130969568, 2130969569, 2130969570,
            2130969571, 2130969572, 2130969573
        };
        // 2130969403 also appears in styleableIds078 and styleableIds113.
        styleableIds021 = new int[] {
            2130969403, 2130969417
        };
        // Seven values, all in the large range, ending at 2130969554.
        styleableIds022 = new int[] {
            2130968647, 2130968657, 2130968659, 2130968992, 2130969188, 2130969227, 2130969554
        };
        // Nine values: 16843065 first, then eight larger ids.
        styleableIds023 = new int[] {
            16843065, 2130968982, 2130969008, 2130969197, 2130969318, 2130969320, 2130969534,
            2130969537, 2130969539
        };
        // Eleven values; the last three, 2130969238, 2130969240 and 2130969241, make up the whole
        // of styleableIds068.
        styleableIds024 = new int[] {
            2130968655, 2130968891, 2130968923, 2130968924, 2130968925, 2130968926, 2130968927,
            2130968985, 2130969238, 2130969240, 2130969241
        };
        // Twelve values that open with 2130968655 and 2130968891, the same pair that starts
        // styleableIds024.
        styleableIds025 = new int[] {
            2130968655, 2130968891, 2130969017, 2130969020, 2130969022, 2130969023, 2130969026,
            2130969038, 2130969039, 2130969040, 2130969047, 2130969195
        };
        // Thirteen values; the run 2130968666 to 2130968670 skips 2130968671, which is the sole
        // entry of styleableIds124, and resumes at 2130968672.
        styleableIds026 = new int[] {
            16843840, 2130968655, 2130968666, 2130968667, 2130968668, 2130968669, 2130968670,
            2130968672, 2130968673, 2130968674, 2130968971, 2130969312, 2130969315
        };
        styleableIds027 = new int[] {
                2130968627
        };
        // Two elements written one per line; the layout has no effect on the array.
        styleableIds028 = new int[] {
                2130969277,
                2130969317
        };
        // Thirteen values starting with the pair 16843071 and 16843072; five of its later values,
        // from 2130968813 to 2130968819, also appear in styleableIds127.
        styleableIds029 = new int[] {
            16843071, 16843072, 2130968707, 2130968708, 2130968709, 2130968711, 2130968712,
            2130968713, 2130968813, 2130968814, 2130968816, 2130968817, 2130968819
        };
        // One small id, then three consecutive larger ones.
        styleableIds030 = new int[] {
            16843016, 2130968716, 2130968717, 2130968718
        };
        // 42 values: seven small ids, then 35 larger ones ending at 2130969491.
        styleableIds031 = new int[] {
            16842804, 16842901, 16842904, 16842923, 16843039, 16843087, 16843237, 2130968722,
            2130968723, 2130968726, 2130968727, 2130968729, 2130968730, 2130968731, 2130968733, 2130968734, 2130968735,
            2130968736, 2130968737, 2130968738, 2130968739, 2130968744, 2130968745, 2130968746, 2130968748, 2130968761,
            2130968762, 2130968763, 2130968764, 2130968765, 2130968766, 2130968767, 2130968903, 2130968983, 2130968995,
            2130968999, 2130969296, 2130969312, 2130969315, 2130969322, 2130969487, 2130969491
        };
        styleableIds032 = new int[] {
            2130968721, 2130968740, 2130968741, 2130968742, 2130969310, 2130969328, 2130969329
        };
        // Four consecutive values, so index i holds 2130968752 + i.
        styleableIds033 = new int[] {
            2130968752, 2130968753, 2130968754, 2130968755
        };
        // Seven consecutive values from 2130968576, the lowest value in the large range anywhere
        // in this file; index i holds 2130968576 + i.
        styleableIds034 = new int[] {
            2130968576, 2130968577, 2130968578, 2130968579, 2130968580, 2130968581, 2130968582
        };
        styleableIds035 = new int[] {
            2130969009, 2130969011, 2130969012
        };
        styleableIds036 = new int[] {
            2130968757, 2130968760
        };
        // 2130969180 is also the sole entry of styleableIds117.
        styleableIds037 = new int[] {
            2130968758, 2130969180, 2130969311
        };
        // Seventeen values, all large, ending with 2130969512, 2130969513 and 2130969523.
        styleableIds038 = new int[] {
            2130968772, 2130968773, 2130968820, 2130968914, 2130968915, 2130968916, 2130968917,
            2130968918, 2130968919, 2130968920, 2130969191, 2130969301, 2130969303, 2130969356, 2130969512, 2130969513,
            2130969523
        };
        styleableIds039 = new int[] {
            2130969056, 2130969057
        };
        // Five values: three small ids, then two large.
        styleableIds040 = new int[] {
            16843173, 16843551, 16844359, 2130968628, 2130969044
        };
        styleableIds041 = new int[] {
            16843015, 2130968698, 2130968705, 2130968706
        };
        // A long list whose values mostly recur in styleableIds043 and 045. Compared with it,
        // styleableIds045 adds 16843189, 16843190 and 2130968862 and has no closing 2130969556.
        // The run from 2130969058 skips 2130969100, so positions after that point are one lower
        // than a plain count from 2130969058 would give.
        styleableIds042 = new int[] {
            16842948, 16842960, 16842972, 16842996, 16842997, 16842999, 16843000, 16843001,
            16843002, 16843039, 16843040, 16843071, 16843072, 16843551, 16843552, 16843553, 16843554, 16843555,
            16843556, 16843557, 16843558, 16843559, 16843560, 16843701, 16843702, 16843770, 16843840, 2130968631,
            2130968661, 2130968662, 2130968663, 2130968715, 2130968802, 2130968803, 2130968874, 2130968937, 2130968938,
            2130968939, 2130968940, 2130968941, 2130968942, 2130968943, 2130968944, 2130968945, 2130968946, 2130968947,
            2130968948, 2130968949, 2130968951, 2130968952, 2130968953, 2130968954, 2130968955, 2130969058, 2130969059,
            2130969060, 2130969061, 2130969062, 2130969063, 2130969064, 2130969065, 2130969066, 2130969067, 2130969068,
            2130969069, 2130969070, 2130969071, 2130969072, 2130969073, 2130969074, 2130969075, 2130969076, 2130969077,
            2130969078, 2130969079, 2130969080, 2130969081, 2130969082, 2130969083, 2130969084, 2130969085, 2130969086,
            2130969087, 2130969088, 2130969089, 2130969090, 2130969091, 2130969092, 2130969093, 2130969094, 2130969095,
            2130969096, 2130969097, 2130969098, 2130969099, 2130969101, 2130969102, 2130969103, 2130969104, 2130969105,
            2130969106, 2130969107, 2130969108, 2130969212, 2130969213, 2130969252, 2130969259, 2130969543, 2130969545,
            2130969556
        };
        // Its small ids include the run 16842965 to 16842969, which styleableIds042 lacks, and it
        // ends at 2130969111 instead of 2130969556.
        styleableIds043 = new int[] {
            16842948, 16842965, 16842966, 16842967, 16842968, 16842969, 16842972, 16843039,
            16843040, 16843071, 16843072, 16843699, 16843700, 16843840, 2130968661, 2130968662, 2130968663, 2130968715,
            2130968799, 2130968802, 2130968803, 2130968937, 2130968938, 2130968939, 2130968940, 2130968941, 2130968942,
            2130968943, 2130968944, 2130968945, 2130968946, 2130968947, 2130968948, 2130968949, 2130968951, 2130968952,
            2130968953, 2130968954, 2130968955, 2130969050, 2130969058, 2130969059, 2130969060, 2130969061, 2130969062,
            2130969063, 2130969064, 2130969065, 2130969066, 2130969067, 2130969068, 2130969069, 2130969070, 2130969071,
            2130969072, 2130969073, 2130969074, 2130969075, 2130969076, 2130969077, 2130969078, 2130969079, 2130969080,
            2130969081, 2130969082, 2130969083, 2130969084, 2130969085, 2130969086, 2130969087, 2130969088, 2130969089,
            2130969090, 2130969091, 2130969092, 2130969093, 2130969094, 2130969095, 2130969096, 2130969097, 2130969098,
            2130969099, 2130969101, 2130969102, 2130969103, 2130969104, 2130969105, 2130969106, 2130969107, 2130969108,
            2130969111
        };
        styleableIds044 = new int[] {
            2130968805, 2130969263
        };
        // Same pattern as styleableIds042 with three extra values, so every entry after 16843072
        // sits at a higher index than the equal value does there.
        styleableIds045 = new int[] {
            16842948, 16842960, 16842972, 16842996, 16842997, 16842999, 16843000, 16843001,
            16843002, 16843039, 16843040, 16843071, 16843072, 16843189, 16843190, 16843551, 16843552, 16843553,
            16843554, 16843555, 16843556, 16843557, 16843558, 16843559, 16843560, 16843701, 16843702, 16843770,
            16843840, 2130968631, 2130968661, 2130968662, 2130968663, 2130968715, 2130968802, 2130968803, 2130968862,
            2130968874, 2130968937, 2130968938, 2130968939, 2130968940, 2130968941, 2130968942, 2130968943, 2130968944,
            2130968945, 2130968946, 2130968947, 2130968948, 2130968949, 2130968951, 2130968952, 2130968953, 2130968954,
            2130968955, 2130969058, 2130969059, 2130969060, 2130969061, 2130969062, 2130969063, 2130969064, 2130969065,
            2130969066, 2130969067, 2130969068, 2130969069, 2130969070, 2130969071, 2130969072, 2130969073, 2130969074,
            2130969075, 2130969076, 2130969077, 2130969078, 2130969079, 2130969080, 2130969081, 2130969082, 2130969083,
            2130969084, 2130969085, 2130969086, 2130969087, 2130969088, 2130969089, 2130969090, 2130969091, 2130969092,
            2130969093, 2130969094, 2130969095, 2130969096, 2130969097, 2130969098, 2130969099, 2130969101, 2130969102,
            2130969103, 2130969104, 2130969105, 2130969106, 2130969107, 2130969108, 2130969212, 2130969213, 2130969252,
            2130969259, 2130969543, 2130969545
        };
        styleableIds046 = new int[] {
            2130969043, 2130969354
        };
        // Seven values: 16842931, the sole entry of styleableIds002, then the run 2130969053 to
        // 2130969055.
        styleableIds047 = new int[] {
            16842931, 2130969053, 2130969054, 2130969055, 2130969100, 2130969109, 2130969110
        };
        // Nine values; the run 2130968844 to 2130968852 skips 2130968850, a value found in
        // styleableIds001.
        styleableIds048 = new int[] {
            2130968638, 2130968844, 2130968845, 2130968846, 2130968847, 2130968848, 2130968849,
            2130968851, 2130968852
        };
        styleableIds049 = new int[] {
            2130968972, 2130969135, 2130969136
        };
        // Five values; the first three also make up styleableIds132.
        styleableIds050 = new int[] {
            2130969371, 2130969372, 2130969394, 2130969395, 2130969423
        };
        styleableIds051 = new int[] {
            2130968636, 2130968637, 2130968660, 2130968775, 2130968879, 2130968970, 2130969336,
            2130969494
        };
        styleableIds052 = new int[] {
            2130968771, 2130968891, 2130968921, 2130968983, 2130969322, 2130969326
        };
        // Two consecutive values; styleableIds055 holds only the first.
        styleableIds053 = new int[] {
            2130968664, 2130968665
        };
        // Seventeen values led by 16842766, which also leads styleableIds101, 129 and 145.
        styleableIds054 = new int[] {
            16842766, 2130968655, 2130968656, 2130968675, 2130968891, 2130968903, 2130968928,
            2130968929, 2130968983, 2130968993, 2130969190, 2130969272, 2130969296, 2130969312, 2130969315, 2130969322,
            2130969551
        };
        // A single element equal to the first entry of styleableIds053.
        styleableIds055 = new int[] {
                2130968664
        };
        styleableIds056 = new int[] {
            2130969034, 2130969118
        };
        // Seven consecutive values, so index i holds 2130968958 + i.
        styleableIds057 = new int[] {
            2130968958, 2130968959, 2130968960, 2130968961, 2130968962, 2130968963, 2130968964
        };
        // Ten values, five small and five large, ending at 2130969550.
        styleableIds058 = new int[] {
            16844082, 16844083, 16844095, 16844143, 16844144, 2130968956, 2130968965,
            2130968966, 2130968967, 2130969550
        };
        styleableIds059 = new int[] {
            16843017, 16843264, 2130968968
        };
        // Three small ids; styleableIds061 holds the same list without its middle value, 16842960.
        styleableIds060 = new int[] {
            16842755, 16842960, 16842961
        };
        styleableIds061 = new int[] {
            16842755, 16842961
        };
        // 23 large values, with gaps such as 2130969374 followed by 2130969388.
        styleableIds062 = new int[] {
            2130969369, 2130969374, 2130969388, 2130969389, 2130969396, 2130969397, 2130969398,
            2130969399, 2130969400, 2130969401, 2130969405, 2130969407, 2130969408, 2130969409, 2130969410, 2130969415,
            2130969416, 2130969418, 2130969419, 2130969420, 2130969421, 2130969422, 2130969426
        };
        // Twelve values, all small.
        styleableIds063 = new int[] {
            16843165, 16843166, 16843169, 16843170, 16843171, 16843172, 16843265, 16843275,
            16844048, 16844049, 16844050, 16844051
        };
        styleableIds064 = new int[] {
            16843173, 16844052
        };
        styleableIds065 = new int[] {
            2130968630, 2130968692, 2130968821, 2130968841, 2130969236, 2130969297, 2130969298,
            2130969299, 2130969558
        };
        // The first value is the sole entry of styleableIds067, and the second is the sole entry
        // of styleableIds151.
        styleableIds066 = new int[] {
            2130969377, 2130969402
        };
        styleableIds067 = new int[] {
                2130969377
        };
        // The same three values that end styleableIds024, in a separate array.
        styleableIds068 = new int[] {
            2130969238, 2130969240, 2130969241
        };
        // Eighteen values: twelve small ids, then six large. Its small ids after the first,
        // 16843552 onward, form exactly styleableIds149.
        styleableIds069 = new int[] {
            16843551, 16843552, 16843553, 16843554, 16843555, 16843556, 16843557, 16843558,
            16843559, 16843560, 16843770, 16843840, 2130968843, 2130968969, 2130969212, 2130969214, 2130969543,
            2130969545
        };
        // Twenty values; it lacks 16843552 and 16843553 and ends with the run 2130969560 to
        // 2130969563.
        styleableIds070 = new int[] {
            16843551, 16843554, 16843555, 16843556, 16843557, 16843558, 16843559, 16843560,
            16843770, 16843840, 2130968843, 2130968969, 2130969212, 2130969214, 2130969543, 2130969545, 2130969560,
            2130969561, 2130969562, 2130969563
        };
        // styleableIds071, 072 and 073 receive three separate empty literals.
        styleableIds071 = new int[] {
        };
        styleableIds072 = new int[] {
        };
        styleableIds073 = new int[] {
        };
        // Twelve values, all large.
        styleableIds074 = new int[] {
            2130968843, 2130968874, 2130968969, 2130969041, 2130969214, 2130969252, 2130969254,
            2130969255, 2130969256, 2130969257, 2130969330, 2130969543
        };
        // Twenty values, matching styleableIds070 except that the final run is 2130969559 to
        // 2130969562 instead of 2130969560 to 2130969563.
        styleableIds075 = new int[] {
            16843551, 16843554, 16843555, 16843556, 16843557, 16843558, 16843559, 16843560,
            16843770, 16843840, 2130968843, 2130968969, 2130969212, 2130969214, 2130969543, 2130969545, 2130969559,
            2130969560, 2130969561, 2130969562
        };
        styleableIds076 = new int[] {
            2130968969, 2130969214, 2130969215, 2130969216, 2130969229, 2130969231, 2130969232,
            2130969547, 2130969548, 2130969549
        };
        // Its run from 2130969058 skips both 2130969089 and 2130969100, so equal values sit at
        // different indices than in styleableIds042.
        styleableIds077 = new int[] {
            16842948, 16842996, 16842997, 16842999, 16843000, 16843001, 16843002, 16843701,
            16843702, 2130968661, 2130968662, 2130968663, 2130968715, 2130968802, 2130968803, 2130969058, 2130969059,
            2130969060, 2130969061, 2130969062, 2130969063, 2130969064, 2130969065, 2130969066, 2130969067, 2130969068,
            2130969069, 2130969070, 2130969071, 2130969072, 2130969073, 2130969074, 2130969075, 2130969076, 2130969077,
            2130969078, 2130969079, 2130969080, 2130969081, 2130969082, 2130969083, 2130969084, 2130969085, 2130969086,
            2130969087, 2130969088, 2130969090, 2130969091, 2130969092, 2130969093, 2130969094, 2130969095, 2130969096,
            2130969097, 2130969098, 2130969099, 2130969101, 2130969102, 2130969103, 2130969104, 2130969105, 2130969106,
            2130969107, 2130969108, 2130969189, 2130969193, 2130969196, 2130969200
        };
        styleableIds078 = new int[] {
            2130969390, 2130969402, 2130969403
        };
        // Nine values: five small, then four large.
        styleableIds079 = new int[] {
            16842927, 16842948, 16843046, 16843047, 16843048, 2130968867, 2130968869,
            2130969194, 2130969321
        };
        // Four values, all small.
        styleableIds080 = new int[] {
            16842931, 16842996, 16842997, 16843137
        };
        styleableIds081 = new int[] {
            2130969006, 2130969010
        };
        // Two consecutive small ids.
        styleableIds082 = new int[] {
            16843436, 16843437
        };
        styleableIds083 = new int[] {
            2130968749, 2130969003, 2130969004
        };
        // Seventeen consecutive values, so index i holds 2130969140 + i; index 16 holds
        // 2130969156.
        styleableIds084 = new int[] {
            2130969140, 2130969141, 2130969142, 2130969143, 2130969144, 2130969145, 2130969146,
            2130969147, 2130969148, 2130969149, 2130969150, 2130969151, 2130969152, 2130969153, 2130969154, 2130969155,
            2130969156
        };
        styleableIds085 = new int[] {
            2130969201, 2130969202
        };
        // Four consecutive values, so index i holds 2130968648 + i.
        styleableIds086 = new int[] {
            2130968648, 2130968649, 2130968650, 2130968651
        };
        // Five consecutive values, from 2130969157 to 2130969161.
        styleableIds087 = new int[] {
            2130969157, 2130969158, 2130969159, 2130969160, 2130969161
        };
        // A single element, 16843296, which also appears in styleableIds125.
        styleableIds088 = new int[] {
                16843296
        };
        // 21 values; it contains the run 16843191 to 16843194, which also opens styleableIds092.
        styleableIds089 = new int[] {
            16842964, 16843191, 16843192, 16843193, 16843194, 16843237, 2130968655, 2130968656,
            2130968829, 2130968891, 2130968994, 2130968996, 2130968997, 2130968998, 2130969000, 2130969001, 2130969296,
            2130969312, 2130969315, 2130969357, 2130969358
        };
        styleableIds090 = new int[] {
            2130968720, 2130969310, 2130969329
        };
        styleableIds091 = new int[] {
            16843277, 2130968853, 2130968854, 2130968855, 2130968856, 2130969226, 2130969279,
            2130969574, 2130969575, 2130969576
        };
        // Ten values: the four small ids 16843191 to 16843194, then six large ones.
        styleableIds092 = new int[] {
            16843191, 16843192, 16843193, 16843194, 2130969018, 2130969027, 2130969028,
            2130969035, 2130969036, 2130969040
        };
        styleableIds093 = new int[] {
            16843237, 2130968710, 2130968722, 2130968724, 2130968725, 2130968726, 2130969296,
            2130969312, 2130969315, 2130969351, 2130969357, 2130969358
        };
        // The second value, 2130969552, is also the sole entry of styleableIds140.
        styleableIds094 = new int[] {
            2130968705, 2130969552
        };
        // The same values as styleableIds094, assigned as a new array.
        styleableIds095 = new int[] {
            2130968705, 2130969552
        };
        // The pair 2130969312 and 2130969315 also appears inside many other arrays here, such as
        // styleableIds026, 110 and 145.
        styleableIds096 = new int[] {
            2130969312, 2130969315
        };
        // Shares its last two values with styleableIds098; only the first differs.
        styleableIds097 = new int[] {
            16843958, 16844159, 2130969117
        };
        styleableIds098 = new int[] {
            16842804, 16844159, 2130969117
        };
        styleableIds099 = new int[] {
            2130968759, 2130969042
        };
        styleableIds100 = new int[] {
                2130969221
        };
        // Six small ids; styleableIds102 contains the first five but not 16843232.
        styleableIds101 = new int[] {
            16842766, 16842960, 16843156, 16843230, 16843231, 16843232
        };
        // 23 values: thirteen small ids, then ten large.
        styleableIds102 = new int[] {
            16842754, 16842766, 16842960, 16843014, 16843156, 16843230, 16843231, 16843233,
            16843234, 16843235, 16843236, 16843237, 16843375, 2130968596, 2130968616, 2130968618, 2130968629,
            2130968806, 2130969000, 2130969001, 2130969228, 2130969319, 2130969529
        };
        // Nine values: seven small, then two large.
        styleableIds103 = new int[] {
            16842926, 16843052, 16843053, 16843054, 16843055, 16843056, 16843057, 2130969271,
            2130969359
        };
        // Six consecutive values, from 2130969203 to 2130969208.
        styleableIds104 = new int[] {
            2130969203, 2130969204, 2130969205, 2130969206, 2130969207, 2130969208
        };
        styleableIds105 = new int[] {
            2130968631, 2130968874, 2130969211, 2130969213, 2130969252, 2130969543
        };
        styleableIds106 = new int[] {
            2130969230, 2130969233
        };
        styleableIds107 = new int[] {
            2130968634, 2130968842, 2130969050, 2130969209, 2130969212, 2130969323
        };
        styleableIds108 = new int[] {
            2130968857, 2130969051
        };
        // Three consecutive values, from 2130969459 to 2130969461.
        styleableIds109 = new int[] {
            2130969459, 2130969460, 2130969461
        };
        // 23 values: three small ids, then twenty large ones ending with the pair 2130969312 and
        // 2130969315.
        styleableIds110 = new int[] {
            16842964, 16842973, 16843039, 2130968891, 2130968976, 2130969017, 2130969019,
            2130969021, 2130969022, 2130969023, 2130969024, 2130969027, 2130969028, 2130969029, 2130969030, 2130969031,
            2130969032, 2130969033, 2130969037, 2130969040, 2130969195, 2130969312, 2130969315
        };
        styleableIds111 = new int[] {
            2130968756, 2130969458
        };
        // Twelve values, all large.
        styleableIds112 = new int[] {
            2130968871, 2130968872, 2130968873, 2130969116, 2130969185, 2130969192, 2130969217,
            2130969224, 2130969234, 2130969530, 2130969531, 2130969532
        };
        styleableIds113 = new int[] {
            2130969371, 2130969372, 2130969391, 2130969403, 2130969425
        };
        styleableIds114 = new int[] {
            16843126, 16843465, 2130969235
        };
        styleableIds115 = new int[] {
                2130969348
        };
        // Five values; 16843551 is the smallest value of styleableIds069.
        styleableIds116 = new int[] {
            16842972, 16843551, 2130969089, 2130969212, 2130969556
        };
        // A single element that also appears in styleableIds037.
        styleableIds117 = new int[] {
                2130969180
        };
        styleableIds118 = new int[] {
            2130969198, 2130969553
        };
        styleableIds119 = new int[] {
            2130969375, 2130969392, 2130969393, 2130969395, 2130969423
        };
        styleableIds120 = new int[] {
            2130969237, 2130969243
        };
        // Twelve values: three small, then nine large.
        styleableIds121 = new int[] {
            16842948, 16842987, 16842993, 2130968930, 2130968931, 2130968932, 2130968933,
            2130968934, 2130969052, 2130969295, 2130969335, 2130969341
        };
        // Seven consecutive values, so index i holds 2130969283 + i.
        styleableIds122 = new int[] {
            2130969283, 2130969284, 2130969285, 2130969286, 2130969287, 2130969288, 2130969289
        };
        styleableIds123 = new int[] {
                2130969014
        };
        // A single element, the value that the run in styleableIds026 skips.
        styleableIds124 = new int[] {
                2130968671
        };
        // Seventeen values; 16843296, the sole entry of styleableIds088, is its third.
        styleableIds125 = new int[] {
            16842970, 16843039, 16843296, 16843364, 2130968761, 2130968798, 2130968858,
            2130968973, 2130969002, 2130969049, 2130969275, 2130969276, 2130969304, 2130969305, 2130969360, 2130969368,
            2130969557
        };
        // Ten values; the run skips 2130968829, which appears in styleableIds089, so from index 5
        // onward the value is 2130968825 + i instead of 2130968824 + i.
        styleableIds126 = new int[] {
            2130968824, 2130968825, 2130968826, 2130968827, 2130968828, 2130968830, 2130968831,
            2130968832, 2130968833, 2130968834
        };
        // Eleven values: the full run 2130968813 to 2130968819, then the pairs 2130969312,
        // 2130969315 and 2130969357, 2130969358.
        styleableIds127 = new int[] {
            2130968813, 2130968814, 2130968815, 2130968816, 2130968817, 2130968818, 2130968819,
            2130969312, 2130969315, 2130969357, 2130969358
        };
        styleableIds128 = new int[] {
            2130968702, 2130968793, 2130969300
        };
        // 22 values: five small ids, then seventeen large.
        styleableIds129 = new int[] {
            16842766, 16842788, 16843078, 16843486, 16843487, 2130968974, 2130968975,
            2130969045, 2130969046, 2130969495, 2130969496, 2130969497, 2130969498, 2130969499, 2130969503, 2130969504,
            2130969505, 2130969509, 2130969534, 2130969535, 2130969536, 2130969538
        };
        // Three consecutive values.
        styleableIds130 = new int[] {
            2130969332, 2130969333, 2130969334
        };
        styleableIds131 = new int[] {
            16843039, 2130968617, 2130968632, 2130968652, 2130968655, 2130968656, 2130968891,
            2130969186
        };
        // The first three values of styleableIds050, in a separate array.
        styleableIds132 = new int[] {
            2130969371, 2130969372, 2130969394
        };
        // Twenty values, all large, from 2130969370 to 2130969424.
        styleableIds133 = new int[] {
            2130969370, 2130969373, 2130969376, 2130969378, 2130969379, 2130969380, 2130969381,
            2130969382, 2130969383, 2130969384, 2130969385, 2130969386, 2130969387, 2130969404, 2130969406, 2130969411,
            2130969412, 2130969413, 2130969414, 2130969424
        };
        styleableIds134 = new int[] {
            16842930, 16843126, 16843131, 16843362, 2130969266
        };
        styleableIds135 = new int[] {
            16842960, 2130968804
        };
        // The second array with the six values of styleableIds009.
        styleableIds136 = new int[] {
            16843036, 16843156, 16843157, 16843158, 16843532, 16843533
        };
        // A single element that also appears in styleableIds010 and 011.
        styleableIds137 = new int[] {
                16843161
        };
        styleableIds138 = new int[] {
                2130968859
        };
        // Fourteen values: three small ids, then eleven large.
        styleableIds139 = new int[] {
            16843044, 16843045, 16843074, 2130969324, 2130969339, 2130969427, 2130969428,
            2130969430, 2130969500, 2130969501, 2130969502, 2130969533, 2130969540, 2130969541
        };
        styleableIds140 = new int[] {
                2130969552
        };
        // Three values, all small.
        styleableIds141 = new int[] {
            16842754, 16842994, 16843087
        };
        // 26 values running from 2130969431 to 2130969457 with only 2130969454 absent, so index i
        // holds 2130969431 + i up to index 22 and 2130969432 + i from index 23 on.
        styleableIds142 = new int[] {
            2130969431, 2130969432, 2130969433, 2130969434, 2130969435, 2130969436, 2130969437,
            2130969438, 2130969439, 2130969440, 2130969441, 2130969442, 2130969443, 2130969444, 2130969445, 2130969446,
            2130969447, 2130969448, 2130969449, 2130969450, 2130969451, 2130969452, 2130969453, 2130969455, 2130969456,
            2130969457
        };
        // Sixteen values: twelve small ids, then four large.
        styleableIds143 = new int[] {
            16842901, 16842902, 16842903, 16842904, 16842906, 16842907, 16843105, 16843106,
            16843107, 16843108, 16843692, 16844165, 2130968957, 2130968966, 2130969462, 2130969490
        };
        styleableIds144 = new int[] {
                2130969488
        };
        // 63 values: three small ids, then sixty large ones in several consecutive runs.
        styleableIds145 = new int[] {
            16842766, 16842906, 16843088, 2130968681, 2130968682, 2130968683, 2130968684,
            2130968685, 2130968686, 2130968687, 2130968688, 2130968689, 2130968690, 2130968691, 2130968835, 2130968836,
            2130968837, 2130968838, 2130968839, 2130968840, 2130968895, 2130968896, 2130968897, 2130968898, 2130968899,
            2130968900, 2130968904, 2130968905, 2130968906, 2130968907, 2130968908, 2130968909, 2130968910, 2130968913,
            2130968978, 2130968979, 2130968980, 2130968981, 2130968986, 2130968987, 2130968988, 2130968989, 2130969247,
            2130969248, 2130969249, 2130969250, 2130969251, 2130969260, 2130969261, 2130969262, 2130969268, 2130969269,
            2130969270, 2130969312, 2130969315, 2130969343, 2130969344, 2130969345, 2130969346, 2130969347, 2130969365,
            2130969366, 2130969367
        };
        styleableIds146 = new int[] {
            16842804, 2130968901, 2130968902
        };
        // Thirty values: two small ids, then 28 large.
        styleableIds147 = new int[] {
            16842927, 16843072, 2130968699, 2130968769, 2130968770, 2130968807, 2130968808,
            2130968809, 2130968810, 2130968811, 2130968812, 2130969137, 2130969138, 2130969187, 2130969195, 2130969219,
            2130969220, 2130969266, 2130969361, 2130969362, 2130969363, 2130969512, 2130969514, 2130969515, 2130969516,
            2130969517, 2130969518, 2130969519, 2130969520, 2130969521
        };
        styleableIds148 = new int[] {
            16842804, 16842965, 16842998, 16843071, 16843072, 16843087, 2130968655
        };
        // Eleven small ids, the same as the small ids of styleableIds069 after its first.
        styleableIds149 = new int[] {
            16843552, 16843553, 16843554, 16843555, 16843556, 16843557, 16843558, 16843559,
            16843560, 16843770, 16843840
        };
        // Eleven values: 16842960, then ten large ones.
        styleableIds150 = new int[] {
            16842960, 2130968645, 2130968800, 2130968801, 2130968887, 2130969051, 2130969210,
            2130969252, 2130969342, 2130969542, 2130969544
        };
        styleableIds151 = new int[] {
                2130969402
        };
        // 2130968804, also the second entry of styleableIds135, followed by the consecutive run
        // 2130969291 to 2130969294.
        styleableIds152 = new int[] {
            2130968804, 2130969291, 2130969292, 2130969293, 2130969294
        };
        styleableIds153 = new int[] {
            16842752, 16842970, 2130969239, 2130969242, 2130969492
        };
        // The pair 2130968655 and 2130968656 that follows 16842964 here also appears in
        // styleableIds054, 089 and 131.
        styleableIds154 = new int[] {
            16842964, 2130968655, 2130968656
        };
        // A single element, 16842948, which also opens styleableIds042, 043, 045 and 077.
        styleableIds155 = new int[] {
            16842948
        };
        // The last assignment of the block: three small ids, the first of which, 16842960, also
        // appears in styleableIds010, 060 and 135.
        styleableIds156 = new int[] {
            16842960, 16842994, 16842995
        };
    }
}
