/*
 * Groups fixed integer constants into one holder class per kind, none of which can be
 * instantiated. The values are literals, so nothing keeps them in step with the values they must
 * equal elsewhere, and a mismatch still compiles but points at the wrong entry. StyleableIds pairs
 * five int arrays with runs of index constants that each restart at zero, and the AttrIds values
 * reappear inside those arrays, so changing one group can require matching changes in another.
 */
package app.ui;

/**
 * The ints are compile-time constants, so code that reads them gets the value copied in when it is
 * compiled and must be rebuilt to see a change; the int arrays are read at run time.
 */
public final class ResourceIds {
    private ResourceIds() {
    }

    /**
     * Each of the twelve values also appears in exactly one styleable array: attrId1 in
     * styleableAttrsA, attrId3 to attrId8 in styleableAttrsG, and attrId2 with attrId9 to attrId12
     * in styleableAttrsO.
     */
    public static final class AttrIds {
        public static final int attrId1 = 2130968618;
        public static final int attrId2 = 2130969011;
        public static final int attrId3 = 2130969013;
        public static final int attrId4 = 2130969014;
        public static final int attrId5 = 2130969015;
        public static final int attrId6 = 2130969016;
        public static final int attrId7 = 2130969017;
        public static final int attrId8 = 2130969018;
        /**
         * attrId9 follows attrId8 with a gap of two and skips 2130969019, which appears only
         * inside styleableAttrsG.
         */
        public static final int attrId9 = 2130969020;
        public static final int attrId10 = 2130969021;
        public static final int attrId11 = 2130969022;
        public static final int attrId12 = 2130969704;

        private AttrIds() {
        }
    }

    public static final class ColorIds {
        public static final int colorId1 = 2131100292;
        public static final int colorId2 = 2131100293;
        public static final int colorId3 = 2131100315;
        public static final int colorId4 = 2131100317;

        private ColorIds() {
        }
    }

    /**
     * Two runs of consecutive values: dimenId1 to dimenId7, then dimenId8 to dimenId22, each one
     * more than the one before within its run.
     */
    public static final class DimenIds {
        public static final int dimenId1 = 2131165281;
        public static final int dimenId2 = 2131165282;
        public static final int dimenId3 = 2131165283;
        public static final int dimenId4 = 2131165284;
        public static final int dimenId5 = 2131165285;
        public static final int dimenId6 = 2131165286;
        public static final int dimenId7 = 2131165287;
        public static final int dimenId8 = 2131165883;
        public static final int dimenId9 = 2131165884;
        public static final int dimenId10 = 2131165885;
        public static final int dimenId11 = 2131165886;
        public static final int dimenId12 = 2131165887;
        public static final int dimenId13 = 2131165888;
        public static final int dimenId14 = 2131165889;
        public static final int dimenId15 = 2131165890;
        public static final int dimenId16 = 2131165891;
        public static final int dimenId17 = 2131165892;
        public static final int dimenId18 = 2131165893;
        public static final int dimenId19 = 2131165894;
        public static final int dimenId20 = 2131165895;
        public static final int dimenId21 = 2131165896;
        public static final int dimenId22 = 2131165897;

        private DimenIds() {
        }
    }

    /**
     * One unbroken run of twelve consecutive values.
     */
    public static final class DrawableIds {
        public static final int drawableId1 = 2131230997;
        public static final int drawableId2 = 2131230998;
        public static final int drawableId3 = 2131230999;
        public static final int drawableId4 = 2131231000;
        public static final int drawableId5 = 2131231001;
        public static final int drawableId6 = 2131231002;
        public static final int drawableId7 = 2131231003;
        public static final int drawableId8 = 2131231004;
        public static final int drawableId9 = 2131231005;
        public static final int drawableId10 = 2131231006;
        public static final int drawableId11 = 2131231007;
        public static final int drawableId12 = 2131231008;

        private DrawableIds() {
        }
    }

    /**
     * Suffix order is not value order: viewId13 to viewId38 are all smaller than viewId1 to
     * viewId12, and each of the two groups is ascending on its own, so code that sorts or searches
     * by value can't rely on the numbering.
     */
    public static final class ViewIds {
        public static final int viewId1 = 2131296993;
        public static final int viewId2 = 2131296994;
        public static final int viewId3 = 2131296995;
        public static final int viewId4 = 2131297001;
        public static final int viewId5 = 2131297002;
        public static final int viewId6 = 2131297018;
        public static final int viewId7 = 2131297024;
        public static final int viewId8 = 2131297034;
        public static final int viewId9 = 2131297035;
        public static final int viewId10 = 2131297036;
        public static final int viewId11 = 2131297037;
        public static final int viewId12 = 2131297038;
        /**
         * Start of the second ascending run, whose values all stay below viewId1.
         */
        public static final int viewId13 = 2131296375;
        public static final int viewId14 = 2131296377;
        public static final int viewId15 = 2131296378;
        public static final int viewId16 = 2131296384;
        public static final int viewId17 = 2131296385;
        public static final int viewId18 = 2131296398;
        public static final int viewId19 = 2131296415;
        public static final int viewId20 = 2131296441;
        public static final int viewId21 = 2131296596;
        public static final int viewId22 = 2131296605;
        public static final int viewId23 = 2131296606;
        public static final int viewId24 = 2131296624;
        public static final int viewId25 = 2131296625;
        public static final int viewId26 = 2131296632;
        public static final int viewId27 = 2131296639;
        public static final int viewId28 = 2131296706;
        public static final int viewId29 = 2131296707;
        public static final int viewId30 = 2131296829;
        public static final int viewId31 = 2131296830;
        public static final int viewId32 = 2131296831;
        public static final int viewId33 = 2131296832;
        public static final int viewId34 = 2131296849;
        public static final int viewId35 = 2131296886;
        public static final int viewId36 = 2131296887;
        public static final int viewId37 = 2131296911;
        public static final int viewId38 = 2131296912;

        private ViewIds() {
        }
    }

    public static final class MiscIds {
        public static final int miscId1 = 2131361846;

        private MiscIds() {
        }
    }

    /**
     * Three pairs of consecutive values.
     */
    public static final class LayoutIds {
        public static final int layoutId1 = 2131493043;
        public static final int layoutId2 = 2131493044;
        public static final int layoutId3 = 2131493051;
        public static final int layoutId4 = 2131493052;
        public static final int layoutId5 = 2131493056;
        public static final int layoutId6 = 2131493057;

        private LayoutIds() {
        }
    }

    public static final class StringIds {
        public static final int stringId1 = 2131755302;

        private StringIds() {
        }
    }

    /**
     * Ascending, with a large jump between styleId5 and styleId6.
     */
    public static final class StyleIds {
        public static final int styleId1 = 2131820987;
        public static final int styleId2 = 2131820988;
        public static final int styleId3 = 2131820990;
        public static final int styleId4 = 2131820993;
        public static final int styleId5 = 2131820995;
        public static final int styleId6 = 2131821338;
        public static final int styleId7 = 2131821339;

        private StyleIds() {
        }
    }

    /**
     * The index constants come in five runs that restart at zero, with lengths 12, 2, 5, 7 and 10.
     * These are the lengths of styleableAttrsZ, styleableAttrsM, styleableAttrsA, styleableAttrsG
     * and styleableAttrsO, and each length belongs to one array only, so equal values such as the
     * five zeros are positions in different arrays.
     */
    public static final class StyleableIds {
        /**
         * styleAttr1 to styleAttr12 cover 0 to 11, one index for each element of the
         * twelve-element styleableAttrsZ.
         */
        public static final int styleAttr1 = 0;
        public static final int styleAttr2 = 1;
        public static final int styleAttr3 = 2;
        public static final int styleAttr4 = 3;
        public static final int styleAttr5 = 4;
        public static final int styleAttr6 = 5;
        public static final int styleAttr7 = 6;
        public static final int styleAttr8 = 7;
        public static final int styleAttr9 = 8;
        public static final int styleAttr10 = 9;
        public static final int styleAttr11 = 10;
        public static final int styleAttr12 = 11;
        /**
         * styleAttr13 and styleAttr14 cover 0 and 1, matching the two elements of styleableAttrsM.
         */
        public static final int styleAttr13 = 0;
        public static final int styleAttr14 = 1;
        /**
         * styleAttr15 to styleAttr19 cover 0 to 4 across the five elements of styleableAttrsA; for
         * example styleAttr18 is 3, and styleableAttrsA[3] is 2130968618, the value of attrId1.
         */
        public static final int styleAttr15 = 0;
        public static final int styleAttr16 = 1;
        public static final int styleAttr17 = 2;
        public static final int styleAttr18 = 3;
        public static final int styleAttr19 = 4;
        /**
         * styleAttr20 to styleAttr26 cover 0 to 6 across the seven elements of styleableAttrsG;
         * styleAttr20 is 0, and styleableAttrsG[0] equals attrId3.
         */
        public static final int styleAttr20 = 0;
        public static final int styleAttr21 = 1;
        public static final int styleAttr22 = 2;
        public static final int styleAttr23 = 3;
        public static final int styleAttr24 = 4;
        public static final int styleAttr25 = 5;
        public static final int styleAttr26 = 6;
        /**
         * styleAttr27 to styleAttr36 cover 0 to 9 across the ten elements of styleableAttrsO;
         * styleAttr32 is 5, and styleableAttrsO[5] equals attrId2.
         */
        public static final int styleAttr27 = 0;
        public static final int styleAttr28 = 1;
        public static final int styleAttr29 = 2;
        public static final int styleAttr30 = 3;
        public static final int styleAttr31 = 4;
        public static final int styleAttr32 = 5;
        public static final int styleAttr33 = 6;
        public static final int styleAttr34 = 7;
        public static final int styleAttr35 = 8;
        public static final int styleAttr36 = 9;
        /**
         * Every array lists its values in ascending order, and because the index constants name
         * positions, inserting or removing an element shifts every later index in that array's
         * run.
         */
        public static final int[] styleableAttrsA = new int[]{16843173, 16843551, 16844359, 2130968618, 2130969161};
        /**
         * The last element, 2130969019, has no AttrIds constant; its index, 6, is the value of
         * styleAttr26.
         */
        public static final int[] styleableAttrsG = new int[]{2130969013, 2130969014, 2130969015, 2130969016, 2130969017, 2130969018, 2130969019};
        public static final int[] styleableAttrsO = new int[]{16844082, 16844083, 16844095, 16844143, 16844144, 2130969011, 2130969020, 2130969021, 2130969022, 2130969704};
        public static final int[] styleableAttrsZ = new int[]{16843165, 16843166, 16843169, 16843170, 16843171, 16843172, 16843265, 16843275, 16844048, 16844049, 16844050, 16844051};
        /**
         * Starts with the same value, 16843173, as styleableAttrsA.
         */
        public static final int[] styleableAttrsM = new int[]{16843173, 16844052};

        private StyleableIds() {
        }
    }
}
