/*
 * Another namespace of int constants split into nested holders by kind, each uninstantiable
 * through a private constructor. Most values duplicate ResourceIds2. The dimen, integer, string,
 * drawable, styleable, attr and theme holders match it name for name. Colors, layouts and views
 * share only some values, under different names, so an equal name in the two classes does not mean
 * an equal value.
 */
package app.ui;

public final class ResourceIdsAlt {

    private ResourceIdsAlt() {}

    /**
     * colorA and colorB equal ResourceIds2.ColorIds.colorC and colorD; colorC and colorD appear
     * only here.
     */
    public static final class ColorIdsAlt {
        public static final int colorA = 2131100292;
        public static final int colorB = 2131100293;
        public static final int colorC = 2131100315;
        public static final int colorD = 2131100317;

        private ColorIdsAlt() {}
    }

    /**
     * Identical to ResourceIds2.DimenIds in names and values, in the same two consecutive runs.
     */
    public static final class DimenIdsAlt {
        public static final int dimenA = 2131165281;
        public static final int dimenB = 2131165282;
        public static final int dimenC = 2131165283;
        public static final int dimenD = 2131165284;
        public static final int dimenE = 2131165285;
        public static final int dimenF = 2131165286;
        public static final int dimenG = 2131165287;

        public static final int dimenH = 2131165883;
        public static final int dimenI = 2131165884;
        public static final int dimenJ = 2131165885;
        public static final int dimenK = 2131165886;
        public static final int dimenL = 2131165887;
        public static final int dimenM = 2131165888;
        public static final int dimenN = 2131165889;
        public static final int dimenO = 2131165890;
        public static final int dimenP = 2131165891;
        public static final int dimenQ = 2131165892;
        public static final int dimenR = 2131165893;
        public static final int dimenS = 2131165894;
        public static final int dimenT = 2131165895;
        public static final int dimenU = 2131165896;
        public static final int dimenV = 2131165897;

        private DimenIdsAlt() {}
    }

    /**
     * Same value as ResourceIds2.IntegerIds.integerA.
     */
    public static final class IntegerIdsAlt{
        public static final int integerA = 2131361846;

        private IntegerIdsAlt() {}
    }

    /**
     * Same value as ResourceIds2.StringIds.stringA.
     */
    public static final class StringIdsAlt{
        public static final int stringA = 2131755302;

        private StringIdsAlt() {}
    }

    /**
     * Matches ResourceIds2.DrawableIds one for one.
     */
    public static final class DrawableIdsAlt {
        public static final int drawableA = 2131230997;
        public static final int drawableB = 2131230998;
        public static final int drawableC = 2131230999;
        public static final int drawableD = 2131231000;
        public static final int drawableE = 2131231001;
        public static final int drawableF = 2131231002;
        public static final int drawableG = 2131231003;
        public static final int drawableH = 2131231004;
        public static final int drawableI = 2131231005;
        public static final int drawableJ = 2131231006;
        public static final int drawableK = 2131231007;
        public static final int drawableL = 2131231008;

        private DrawableIdsAlt() {}
    }

    /**
     * layoutA to layoutF equal ResourceIds2.LayoutIds.layoutB to layoutG, so layoutA means a
     * different value in each class; ResourceIds2's layoutA has no counterpart here.
     */
    public static final class LayoutIdsAlt{
        public static final int layoutA = 2131493043;

        public static final int layoutB = 2131493044;
        public static final int layoutC = 2131493051;
        public static final int layoutD = 2131493052;
        public static final int layoutE = 2131493056;
        public static final int layoutF = 2131493057;

        private LayoutIdsAlt() {}
    }

    /**
     * Array and index groups match ResourceIds2.StyleableIds exactly, only declared in another
     * order. Each index constant is a position in the array declared just before it, counting from
     * 0. This class holds its own array objects, so editing one class leaves the other unchanged.
     */
    public static final class StyleableIdsAlt {
        /**
         * styleE (3) selects the entry equal to AttrIdsAlt.attrA.
         */
        public static final int[] styleArrayA = {16843173, 16843551, 16844359, 2130968618, 2130969161};
        public static final int styleB = 0;
        public static final int styleC = 1;
        public static final int styleD = 2;
        public static final int styleE = 3;
        public static final int styleF = 4;


        /**
         * styleH to styleM (0 to 5) select attrC to attrH; styleN (6) selects a value with no attr
         * constant.
         */
        public static final int[] styleArrayG = {2130969013, 2130969014, 2130969015, 2130969016, 2130969017,
                2130969018, 2130969019};
        public static final int styleH=0;
        public static final int styleI=1;
        public static final int styleJ=2;
        public static final int styleK=3;
        public static final int styleL=4;
        public static final int styleM=5;
        public static final int styleN=6;

        /**
         * Indices styleU to styleY (5 to 9) select attrB, attrI, attrJ, attrK and attrL.
         */
        public static final int[] styleArrayO = {16844082, 16844083, 16844095, 16844143, 16844144, 2130969011,
                2130969020, 2130969021, 2130969022, 2130969704};
        public static final int styleP=0;
        public static final int styleQ=1;
        public static final int styleR=2;
        public static final int styleS=3;
        public static final int styleT=4;
        public static final int styleU=5;
        public static final int styleV=6;
        public static final int styleW=7;
        public static final int styleX=8;
        public static final int styleY=9;

        /**
         * No entry here equals an AttrIdsAlt value.
         */
        public static final int[] styleArrayZ = {16843165, 16843166, 16843169, 16843170, 16843171, 16843172,
                16843265, 16843275, 16844048, 16844049, 16844050, 16844051};
        public static final int styleUpperA=0;
        public static final int styleUpperB=1;
        public static final int styleUpperC=2;
        public static final int styleUpperD=3;
        public static final int styleUpperE=4;
        public static final int styleUpperF=5;
        public static final int styleUpperG=6;
        public static final int styleUpperH=7;
        public static final int styleUpperI=8;
        public static final int styleUpperJ=9;
        public static final int styleUpperK=10;
        public static final int styleUpperL=11;

        /**
         * First entry is also the first entry of styleArrayA.
         */
        public static final int[] styleArrayUpperM = {16843173, 16844052};
        public static final int styleUpperN=0;
        public static final int styleUpperO=1;

        private StyleableIdsAlt() {}
    }

    /**
     * Same names and values as ResourceIds2.AttrIds, declared in a different order; declaration
     * order has no effect on the values.
     */
    public static final class AttrIdsAlt {
        public static final int attrA = 2130968618;
        public static final int attrB = 2130969011;
        public static final int attrL = 2130969704;
        public static final int attrC = 2130969013;
        public static final int attrD = 2130969014;
        public static final int attrE = 2130969015;
        public static final int attrF = 2130969016;
        public static final int attrG = 2130969017;
        public static final int attrH = 2130969018;
        public static final int attrI = 2130969020;
        public static final int attrJ = 2130969021;
        public static final int attrK = 2130969022;

        private AttrIdsAlt() {}
    }

    /**
     * Values start where ResourceIds2.ViewIds.viewUpperH starts: viewA to viewH equal viewUpperH
     * to viewUpperO there.
     */
    public static final class ViewIdsAlt {
        public static final int viewA = 2131296375;
        public static final int viewB = 2131296377;
        public static final int viewC = 2131296378;
        public static final int viewD = 2131296384;
        public static final int viewE = 2131296385;


        public static final int viewF = 2131296398;
        public static final int viewG = 2131296415;
        public static final int viewH = 2131296441;
        /**
         * viewI skips the value of ResourceIds2.ViewIds.viewUpperP, which has no counterpart here;
         * viewI to viewU match viewUpperQ to viewC0.
         */
        public static final int viewI = 2131296596;
        public static final int viewJ = 2131296624;
        public static final int viewK = 2131296625;
        public static final int viewL = 2131296632;
        public static final int viewM = 2131296639;
        public static final int viewN = 2131296706;
        public static final int viewO = 2131296707;

        public static final int viewP = 2131296829;
        public static final int viewQ = 2131296830;
        public static final int viewR = 2131296831;
        public static final int viewS = 2131296832;
        public static final int viewT = 2131296886;
        public static final int viewU = 2131296887;


        /**
         * The values of ResourceIds2 viewD0 to viewH0 are absent; viewV to viewUpperB equal viewI0
         * to viewO0 there.
         */
        public static final int viewV = 2131296993;
        public static final int viewW = 2131296994;
        public static final int viewX = 2131296995;
        public static final int viewY = 2131297001;
        public static final int viewZ = 2131297002;

        public static final int viewUpperA = 2131297018;
        public static final int viewUpperB = 2131297024;

        private ViewIdsAlt() {}
    }

    /**
     * Same names and values as ResourceIds2.ThemeIds.
     */
    public static final class ThemeIdsAlt {
        public static final int themeA=2131820987;
        public static final int themeB=2131820988;
        public static final int themeC=2131820990;
        public static final int themeD=2131820993;
        public static final int themeE=2131820995;
        public static final int themeF=2131821338;
        public static final int themeG=2131821339;

        private ThemeIdsAlt() {}
    }
}
