/*
 * Holds literal integer constants grouped by resource kind into nested holder classes, each with a
 * private constructor so that none is ever instantiated. A Styleable class pairs attribute arrays
 * with position constants. Within Styleable, each index constant is a position in the array
 * declared just before it, and several of those arrays contain values equal to constants in Attr.
 */
package app.ui;

public final class Resources2 {
    /**
     * Private, so the outer class, like every nested holder below, serves only as a namespace for
     * constants.
     */
    private Resources2() {}

    /**
     * Twenty-two attribute values. attrValue2 to attrValue6 are consecutive (2130968976 to
     * 2130968980), as are attrValue8 to attrValue13 (2130969013 to 2130969018) and attrValue14 to
     * attrValue16 (2130969020 to 2130969022). The value 2130969019 between the last two runs has
     * no constant here but appears in attrIndices2.
     */
    public static final class Attr {
        public static final int attrValue1 = 2130968618;
        public static final int attrValue2 = 2130968976;
        public static final int attrValue3 = 2130968977;
        public static final int attrValue4 = 2130968978;
        public static final int attrValue5 = 2130968979;
        public static final int attrValue6 = 2130968980;
        public static final int attrValue7 = 2130969011;
        public static final int attrValue8 = 2130969013;
        public static final int attrValue9 = 2130969014;
        public static final int attrValue10 = 2130969015;
        public static final int attrValue11 = 2130969016;
        public static final int attrValue12 = 2130969017;
        public static final int attrValue13 = 2130969018;
        public static final int attrValue14 = 2130969020;
        public static final int attrValue15 = 2130969021;
        public static final int attrValue16 = 2130969022;
        public static final int attrValue17 = 2130969170;
        /**
         * attrValue18 is the only Attr constant that appears in none of the Styleable arrays.
         */
        public static final int attrValue18 = 2130969453;
        public static final int attrValue19 = 2130969458;
        public static final int attrValue20 = 2130969510;
        public static final int attrValue21 = 2130969517;
        public static final int attrValue22 = 2130969704;

        private Attr() {}
    }

    /**
     * colorValue1 and colorValue2 are consecutive; colorValue3 and colorValue4 are two apart, with
     * 2131100316 not listed.
     */
    public static final class Color {
        public static final int colorValue1 = 2131100292;
        public static final int colorValue2 = 2131100293;
        public static final int colorValue3 = 2131100315;
        public static final int colorValue4 = 2131100317;

        private Color() {}
    }

    /**
     * These constants are not in numeric order. dimenValue1 and dimenValue2 (2131165896,
     * 2131165897) follow dimenValue28 (2131165895), and dimenValue3 (2131165281) is the
     * smallest, so the number in a name says nothing about the value.
     */
    public static final class Dimen {
        public static final int dimenValue1 = 2131165896;
        public static final int dimenValue2 = 2131165897;
        /**
         * dimenValue3 to dimenValue9 form one consecutive run (2131165281 to 2131165287).
         * dimenValue10 to 12, dimenValue13 to 15 and dimenValue16 to 28 are further consecutive
         * runs.
         */
        public static final int dimenValue3 = 2131165281;
        public static final int dimenValue4 = 2131165282;
        public static final int dimenValue5 = 2131165283;
        public static final int dimenValue6 = 2131165284;
        public static final int dimenValue7 = 2131165285;
        public static final int dimenValue8 = 2131165286;
        public static final int dimenValue9 = 2131165287;
        public static final int dimenValue10 = 2131165469;
        public static final int dimenValue11 = 2131165470;
        public static final int dimenValue12 = 2131165471;
        public static final int dimenValue13 = 2131165479;
        public static final int dimenValue14 = 2131165480;
        public static final int dimenValue15 = 2131165481;
        public static final int dimenValue16 = 2131165883;
        public static final int dimenValue17 = 2131165884;
        public static final int dimenValue18 = 2131165885;
        public static final int dimenValue19 = 2131165886;
        public static final int dimenValue20 = 2131165887;
        public static final int dimenValue21 = 2131165888;
        public static final int dimenValue22 = 2131165889;
        public static final int dimenValue23 = 2131165890;
        public static final int dimenValue24 = 2131165891;
        public static final int dimenValue25 = 2131165892;
        public static final int dimenValue26 = 2131165893;
        public static final int dimenValue27 = 2131165894;
        public static final int dimenValue28 = 2131165895;

        private Dimen() {}
    }

    /**
     * drawableValue1 to drawableValue12 are twelve consecutive values, 2131230997 through 2131231008.
     */
    public static final class Drawable {
        public static final int drawableValue1 = 2131230997;
        public static final int drawableValue2 = 2131230998;
        public static final int drawableValue3 = 2131230999;
        public static final int drawableValue4 = 2131231000;
        public static final int drawableValue5 = 2131231001;
        public static final int drawableValue6 = 2131231002;
        public static final int drawableValue7 = 2131231003;
        public static final int drawableValue8 = 2131231004;
        public static final int drawableValue9 = 2131231005;
        public static final int drawableValue10 = 2131231006;
        public static final int drawableValue11 = 2131231007;
        public static final int drawableValue12 = 2131231008;

        private Drawable() {}
    }

    /**
     * Sixty-eight view ids whose names do not follow value order. viewId27 to viewId68 hold
     * 2131296332 to 2131296357, the 26 values just below viewId1. Between viewId27 and viewId59
     * only odd numbers are used, so names such as viewId28 do not exist.
     */
    public static final class Id {
        public static final int viewId1 = 2131296358;
        public static final int viewId2 = 2131296359;
        public static final int viewId3 = 2131296360;
        public static final int viewId4 = 2131296361;
        public static final int viewId5 = 2131296362;
        public static final int viewId6 = 2131296363;
        public static final int viewId7 = 2131296364;
        public static final int viewId8 = 2131296375;
        public static final int viewId9 = 2131296377;
        public static final int viewId10 = 2131296378;
        public static final int viewId11 = 2131296384;
        public static final int viewId12 = 2131296385;
        public static final int viewId13 = 2131296398;
        public static final int viewId14 = 2131296415;
        public static final int viewId15 = 2131296441;
        public static final int viewId16 = 2131296513;
        public static final int viewId17 = 2131296596;
        public static final int viewId18 = 2131296624;
        public static final int viewId19 = 2131296625;
        public static final int viewId20 = 2131296632;
        public static final int viewId21 = 2131296639;
        public static final int viewId22 = 2131296650;
        public static final int viewId23 = 2131296706;
        public static final int viewId24 = 2131296707;
        public static final int viewId25 = 2131296829;
        public static final int viewId26 = 2131296830;

        public static final int viewId27 = 2131296332;
        public static final int viewId29 = 2131296333;
        public static final int viewId31 = 2131296334;
        public static final int viewId33 = 2131296335;
        public static final int viewId35 = 2131296336;
        public static final int viewId37 = 2131296337;
        public static final int viewId39 = 2131296338;
        public static final int viewId41 = 2131296339;
        public static final int viewId43 = 2131296340;
        public static final int viewId45 = 2131296341;
        public static final int viewId47 = 2131296342;
        public static final int viewId49 = 2131296343;
        public static final int viewId51 = 2131296344;
        public static final int viewId53 = 2131296345;
        public static final int viewId55 = 2131296346;
        public static final int viewId57 = 2131296347;
        public static final int viewId59 = 2131296348;
        public static final int viewId60 = 2131296349;
        public static final int viewId61 = 2131296350;
        public static final int viewId62 = 2131296351;
        public static final int viewId63 = 2131296352;
        public static final int viewId64 = 2131296353;
        public static final int viewId65 = 2131296354;
        public static final int viewId66 = 2131296355;
        public static final int viewId67 = 2131296356;
        public static final int viewId68 = 2131296357;
        /**
         * viewId69 and viewId70 continue right after viewId26 with 2131296831 and 2131296832, then
         * viewId71 and viewId72 jump to 2131296886 and 2131296887.
         */
        public static final int viewId69 = 2131296831;
        public static final int viewId70 = 2131296832;
        public static final int viewId71 = 2131296886;
        public static final int viewId72 = 2131296887;

        /**
         * The last twelve ids are the largest values in the class, from 2131296984 to 2131297024,
         * with gaps between several of them.
         */
        public static final int viewId73 = 2131296984;
        public static final int viewId74 = 2131296985;
        public static final int viewId75 = 2131296986;
        public static final int viewId76 = 2131296987;
        public static final int viewId77 = 2131296991;
        public static final int viewId78 = 2131296993;
        public static final int viewId79 = 2131296994;
        public static final int viewId80 = 2131296995;
        public static final int viewId81 = 2131297001;
        public static final int viewId82 = 2131297002;
        public static final int viewId83 = 2131297018;
        public static final int viewId84 = 2131297024;

        private Id() {}
    }

    /**
     * A nested class named Integer hides java.lang.Integer inside Resources2, so code added to
     * this file must write java.lang.Integer to reach the standard type.
     */
    public static final class Integer {
        public static final int integerValue1 = 2131361846;

        private Integer() {}
    }

    /**
     * Seven layout values: three consecutive pairs (layoutValue2 and 3, 4 and 5, 6 and 7) plus
     * layoutValue1 on its own.
     */
    public static final class Layout {
        public static final int layoutValue1 = 2131492918;
        public static final int layoutValue2 = 2131493043;
        public static final int layoutValue3 = 2131493044;
        public static final int layoutValue4 = 2131493051;
        public static final int layoutValue5 = 2131493052;
        public static final int layoutValue6 = 2131493056;
        public static final int layoutValue7 = 2131493057;

        private Layout() {}
    }

    /**
     * Like Integer above, this class hides java.lang.String inside Resources2, so code here that
     * needs text must name java.lang.String in full.
     */
    public static final class String {
        public static final int stringValue1 = 2131755302;

        private String() {}
    }

    /**
     * styleValue1 and styleValue2 are consecutive, as are styleValue6 and styleValue7; from
     * styleValue2 to styleValue5 the values step by 2, 3 and 2.
     */
    public static final class Style {
        public static final int styleValue1 = 2131820987;
        public static final int styleValue2 = 2131820988;
        public static final int styleValue3 = 2131820990;
        public static final int styleValue4 = 2131820993;
        public static final int styleValue5 = 2131820995;
        public static final int styleValue6 = 2131821338;
        public static final int styleValue7 = 2131821339;

        private Style() {}
    }

    /**
     * Each int[] lists attribute values and is followed by index constants giving each entry's
     * position. The indices restart at 0 for every array, so index6 (0) applies to attrIndices2
     * only. A TypedArray obtained with one of these arrays is read at these positions, and each
     * array is in ascending numeric order.
     */
    public static final class Styleable {
        /**
         * index1 to index5 cover its five entries; the fourth entry equals attrValue1, while the
         * last, 2130969161, matches no Attr constant.
         */
        public static final int[] attrIndices1;
        public static final int index1 = 0;
        public static final int index2 = 1;
        public static final int index3 = 2;
        public static final int index4 = 3;
        public static final int index5 = 4;

        /**
         * Seven entries, the first six equal to attrValue8 through attrValue13; the seventh, read
         * at index12, has no Attr constant.
         */
        public static final int[] attrIndices2;
        public static final int index6 = 0;
        public static final int index7 = 1;
        public static final int index8 = 2;
        public static final int index9 = 3;
        public static final int index10 = 4;
        public static final int index11 = 5;
        public static final int index12 = 6;

        /**
         * Ten entries; the last five equal attrValue7, attrValue14, attrValue15, attrValue16 and
         * attrValue22 and are read at index18 to index22.
         */
        public static final int[] attrIndices3;
        public static final int index13 = 0;
        public static final int index14 = 1;
        public static final int index15 = 2;
        public static final int index16 = 3;
        public static final int index17 = 4;
        public static final int index18 = 5;
        public static final int index19 = 6;
        public static final int index20 = 7;
        public static final int index21 = 8;
        public static final int index22 = 9;

        /**
         * Twelve entries, none of them equal to an Attr constant here, read at index23 to index34.
         */
        public static final int[] attrIndices4;
        public static final int index23 = 0;
        public static final int index24 = 1;
        public static final int index25 = 2;
        public static final int index26 = 3;
        public static final int index27 = 4;
        public static final int index28 = 5;
        public static final int index29 = 6;
        public static final int index30 = 7;
        public static final int index31 = 8;
        public static final int index32 = 9;
        public static final int index33 = 10;
        public static final int index34 = 11;

        /**
         * Two entries, read at index35 and index36; its first value also opens attrIndices1.
         */
        public static final int[] attrIndices5;
        public static final int index35 = 0;
        public static final int index36 = 1;

        /**
         * Twelve entries. The first three are smaller than every Attr constant; the rest equal
         * attrValue2 to attrValue6, attrValue17, attrValue19, attrValue20 and attrValue21 and are
         * read at index40 to index48.
         */
        public static final int[] attrIndices6;
        public static final int index37 = 0;
        public static final int index38 = 1;
        public static final int index39 = 2;
        public static final int index40 = 3;
        public static final int index41 = 4;
        public static final int index42 = 5;
        public static final int index43 = 6;
        public static final int index44 = 7;
        public static final int index45 = 8;
        public static final int index46 = 9;
        public static final int index47 = 10;
        public static final int index48 = 11;

        static {
            // The arrays are filled in a static initializer, so unlike the int index constants
            // they are not compile-time constants and are not inlined into the code that reads
            // them.
            attrIndices1 = new int[] {
                    16843173,
                    16843551,
                    16844359,
                    2130968618,
                    2130969161
            };

            attrIndices2 = new int[] {
                    2130969013,
                    2130969014,
                    2130969015,
                    2130969016,
                    2130969017,
                    2130969018,
                    2130969019
            };

            attrIndices3 = new int[] {
                    16844082,
                    16844083,
                    16844095,
                    16844143,
                    16844144,
                    2130969011,
                    2130969020,
                    2130969021,
                    2130969022,
                    2130969704
            };

            attrIndices4 = new int[] {
                    16843165,
                    16843166,
                    16843169,
                    16843170,
                    16843171,
                    16843172,
                    16843265,
                    16843275,
                    16844048,
                    16844049,
                    16844050,
                    16844051
            };

            attrIndices5 = new int[] {
                    16843173,
                    16844052
            };

            attrIndices6 = new int[] {
                    16842948,
                    16842987,
                    16842993,
                    2130968976,
                    2130968977,
                    2130968978,
                    2130968979,
                    2130968980,
                    2130969170,
                    2130969458,
                    2130969510,
                    2130969517
            };
        }

        private Styleable() {}
    }
}
